/*
 * Answers a two-choice dialog from the video player: positive opens MainActivity for the current
 * video, negative finishes the player's activity.
 */
package app.ui;

import android.content.Intent;

import app.dialog.DialogFactory;
import com.my.tv.urduflix.MainActivity;

public final class PlayerActionListener implements DialogFactory.TwoChoiceCallback {
    public final VideoPlayerFragment host;
    public PlayerActionListener(VideoPlayerFragment host) { this.host = host; }
    @Override
    public void onPositive() {
        Intent in = new Intent(host.activity, MainActivity.class);
        in.putExtra("media_id", host.videoInfo.title);
        // MainActivity receives the video title as media_id, with req_frag set to 19.
        in.putExtra("req_frag", 19);
        host.activity.startActivity(in);
    }
    @Override
    public void onNegative() {
        host.activity.finish();
    }
}
