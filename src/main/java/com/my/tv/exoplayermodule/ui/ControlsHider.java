/*
 * Auto-hide timer for the player controls: each run hides the controller view when auto-hide is
 * on, then reposts the owner's hide runnable after 5000 ms unless casting is connected.
 */
package com.my.tv.exoplayermodule.ui;

import android.view.View;

/**
 * Runnable to auto-hide controls after a timer.
 */
public final class ControlsHider implements Runnable {
    public final CustomExoPlayer owner;

    public ControlsHider(CustomExoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.autoHideController) {
            owner.controllerView.setVisibility(View.GONE);
        }
        if (!owner.isCastConnected()) {
            owner.hideHandler.postDelayed(owner.hideControllerRunnable, 5000);
        }
    }
}
