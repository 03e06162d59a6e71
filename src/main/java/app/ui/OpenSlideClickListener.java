/*
 * Click listener that opens the HomeSliderFragment's initialItem with UiHelper.openMedia and the
 * activity's requestedFragment; a click before initialItem is set does nothing.
 */
package app.ui;

import android.view.View;

import app.dialog.UiHelper;

public final class OpenSlideClickListener implements View.OnClickListener {

    public final HomeSliderFragment owner;

    public OpenSlideClickListener(HomeSliderFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View p1) {
        HomeSliderFragment fragment = owner;
        if (fragment.initialItem != null) {
            UiHelper.openMedia(fragment.activity, fragment.initialItem, fragment.activity.requestedFragment);
        }
    }
}
