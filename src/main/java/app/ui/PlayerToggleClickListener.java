/*
 * Toggles LiveTvFragment's list container on each click. Showing it also shows the player controls
 * and turns auto-hide off; hiding it hides the controls and turns auto-hide on. Each player call
 * is skipped when the player is null.
 */
package app.ui;

import android.view.View;

public final class PlayerToggleClickListener implements View.OnClickListener {

    public final LiveTvFragment fragment;

    public PlayerToggleClickListener(LiveTvFragment containerFragment) {
        fragment = containerFragment;
    }

    @Override
    public void onClick(View v) {
        boolean autoHide;
        if(fragment.recyclerContainer.getVisibility() == View.GONE){
            fragment.recyclerContainer.setVisibility(View.VISIBLE);
            autoHide = false;

            if(fragment.player != null) fragment.player.controllerView.setVisibility(View.VISIBLE);
        }else{
            fragment.recyclerContainer.setVisibility(View.GONE);
            autoHide = true;
            if(fragment.player != null) fragment.player.controllerView.setVisibility(View.GONE);
        }

        if(fragment.player != null) fragment.player.setAutoHideController(autoHide);

    }
}
