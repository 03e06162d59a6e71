/*
 * Adapts one object to many callback interfaces. Each interface method reads target and extra as
 * the types that method needs. The kind field only changes behaviour in onComplete and
 * notifyListener. One onComplete branch applies output-switcher settings from a finished task to
 * the global route manager. It combines a flag from the task's Bundle with the cast options,
 * rebuilds route params on API 30 and above, adds or removes the system route provider, and may
 * install a transfer listener. Other methods forward values to relays, registries, streams or a
 * web view event sink. A wrong pairing of kind, target and extra throws ClassCastException only
 * when the method runs.
 */
package app.dispatch;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import backend.BackendContextFactory;
import backend.BackendRegistry;

import callbacks.Callback;
import callbacks.CallbackBinder;

import cast.Feature;
import cast.FeatureUsage;
import cast.RouteSetupManager;
import cast.SessionTransferCallback;
import cast.TransferListener;

import castconfig.CastSettings;

import checks.Require;

import core.Action;
import core.AdEvent;
import core.AdEventRelay;
import core.AdLog;
import core.AdService;
import app.core.AppComponent;
import core.BoundedStream;
import core.ByteArrayStream;
import core.DataStream;
import core.EventDetails;
import core.EventSink;
import core.ListenerCall;
import core.RequestState;
import core.RequestTracker;
import core.ServiceCall;
import core.SessionInfo;
import core.SessionListener;
import core.StreamDefaults;
import core.StreamSource;
import core.ValueConsumer;
import core.WebViewEventSink;

import factory.InstanceFactory;

import logging.CastLogger;

import pending.TaskRegistry;

import registry.CallbackRegistry;

import routing.RouteManager;
import routing.RouteParams;
import routing.RouteProvider;
import routing.RouteRefresher;
import routing.SystemRouteProvider;

import source.InstanceSource;

import wrap.WrappedObject;

import org.json.JSONException;
import org.json.JSONObject;

public class EventHandler implements InstanceFactory, ServiceCall, StreamSource, Action, ValueConsumer, ListenerCall, OnCompleteListener, CallbackBinder {
    public final int kind;
    public final Object target;
    /**
     * Not final, unlike kind and target, and left null by the AppComponent constructor.
     */
    public Object extra;

    /**
     * The argument order is kind, extra, target, which differs from the later constructor's
     * target, extra, kind.
     */
    public EventHandler(int kind, Object extra, Object target) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void invoke(AdService service) {
        Context context = (Context) target;
        // Registers a wrapped context together with extra as a string and the context's package
        // name.
        service.register(new WrappedObject<>(context), (String) extra, context.getPackageName());
    }

    @Override
    public final Object get() {
        // Both sources are read on every call, so each call builds a new BackendRegistry.
        Context context = (Context) ((InstanceSource) target).get();
        Object contextFactory = ((InstanceSource) extra).get();
        return new BackendRegistry(context, (BackendContextFactory) contextFactory);
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 10:
                RouteSetupManager manager = (RouteSetupManager) target;
                CastSettings options = (CastSettings) extra;
                manager.getClass();
                boolean outputSwitcher;
                // The module flag defaults to true when the task failed or the key is absent. It
                // is false only when the Bundle explicitly holds false.
                if (task.isSuccessful()) {
                    Bundle result = (Bundle) task.getResult();
                    int flag;
                    if (result != null && result.containsKey("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED")) {
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    CastLogger logger = RouteSetupManager.LOG;
                    logger.debug("The module-to-client output switcher flag %s", 1 != flag ? "not existed" : "existed");
                    if (flag != 0) {
                        outputSwitcher = result.getBoolean("com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED");
                    } else {
                        outputSwitcher = true;
                    }
                } else {
                    outputSwitcher = true;
                }

                CastLogger logger2 = RouteSetupManager.LOG;
                logger2.info("Set up output switcher flags: %b (from module), %b (from CastOptions)", outputSwitcher, options.outputSwitcherEnabled);
                boolean switcherEnabled;
                // Session transfer needs both sources to agree. For example, a failed task plus
                // options true gives true, while a Bundle value of false gives false whatever the
                // options say.
                if (outputSwitcher && options.outputSwitcherEnabled) {
                    switcherEnabled = true;
                } else {
                    switcherEnabled = false;
                }

                // With no router or no options, nothing is applied and the method just returns.
                if (manager.router != null) {
                    CastSettings castOptions = manager.options;
                    if (castOptions != null) {
                        boolean transferToLocal = castOptions.transferToLocalEnabled;
                        boolean inAppSwitcher = castOptions.inAppOutputSwitcherEnabled;
                        RouteParams.Builder builder = new RouteParams.Builder();
                        int sdk = Build.VERSION.SDK_INT;
                        // Below API 30 none of the three builder fields is set, so the builder's
                        // defaults are kept.
                        if (sdk >= 30) {
                            builder.sessionTransferEnabled = switcherEnabled;
                        }
                        if (sdk >= 30) {
                            builder.transferToLocalEnabled = transferToLocal;
                        }
                        if (sdk >= 30) {
                            builder.outputSwitcherEnabled = inAppSwitcher;
                        }
                        RouteParams params = new RouteParams(builder);
                        RouteManager.checkMainThread();
                        RouteManager.GlobalRouter router = RouteManager.global();
                        // The old params are captured before being replaced so their
                        // transfer-to-local setting can be compared below.
                        RouteParams previous = router.params;
                        router.params = params;
                        if (router.isMediaTransferEnabled()) {
                            // The system provider is created and added only once. Later calls with
                            // media transfer enabled reuse it.
                            if (router.systemProvider == null) {
                                Context appContext = router.context;
                                RouteManager.GlobalRouter.ProviderCallback callback = router.new ProviderCallback();
                                router.addProvider(router.systemProvider = new SystemRouteProvider(appContext, callback));
                                router.updateDiscovery();
                                RouteRefresher refresher = router.refresher;
                                refresher.handler.post(refresher.refreshTask);
                            }
                            // Missing previous params count as false. For example, no previous
                            // params and a new value of true counts as a change and requests a
                            // provider update.
                            if ((previous == null ? false : previous.transferToLocalEnabled) != params.transferToLocalEnabled) {
                                RouteProvider provider = router.systemProvider;
                                provider.request = router.discoveryRequest;
                                // pendingUpdate keeps repeated changes from queuing more than one
                                // message before the provider handles it.
                                if (!provider.pendingUpdate) {
                                    provider.pendingUpdate = true;
                                    provider.handler.sendEmptyMessage(2);
                                }
                            }
                        } else {
                            // When media transfer is off, any existing system provider is removed
                            // and discovery is refreshed.
                            SystemRouteProvider provider = router.systemProvider;
                            if (provider != null) {
                                router.removeProvider(provider);
                                router.systemProvider = null;
                                RouteRefresher refresher = router.refresher;
                                refresher.handler.post(refresher.refreshTask);
                            }
                        }

                        router.eventDispatcher.post(769, params);

                        CastLogger logger3 = RouteSetupManager.LOG;
                        logger3.info("media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b", manager.mediaTransferEnabled, switcherEnabled, transferToLocal, inAppSwitcher);

                        // The transfer listener is installed and feature usage recorded only when
                        // transfer to local is on.
                        if (transferToLocal) {
                            RouteManager routeManager = manager.router;
                            Object lock = TransferListener.LOCK;
                            SessionTransferCallback transferCallback = manager.transferCallback;
                            // The session transfer callback must already be set on the manager at
                            // this point.
                            Require.nonNull(transferCallback);
                            TransferListener listener = new TransferListener(transferCallback);
                            routeManager.getClass();
                            RouteManager.checkMainThread();
                            RouteManager.global().transferListener = listener;
                            FeatureUsage.record(Feature.CAST_TRANSFER_TO_LOCAL_ENABLED);
                            return;
                        }
                    }
                }
                return;
            default:
                // Any other kind treats the completed task's source as finished and drops it from
                // the registry's pending set under its lock.
                TaskRegistry registry = (TaskRegistry) target;
                TaskCompletionSource source = (TaskCompletionSource) extra;
                synchronized (registry.lock) {
                    registry.pendingTasks.remove(source);
                }
                return;
        }
    }

