package player;

import app.core.w30;

import sb.r0_2;

import cymeren.model.CallbackResultFields;
import cymeren.model.GetDataExporterFields;
import cymeren.model.SetMediaSourceFields;
import cymeren.model.StatusCallback;
import cymeren.model.StructFields;
import cymeren.model.UserInfoFields;

public final class PlayerClient implements si.i_2, Player {
   public w30 inProtocol;
   public w30 outProtocol;
   public int sequenceId;

   @Override
   public final void setMediaSource(String firstSource, String secondSource, boolean firstFlag, boolean secondFlag, String extra) {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "setMediaSource"));
         w30 output = this.outProtocol;
         output.J();
         if(firstSource != null) {
            output.w(SetMediaSourceFields.FIRST_SOURCE_FIELD_DESC);
            output.I(firstSource);
            output.x();
         }
         if(secondSource != null) {
            output.w(SetMediaSourceFields.SECOND_SOURCE_FIELD_DESC);
            output.I(secondSource);
            output.x();
         }
         output.w(SetMediaSourceFields.FIRST_FLAG_FIELD_DESC);
         output.v(firstFlag);
         output.x();
         output.w(SetMediaSourceFields.SECOND_FLAG_FIELD_DESC);
         output.v(secondFlag);
         output.x();
         if(extra != null) {
            output.w(SetMediaSourceFields.EXTRA_FIELD_DESC);
            output.I(extra);
            output.x();
         }
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "setMediaSource failed: out of sequence response");
         }
         PlayerException error = null;
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.b != 1 || type != 12) {
               r0_2.a(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void removeStatusCallback(StatusCallback callback) {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "removeStatusCallback"));
         w30 output = this.outProtocol;
         output.J();
         if(callback != null) {
            output.w(StructFields.CALLBACK_FIELD_DESC);
            callback.write(output);
            output.x();
         }
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "removeStatusCallback failed: out of sequence response");
         }
         new CallbackResultFields(2).read(this.inProtocol);
         this.inProtocol.p();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void addStatusCallback(StatusCallback callback) {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "addStatusCallback"));
         w30 output = this.outProtocol;
         output.J();
         if(callback != null) {
            output.w(UserInfoFields.CALLBACK_FIELD_DESC);
            callback.write(output);
            output.x();
         }
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "addStatusCallback failed: out of sequence response");
         }
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            byte type = input.f().a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               return;
            }
            r0_2.a(input, type);
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final PlayerStatus getStatus() {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "getStatus"));
         w30 output = this.outProtocol;
         output.J();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "getStatus failed: out of sequence response");
         }
         w30 input = this.inProtocol;
         input.t();
         PlayerStatus success = null;
         PlayerException error = null;
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(success != null) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new si.b_2(5, "getStatus failed: unknown result");
            }
            short fieldId = field.b;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  r0_2.a(input, type);
               }
            } else if(type == 12) {
               success = new PlayerStatus();
               success.read(input);
            } else {
               r0_2.a(input, type);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final MediaInfo2 getMediaInfo() {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "getMediaInfo"));
         w30 output = this.outProtocol;
         output.J();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "getMediaInfo failed: out of sequence response");
         }
         w30 input = this.inProtocol;
         input.t();
         MediaInfo2 success = null;
         PlayerException error = null;
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(success != null) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new si.b_2(5, "getMediaInfo failed: unknown result");
            }
            short fieldId = field.b;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  r0_2.a(input, type);
               }
            } else if(type == 12) {
               // the media info struct is read field by field here
               success = new MediaInfo2();
               input.t();
               while(true) {
                  ti.d_2 infoField = input.f();
                  byte infoType = infoField.a;
                  if(infoType == 0) {
                     input.u();
                     break;
                  }
                  short infoFieldId = infoField.b;
                  if(infoFieldId != 1) {
                     if(infoFieldId != 2) {
                        if(infoFieldId == 3 && infoType == 11) {
                           success.extra = input.s();
                        } else {
                           r0_2.a(input, infoType);
                        }
                     } else if(infoType == 11) {
                        success.metadata = input.s();
                     } else {
                        r0_2.a(input, infoType);
                     }
                  } else if(infoType == 11) {
                     success.source = input.s();
                  } else {
                     r0_2.a(input, infoType);
                  }
                  input.g();
               }
            } else {
               r0_2.a(input, type);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void seek(SeekMode mode, long position) {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "seek"));
         w30 output = this.outProtocol;
         output.J();
         output.w(GetDataExporterFields.MODE_FIELD_DESC);
         output.A(mode.value);
         output.x();
         output.w(GetDataExporterFields.POSITION_FIELD_DESC);
         output.B(position);
         output.x();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "seek failed: out of sequence response");
         }
         PlayerException error = null;
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.b != 1 || type != 12) {
               r0_2.a(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final long getDuration() {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "getDuration"));
         w30 output = this.outProtocol;
         output.J();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "getDuration failed: out of sequence response");
         }
         long success = 0L;
         PlayerException error = null;
         boolean[] issetFlags = new boolean[1];
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(issetFlags[0]) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new si.b_2(5, "getDuration failed: unknown result");
            }
            short fieldId = field.b;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  r0_2.a(input, type);
               }
            } else if(type == 10) {
               success = input.j();
               issetFlags[0] = true;
            } else {
               r0_2.a(input, type);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final long getPosition() {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "getPosition"));
         w30 output = this.outProtocol;
         output.J();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "getPosition failed: out of sequence response");
         }
         long success = 0L;
         PlayerException error = null;
         boolean[] issetFlags = new boolean[1];
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(issetFlags[0]) {
                  return success;
               }
               if(error != null) {
                  throw error;
               }
               throw new si.b_2(5, "getPosition failed: unknown result");
            }
            short fieldId = field.b;
            if(fieldId != 0) {
               if(fieldId == 1 && type == 12) {
                  error = new PlayerException();
                  error.read(input);
               } else {
                  r0_2.a(input, type);
               }
            } else if(type == 10) {
               success = input.j();
               issetFlags[0] = true;
            } else {
               r0_2.a(input, type);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void pause() {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "pause"));
         w30 output = this.outProtocol;
         output.J();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "pause failed: out of sequence response");
         }
         PlayerException error = null;
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.b != 1 || type != 12) {
               r0_2.a(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void play() {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "play"));
         w30 output = this.outProtocol;
         output.J();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "play failed: out of sequence response");
         }
         PlayerException error = null;
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.b != 1 || type != 12) {
               r0_2.a(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final void stop() {
      try {
         this.outProtocol.G(new ti.h_2((byte)1, ++this.sequenceId, "stop"));
         w30 output = this.outProtocol;
         output.J();
         output.y();
         output.K();
         this.outProtocol.H();
         ((vi.d_2)this.outProtocol.b).c();
         ti.h_2 message = this.inProtocol.o();
         if(message.b == 3) {
            si.b_2 appException = si.b_2.a(this.inProtocol);
            this.inProtocol.p();
            throw appException;
         }
         if(message.c != this.sequenceId) {
            throw new si.b_2(4, "stop failed: out of sequence response");
         }
         PlayerException error = null;
         w30 input = this.inProtocol;
         input.t();
         while(true) {
            ti.d_2 field = input.f();
            byte type = field.a;
            if(type == 0) {
               input.u();
               this.inProtocol.p();
               if(error != null) {
                  throw error;
               }
               return;
            }
            if(field.b != 1 || type != 12) {
               r0_2.a(input, type);
            } else {
               error = new PlayerException();
               error.read(input);
            }
            input.g();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public PlayerClient(w30 inProtocol, w30 outProtocol) {
      this.inProtocol = inProtocol;
      this.outProtocol = outProtocol;
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public static final class PlayerClientFactory implements si.j {
      @Override
      public final si.i_2 a(w30 protocol) {
         return new PlayerClient(protocol, protocol);
      }
   }
}
