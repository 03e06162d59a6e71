/*
 * Wraps one target object with an integer kind, and each interface method reads that target as the
 * type it needs. The constructor chosen therefore fixes which methods can run: a LinkedHashMap
 * target serves putProvider, a ContentController serves refresh, a MeasurementService serves
 * closeSession, and the remaining methods cast whatever object was passed in. The methods share no
 * state beyond kind and target, so calls may come in any order. Only writeToSink branches on kind;
 * every other method trusts that the target has the type it expects and fails with a
 * ClassCastException when it does not.
 */
package app.core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.tasks.OnSuccessListener;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import ads.ClientConfig;
import ads.Registry;
import ads.RemoteClient;
import cast.CastBundles;
import cast.ImageViewBinder;
import crypto.CryptoHandler;
import crypto.EngineCreator;
import crypto.MatchStrategy;
import crypto.ProviderFactory;
import crypto.ProviderPolicy;
import crypto.SplitIterator;
import events.StatusDispatcher;
import image.LoadCallback;
import measurement.EventLog;
import measurement.MeasurementService;
import measurement.ServiceContext;
import measurement.ServiceInfo;
import packages.PackageWrappers;
import protocol.MessageHeader;
import protocol.ProtocolException;
import routing.RouteStatus;
import routing.StatusChangedArgs;
import rpc.ApplicationException;
import rpc.MessageProcessor;
import rpc.RpcException;
import runtime.Services;
import serial.ProtocolUtil;
import services.RemoteContextState;
import session.SubscriptionManager;
import state.OutputState;
import tasks.TaskInfo;
import text.TextSplitter;
import timing.TimeSource;
import transport.Transport;
import ui.ContentController;
import util.Checks;

public class ViewVisibilityHolder implements MessageProcessor, OnSuccessListener, ValueSupplier, ValueConsumer, BuilderConfigurer, BitmapReceiver, FailureListener, ViewProcessor, LoadCallback, ProviderPolicy, MatchStrategy, CryptoHandler, ServiceContext {
    /**
     * Set once by the constructor; writeToSink picks its branch from it, and the int constructor
     * uses it to choose a list or a SparseArray.
     */
    public final int kind;
    /**
     * The one object that all methods cast and act on; public and reassignable, so a caller that
     * replaces it must keep its type matching the methods still to be called.
     */
    public Object target;

    public ViewVisibilityHolder(int expectedNumEntries) {
        // For the capacity, 2 expected entries gives 3, 12 gives 12 / 0.75 + 1 = 17, and any count
        // of 2^30 or more is capped at Integer.MAX_VALUE so the float result never overflows the
        // int.
        kind = 13;
        // Sized so the expected entries fit without rehashing.
        this.target = new LinkedHashMap<>(expectedNumEntries < 3 ? expectedNumEntries + 1
                : expectedNumEntries < 1073741824 ? (int) (expectedNumEntries / 0.75F + 1.0F) : Integer.MAX_VALUE);
    }

    /**
     * Kind 3 gets a SparseArray and every other kind gets an ArrayList; the second int only tells
     * this constructor apart from the others and is never read.
     */
    public ViewVisibilityHolder(int kind, int ignored) {
        this.kind = kind;
        if (kind != 3) {
            this.target = new ArrayList<>();
        } else {
            this.target = new SparseArray<>();
        }
    }

    /**
     * Stores the target as given, with no null or type check; the overload below takes the same
     * two values in the other order and behaves the same.
     */
    public ViewVisibilityHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ViewVisibilityHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ViewVisibilityHolder(ContentController controller) {
        kind = 4;
        this.target = controller;
    }

    public ViewVisibilityHolder(MeasurementService service) {
        kind = 18;
        // Rejected here so that closeSession can later rely on a non-null service.
        Checks.checkNotNull(service);
        this.target = service;
    }

