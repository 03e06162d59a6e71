/*
 * Single-action dialog callback whose onConfirm does nothing.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class NoOpCallback implements DialogFactory.SingleActionCallback {
    @Override // app.dialog.DialogFactory.SingleActionCallback
    public final void onConfirm() {
    }
}
