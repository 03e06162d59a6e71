/*
 * On click, hides the owner's replay button and starts playback again through
 * HomeSliderFragment.startPlayback with the owner's currentItem.
 */
package app.ui;

import android.view.View;

public class HideAndRefreshClickListener implements View.OnClickListener {
    public final HomeSliderFragment owner;

    public HideAndRefreshClickListener(HomeSliderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.replayButton.setVisibility(View.GONE);
        HomeSliderFragment.startPlayback(owner, owner.currentItem);
    }
}
