/*
 * Turns notification action broadcasts into work. The home action opens the main activity, and the
 * play, pause and delete actions become the PLAY, PAUSE and STOP codes that MessageCallback
 * defines, sent to the song service's static handler.
 */
package player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.my.tv.urduflix.MainActivity;
import com.my.tv.urduflix.services.SongService;

public final class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or an intent without an action is ignored.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals("com.wwwurduflixcom.home")) {
            Intent home = new Intent(context, MainActivity.class);
            // A receiver's context is not an activity, so NEW_TASK is needed to start one;
            // CLEAR_TOP reuses an existing MainActivity by closing any activities above it.
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(home);
            return;
        }
        int what;
        if (action.equals("com.wwwurduflixcom.ic_notification_play")) {
            what = MessageCallback.PLAY;
        } else if (action.equals("com.wwwurduflixcom.ic_notification_pause")) {
            what = MessageCallback.PAUSE;
        } else if (action.equals("com.wwwurduflixcom.delete")) {
            what = MessageCallback.STOP;
        } else {
            return;
        }
        // With no handler set, the action is dropped.
        if (SongService.messageHandler != null) {
            SongService.messageHandler.sendEmptyMessage(what);
        }
    }
}
