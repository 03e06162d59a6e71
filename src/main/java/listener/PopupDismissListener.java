/*
 * Clears the anchor view's selected state when the popup it opened is dismissed, however the
 * dismissal happened.
 */
package listener;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final View anchor;

    public PopupDismissListener(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        anchor.setSelected(false);
    }
}
