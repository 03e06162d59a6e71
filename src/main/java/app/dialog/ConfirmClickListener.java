/*
 * Click handler that runs an optional confirm callback and then dismisses its dialog;
 * showToastDialog attaches it to that dialog's only button.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogFactory.SingleActionCallback;

public final class ConfirmClickListener implements View.OnClickListener {
    public final SingleActionCallback callback;
    public final Dialog dialog;

    public ConfirmClickListener(SingleActionCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // A null callback is allowed; the dialog still closes.
        if (callback != null) {
            callback.onConfirm();
        }
        dialog.dismiss();
    }
}
