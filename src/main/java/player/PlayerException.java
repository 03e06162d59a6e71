/*
 * Carries a player failure decoded from a Thrift struct, where field 1 is an i32 error code and
 * field 2 a string message. It is also the checked exception that the client methods rethrow. read
 * fills the public fields, equals compares them, and getMessage reports the decoded message field
 * rather than anything passed through Exception's constructor.
 */
package player;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;

import org.apache.thrift.protocol.TProtocol;

import org.apache.thrift.protocol.TProtocolUtil;

public final class PlayerException extends Exception {
   private static final TField ERROR_FIELD_DESC = new TField("", (byte)8, (short)1);
   private static final TField MESSAGE_FIELD_DESC = new TField("", (byte)11, (short)2);
   public String message;
   public PlayerErrorCode error;

   /**
    * Consumes one struct up to its STOP marker, so the protocol must sit at the start of the
    * struct, as it does when the client calls this after reading field 1's header. Fields with an
    * unexpected id or type are skipped. On every path the field end is read exactly once before
    * the next field.
    */
   public final void read(TProtocol protocol) throws TException {
      protocol.readStructBegin();

      while(true) {
         TField field = protocol.readFieldBegin();
         byte type = field.type;
         if(type == 0) {
            protocol.readStructEnd();
            return;
         }

         short fieldId = field.id;
         if(fieldId != 1) {
            if(fieldId != 2 || type != 11) {
               TProtocolUtil.skip(protocol, type);
               protocol.readFieldEnd();
               continue;
            }

            this.message = protocol.readString();
         } else {
            if(type != 8) {
               TProtocolUtil.skip(protocol, type);
               protocol.readFieldEnd();
               continue;
            }

            // Codes 0, 1 and 2 map onto the shared constants. Any other number, for example 7,
            // leaves error null, which looks the same as an absent field.
            int code = protocol.readI32();
            PlayerErrorCode errorCode;
            if(code != 0) {
               if(code != 1) {
                  if(code != 2) {
                     errorCode = null;
                  } else {
                     errorCode = PlayerErrorCode.SOURCE;
                  }
               } else {
                  errorCode = PlayerErrorCode.NETWORK;
               }
            } else {
               errorCode = PlayerErrorCode.UNKNOWN;
            }

            this.error = errorCode;
         }

         protocol.readFieldEnd();
      }
   }

   /**
    * Checks error and then message, treating two nulls as equal. Error codes compare by identity,
    * because PlayerErrorCode does not override equals; values filled by read are the shared
    * constants, so they match. A PlayerErrorCode created with new, even with value 1, never equals
    * NETWORK.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result = false;
      if(other != null) {
         if(!(other instanceof PlayerException)) {
            return false;
         }

         PlayerException that = (PlayerException)other;
         PlayerErrorCode thisError = this.error;
         int thisErrorSet;
         if(thisError != null) {
            thisErrorSet = 1;
         } else {
            thisErrorSet = 0;
         }

         PlayerErrorCode thatError = that.error;
         int thatErrorSet;
         if(thatError != null) {
            thatErrorSet = 1;
         } else {
            thatErrorSet = 0;
         }

         boolean anyErrorSet;
         if(thisErrorSet == 0 && thatErrorSet == 0) {
            anyErrorSet = false;
         } else {
            anyErrorSet = true;
         }

         boolean errorsEqual = false;
         if(anyErrorSet) {
            if(thisErrorSet != 0 && thatErrorSet != 0) {
               errorsEqual = thisError.equals(thatError);
            }

            if(!errorsEqual) {
               return false;
            }
         }

         String thisMessage = this.message;
         int thisMessageSet;
         if(thisMessage != null) {
            thisMessageSet = 1;
         } else {
            thisMessageSet = 0;
         }

         String thatMessage = that.message;
         int thatMessageSet;
         if(thatMessage != null) {
            thatMessageSet = 1;
         } else {
            thatMessageSet = 0;
         }

         boolean anyMessageSet;
         if(thisMessageSet == 0 && thatMessageSet == 0) {
            anyMessageSet = false;
         } else {
            anyMessageSet = true;
         }

         if(anyMessageSet) {
            boolean messagesEqual = false;
            if(thisMessageSet != 0) {
               messagesEqual = false;
               if(thatMessageSet != 0) {
                  messagesEqual = thisMessage.equals(thatMessage);
               }
            }

            if(!messagesEqual) {
               return false;
            }
         }

         result = true;
      }

      return result;
   }

   /**
    * Returns the decoded field in place of Exception's own message, so an instance whose message
    * was never read reports null.
    */
   @Override
   public final String getMessage() {
      return this.message;
   }

   /**
    * Returns the same constant for every instance, which keeps it consistent with equals.
    */
   @Override
   public final int hashCode() {
      return 0;
   }

   /**
    * The error part uses PlayerErrorCode's inherited toString, so the numeric code does not appear
    * in the output.
    */
   @Override
   public final String toString() {
      StringBuffer buffer = new StringBuffer("SimplePlayerException(");
      buffer.append("error:");
      if(this.error == null) {
         buffer.append("null");
      } else {
         buffer.append(this.error);
      }

      buffer.append(", ");
      buffer.append("message:");
      if(this.message == null) {
         buffer.append("null");
      } else {
         buffer.append(this.message);
      }

      buffer.append(")");
      return buffer.toString();
   }
}
