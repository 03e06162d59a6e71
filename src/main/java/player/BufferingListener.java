/*
 * Stores each MediaPlayer buffering percentage under the "progress" extra of the service's
 * progress intent, overwriting the previous value; this listener sends nothing itself.
 */
package player;

import android.media.MediaPlayer;

import com.my.tv.urduflix.services.SongService;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    public final SongService service;

    public BufferingListener(SongService service) {
        this.service = service;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        service.progressIntent.putExtra("progress", percent);
    }
}
