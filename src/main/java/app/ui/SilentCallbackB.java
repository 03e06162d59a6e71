/*
 * Dialog single-action callback with an empty onConfirm, so confirming triggers no extra work.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class SilentCallbackB implements DialogFactory.SingleActionCallback {
        public SilentCallbackB() {
        }
        public void onConfirm() {
        }
    }
