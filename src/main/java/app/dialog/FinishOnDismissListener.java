/*
 * Dismiss listener that finishes the activity it was built with, so closing the dialog also ends
 * that screen; showVipDialog uses it this way.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.my.tv.urduflix.MainActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final Context activity;

    public FinishOnDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ((Activity) activity).finish();
    }
}
