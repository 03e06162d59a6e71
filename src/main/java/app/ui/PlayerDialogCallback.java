/*
 * Answers for a two-choice dialog shown by VideoPlayerFragment: the negative choice finishes the
 * player activity, while the positive one opens MainActivity with req_frag 19 and the video's
 * title as media_id.
 */
package app.ui;

import android.content.Intent;

import app.dialog.DialogFactory;
import com.my.tv.urduflix.MainActivity;

public final class PlayerDialogCallback implements DialogFactory.TwoChoiceCallback {
    public final VideoPlayerFragment owner;

    public PlayerDialogCallback(VideoPlayerFragment videoPlayerFragment) {
        this.owner = videoPlayerFragment;
    }

    @Override
    public final void onNegative() {
        this.owner.activity.finish();
    }

    @Override
    public final void onPositive() {
        Intent intent = new Intent(this.owner.activity, MainActivity.class);
        intent.putExtra("media_id", this.owner.videoInfo.title);
        intent.putExtra("req_frag", 19);
        this.owner.activity.startActivity(intent);
    }
}