    @Override
    public final JSONObject getNoOutputDeviceInfo(View unused) {
        int deviceType;
        // Starts at 2, so with no UiModeManager, or any mode other than television (mode type 4),
        // the result reports noOutputDevice as false.
        int outputState = 2;
        JSONObject result = GeometryJson.fromBounds(0, 0, 0, 0);
        UiModeManager manager = DeviceUtils.uiModeManager;
        if(manager != null) {
            switch(manager.getCurrentModeType()) {
                case 1:
                    deviceType = 2;
                    break;
                case 4:
                    deviceType = 1;
                    break;
                default:
                    deviceType = 3;
                    break;
            }
            if (deviceType != 1) {
            } else {
                outputState = OutputState.TV_STATE;
            }
        }
        // noOutputDevice ends up true only when outputState is 1, which can only come from
        // OutputState.TV_STATE; the empty bounds object is returned even if the put fails and is
        // only logged.
        int stateIndex = outputState-1;
        if (outputState == 0) {
            throw null;
        }
        try {
            result.put("noOutputDevice", stateIndex == 0 ? true : false);
        }
        catch(JSONException e) {
            DeviceUtils.logError("Error with setting output device status", ((Throwable)e));
        }

        return result;

    }

    @Override
    public final void dispatchVisibleRoots(View mainView, JSONObject commonInfo, TraversalListener traversalListener, boolean isGlobalVisible, boolean loggingEnabled) {
        // Roots are collected in ascending Z order so that the later visits run from the lowest
        // root to the highest.
        ArrayList rootViews = new ArrayList();
        SessionRegistry registry = SessionRegistry.instance;
        if(registry != null) {
            Collection visibleViews = registry.getSessions();
            int visibleViewCount = visibleViews.size();
            // Identity map, so a root window shared by several sessions is visited once however
            // many sessions point into it.
            IdentityHashMap visibleRoots = new IdentityHashMap(visibleViewCount + visibleViewCount + 3);
            sessionLoop:
            for(TrackedSession session : (Collection<TrackedSession>) visibleViews) {
                View view = (View) session.viewRef.get();
                // A view whose reference was cleared, or that is detached or not shown, adds no
                // root.
                if(view != null && view.isAttachedToWindow() && view.isShown()) {
                    // Skip views hidden by a fully transparent ancestor.
                    View child = view;
                    while(child != null) {
                        if(child.getAlpha() == 0.0F) {
                            continue sessionLoop;
                        }
                        ViewParent parent = child.getParent();
                        if((parent instanceof View)) {
                            child = (View)parent;
                            continue;
                        }
                        child = null;
                    }

                    View rootView = view.getRootView();
                    if(rootView != null && !visibleRoots.containsKey(rootView)){
                        visibleRoots.put(rootView, rootView);
                        float visibleRootZOrder = rootView.getZ();
                        // Keep roots ordered by ascending Z.
                        int index = rootViews.size();
                        // The comparison is strict, so a root with equal Z goes after the roots
                        // already listed; with existing Z values 0 and 2, a new root at Z 1 stops
                        // at index 1 and lands between them.
                        while(index > 0 && ((View)rootViews.get(index - 1)).getZ() > visibleRootZOrder){
                            --index;
                        }

                        rootViews.add(index, rootView);
                    }
                }
            }
        }

        // Nothing is visited when the registry is null or no session passed the checks; each root
        // is handed the target as the ViewProcessor.
        for(int i = 0; i < rootViews.size(); ++i) {
            ((ViewTreeWalker)traversalListener).visit((View)rootViews.get(i), ((ViewProcessor)target), commonInfo, loggingEnabled);
        }
    }

    @Override
    public final boolean handleMethodCall(Protocol in, Protocol out) throws RpcException {
        MessageHeader header;
        // The header is read before the try so that the catch block can answer with the same
        // sequence id and method name.
        int seqId = (header = in.readMessageBegin()).seqId;
        try {
            if(header.name.equals("onStatusChanged")) {
                StatusChangedArgs args = new StatusChangedArgs();
                // The arguments and the message end are read in full before dispatching, which
                // leaves the input at the next message; a successful status change sends no reply.
                args.read(in);
                in.readMessageEnd();
                StatusDispatcher dispatcher = (StatusDispatcher)target;
                String id = args.id;
                RouteStatus status = args.status;
                long routeProviderVersion = args.version;

                dispatcher.dispatchStatusChanged(id, status, routeProviderVersion);
            }
            else {
                // An unknown method still has its argument struct skipped and its message end
                // read, so the stream stays aligned, and the caller gets an error reply naming the
                // method.
                ProtocolUtil.skip(in, ((byte)12));
                in.readMessageEnd();
                ApplicationException errorCode = new ApplicationException(1, "Invalid method name: \'" + header.name + "\'");
                out.writeMessageBegin(new MessageHeader(((byte)3), seqId, header.name));
                errorCode.write(out);
                out.writeMessageEnd();
                ((Transport)out.transport).flush();
            }

            return true;
        }
        catch(ProtocolException errorCodeException) {
            // A malformed message is answered with an error that carries the parse message and
            // flushed, and false tells the caller that handling failed.
            in.readMessageEnd();
            ApplicationException error = new ApplicationException(7, errorCodeException.getMessage());
            out.writeMessageBegin(new MessageHeader(((byte)3), seqId, header.name));
            error.write(out);
            out.writeMessageEnd();
            ((Transport)out.transport).flush();
            return false;
        }
    }

