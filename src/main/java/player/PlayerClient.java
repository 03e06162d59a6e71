/*
 * Implements the player operations as synchronous Thrift calls over a pair of protocols. Each
 * method writes a CALL message named after the operation with a freshly incremented sequenceId,
 * flushes the output transport, and reads the reply on the same thread. An EXCEPTION reply is
 * decoded and thrown, and a reply whose seqid differs from the counter is rejected. Otherwise the
 * result struct is scanned for a value in field 0 or a PlayerException in field 1. The protocols
 * and the counter are shared fields, so calls on one instance must not overlap.
 */
package player;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TStruct;

import org.apache.thrift.protocol.TProtocol;

import org.apache.thrift.protocol.TProtocolUtil;

import cymeren.model.GetDataExporterFields;
import cymeren.model.VariantValue;
import cymeren.model.SetMediaSourceFields;
import cymeren.model.DeviceCallback;
import cymeren.model.StructFields;
import cymeren.model.UserInfoFields;

public final class PlayerClient implements TServiceClient, Player {
   /**
    * This is the reply side. Every method reads its answer here right after flushing the output
    * transport.
    */
   public TProtocol inProtocol;
   /**
    * This is the request side. The single-protocol factory method passes the same object here and
    * as inProtocol, for a duplex channel.
    */
   public TProtocol outProtocol;
   /**
    * The counter is incremented before each request, so a new client's first call sends 1 and the
    * reply must echo it. If the int overflows it wraps to negative values, and the equality check
    * still works.
    */
   public int sequenceId;

