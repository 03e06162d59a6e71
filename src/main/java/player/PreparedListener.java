/*
 * Once the MediaPlayer is prepared, this starts playback, clears the paused flag, broadcasts the
 * prepared action, restarts the progress and online updaters, and shows the notification.
 */
package player;

import android.media.MediaPlayer;

import com.my.tv.urduflix.services.SongService;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final SongService service;

    public PreparedListener(SongService service) {
        this.service = service;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        PlaybackState.paused = false;
        SongService.sendActionBroadcast(service, "com.wwwurduflixcom.ic_notification_prepared");
        // Each updater is removed before it is posted, so preparing again does not leave two
        // copies queued on the handler.
        service.progressHandler.removeCallbacks(service.progressUpdater);
        service.progressHandler.post(service.progressUpdater);
        service.heartbeatHandler.removeCallbacks(service.onlineUpdater);
        service.heartbeatHandler.post(service.onlineUpdater);
        service.showNotification();
    }
}
