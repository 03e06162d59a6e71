/*
 * Dismisses the player's open popup when the cancel view is clicked; if no popup is set, nothing
 * happens.
 */
package listener;

import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class TrackPopupCancelListener implements View.OnClickListener {
    public final CustomExoPlayer player;

    public TrackPopupCancelListener(CustomExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (player.popupWindow != null) {
            player.popupWindow.dismiss();
        }
    }
}