   /**
    * Sends the five arguments as one args struct: each of the three strings only when it is
    * non-null, and both flags always. The reply carries no value field. A PlayerException in field
    * 1 is thrown only after the message end has been read, and any other field is skipped.
    */
   @Override
   public final void setMediaSource(String firstSource, String secondSource, boolean firstFlag, boolean secondFlag, String extra) {
      try {
         // Message type 1 is Thrift's CALL. The counter is incremented before the header is
         // written, so the seqid check below compares against the same number.
         this.outProtocol.writeMessageBegin(new TMessage("setMediaSource", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         // Omitting a null string leaves the field absent on the wire, because the protocol has no
         // way to write a null string.
         if(firstSource != null) {
            output.writeFieldBegin(SetMediaSourceFields.FIRST_SOURCE_FIELD_DESC);
            output.writeString(firstSource);
            output.writeFieldEnd();
         }
         if(secondSource != null) {
            output.writeFieldBegin(SetMediaSourceFields.SECOND_SOURCE_FIELD_DESC);
            output.writeString(secondSource);
            output.writeFieldEnd();
         }
         output.writeFieldBegin(SetMediaSourceFields.FIRST_FLAG_FIELD_DESC);
         output.writeBool(firstFlag);
         output.writeFieldEnd();
         output.writeFieldBegin(SetMediaSourceFields.SECOND_FLAG_FIELD_DESC);
         output.writeBool(secondFlag);
         output.writeFieldEnd();
         if(extra != null) {
            output.writeFieldBegin(SetMediaSourceFields.EXTRA_FIELD_DESC);
            output.writeString(extra);
            output.writeFieldEnd();
         }
         // The reader relies on this stop marker to know where the args struct ends.
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         // Flushing comes before the read; otherwise a buffered transport could hold the request
         // while this thread blocks waiting for the reply.
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         // Type 3 is Thrift's EXCEPTION message. The failure is decoded and the message end is
         // read so the stream stays aligned, then the failure is thrown.
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         // Code 4 is TApplicationException.BAD_SEQUENCE_ID. It is thrown when a reply left over
         // from an earlier call is read instead of this one's.
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "setMediaSource failed: out of sequence response");
         }
         PlayerException error = null;
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            // Type 0 is the STOP marker that ends the result struct. The message end is read
            // before anything is thrown, so the next call starts on a fresh message.
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(error != null) {
                  throw error;
               }
               return;
            }
            // Only field 1 with struct type 12 is the declared exception. Any other id or type is
            // consumed with TProtocolUtil.skip so it is not misread as something else.
            if(field.id != 1 || type != 12) {
               TProtocolUtil.skip(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         // Every Throwable, checked or not, leaves unchanged through sneakyThrow, even though this
         // method declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Sends the callback as a struct field, which is omitted when the callback is null. The reply
    * is then read without any check for an exception field.
    */
   @Override
   public final void removeStatusCallback(DeviceCallback callback) {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("removeStatusCallback", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         if(callback != null) {
            output.writeFieldBegin(StructFields.CALLBACK_FIELD_DESC);
            // The callback serializes itself into the field that was just opened.
            callback.write(output);
            output.writeFieldEnd();
         }
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "removeStatusCallback failed: out of sequence response");
         }
         // A VariantValue read consumes the reply body in place of a result loop. The message end
         // follows, so the stream is positioned for the next call.
         new VariantValue(2).read(this.inProtocol);
         this.inProtocol.readMessageEnd();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Works like removeStatusCallback, except that the field descriptor comes from UserInfoFields
    * and the reply is drained field by field.
    */
   @Override
   public final void addStatusCallback(DeviceCallback callback) {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("addStatusCallback", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         if(callback != null) {
            output.writeFieldBegin(UserInfoFields.CALLBACK_FIELD_DESC);
            callback.write(output);
            output.writeFieldEnd();
         }
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "addStatusCallback failed: out of sequence response");
         }
         // Every field is skipped, including an exception in field 1, and only STOP ends the loop.
         // A well-formed non-exception reply therefore always returns normally.
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            byte type = input.readFieldBegin().type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               return;
            }
            TProtocolUtil.skip(input, type);
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Sends an empty args struct and returns the PlayerStatus from field 0. If the reply holds both
    * a result and an exception, the result wins because it is checked first. If it holds neither,
    * code 5 (MISSING_RESULT) is thrown.
    */
   @Override
   public final PlayerStatus getStatus() {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("getStatus", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getStatus failed: out of sequence response");
         }
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         // PlayerStatus is an object, so null is enough to mark that no field 0 has arrived yet.
         PlayerStatus success = null;
         PlayerException error = null;
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(success != null) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new TApplicationException(5, "getStatus failed: unknown result");
            }
            // Field 0 carries the return value and field 1 the PlayerException. Each must arrive
            // as a struct (type 12), or it is skipped and treated as absent.
            short fieldId = field.id;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  TProtocolUtil.skip(input, type);
               }
            } else if(type == 12) {
               success = new PlayerStatus();
               success.read(input);
            } else {
               TProtocolUtil.skip(input, type);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Handles the reply like getStatus, but decodes the MediaInfo2 in field 0 inline rather than
    * through a read method on the result class.
    */
   @Override
   public final MediaInfo2 getMediaInfo() {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("getMediaInfo", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getMediaInfo failed: out of sequence response");
         }
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         MediaInfo2 success = null;
         PlayerException error = null;
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(success != null) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new TApplicationException(5, "getMediaInfo failed: unknown result");
            }
            short fieldId = field.id;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  TProtocolUtil.skip(input, type);
               }
            } else if(type == 12) {
               // the media info struct is read field by field here
               success = new MediaInfo2();
               // Opens the nested struct inside result field 0. Its own STOP marker ends the inner
               // loop below.
               input.readStructBegin();
               while(true) {
                  TField infoField = input.readFieldBegin();
                  byte infoType = infoField.type;
                  if(infoType == 0) {
                     input.readStructEnd();
                     // This breaks instead of returning, because the outer field still needs
                     // readFieldEnd and the outer loop must go on to its own STOP.
                     break;
                  }
                  short infoFieldId = infoField.id;
                  // Ids 1, 2 and 3 map to source, metadata and extra and are accepted only as
                  // strings (type 11). For example, an i32 arriving under id 2 is skipped and
                  // metadata stays null.
                  if(infoFieldId != 1) {
                     if(infoFieldId != 2) {
                        if(infoFieldId == 3 && infoType == 11) {
                           success.extra = input.readString();
                        } else {
                           TProtocolUtil.skip(input, infoType);
                        }
                     } else if(infoType == 11) {
                        success.metadata = input.readString();
                     } else {
                        TProtocolUtil.skip(input, infoType);
                     }
                  } else if(infoType == 11) {
                     success.source = input.readString();
                  } else {
                     TProtocolUtil.skip(input, infoType);
                  }
                  input.readFieldEnd();
               }
            } else {
               TProtocolUtil.skip(input, type);
            }
            // Closes the outer result field after the inner struct has been fully consumed.
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Sends the mode's integer value as an i32 and the position as an i64, then handles the reply
    * like the other void calls. A null mode fails with NullPointerException while the request is
    * being built.
    */
   @Override
   public final void seek(SeekMode mode, long position) {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("seek", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldBegin(GetDataExporterFields.MODE_FIELD_DESC);
         // SeekMode.START goes out as 0 and SeekMode.END as 1.
         output.writeI32(mode.value);
         output.writeFieldEnd();
         output.writeFieldBegin(GetDataExporterFields.POSITION_FIELD_DESC);
         output.writeI64(position);
         output.writeFieldEnd();
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "seek failed: out of sequence response");
         }
         PlayerException error = null;
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.id != 1 || type != 12) {
               TProtocolUtil.skip(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Reads an i64 result from field 0. A long cannot be null, so issetFlags records whether field
    * 0 arrived. A reply carrying field 0 = 0 returns 0, while a reply with no fields throws code 5
    * instead of returning the default.
    */
   @Override
   public final long getDuration() {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("getDuration", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getDuration failed: out of sequence response");
         }
         // This 0 is only a placeholder. Whether it is returned depends on issetFlags[0].
         long success = 0L;
         PlayerException error = null;
         boolean[] issetFlags = new boolean[1];
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(issetFlags[0]) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new TApplicationException(5, "getDuration failed: unknown result");
            }
            short fieldId = field.id;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  TProtocolUtil.skip(input, type);
               }
            } else if(type == 10) {
               success = input.readI64();
               issetFlags[0] = true;
            } else {
               TProtocolUtil.skip(input, type);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Decodes the reply exactly as getDuration does, including the isset flag that tells a real 0
    * from a missing result.
    */
   @Override
   public final long getPosition() {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("getPosition", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "getPosition failed: out of sequence response");
         }
         long success = 0L;
         PlayerException error = null;
         // A one-element array serves as the presence flag for the primitive result.
         boolean[] issetFlags = new boolean[1];
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(issetFlags[0]) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new TApplicationException(5, "getPosition failed: unknown result");
            }
            short fieldId = field.id;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  TProtocolUtil.skip(input, type);
               }
            } else if(type == 10) {
               success = input.readI64();
               issetFlags[0] = true;
            } else {
               TProtocolUtil.skip(input, type);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * A void call with no arguments. The reply matters only for a PlayerException in field 1, which
    * is thrown after the message has been fully consumed.
    */
   @Override
   public final void pause() {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("pause", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "pause failed: out of sequence response");
         }
         PlayerException error = null;
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.id != 1 || type != 12) {
               TProtocolUtil.skip(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Has the same request and reply shape as pause, under the method name play.
    */
   @Override
   public final void play() {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("play", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "play failed: out of sequence response");
         }
         PlayerException error = null;
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.id != 1 || type != 12) {
               TProtocolUtil.skip(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Has the same request and reply shape as pause and play, under the method name stop.
    */
   @Override
   public final void stop() {
      try {
         this.outProtocol.writeMessageBegin(new TMessage("stop", (byte)1, ++this.sequenceId));
         TProtocol output = this.outProtocol;
         output.writeStructBegin(new TStruct());
         output.writeFieldStop();
         output.writeStructEnd();
         this.outProtocol.writeMessageEnd();
         this.outProtocol.getTransport().flush();
         TMessage message = this.inProtocol.readMessageBegin();
         if(message.type == 3) {
            TApplicationException appException = TApplicationException.read(this.inProtocol);
            this.inProtocol.readMessageEnd();
            throw appException;
         }
         if(message.seqid != this.sequenceId) {
            throw new TApplicationException(4, "stop failed: out of sequence response");
         }
         PlayerException error = null;
         TProtocol input = this.inProtocol;
         input.readStructBegin();
         while(true) {
            TField field = input.readFieldBegin();
            byte type = field.type;
            if(type == 0) {
               input.readStructEnd();
               this.inProtocol.readMessageEnd();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.id != 1 || type != 12) {
               TProtocolUtil.skip(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.readFieldEnd();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The TServiceClient accessors return the same protocol objects these methods use. Anything
    * written through them shares the stream, and the reply order, with this client's calls.
    */
   @Override
   public final TProtocol getInputProtocol() {
      return this.inProtocol;
   }

   @Override
   public final TProtocol getOutputProtocol() {
      return this.outProtocol;
   }

   /**
    * The counter starts at 0 for each new client, so its first request carries sequence id 1.
    */
   public PlayerClient(TProtocol inProtocol, TProtocol outProtocol) {
      this.inProtocol = inProtocol;
      this.outProtocol = outProtocol;
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at each call site, so the erased cast never fails and
      // the original Throwable propagates as is. The declared return type only lets callers write
      // throw sneakyThrow(...).
      throw (T) thrown;
   }

   /**
    * Lets Thrift's generic client machinery build PlayerClient instances.
    */
   public static final class PlayerClientFactory implements TServiceClientFactory<PlayerClient> {
      @Override
      public final PlayerClient getClient(TProtocol protocol) {
         // The one-protocol form uses the same protocol for both requests and replies.
         return new PlayerClient(protocol, protocol);
      }

      @Override
      public final PlayerClient getClient(TProtocol inProtocol, TProtocol outProtocol) {
         return new PlayerClient(inProtocol, outProtocol);
      }
   }
}
