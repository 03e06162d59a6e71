/*
 * Declares the remote player's operations: source setup, status callbacks, state and time queries,
 * and transport control. PlayerClient carries each one out as a blocking Thrift call.
 */
package player;

import cymeren.model.DeviceCallback;

public interface Player {
   void setMediaSource(String firstSource, String secondSource, boolean firstFlag, boolean secondFlag, String extra);

   void removeStatusCallback(DeviceCallback callback);

   void addStatusCallback(DeviceCallback callback);

   PlayerStatus getStatus();

   MediaInfo2 getMediaInfo();

   void seek(SeekMode mode, long position);

   long getDuration();

   long getPosition();

   void pause();

   void play();

   void stop();
}
