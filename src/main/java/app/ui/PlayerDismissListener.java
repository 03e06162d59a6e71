/*
 * When the popup closes, resumes the player and turns controller auto-hide back on; nothing
 * happens if the fragment has no player.
 */
package app.ui;

import android.widget.PopupWindow;

public final class PlayerDismissListener implements PopupWindow.OnDismissListener {
    public final VideoPlayerFragment owner;

    @Override
    public void onDismiss() {
        if (owner.player != null) {
            owner.player.resumePlayback();
            owner.player.setAutoHideController(true);
        }
    }

    public PlayerDismissListener(VideoPlayerFragment fragment) {
        owner = fragment;
    }
}
