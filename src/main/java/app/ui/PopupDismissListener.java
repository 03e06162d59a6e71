/*
 * Clears the anchor view's selected state when its popup is dismissed, so the anchor no longer
 * shows as selected.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
        public final View anchor;
        public PopupDismissListener(View vg){
            anchor = vg;
        }
        public void onDismiss(){
            anchor.setSelected(false);
        }
    }
