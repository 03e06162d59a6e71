/*
 * Clears the selected state of the anchor view passed to the constructor whenever its popup is
 * dismissed, so the anchor's selected look ends with the popup.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class DeselectOnDismissListener implements PopupWindow.OnDismissListener {
    public final View view;

    public DeselectOnDismissListener(ImageView anchor) {
        this.view = anchor;
    }

    @Override
    public final void onDismiss() {
        view.setSelected(false);
    }
}
