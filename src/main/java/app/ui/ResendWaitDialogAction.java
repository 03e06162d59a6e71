/*
 * Confirm action for the wait-before-resending dialog; its handler does nothing.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class ResendWaitDialogAction implements DialogFactory.SingleActionCallback {
    @Override
    public final void onConfirm() {
    }
}
