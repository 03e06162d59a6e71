/*
 * Dialog single-action callback with an empty onConfirm, so confirming triggers no extra work.
 */
package app.ui;

import app.dialog.DialogFactory;

public final class SilentCallbackA implements DialogFactory.SingleActionCallback {
        public SilentCallbackA() {
        }
        public void onConfirm() {
        }
    }
