/*
 * Click handler that delegates to LiveTvFragment.handleBackPress, so a view can act as the back
 * control.
 */
package app.ui;

import android.view.View;

public final class BackButtonListener implements View.OnClickListener {
    public final LiveTvFragment fragment;

    public BackButtonListener(LiveTvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.handleBackPress();
    }
}
