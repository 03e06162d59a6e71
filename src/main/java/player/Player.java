package player;

import cymeren.model.StatusCallback;

public interface Player {
   void setMediaSource(String firstSource, String secondSource, boolean firstFlag, boolean secondFlag, String extra);

   void removeStatusCallback(StatusCallback callback);

   void addStatusCallback(StatusCallback callback);

   PlayerStatus getStatus();

   MediaInfo2 getMediaInfo();

   void seek(SeekMode mode, long position);

   long getDuration();

   long getPosition();

   void pause();

   void play();

   void stop();
}
