/*
 * On click, dismisses the dialog and then, only when a callback was passed in, finishes the
 * activity reached through that callback.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.ui.ScreenController;

public final class DismissAndFinishListener implements View.OnClickListener {
    public final Dialog dialog;
    /**
     * The field is declared with the marker type. onClick casts it back to
     * ScreenController.FinishCallback, the only type the constructor accepts.
     */
    public final DialogFactory.DialogMarker listener;

    public DismissAndFinishListener(Dialog dialog, ScreenController.FinishCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        DialogFactory.DialogMarker listener = this.listener;
        if(listener!=null)
            ((ScreenController.FinishCallback)listener).outer.activity.finish();
    }
}
