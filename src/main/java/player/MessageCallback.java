/*
 * Handles play, pause and stop messages for the song service's MediaPlayer. Play and pause set the
 * shared paused flag, drive the player and refresh the notification. Stop takes the service out of
 * the foreground and stops it.
 */
package player;

import android.os.Handler;
import android.os.Message;

import com.my.tv.urduflix.services.SongService;

public final class MessageCallback implements Handler.Callback {
    public static final int PLAY = 1;
    public static final int PAUSE = 2;
    public static final int STOP = 3;

    public final SongService service;

    public MessageCallback(SongService service) {
        this.service = service;
    }

    @Override
    public boolean handleMessage(Message message) {
        // With no player, every message, including stop, is left unhandled and returns false.
        if (service.mediaPlayer == null) {
            return false;
        }
        switch (message.what) {
            case PLAY:
                PlaybackState.paused = false;
                service.mediaPlayer.start();
                service.showNotification();
                return true;
            case PAUSE:
                PlaybackState.paused = true;
                service.mediaPlayer.pause();
                service.showNotification();
                return true;
            case STOP:
                service.stopForeground(true);
                service.stopSelf();
                return true;
            default:
                // Returning false lets the Handler's own handleMessage process the message.
                return false;
        }
    }
}