    @Override
    public final void serialize(ReportBuilder builder) {
        ReportRequest request = ((ReportRequest)target);
        // copyOnWrite comes first, so the request is set on the builder's own instance and not on
        // one it may share.
        builder.copyOnWrite();
        Report.setRequest(((Report)builder.instance), request);
    }

    @Override
    public final void showBitmap(Bitmap icon) {
        // A null bitmap leaves the placeholder and the image view as they were.
        if(icon != null) {
            View placeholder = ((ImageViewBinder)target).placeholderView;
            if(placeholder != null) {
                // The placeholder is made invisible, not removed, so it keeps its layout space;
                // the image view is then shown and given the bitmap.
                placeholder.setVisibility(4);
            }
            ((ImageViewBinder)target).imageView.setVisibility(0);
            ((ImageViewBinder)target).imageView.setImageBitmap(icon);
            ViewVisibilityHolder listener = ((ImageViewBinder)target).listener;
            if(listener != null) {
                // The listener is another holder whose target must be a ContentController, since
                // refresh casts it to one.
                listener.refresh();
            }
        }

    }

    @Override
    public final Object initializeFlags() {
        Flag defaultFlag = FlagList.DEFAULT_FLAG;
        FlagStore store = Registry.current.flagStore;
        Context context = ((Context)target);
        // Double-checked on store.initialized, so only the first caller inside the lock loads
        // flags, and later callers skip the lock entirely.
        if(!store.initialized) {
            synchronized(store.lock) {
                if(!store.initialized) {
                    if(!store.initializing) {
                        store.initializing = true;
                    }

                    // The application context is stored in preference to the given one, so the
                    // store outlives short-lived contexts.
                    if(context.getApplicationContext() != null) {
                        context = context.getApplicationContext();
                    }

                    store.context = context;
                    try {
                        // If the package or its info cannot be found, metaData keeps its previous
                        // value and loading continues.
                        store.metaData = PackageWrappers.of(context).getApplicationInfo(0x80, store.context.getPackageName()).metaData;
                    }
                    catch(PackageManager.NameNotFoundException | NullPointerException ignored) {
                    }

                    try {
                        Context appContext = store.context;
                        AtomicBoolean remoteState = RemoteContextState.checked;
                        Context flagContext = null;
                        try {
                            // The shared preferences are read from the Google Play services
                            // package context when it exists, falling back to the local contexts
                            // otherwise.
                            flagContext = appContext.createPackageContext("com.google.android.gms", 3);
                        }
                        catch(PackageManager.NameNotFoundException ignored) {
                        }

                        // Fall back to the application context, then to the stored context itself.
                        if(flagContext == null && appContext != null) {
                            Context applicationContext = appContext.getApplicationContext();
                            flagContext = applicationContext != null ? applicationContext : appContext;
                        }

                        if(flagContext != null) {
                            FlagSource flagSource = Registry.current.flagSource;
                            store.preferences = flagContext.getSharedPreferences("google_ads_flags", 0);
                            if(store.preferences != null) {
                                store.preferences.registerOnSharedPreferenceChangeListener(store);
                            }

                            FlagReaderHolder.reader.set(new PreferenceFlagReader(store.preferences));
                            SharedPreferences preferences = store.preferences;
                            if(preferences != null) {
                                try {
                                    StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                                    String configuration;
                                    try {
                                        // Disk reads and writes are allowed only around getString,
                                        // and the old policy is restored in finally even if the
                                        // read throws.
                                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads().permitDiskWrites().build());
                                        configuration = preferences.getString("flag_configuration", "{}");
                                    }
                                    finally {
                                        StrictMode.setThreadPolicy(threadPolicy);
                                    }
                                    // A missing key gives "{}", which parses to an empty
                                    // configuration.
                                    store.flagConfiguration = new JSONObject(configuration);
                                }
                                catch(JSONException ignored) {
                                    // A malformed configuration leaves the current flags in place.
                                }
                            }

                            // Set only when a context was found, so a call that finds none leaves
                            // the store uninitialized and a later call tries again.
                            store.initialized = true;
                        }
                    }
                    finally {
                        // Runs even on failure, so threads waiting on initCondition are released
                        // whether or not loading succeeded.
                        store.initializing = false;
                        store.initCondition.open();
                    }
                }
            }
        }

