/*
 * Dismisses the video player fragment's current popup window when the close control is tapped.
 * When no popup exists the tap does nothing.
 */
package app.ui;

import android.view.View;

public final class CloseDropdownClickListener implements View.OnClickListener {
    public final VideoPlayerFragment fragment;

    public CloseDropdownClickListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
    }
}
