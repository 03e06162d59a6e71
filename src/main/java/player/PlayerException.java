package player;

import app.core.w30;

import sb.r0_2;

public final class PlayerException extends Exception {
   private static final ti.d_2 ERROR_FIELD_DESC = new ti.d_2((byte)8, (short)1);
   private static final ti.d_2 MESSAGE_FIELD_DESC = new ti.d_2((byte)11, (short)2);
   public String message;
   public PlayerErrorCode error;

   public final void read(w30 protocol) throws si.f_2 {
      protocol.t();

      while(true) {
         ti.d_2 field = protocol.f();
         byte type = field.a;
         if(type == 0) {
            protocol.u();
            return;
         }

         short fieldId = field.b;
         if(fieldId != 1) {
            if(fieldId != 2 || type != 11) {
               r0_2.a(protocol, type);
               protocol.g();
               continue;
            }

            this.message = protocol.s();
         } else {
            if(type != 8) {
               r0_2.a(protocol, type);
               protocol.g();
               continue;
            }

            int code = protocol.i();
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

         protocol.g();
      }
   }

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

   @Override
   public final String getMessage() {
      return this.message;
   }

   @Override
   public final int hashCode() {
      return 0;
   }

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