        return null;
    }

    @Override
    public final void reportConnectionType(Object adRequest) {
        AdFetcher fetcher = (AdFetcher)target;
        ArrayList urls = fetcher.urlBuilder.buildUrls(fetcher.adConfig, fetcher.adResponse, false, "", ((String)adRequest), fetcher.adResponse.trackingUrls);
        // The report gets 2 when the environment check passes for the fetcher's context, otherwise
        // 1, along with URLs built from the fetcher's config, its response and the request string.
        fetcher.reporter.report((true == Services.INSTANCE.environment.check(((AdFetcher)target).context) ? 2 : 1), urls);
    }

    public void refresh() {
        ContentController controller = (ContentController)this.target;
        int mode = ContentController.DEFAULT_MODE;
        // Calls update on the controller held as the target; the target must have been set by the
        // ContentController constructor or to a ContentController.
        controller.update();
    }

    @Override
    public final TimeSource getTimeSource() {
        throw null;
    }

    @Override
    public final Context getContext() {
        throw null;
    }

    @Override
    public final EventLog getEventLog() {
        throw null;
    }

    @Override
    public final ServiceInfo getServiceInfo() {
        throw null;
    }

    @Override
    public final TaskInfo getTaskInfo() {
        throw null;
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final Iterator matchIterator(TextSplitter value, CharSequence textToSearch) {
        // This holder is passed as the strategy, so the iterator searches textToSearch using the
        // given splitter.
        return new SplitIterator(this, value, textToSearch);
    }

    @Override
    public final void writeToSink(Object buffer) {
        // The sink's type must suit the kind: kind 8 takes an EventReceiver, kind 10 a
        // RemoteClient, and every other kind a RecordSink.
        switch(kind) {
            case 8:
                ((EventReceiver)buffer).receive((EventPayload)this.target);
                return;
            case 10:
                ((RemoteClient)buffer).applyConfig((ClientConfig)this.target);
                return;
            default:
                ((RecordSink)buffer).write(new SinkRecord(((RecordData)(((RecordSource)target))).key, ((RecordData)(((RecordSource)target))).value));
                return;
        }
    }

    @Override
    public final void onSuccess(Object data) {
        SubscriptionManager manager = (SubscriptionManager)target;
        // The success payload is read as a Bundle; any other type fails the cast.
        CastBundles.readMap((Bundle)data, "com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES");
    }

    @Override
    public final Object findProviderAndRun(String name) throws GeneralSecurityException {
        // Providers are tried in this order, and names not installed on the device are dropped
        // before any attempt.
        String[] providerNames = new String[]{"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
        ProviderFactory factory = ProviderFactory.DEFAULT;
        Exception firstError = null;
        ArrayList providers = new ArrayList();
        int i;
        for(i = 0; i < 3; ++i) {
            Provider provider = Security.getProvider(providerNames[i]);
            if(provider != null) {
                providers.add(provider);
            }
        }

        Iterator iterator = providers.iterator();
        while(iterator.hasNext()) {
            Object next = iterator.next();
            try {
                // The first provider whose create call succeeds supplies the result; if the first
                // provider found fails and the next succeeds, the next one's result is returned.
                return ((EngineCreator)target).create(name, ((Provider)next));
            }
            catch(Exception e) {
                if(firstError != null) {
                    continue;
                }

                // Only the first failure is kept as the cause; if no provider is installed at all,
                // the exception below has a null cause.
                firstError = e;
            }
        }

        throw new GeneralSecurityException("No good Provider found.", ((Throwable)firstError));
    }

    public final void putProvider(Object key, ValueProvider provider) {
        // Null providers are rejected with an exception naming the argument, before the map is
        // touched.
        if(provider == null) {
            throw new NullPointerException("provider");
        }

        ((LinkedHashMap)target).put(key, provider);
    }

    public void closeSession() {
        ((MeasurementService)this.target).getWorker().shutdown();
    }
}
