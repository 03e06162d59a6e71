/*
 * Dialog confirm action that takes no further step when pressed.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class OldPasswordWrongCallback implements DialogFactory.SingleActionCallback {
    @Override
    public void onConfirm() {

    }
}
