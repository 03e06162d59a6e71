/*
 * Click handler that dismisses the player's current popup window; when no popup exists, the null
 * check makes the click do nothing.
 */
package listener;

import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public final class SpeedPopupCancelListener implements View.OnClickListener {
    public final CustomExoPlayer player;

    public SpeedPopupCancelListener(CustomExoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        if (player.popupWindow != null) {
            player.popupWindow.dismiss();
        }
    }
}
