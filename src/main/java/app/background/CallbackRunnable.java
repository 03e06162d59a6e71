/*
 * Runnables in this package each carry a kind number plus loosely typed argument slots, and run
 * picks a branch by kind and casts the slots to the types that branch needs. Here kind 1 passes a
 * request's id and payload with an exception to a ResponseDispatcher's failure path. Any kind
 * other than 0 or 1 resets a DialogController and then notifies a listener about a pending call.
 */
package app.background;

import callbacks.ResponseDispatcher;
import calls.PendingCall;
import dialogconfig.DialogSettings;
import dialogs.DialogController;
import widgets.ResultListener;

public final class CallbackRunnable implements Runnable {
    /**
     * Chooses the branch in run; the three slots must hold objects of exactly the types that
     * branch casts to, or run throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind comes last in the argument list, while the object slots are filled in the order
     * given.
     */
    public CallbackRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                StubDatabase database = (StubDatabase) this.first;
                database.getClass();
                throw null;
            case 1:
                ResponseDispatcher.Request request = (ResponseDispatcher.Request) this.first;
                ResponseDispatcher dispatcher = (ResponseDispatcher) this.second;
                Exception exception = (Exception) this.third;
                dispatcher.deliverFailure(request.requestId, request.payload, exception);
                return;
            default:
                DialogController.Handler tmp = (DialogController.Handler) this.first;
                ResultListener listener = (ResultListener) this.second;
                PendingCall appCall = (PendingCall) this.third;
                DialogController this$0 = tmp.controller;
                int i = DialogSettings.mode;
                // The controller is reset first, and only then is the listener notified with the
                // pending call.
                this$0.reset();
                tmp.controller.notifyListener(listener, appCall);
                return;
        }
    }
}
