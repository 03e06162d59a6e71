/*
 * Click handler for a two-button dialog's positive button: it reports onPositive to the optional
 * callback, then dismisses the dialog in every case.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogFactory.TwoChoiceCallback;

public final class PositiveClickListener implements View.OnClickListener {
    public final TwoChoiceCallback callback;
    public final Dialog dialog;

    public PositiveClickListener(TwoChoiceCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null)
            callback.onPositive();

        dialog.dismiss();
    }
}
