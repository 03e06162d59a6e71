/*
 * Serves several unrelated roles from one class, chosen by the kind value each constructor sets,
 * with the two untyped slots first and second holding what that role needs. In the key-parameter
 * role the default constructor presets the variant, setKeySize stores a 16- or 32-byte size in
 * first, and build combines both. The map role lazily freezes a copy of the mutable map in first
 * into second. The future-callback roles send success and failure to a chained sequence of
 * futures, to a native ad binder and error reporter, or to a task queue, while waitForConnection
 * and the view delegate methods read their targets from the same slots.
 */
package app.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class Holder implements FutureListener, InteractionDelegate, AsyncSource, ResultSink, keys.KeyBytesPair {
    // Selects which role this instance plays in the shared methods.
    public final int kind;
    /**
     * What this slot holds depends on kind: a key size Integer, a source map, a callback, a view,
     * a JSON object, a queued task or a view delegate.
     */
    public Object first;
    /**
     * Likewise role-dependent: a variant, the frozen map, a sequencer, a controller, a TaskQueue
     * or a ViewGroup.
     */
    public Object second;

    public Holder() {
        // Kind 8 is the key-parameter role: the size starts unset and the variant is already
        // KeyVariant.DEFAULT, so build only needs setKeySize first.
        this.kind = 8;
        this.first = null;
        this.second = KeyVariant.DEFAULT;
    }

    public Holder(int classId, Object obj, Object obj2) {
        this.kind = classId;
        // This constructor stores obj in second and obj2 in first, the reverse of the (Object,
        // Object, int) constructor below.
        this.second = obj;
        this.first = obj2;
    }

    public Holder(options.BuilderOptions config) {
        this.kind = 9;
        // Kind 9 keeps a mutable map in first; second stays null until asMap freezes it.
        this.first = new HashMap();
    }

    public Holder(byte[] firstKey, byte[] secondKey) {
        this.kind = 12;
        this.first = keys.KeyBytes.copyOf(firstKey);
        this.second = keys.KeyBytes.copyOf(secondKey);
    }

    public Holder(Object obj, Object obj2, int classId) {
        this.kind = classId;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final keys.KeyBytes firstBytes() {
        return (keys.KeyBytes) this.first;
    }

    @Override
    public final keys.KeyBytes secondBytes() {
        return (keys.KeyBytes) this.second;
    }

    public final synchronized Map asMap() {
        // The snapshot is built on the first call only, so entries added to the map in first
        // afterwards are not seen; every caller gets the same unmodifiable view, and the lock
        // stops two concurrent first calls from building two snapshots.
        if (((Map) this.second) == null) {
            this.second = Collections.unmodifiableMap(new HashMap((Map) this.first));
        }
        return (Map) this.second;
    }

    public static void copyStringExtra(String str, String key, Bundle source, Bundle target) {
        // Copies the value under str in source to target under key, skipping null and empty
        // strings, so target never gets an empty value for key.
        String value = source.getString(str);
        if (TextUtils.isEmpty(value)) {
            return;
        }
        target.putString(key, value);
    }

    public final void setKeySize(int keySizeInBytes) throws InvalidAlgorithmParameterException {
        // Only 16 and 32 pass; a size of 24, for example, throws with a message naming 24.
        if (keySizeInBytes != 16 && keySizeInBytes != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported", Integer.valueOf(keySizeInBytes)));
        }
        this.first = Integer.valueOf(keySizeInBytes);
    }

    public final KeyParameters build() throws GeneralSecurityException {
        Integer num = (Integer) this.first;
        // Both parts must be present; a Holder from the default constructor fails here until
        // setKeySize has stored a size.
        if (num == null) {
            throw new GeneralSecurityException("Key size is not set");
        }
        if (((KeyVariant) this.second) != null) {
            return new KeyParameters(num.intValue(), (KeyVariant) this.second);
        }
        throw new GeneralSecurityException("Variant is not set");
    }

    @Override
    public final void accept(Object obj) {
        ResultValue value = (ResultValue) obj;
    }

    @Override
    public final void onFailure(Throwable exception) {
        switch (this.kind) {
            case 1:
                // Kind 1 passes the failure to the wrapped callback first, then queues a
                // SequencerTask with mode 3 for the sequencer on the background pool.
                FutureListener callback = (FutureListener) this.first;
                callback.onFailure(exception);
                FutureSequencer sequencer = (FutureSequencer) this.second;
                ExecutorPool.background.execute(new SequencerTask(sequencer, 3));
                return;
            case 3:
                // Kind 3 reports the failure only when the logOmidNativeErrors flag reads true;
                // otherwise it is dropped.
                BoolFlag flag = Flags.logOmidNativeErrors;
                if (((Boolean) settings.Settings.instance.store.read(flag)).booleanValue()) {
                    runtime.AdRuntime.instance.errorReporter.report("omid native display exp", exception);
                    return;
                }
                return;
            default:
                // Any other kind treats second as a TaskQueue and clears its current task under
                // the queue's lock.
                synchronized (((TaskQueue) this.second)) {
                    ((TaskQueue) this.second).current = null;
                }
        }
    }

    @Override
    public final future.PendingFuture waitForConnection() {
        future.PendingFuture pending;
        ServiceConnector connector = (ServiceConnector) this.first;
        ConnectionRequest request = (ConnectionRequest) this.second;
        connector.getClass();
        // The timeout in milliseconds comes from the connectionTimeoutMs setting and is read again
        // on every call.
        long longValue = ((Long) settings.Settings.instance.store.read(Flags.connectionTimeoutMs)).longValue();
        ConnectionState state = connector.state;
        // Under the state lock only the first caller sets requested and starts connecting; each
        // later caller gets a new timeout wrapper around the same result future.
        synchronized (state) {
            if (state.requested) {
                pending = FutureUtil.withTimeout(state.resultFuture, longValue, TimeUnit.MILLISECONDS, state.scheduler);
            } else {
                state.requested = true;
                state.request = request;
                synchronized (state) {
                    // The client is created lazily, only when none exists yet.
                    if (state.client == null) {
                        state.client = new ServiceClient(state.context, state.looper, state, state);
                    }
                    state.client.checkAvailabilityAndConnect();
                }
                pending = FutureUtil.withTimeout(state.resultFuture, longValue, TimeUnit.MILLISECONDS, state.scheduler);
                // Only the caller that started the connection attaches the ConnectionStateTask
                // listener, run on the callback executor when the wrapped future completes.
                pending.addListener(new tasks.ConnectionStateTask(state, 3), ExecutorPool.callback);
            }
        }
        return pending;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.kind) {
            case 1:
                List pendingList = ((FutureBatch) obj).futures;
                FutureListener callback = (FutureListener) this.first;
                FutureSequencer sequencer = (FutureSequencer) this.second;
                // A null or empty batch skips chaining and runs CallbackRunnable mode 2 for the
                // callback on the sequencer executor.
                if (pendingList == null || pendingList.isEmpty()) {
                    sequencer.executor.execute(new CallbackRunnable(callback, 2));
                    return;
                }
                // Starting from an already completed future lets the loop treat every step the
                // same way.
                future.PendingFuture result = FutureUtil.immediate(null);
                for (Object obj2 : pendingList) {
                    future.PendingFuture step = (future.PendingFuture) obj2;
                    // Each link waits on the previous result: a failure there goes to a
                    // FailureHandler for the callback, then a ChainStep for this step runs, all on
                    // the sequencer executor. For steps A and B the chain is immediate, then A,
                    // then B.
                    result = FutureUtil.chain(FutureUtil.catching(result, Throwable.class, new FailureHandler(callback, 0), sequencer.executor), new ChainStep(sequencer, callback, step, 0), sequencer.executor);
                }
                // The ChainCallback sits on the last link, so it sees the outcome of the whole
                // chain.
                FutureUtil.addCallback(result, new callbacks.ChainCallback(sequencer, callback), sequencer.executor);
                return;
            case 3:
                // Kind 3 binds the loaded layout to the view in first through the controller in
                // second.
                NativeAdController controller = (NativeAdController) this.second;
                View view = (View) this.first;
                AdLayout layout = (AdLayout) obj;
                FixedList keyList = NativeAdController.KEYS;
                controller.bind(view, layout);
                return;
            default:
                // Any other kind clears the current task, puts the task from first back at the
                // front of pending, and advances the queue only while its state is 1.
                synchronized (((TaskQueue) this.second)) {
                    ((TaskQueue) this.second).current = null;
                    ((TaskQueue) this.second).pending.addFirst((QueuedTask) this.first);
                    if (((TaskQueue) this.second).state == 1) {
                        ((TaskQueue) this.second).next();
                    }
                }
        }
    }

    public Holder(String str, String[] split) {
        this.kind = 0;
        this.first = str;
        this.second = split;
    }

    @Override
    public final void handleTouch(MotionEvent motionEvent) {
        ((AdViewDelegate) this.first).onTouch(null, motionEvent);
    }

    @Override
    public final void handleClick() {
        // A click reaches the delegate only if its view map has a non-null view for at least one
        // click key; a null map forwards nothing.
        FixedList keyList = AssetKeys.clickKeys;
        Map map = ((AdViewDelegate) this.first).getViewMap();
        if (map == null) {
            return;
        }
        int size = keyList.size;
        for (int i = 0; i < size; i++) {
            String key = (String) keyList.get(i);
            if (map.get(key) != null) {
                ((AdViewDelegate) this.first).onClick((ViewGroup) this.second);
                // Returning on the first match means onClick runs at most once per call.
                return;
            }
        }
    }

    @Override
    public final JSONObject getJson() {
        // Kind 2 keeps the JSON object itself in first; every other kind asks the view delegate in
        // first.
        switch (this.kind) {
            case 2:
                return (JSONObject) this.first;
            default:
                return ((AdViewDelegate) this.first).getJson();
        }
    }

    @Override
    public final JSONObject getExtraJson() {
        return ((AdViewDelegate) this.first).getExtraJson();
    }
}
