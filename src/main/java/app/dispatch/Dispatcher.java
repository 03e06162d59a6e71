/*
 * Runs exactly one action when executed, chosen by the integer kind given at construction. The
 * target object is cast to whatever type that kind expects. Kinds 0 through 9 each have their own
 * case, and any other value treats the target as a PendingRequest. A kind paired with a target of
 * the wrong type fails with a ClassCastException only when run is called, not when the dispatcher
 * is built.
 */
package app.dispatch;

import billinglog.BillingLogEvents;

import core.AdOverlay;
import core.AdVideoView;
import core.BackgroundWorker;
import core.CountdownTask;
import core.PendingRequest;
import core.PlayerEventDispatcher;
import core.PlayerListener;
import core.RequestListener;
import core.StatusListener;
import core.Stopwatch;
import core.TriggerTask;
import core.WorkerTask;

import delivery.PendingDelivery;

// Runs one of several deferred actions on the target, selected by kind.
public final class Dispatcher implements Runnable {
    public final int kind;
    public final Object target;

    public Dispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The client's state and connection fields are cleared before logging and
                // notifying, so anything the notification triggers already sees them reset.
                BillingServiceConnection billingServiceConnection = (BillingServiceConnection) target;
                billingServiceConnection.client.state = 0;
                billingServiceConnection.client.serviceConnection = null;
                EventLogger eventLogger = billingServiceConnection.client.logger;
                // The same result object is both logged and passed to notifyResult, so the log and
                // the listener report an identical outcome.
                com.android.billingclient.api.c_2 result = com.android.billingclient.api.f_2.k;
                eventLogger.log(BillingLogEvents.create(24, 6, result));
                billingServiceConnection.notifyResult(result);
                return;
            case 1:
                PendingDelivery delivery = (PendingDelivery) target;
                delivery.deliver(delivery.pendingValue);
                return;
            case 2:
                ((StatusListener) target).onStatus(3);
                return;
            case 3:
                ((PlayerEventDispatcher) target).dispatchEvent("firstFrameRendered");
                return;
            case 4:
                PlayerListener playerListener = ((AdVideoView) target).listener;
                // A view with no listener attached is silently skipped.
                if (playerListener != null) {
                    ((PlayerEventDispatcher) playerListener).refresh();
                    return;
                }
                return;
            case 5:
                AdOverlay.update((AdOverlay) target);
                return;
            case 6:
                ((TriggerTask) target).fire();
                return;
            case 7:
                BackgroundWorker worker = (BackgroundWorker) target;
                // getClass serves as a null check, so a null worker throws here before any task is
                // built.
                worker.getClass();
                WorkerTask task = new WorkerTask(worker, 5);
                // The work runs on the worker's executor, not on the thread that runs this
                // dispatcher.
                worker.executor.execute(task);
                return;
            case 8:
                Stopwatch stopwatch = (Stopwatch) target;
                synchronized (stopwatch) {
                    // For example, start 1000 and now 1250 give elapsed 250; holding the stopwatch
                    // monitor keeps the read of start consistent with the write of elapsed.
                    stopwatch.elapsed = stopwatch.clock.now() - stopwatch.start;
                }
                return;
            case 9:
                CountdownTask countdown = (CountdownTask) target;
                synchronized (countdown.lock) {
                    // A closed countdown ignores further releases and leaves count untouched.
                    if (!countdown.closed) {
                        // The last release finishes the task; a release past zero records a failure.
                        long remaining = countdown.count - 1;
                        countdown.count = remaining;
                        // With count 2 a release leaves 1 and does nothing more; from 1 it reaches
                        // 0 and calls finish; from 0 it reaches -1 and stores the exception
                        // instead.
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                // Re-entering the lock already held is allowed, since Java
                                // monitors are reentrant.
                                synchronized (countdown.lock) {
                                    countdown.failure = illegalStateException;
                                }
                            } else {
                                countdown.finish();
                            }
                        }
                    }
                }
                return;
            default:
                PendingRequest request = (PendingRequest) target;
                // Cancelled requests never reach their listener; for live ones getClass throws if
                // the listener is null.
                if (!request.cancelled) {
                    RequestListener requestListener = request.listener;
                    requestListener.getClass();
                    requestListener.onReady(request);
                    return;
                }
                return;
        }
    }
}
