/*
 * A Runnable that multiplexes several deferred actions by kind over two argument slots. Kind 1
 * links a settable result to a worker's foreground-info future, or cancels it. Kind 2 queues an
 * app event and either flushes now or schedules a delayed flush. Kind 3 replays pending purchase
 * queries. Kind 4 runs a click prediction. Kind 5 forwards a message to a dialog controller. Any
 * other kind runs a wrapped task and reports completion or failure to a callback. Kinds 2 and 3
 * skip their work when CrashGuard has flagged their owning class, and they report any throwable to
 * it.
 */
package app.background;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import async.CompletionRunner;
import billing.PurchaseClient;
import crashguard.CrashGuard;
import dialogconfig.DialogSettings;
import dialogs.DialogController;
import events.AppIdKey;
import events.EventLogger;
import events.EventQueue;
import events.FlushCause;
import events.FlushMode;
import events.LoggedEvent;
import events.SessionEvents;
import eventstore.EventCollection;
import futures.BaseFuture;
import futures.SettableResult;
import intrinsics.NullChecks;
import suggestions.ClickPredictor;
import workutil.ForegroundUpdateRunnable;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Always kind 4; text goes into the second slot and selector into the first, so run reads text
     * as the event name and selector as the button text.
     */
    public TaskRunnable(String text, String selector) {
        this.kind = 4;
        this.second = text;
        this.first = selector;
    }

    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((StubDatabase) this.first).getClass();
                Collections.emptyList();
                throw null;
            case 1:
                ForegroundUpdateRunnable updater = (ForegroundUpdateRunnable) this.first;
                SettableResult result = (SettableResult) this.second;
                // A future that already holds a Cancellation is passed on by cancelling the result
                // with interruption allowed; otherwise the result follows the worker's
                // foreground-info future.
                if (updater.future.value instanceof BaseFuture.Cancellation) {
                    result.cancel(true);
                    return;
                } else {
                    result.setFuture(updater.worker.getForegroundInfoAsync());
                    return;
                }
            case 2:
                AppIdKey thisTls = (AppIdKey) this.first;
                LoggedEvent jsonObject = (LoggedEvent) this.second;
                String tag = EventQueue.TAG;
                if (CrashGuard.isCrashing(EventQueue.class)) {
                    return;
                }
                try {
                    NullChecks.checkParameter(thisTls, "$accessTokenAppId");
                    NullChecks.checkParameter(jsonObject, "$appEvent");
                    EventCollection collection = EventQueue.eventCollection;
                    // The collection is locked while adding; an event whose key has no events
                    // state is dropped silently.
                    synchronized (collection) {
                        SessionEvents eventsState = collection.getEventsState(thisTls);
                        if (eventsState != null) {
                            eventsState.addEvent(jsonObject);
                        }
                    }
                    ScheduledThreadPoolExecutor executor = EventLogger.backgroundExecutor;
                    // An immediate flush happens only when the mode is not EXPLICIT_ONLY and the
                    // stored count exceeds flushThreshold; a count equal to the threshold, or
                    // explicit-only mode, falls through to the delayed path.
                    if (EventLogger.Companion.getFlushMode() == FlushMode.EXPLICIT_ONLY || EventQueue.eventCollection.getEventCount() <= EventQueue.flushThreshold) {
                        // scheduledFlush guards the delay, so a new 15-second flush is scheduled
                        // only when none is already stored.
                        if (EventQueue.scheduledFlush == null) {
                            EventQueue.scheduledFlush = EventQueue.singleThreadExecutor.schedule(EventQueue.flushRunnable, 15L, TimeUnit.SECONDS);
                            return;
                        }
                        return;
                    } else {
                        EventQueue.flush(FlushCause.EVENT_THRESHOLD);
                        return;
                    }
                } catch (Throwable th) {
                    CrashGuard.report(EventQueue.class, th);
                    return;
                }
            case 3:
                PurchaseClient this$0 = (PurchaseClient) this.first;
                Runnable queryPurchaseHistoryRunnable = (Runnable) this.second;
                PurchaseClient.Companion companion = PurchaseClient.Companion;
                if (CrashGuard.isCrashing(PurchaseClient.class)) {
                    return;
                }
                try {
                    NullChecks.checkParameter(this$0, "this$0");
                    NullChecks.checkParameter(queryPurchaseHistoryRunnable, "$queryPurchaseHistoryRunnable");
                    // Passes a new list built from pendingQueries, so later changes to that field
                    // do not alter the list given to queryPurchaseHistory.
                    ArrayList arrayList = new ArrayList(this$0.pendingQueries);
                    this$0.queryPurchaseHistory(arrayList, queryPurchaseHistoryRunnable);
                    return;
                } catch (Throwable th2) {
                    CrashGuard.report(PurchaseClient.class, th2);
                    return;
                }
            case 4:
                String eventName = (String) this.second;
                String buttonText = (String) this.first;
                NullChecks.checkParameter(eventName, "$queriedEvent");
                NullChecks.checkParameter(buttonText, "$buttonText");
                HashSet hashSet = ClickPredictor.attachedViews;
                // The prediction is requested with an empty feature array.
                ClickPredictor.Companion.processPrediction(eventName, buttonText, new float[0]);
                return;
            case 5:
                DialogController.Handler handler = (DialogController.Handler) this.first;
                String message = (String) this.second;
                DialogController controller = handler.controller;
                int mode = DialogSettings.mode;
                controller.onMessage(message);
                return;
            default:
                // The second slot must be a CompletionRunner.SimpleCallback, because both outcomes
                // cast to it.
                Runnable runnable = (Runnable) this.first;
                CompletionRunner.Callback callback = (CompletionRunner.Callback) this.second;
                try {
                    // A normal return completes the outer callback with null, and an Exception
                    // fails it; an Error is not caught and propagates from run.
                    runnable.run();
                    ((CompletionRunner.SimpleCallback) callback).outer.complete(null);
                    return;
                } catch (Exception exception) {
                    ((CompletionRunner.SimpleCallback) callback).outer.fail(exception);
                    return;
                }
        }
    }
}
