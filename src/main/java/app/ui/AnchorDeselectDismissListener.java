/*
 * PopupWindow dismiss listener that clears the selected state of the view group given at
 * construction, so the anchor no longer appears selected.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class AnchorDeselectDismissListener implements PopupWindow.OnDismissListener {

    public final View anchor;

    public AnchorDeselectDismissListener(ViewGroup group) {
        this.anchor = group;
    }

    @Override
    public final void onDismiss() {
        anchor.setSelected(false);
    }
}
