/*
 * Confirm action for the new-code-sent dialog; its handler does nothing.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class ResendSentDialogAction implements DialogFactory.SingleActionCallback {
    @Override
    public final void onConfirm() {
    }
}
