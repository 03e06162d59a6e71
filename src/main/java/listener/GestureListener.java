/*
 * Touch listener that, when a finger lifts over a CustomExoPlayer, toggles its controller view and
 * then passes every masked action to the subclass's onGesture.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;

import com.my.tv.exoplayermodule.ui.CustomExoPlayer;

public abstract class GestureListener implements View.OnTouchListener {

    public abstract void onGesture(int action);

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && view instanceof CustomExoPlayer) {
            CustomExoPlayer player = (CustomExoPlayer) view;
            if (player.controllerView.getVisibility() == View.VISIBLE) {
                player.controllerView.setVisibility(View.GONE);
            } else {
                player.controllerView.setVisibility(View.VISIBLE);
                player.hideHandler.removeCallbacks(player.hideControllerRunnable);
                // Showing the controller restarts its auto-hide: the pending hide is removed first
                // so only one stays queued, then it is posted 5000 ms out.
                player.hideHandler.postDelayed(player.hideControllerRunnable, 5000L);
            }
        }
        onGesture(event.getActionMasked());
        // True marks every touch as consumed, so the view's own touch handling does not run.
        return true;
    }
}
