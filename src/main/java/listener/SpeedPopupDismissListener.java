/*
 * When the speed popup closes, this unselects its anchor view and calls the player's
 * resumePlayback, so every kind of dismissal goes through the same path.
 */
package listener;

import android.view.View;
import android.widget.PopupWindow;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class SpeedPopupDismissListener implements PopupWindow.OnDismissListener {
    public final CustomExoPlayer player;
    public final View anchor;

    public SpeedPopupDismissListener(CustomExoPlayer player, View anchor) {
        this.player = player;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        anchor.setSelected(false);
        player.resumePlayback();
    }
}
