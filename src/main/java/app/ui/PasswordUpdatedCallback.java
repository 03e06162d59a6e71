/*
 * Dialog confirm action that takes no further step when pressed.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class PasswordUpdatedCallback implements DialogFactory.SingleActionCallback {
    @Override
    public void onConfirm() {

    }
}
