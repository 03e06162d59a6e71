/*
 * Handles broadcasts from the cast notification controls and applies each action to the current
 * connected Cast session. Play, pause and seek go through the session's remote media client, while
 * volume and ending act on the session itself. Play and pause also record the paused flag in
 * CastState. Intents without an action, and any intent arriving while no session is connected, are
 * ignored.
 */
package castcontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.cast.MediaSeekOptions;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        CastSession session;
        // A runtime failure while getting the shared Cast context drops the broadcast.
        try {
            session = CastContext.getSharedInstance(context).getSessionManager().getCurrentCastSession();
        } catch (RuntimeException e) {
            return;
        }
        if (session == null || !session.isConnected()) {
            return;
        }
        RemoteMediaClient client = session.getRemoteMediaClient();
        try {
            switch (intent.getAction()) {
                case "adtv.cast.ic_notification_play":
                    // The flag is set even when the client is null, so it tracks the requested
                    // state.
                    CastState.isPaused = false;
                    if (client != null) client.play();
                    break;
                case "adtv.cast.ic_notification_pause":
                    CastState.isPaused = true;
                    if (client != null) client.pause();
                    break;
                case "adtv.cast.broadcastseekbar_change":
                    // The int position extra, 0 when absent, is widened to the long seek position.
                    if (client != null) client.seek(new MediaSeekOptions.Builder()
                            .setPosition(intent.getIntExtra("position", 0)).build());
                    break;
                case "adtv.cast.ic_volume_change":
                    // A missing volume extra gives 0f.
                    session.setVolume(intent.getFloatExtra("volume", 0f));
                    break;
                case "adtv.cast.delete":
                    // Passing true also asks the receiver device to stop casting.
                    CastContext.getSharedInstance(context).getSessionManager().endCurrentSession(true);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
