/*
 * Click listener for LiveTvFragment. It makes the player view visible and then starts the selected
 * stream through playSelectedStream.
 */
package app.ui;

import android.view.View;

public final class VisibilityClickListener implements View.OnClickListener {

    public final LiveTvFragment fragment;

    public VisibilityClickListener(LiveTvFragment liveTvFragment) {
        this.fragment = liveTvFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        LiveTvFragment liveTvFragment = this.fragment;
        liveTvFragment.player.playerView.setVisibility(View.VISIBLE);
        liveTvFragment.playSelectedStream();
    }
}