    @Override
    public final void execute() {
        AdEventRelay owner = (AdEventRelay) target;
        AdEvent item = (AdEvent) extra;
        // Forwards the event unchanged to the relay's delegate.
        owner.delegate.deliver(item);
    }

    @Override
    public final void handle(Object value) {
        ((RequestState) value).completed = true;
        ((RequestTracker) extra).registry.release((String) target);
    }

    @Override
    public final void notifyListener(Object listener) {
        switch (kind) {
            case 8:
                ((SessionListener) listener).onEvent((SessionInfo) target, (EventDetails) extra);
                break;
            default:
                // For kinds other than 8 the listener is only cast, and no event is delivered to
                // it.
                SessionListener sessionListener = (SessionListener) listener;
                break;
        }
    }

    @Override
    public final CallbackRegistry bind(Callback callback) {
        ((CallbackRegistry) target).register((String) extra, callback);
        // Returns the same registry so registrations can be chained.
        return (CallbackRegistry) target;
    }

    public final void dispatchError(String message) {
        try {
            // The payload carries the message plus extra as the action name.
            JSONObject accumulator = new JSONObject().put("message", message).put("action", (String) extra);
            EventSink bridge = (WebViewEventSink) target;
            // A null bridge skips sending, and JSON failures are logged rather than thrown.
            if (bridge != null) {
                bridge.send("onError", accumulator);
            }
        } catch (JSONException e) {
            AdLog.error("Error occurred while dispatching error event.", e);
        }
    }

    public final void dispatchSizeChanged(int left, int top, int width, int height) {
        try {
            // Sends the bounds as x, y, width and height; a JSON failure is logged, not rethrown.
            JSONObject accumulator = new JSONObject()
                  .put("x", left)
                  .put("y", top)
                  .put("width", width)
                  .put("height", height);
            ((WebViewEventSink) target).send("onSizeChanged", accumulator);
        } catch (JSONException e) {
            AdLog.error("Error occurred while dispatching size change.", e);
        }
    }

    public EventHandler(AppComponent component) {
        // Leaves extra null, so methods that read extra do not apply to this instance.
        kind = 5;
        this.target = component;
    }

    public EventHandler(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final DataStream openStream() {
        int x = StreamDefaults.mode;
        // The upstream stream is opened before the prefix is built. The prefix holds the bytes in
        // extra, and its length is passed to BoundedStream alongside the upstream.
        DataStream upstream = ((StreamSource) target).openStream();
        byte[] bytes;
        ByteArrayStream prefix = new ByteArrayStream(bytes = (byte[]) extra);
        return new BoundedStream(prefix, bytes.length, upstream);
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
