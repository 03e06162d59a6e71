/*
 * Dialog dismiss listener that finishes the given ProgramDetailFragment's activity, so closing the
 * dialog in any way also closes that screen.
 */
package app.ui;

import android.content.DialogInterface;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    public final ProgramDetailFragment fragment;

    public FinishOnDismissListener(ProgramDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        fragment.activity.finish();
    }
}
