/*
 * When the popup closes, resumes the fragment's player and turns controller auto-hide back on;
 * with no player, dismissal does nothing.
 */
package app.ui;

import android.widget.PopupWindow;

public class PlayerPopupDismissListener implements PopupWindow.OnDismissListener {
    public final VideoPlayerFragment fragment;
    public PlayerPopupDismissListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        if (fragment.player != null) {
            fragment.player.resumePlayback();
            fragment.player.setAutoHideController(true);
        }
    }
}
