/*
 * Builds, in one constructor, the object graph used for rendering and keeps each part in a public
 * field. The constructor takes a host handler, crypto, keys, a result holder and other inputs
 * alongside the shared AppComponent. It wires them into providers, provider sets and string-keyed
 * maps. Data runs from signal sources through a SignalCollector into requestSource, from many
 * native signal factories into one NativeRendererFactory and the BannerFactory, and from named
 * renderer maps into a RendererResolver, all ending in rendererHandle. getRenderer and
 * getAdRenderCoordinator return what rendererHandle and renderingPipeline provide. The two create
 * methods build a renderer bound to this component and its AppComponent.
 */
package app.core;

import collect.ImmutableSetBuilder;
import crypto.FipsCrypto;
import defaults.Defaults;
import events.EventFactory;
import events.EventSpec;
import intents.GoogleSignInIntents;
import naming.NameUtils;
import probes.Probes;
import render.RenderConfig;
import results.ResultHolder;
import setters.ConfigSetter;
import signals.Adder;
import signals.DeviceInfoFactory;
import timing.Timers;

/**
 * Wires the providers, signal sets and renderer maps used while rendering.
 */
public final class RendererComponent extends BaseComponent {
    /**
     * Holds this same instance. createRenderer and createSecondaryRenderer pass it, next to
     * component, to each renderer they construct.
     */
    public final RendererComponent self = this;
    /**
     * The shared application component. The constructor reads its members both directly and
     * through AppComponent's static accessors, and each created renderer receives it as well.
     */
    public final AppComponent component;
    public final Context appContext;
    /**
     * Wraps the hostHandler given to the constructor. The same holder goes to the context, shared,
     * coordinator, viewability-checker, native, network and mediation factories, so all of them
     * get one object. Each non-final field here is set once by the constructor. Objects built
     * there keep the reference the field held at that moment, so assigning a field later does not
     * change what they already received.
     */
    public LazyHolder hostHolder;
    public Provider cacheProvider;
    public Provider contextProvider;
    public Provider sharedProvider;
    public Coordinator signalsHandler;
    public ConfigHolder signalsRegistry;
    public Provider sessionRouter;
    public Provider syncSource;
    public Provider cookieSource;
    public Provider rendererSource;
    public Provider signalsPipeline;
    public Provider loaderSource;
    public ProviderSet initialSignals;
    public Provider trackerSource;
    public Provider trackerPipeline;
    public Provider loaderPipeline;
    public Provider eventSource;
    /**
     * Combines crypto with eventSource. It enters the signal set through addAll rather than add.
     */
    public Sink sink;
    public Provider sessionSource;
    public ViewLoader viewLoader;
    public Provider ioProvider;
    /**
     * Fed by the SignalCollector over signalsPipeline, loaderPipeline, sink and ioProvider. It is
     * read by cacheKeys, the BannerFactory, both external renderer factories, the handle factory,
     * the custom renderer binding and mediation.
     */
    public Provider requestSource;
    public Binding appMeasurementSetup;
    public ConfigSetter inspectorSetup;
    /**
     * Two-entry map under the names setAppMeasurementNPA and setInspectorServerData. bridgeSetup
     * pairs it with the nine-entry map built after it.
     */
    public ServiceMap bridgeMap;
    public Provider sessionProvider;
    public Nav cookieSetup;
    public Ordered renderBrowserSetup;
    public Provider contentUrlOptOut;
    public Flag contentVerticalOptOut;
    public Mapper consentSetup;
    public GestureFactory inspectorGesture;
    public TestModeFactory testModeSetup;
    public Provider privacyConsent;
    /**
     * Created once and shared. topicsObservation wraps it, and the native loader factory later
     * receives the same Loader through this field.
     */
    public Loader measurementHandler;
    public Adder topicsObservation;
    public Handler bridgeSetup;
    public Settings adRequestSetup;
    public Provider adRequestProvider;
    /**
     * Combines the Timers parameter with the component loader, adRequestSetup, adRequestProvider
     * and the component router provider. It is passed on to the recursive renderer, recursive
     * native, selector, resolver and handle factories.
     */
    public Provider requestRouter;
    public Provider renderTracker;
    public Wrap rendererHelper;
    public Supplier networkSource;
    /**
     * Built from syncSource and the pool supplier. renderProvider, clickPipeline,
     * impressionPipeline and the impression, closed and video routers near the end all start from
     * it.
     */
    public Provider rendererRoot;
    public Provider renderProvider;
    public Provider signalsFactory;
    public Provider settingsProvider;
    public Provider signalsHolder;
    public Viewability viewabilityTracker;
    public SettingsRef fallbackChecker;
    /**
     * Shared by gateProvider, the checker pipeline in the listener set, and lifecycleRouter.
     */
    public Provider viewabilityChecker;
    public Gate gateProvider;
    public ViewState viewabilityState;
    public Provider layoutProvider;
    public Provider cacheKeys;
    public Wiring loaderSetup;
    public Pipe ttsSetup;
    public EcosystemSetup ecosystemSetup;
    public FirstParty firstPartyHolder;
    public Flag flagHolder;
    public BridgeSetup bridgeSetup2;
    public Provider appSettingsProvider;
    /**
     * Derived from appSettingsProvider and the component loader. regionProvider wraps it,
     * nativeSetup receives it, and the click, impression, closed and video meta factories read it.
     */
    public Provider adMeta;
    public Region regionProvider;
    public NativeSetup nativeSetup;
    public Pipe nativeBridge;
    public Gate nativeGate;
    public MultiSignalFactory nativeRendererFactory;
    public NativeSignalFactory nativeRendererSource;
    public SessionSignalFactory sessionSignals;
    public OptOutFactory tokenSignals;
    public HostSignalFactory hostSignals;
    public IoFactory contextSignals;
    public SignalsHolderFactory layoutSignals;
    public OptOutFactory networkSignals;
    public SettingsSignalFactory settingsSignals;
    public Wiring appSignals;
    public Provider deviceInfoSource;
    public RootFactory deviceSignals;
    public EnvironmentFactory environmentSignals;
    public LocaleFactory localeSignals;
    public HostSignalFactory timeSignals;
    public StorageFactory storageSignals;
    public Ordered batterySignals;
    public BrowserFactory browserSignals;
    public LocaleFactory audioSignals;
    /**
     * Feeds both nativeCacheSignals and the RTB adapter factory.
     */
    public Provider nativeCacheSource;
    public NativeCacheFactory nativeCacheSignals;
    /**
     * Java requires each final field from here down to be assigned exactly once before the
     * constructor returns. They are all set in its later part, after the native signal set is
     * built.
     */
    public final Provider adLoaderSource;
    public final Provider adLoaderEntry;
    public final Provider adLoaderGroup;
    public final Provider bannerSource;
    public final Provider bannerPipeline;
    /**
     * Binds keys to the set of renderer helper, render provider, signals holder, viewability
     * tracker, fallback checker, gate and banner pipeline. getAdRenderCoordinator casts what it
     * provides.
     */
    public final Provider renderingPipeline;
    public final Provider defaultResultSource;
    public final Provider recursiveRendererSource;
    public final Provider nativeAssetLoader;
    public final Provider nativeAssetSource;
    public final Provider mediaSource;
    public final Provider mediaRenderer;
    public final Provider renderCache;
    public final Provider firstPartyRenderer;
    public final Provider rendererSelector;
    /**
     * Joins the recursive, external and first-party named maps with rendererSelector and
     * firstPartyHolder. Both the resolver and the handle factory use it.
     */
    public final Provider rendererRegistry;
    public final Provider clickPipeline;
    public final Provider clickListeners;
    public final Provider impressionPipeline;
    public final Provider networkFetcher;
    public final Provider networkResults;
    public final Provider signalListener;
    public final Provider webViewPipeline;
    /**
     * Top of the graph, built from the coordinator, host holder, request source, bridge handler,
     * handle factory, click listeners, network loader, banner factory, network binding, ad request
     * provider, custom binding and mediation. getRenderer returns what it provides.
     */
    public final Provider rendererHandle;
    /**
     * The event fields below repeat a pattern per event kind: a factory over crypto and
     * eventSource, one over keys, one over adErrorFactory and adMeta, and a router from
     * rendererRoot on the background executor. Not every kind has all four; left-app, for example,
     * has only keys and a stub.
     */
    public final RequestFactory adClickedEvents;
    public final KeyBindingFactory adClickedKeys;
    public final PipelineBindingFactory adClickedMeta;
    public final SignalsHolderFactory adImpressionEvents;
    public final KeyListenerFactory adImpressionKeys;
    public final HostListenerFactory hostListener;
    public final MetaEventFactory adImpressionMeta;
    public final Provider adImpressionRouter;
    public final ClosedEventFactory adClosedEvents;
    public final KeyEventFactory adClosedKeys;
    public final MetaListenerFactory adClosedMeta;
    public final Provider adClosedRouter;
    public final StorageFactory adOpenedEvents;
    public final OpenedKeyFactory adOpenedKeys;
    public final LeftKeyFactory adLeftEvents;
    public final ListenerStub leftAppListener;
    public final VideoListenerStub videoListener;
    public final KeyBindingFactory videoKeys;
    public final Provider videoMeta;
    public final Provider adLoaderEvents;
    public final Provider videoRouter;
    public final Provider signalsRouter;
    public final RewardEventFactory rewardEvents;
    public final KeyRewardFactory rewardKeys;
    public final ListenerStub rewardListener;
    public final Provider bannerEvents;
    public final Provider appEventListeners;
    public final AppEventKeyFactory appEventKeys;
    public final AppEventRelay appEventRelay;
    public final MetadataKeyFactory metadataKeys;
    public final MetadataRelay metadataRelay;
    public final LifecycleKeyFactory lifecycleKeys;
    public final PipelineFactory lifecycleRouter;
    public final AppEventKeyFactory pauseKeys;
    public final Provider pauseListeners;

    /**
     * Builds everything in one pass and in dependency order. A step may read a field only after an
     * earlier step assigned it, since an unassigned reference field still holds null.
     * widgetSource, configSource, resultHolder, tokenHolder, pool and the Timers parameter are
     * each read at a single step.
     */
    public RendererComponent(AppComponent component, ConfigSource configSource, Context appContext, EventFactory adErrorFactory,
            androidx.leanback.widget.t_2 widgetSource, ResultHolder resultHolder, FipsCrypto crypto, KeyHolder keys,
            HostHandler hostHandler, Timers rendererConfig, Pool pool, AsyncSource tokenHolder) {
        this.component = component;
        this.appContext = appContext;
        this.hostHolder = new LazyHolder(hostHandler);
        Provider componentCache = component.cacheProvider;
        // Wrapped once here. The shared-signal coordinator, native renderer, media source, handle
        // factory, network renderer and mediation later receive this same Provider object.
        this.cacheProvider = Providers.wrap(new CacheFactory(componentCache, 3));
        LazyHolder holder = this.hostHolder;
        Provider context = this.contextProvider = Providers.wrap(new ContextFactory(holder, 4));
        Provider network = component.networkSource;
        RuntimeInfo runtime = component.runtimeInfo;
        // tokens comes from a static member of GoogleSignInIntents. It is reused by the shared
        // provider, the coordinator, flagSet, the native cache signals, the environment factory
        // and the native ad factory.
        Tokens tokens = GoogleSignInIntents.tokens;
        Provider shared = this.sharedProvider = Providers.wrap(new SharedFactory(network, runtime, holder, context, tokens));
        Supplier configSupplier = component.configSupplier;
        ContextHolder contextHolder = component.contextHolder;
        HostSettings hostSettings = component.hostSettings;
        // Every ExecutorSource in this constructor is this one value. nativeExecutor and
        // bannerExecutor below are copies of it, taken by assignment inside argument lists.
        ExecutorSource executor = ExecutorSources.background;
        Provider cache = this.cacheProvider;
        // The Coordinator is stored now but consumed only at the end, as the first argument of the
        // RendererHandleBuilder.
        this.signalsHandler = new Coordinator(configSupplier, contextHolder, hostSettings, holder, tokens, cache, shared);
        this.signalsRegistry = new ConfigHolder(contextHolder);
        // Wraps the static n of androidx.leanback.widget.t_2. syncSource, trackerSource, the
        // native route events and the BannerFactory each take it.
        Provider session = sessionRouter = Providers.wrap(androidx.leanback.widget.t_2.n);
        ContextHolder syncContext = component.contextHolder;
        ConfigHolder registry = this.signalsRegistry;
        HostSettings syncSettings = component.hostSettings;
        TimeSource time = NameUtils.system;
        this.syncSource = Providers.wrap(new SyncFactory(syncContext, registry, syncSettings, time, session, 1));
        this.cookieSource = Providers.wrap(Defaults.signals);
        rendererSource = Providers.wrap(Probes.renderer);
        // Two-entry map from SignalKind to source: SIGNALS to cookieSource and RENDERER to
        // rendererSource. The SignalMapper gets it with syncSource, and signalsPipeline wraps that
        // mapper in a Gate on the background executor.
        ServiceMapBuilder kindBuilder = ServiceMap.builder(2);
        kindBuilder.put(SignalKind.SIGNALS, this.cookieSource);
        kindBuilder.put(SignalKind.RENDERER, rendererSource);
        ServiceMap kindMap = kindBuilder.build();
        Provider sync = this.syncSource;
        SignalMapper mapper = new SignalMapper(sync, kindMap);
        this.signalsPipeline = Providers.wrap(new Gate(executor, mapper, 5));
        // Every ProviderSet.builder in this constructor takes the number of add calls that follow,
        // then the number of addAll calls. Here that is 2 and 0. A change to a set's members
        // should change these two counts with it.
        ImmutableSetBuilder loaderSetBuilder = ProviderSet.builder(2, 0);
        loaderSetBuilder.add(EventBus.instance);
        loaderSetBuilder.add(EventSpec.defaultSpec);
        ProviderSet loaderSet = loaderSetBuilder.build();
        Provider sharedSource = this.sharedProvider;
        Provider loaderProvider = component.loaderProvider;
        this.loaderSource = Providers.wrap(new LoaderFactory(sharedSource, loaderSet, loaderProvider, 1));
        // A one-member set. trackerPipeline combines it with trackerSource, then loaderPipeline
        // chains loaderSource, the executor and trackerPipeline.
        ImmutableSetBuilder initialBuilder = ProviderSet.builder(1, 0);
        initialBuilder.add(GoogleSignInIntents.defaultSignal);
        this.initialSignals = initialBuilder.build();
        Provider sessionRoute = sessionRouter;
        Provider tracker = this.trackerSource = Providers.wrap(new TrackerFactory(sessionRoute, 1));
        ProviderSet initial = this.initialSignals;
        Provider trackerFlow = trackerPipeline = Providers.wrap(new PipelineFactory(initial, tracker, 2));
        Provider loader = this.loaderSource;
        this.loaderPipeline = Providers.wrap(new RequestFactory(loader, executor, trackerFlow, 2));
        Provider eventProvider = component.eventProvider;
        Supplier eventConfig = component.configSupplier;
        Provider events = this.eventSource = Providers.wrap(new EventSourceFactory(eventProvider, eventConfig, 3));
        // sink and, later, viewabilityTracker and the crypto-based event factories all take the
        // same crypto with eventSource.
        sink = new Sink(crypto, events);
        // Defaults.views becomes sessionSource, and a ViewInfoFactory over the context feeds
        // viewLoader. viewLoader plus device info gives a policy, and the policy plus
        // sessionSource gives the check that ioProvider runs on the executor. The banner view
        // factory and network renderer reuse sessionSource and viewLoader.
        Provider sessionValue = this.sessionSource = Providers.wrap(Defaults.views);
        ContextHolder viewContext = component.contextHolder;
        ViewInfoFactory viewInfo = new ViewInfoFactory(viewContext);
        Provider viewProvider = component.viewProvider;
        ViewLoader views = this.viewLoader = new ViewLoader(viewInfo, viewProvider);
        DeviceInfo deviceInfo = component.deviceInfo;
        ViewPolicyFactory viewPolicy = new ViewPolicyFactory(views, deviceInfo);
        ViewCheckFactory viewCheck = new ViewCheckFactory(sessionValue, viewPolicy);
        this.ioProvider = Providers.wrap(new IoFactory(viewCheck, executor, 2));
        // Sized 2 and 2: signalsPipeline and sink join through addAll, loaderPipeline and
        // ioProvider through add. The SignalCollector over this set is what requestSource is built
        // from.
        ImmutableSetBuilder signalBuilder = ProviderSet.builder(2, 2);
        signalBuilder.addAll(this.signalsPipeline);
        signalBuilder.add(this.loaderPipeline);
        signalBuilder.addAll(sink);
        signalBuilder.add(this.ioProvider);
        ProviderSet signalSet = signalBuilder.build();
        SignalCollector collector = new SignalCollector(signalSet);
        Provider requestProvider = component.requestProvider;
        this.requestSource = Providers.wrap(new RequestFactory(executor, requestProvider, collector, 5));
        MeasurementConfig measurementConfig = component.measurementConfig;
        // The two setters named in bridgeMap: a binding over the measurement config, and a setter
        // over the component session provider.
        appMeasurementSetup = new Binding(measurementConfig, 0);
        Provider componentSession = component.sessionProvider;
        inspectorSetup = new ConfigSetter(componentSession, 1);
        ServiceMapBuilder setupBuilder = ServiceMap.builder(2);
        setupBuilder.put("setAppMeasurementNPA", appMeasurementSetup);
        setupBuilder.put("setInspectorServerData", inspectorSetup);
        bridgeMap = setupBuilder.build();
        ContextHolder sessionContext = component.contextHolder;
        // Built from hostHandler and the context. It is a different provider from
        // component.sessionProvider, which the gesture, test-mode, viewability-checker and
        // session-gate steps use instead.
        Provider hostSession = sessionProvider = Providers.wrap(new SessionFactory(hostHandler, sessionContext, 0));
        cookieSetup = new Nav(hostSession, 0);
        Provider browser = component.browserProvider;
        renderBrowserSetup = new Ordered(browser, 0);
        DeviceInfo urlDevice = component.deviceInfo;
        contentUrlOptOut = Providers.wrap(new OptOutFactory(urlDevice, 0));
        DeviceInfo verticalDevice = component.deviceInfo;
        contentVerticalOptOut = new Flag(verticalDevice, 0);
        ContextHolder consentContext = component.contextHolder;
        consentSetup = new Mapper(consentContext, 0);
        Provider gestureSession = component.sessionProvider;
        inspectorGesture = new GestureFactory(gestureSession, 1);
        testModeSetup = new TestModeFactory(gestureSession, 0);
        // Wrapped with SingleProviders.wrap, as nativeAssetLoader and nativeAssetSource are,
        // rather than Providers.wrap.
        privacyConsent = SingleProviders.wrap(EventFactory.privacyConsent);
        ContextHolder measurementContext = component.contextHolder;
        Loader loaderValue = measurementHandler = new Loader(measurementContext);
        topicsObservation = new Adder(loaderValue, 2);
        // Nine puts, matching builder(9). Each string key is the only link here between a bridge
        // name and its entry, so renaming a key changes which name finds that entry. bridgeSetup
        // then holds this map together with bridgeMap.
        ServiceMapBuilder bridgeBuilder = ServiceMap.builder(9);
        bridgeBuilder.put("setCookie", cookieSetup);
        bridgeBuilder.put("setRenderInBrowser", renderBrowserSetup);
        bridgeBuilder.put("contentUrlOptedOutSetting", contentUrlOptOut);
        bridgeBuilder.put("contentVerticalOptedOutSetting", contentVerticalOptOut);
        bridgeBuilder.put("setAppMeasurementConsentConfig", consentSetup);
        bridgeBuilder.put("setInspectorGesture", inspectorGesture);
        bridgeBuilder.put("setTestMode", testModeSetup);
        bridgeBuilder.put("setPrivacyPreservingApiConsent", privacyConsent);
        bridgeBuilder.put("invokeGetTopicsApiWithRecordObservation", topicsObservation);
        ServiceMap bridgeEntries = bridgeBuilder.build();
        ServiceMap setupMap = bridgeMap;
        bridgeSetup = new Handler(setupMap, bridgeEntries);
        Provider requestAdProvider = component.adRequestProvider;
        Provider requestConfig = component.adRequestConfig;
        Provider requestSettings = component.adRequestSettings;
        Provider settings = component.settingsProvider;
        // Groups four component providers that requestRouter receives as one Settings object.
        adRequestSetup = new Settings(requestAdProvider, requestConfig, requestSettings, settings);
        Provider contextValue = this.contextProvider;
        Provider adRequest = adRequestProvider = Providers.wrap(new AdRequestFactory(hostHandler, contextValue, 1));
        Provider routerLoader = component.loaderProvider;
        Settings requestSetup = adRequestSetup;
        Provider routerProvider = component.requestRouterProvider;
        requestRouter = Providers.wrap(new RequestRouterFactory(rendererConfig, routerLoader, requestSetup, adRequest, routerProvider));
        ContextHolder trackerContext = component.contextHolder;
        RuntimeInfo trackerRuntime = component.runtimeInfo;
        Provider trackerValue = renderTracker = Providers.wrap(new TrackerRouterFactory(trackerContext, trackerRuntime, 6));
        // Pairs widgetSource, the one place it is used, with renderTracker. It then enters the
        // rendering pipeline set.
        rendererHelper = new Wrap(widgetSource, trackerValue, 4);
        // The pool goes through Supplier.ofNullable, the same call used further down with a
        // literal null. rendererRoot and networkSignals read the resulting supplier.
        Supplier poolSupplier = networkSource = Supplier.ofNullable(pool);
        Provider syncValue = this.syncSource;
        Provider root = rendererRoot = Providers.wrap(new RootFactory(syncValue, poolSupplier, 3));
        renderProvider = Providers.wrap(new RenderProviderFactory(root, executor, 4));
        Provider sharedValue = this.sharedProvider;
        Provider networkValue = component.networkSource;
        // signalsFactory and settingsProvider are each used three times: by signalsHolder here, by
        // signalListener in the listener set, and by signalsRouter near the end.
        signalsFactory = Providers.wrap(new Wiring(sharedValue, networkValue, 1));
        Provider trackerSourceValue = this.trackerSource;
        Provider settingsValue = component.settingsProvider;
        RuntimeInfo settingsRuntime = component.runtimeInfo;
        Provider settingsSource = settingsProvider = Providers.wrap(new SettingsFactory(trackerSourceValue, settingsValue, settingsRuntime, 1));
        Provider signalsValue = signalsFactory;
        signalsHolder = Providers.wrap(new SignalsHolderFactory(signalsValue, executor, settingsSource, 2));
        Provider eventValue = this.eventSource;
        // viewabilityTracker and fallbackChecker later join the pipeline set through addAll rather
        // than add.
        viewabilityTracker = new Viewability(crypto, eventValue);
        this.fallbackChecker = new SettingsRef(keys, 1);
        Provider checkerSession = component.sessionProvider;
        LazyHolder checkerHolder = this.hostHolder;
        // Reuses contextValue, the local copy of contextProvider taken for adRequestProvider. It
        // takes component.sessionProvider, not this component's own sessionProvider.
        Provider checker = this.viewabilityChecker = Providers.wrap(new RequestFactory(checkerSession, checkerHolder, contextValue, 3));
        this.gateProvider = new Gate(checker, executor, 6);
        // viewabilityState and layoutProvider start from this component's sessionProvider, and
        // cacheKeys combines requestSource with that session. All three later reach the
        // BannerFactory.
        Provider stateSession = sessionProvider;
        ViewState state = this.viewabilityState = new ViewState(stateSession);
        this.layoutProvider = Providers.wrap(new PipelineFactory(stateSession, state, 1));
        Provider requestValue = this.requestSource;
        this.cacheKeys = Providers.wrap(new CacheKeyFactory(requestValue, stateSession, 4));
        // loaderSetup becomes the one addAll member of the native set, and ttsSetup one of its
        // single members.
        Ordered executorOrder = new Ordered(executor, 2);
        Provider wiringRequest = component.requestProvider;
        this.loaderSetup = new Wiring(executorOrder, wiringRequest, 3);
        Provider layoutValue = this.layoutProvider;
        DeviceInfo ttsDevice = component.deviceInfo;
        this.ttsSetup = new Pipe(executor, checkerHolder, layoutValue, ttsDevice, 2);
        this.ecosystemSetup = new EcosystemSetup(configSource);
        // firstPartyHolder wraps appContext. flagHolder is derived from it and, with tokens, forms
        // flagSet, which bridgeSetup2, nativeRendererFactory and tokenSignals share.
        // rendererRegistry reads firstPartyHolder again.
        FirstParty firstParty = this.firstPartyHolder = new FirstParty(appContext);
        this.flagHolder = new Flag(firstParty, 3);
        ImmutableSetBuilder flagBuilder = ProviderSet.builder(1, 1);
        flagBuilder.addAll(this.flagHolder);
        flagBuilder.add(tokens);
        ProviderSet flagSet = flagBuilder.build();
        EcosystemSetup ecosystem = this.ecosystemSetup;
        Provider bridgeSession = sessionProvider;
        this.bridgeSetup2 = new BridgeSetup(ecosystem, bridgeSession, flagSet);
        Provider appLoader = component.loaderProvider;
        RuntimeInfo appRuntime = component.runtimeInfo;
        LazyHolder appHolder = this.hostHolder;
        // appSettingsProvider feeds adMeta, which regionProvider wraps. Both reach nativeSetup,
        // and regionProvider also reaches the recursive renderer factory.
        Provider appSettings = appSettingsProvider = Providers.wrap(new MultiSignalFactory(appLoader, appRuntime, appHolder, 0));
        Provider metaLoader = component.loaderProvider;
        Provider meta = Providers.wrap(new IoFactory(metaLoader, appSettings, 1));
        this.adMeta = meta;
        Region region = this.regionProvider = new Region(meta);
        ContextHolder nativeContext = component.contextHolder;
        Provider nativeProvider = component.nativeProvider;
        Provider routerTracker = renderTracker;
        Provider nativeShared = this.sharedProvider;
        Provider nativeConfig = component.nativeConfig;
        nativeSetup = new NativeSetup(nativeContext, region, nativeProvider, meta, routerTracker, appHolder, nativeShared, nativeConfig);
        Provider bridgeProvider = component.bridgeProvider;
        Provider appProvider = component.appProvider;
        nativeBridge = new Pipe(bridgeProvider, appHolder, nativeContext, appProvider, 1);
        Provider gateLoader = component.loaderProvider;
        nativeGate = new Gate(gateLoader, appHolder, 8);
        nativeRendererFactory = new MultiSignalFactory(executor, nativeContext, flagSet, 2);
        Provider nativeCache = component.nativeCacheProvider;
        Provider nativeSignal = component.nativeSignalProvider;
        Provider nativeSignalConfig = component.nativeSignalConfig;
        ExecutorSource nativeExecutor;
        // nativeExecutor is assigned inside this argument list. settingsSignals and
        // environmentSignals read it again, and it is the same background executor.
        nativeRendererSource = new NativeSignalFactory(nativeExecutor = executor, nativeCache, nativeSignal, nativeSignalConfig, 1);
        sessionSignals = new SessionSignalFactory(bridgeSession, executor, 3);
        tokenSignals = new OptOutFactory(flagSet, 5);
        HostSignalSource hostSignal = new HostSignalSource(hostHandler);
        hostSignals = new HostSignalFactory(hostSignal, 3);
        contextSignals = new IoFactory(nativeContext, executor, 3);
        ViewState layoutState = this.viewabilityState;
        Provider layoutSource = this.layoutProvider;
        layoutSignals = new SignalsHolderFactory(layoutState, layoutSource, nativeContext, 3);
        Supplier poolValue = networkSource;
        networkSignals = new OptOutFactory(poolValue, 7);
        HostSettings nativeHostSettings = component.hostSettings;
        RuntimeInfo nativeRuntime = component.runtimeInfo;
        settingsSignals = new SettingsSignalFactory(nativeExecutor, appHolder, nativeHostSettings, nativeRuntime, 2);
        appSignals = new Wiring(executor, nativeContext, 2);
        Provider deviceInfoProvider = component.deviceInfoProvider;
        // deviceInfoSource is the only input besides the executor for deviceSignals.
        Provider deviceInfoValue = deviceInfoSource = Providers.wrap(new DeviceInfoFactory(deviceInfoProvider, nativeContext, executor, 5));
        deviceSignals = new RootFactory(deviceInfoValue, executor, 4);
        ContextHolder envContext = component.contextHolder;
        HostSettings envSettings = component.hostSettings;
        EnvironmentInfo environmentInfo = component.environmentInfo;
        environmentSignals = new EnvironmentFactory(nativeExecutor, envContext, envSettings, environmentInfo, 2);
        localeSignals = new LocaleFactory(executor, envContext, 4);
        timeSignals = new HostSignalFactory(executor, 2);
        Provider storageProvider = component.storageProvider;
        storageSignals = new StorageFactory(storageProvider, executor, envContext, 2);
        batterySignals = new Ordered(executor, 3);
        Provider browserProvider = component.browserProvider;
        browserSignals = new BrowserFactory(browserProvider, 3);
        Provider audioProvider = component.appProvider;
        audioSignals = new LocaleFactory(executor, audioProvider, 3);
        Provider cacheSourceProvider = component.nativeCacheProvider;
        Provider nativeCacheValue = nativeCacheSource = Providers.wrap(new Nav(cacheSourceProvider, 3));
        Provider cacheRequest = component.requestProvider;
        Provider cacheConfig = component.nativeCacheConfig;
        Provider cacheProviderValue = component.nativeCacheProvider;
        Provider nativeAd = component.nativeAdProvider;
        nativeCacheSignals = new NativeCacheFactory(cacheRequest, tokens, cacheConfig, bridgeSession, appHolder, nativeCacheValue, cacheProviderValue, nativeAd);
        // From here to the native set, each object is a local. It goes only into the native set
        // and is not kept in a field.
        ContextHolder extraContext = component.contextHolder;
        Wiring extraWiring = new Wiring(executor, extraContext, 4);
        // tokenHolder reaches the native set only through this supplier and tokenSignal.
        Supplier tokenSupplier = Supplier.ofNullable(tokenHolder);
        HostSignalFactory tokenSignal = new HostSignalFactory(tokenSupplier, 1);
        Provider routeSession = sessionRouter;
        Provider routeContext = this.contextProvider;
        EventSourceFactory routeEvents = new EventSourceFactory(routeSession, routeContext, 5);
        Provider environmentProvider = component.environmentProvider;
        LazyHolder extraHolder = this.hostHolder;
        EnvironmentFactory environment = new EnvironmentFactory(executor, environmentProvider, extraHolder, tokens, 1);
        Provider gateSession = component.sessionProvider;
        Gate sessionGate = new Gate(executor, gateSession, 9);
        Provider adRequestValue = component.requestProvider;
        Provider adSession = sessionProvider;
        Supplier adConfig = component.configSupplier;
        NativeAdFactory nativeAdFactory;
        NativeAdFactory nativeAdEntry = nativeAdFactory = new NativeAdFactory(adRequestValue, tokens, adSession, extraHolder, adConfig);
        CacheKeyFactory cacheKeyFactory = new CacheKeyFactory(executor, extraHolder, 6);
        ContextHolder assetsContext = component.contextHolder;
        Provider assetsApp = component.appProvider;
        NativeAssetsFactory assets = new NativeAssetsFactory(assetsContext, assetsApp, adRequestValue);
        Provider clickProvider = component.clickProvider;
        ClickFactory click = new ClickFactory(executor, extraHolder, clickProvider, 1);
        Nav assetsNav = new Nav(assetsContext, 4);
        HostSettings mediaSettings = component.hostSettings;
        MediaFactory media = new MediaFactory(assetsContext, executor, extraHolder, mediaSettings, 2);
        OptOutFactory executorOptOut = new OptOutFactory(executor, 6);
        DeviceInfo loaderDevice = AppComponent.deviceInfoOf(component);
        ContextHolder loaderContext = AppComponent.contextHolderOf(component);
        Provider loaderBackground = AppComponent.backgroundProviderOf(component);
        // measurementHandler was set above, when topicsObservation was built, so the native loader
        // factory gets that same Loader instance.
        Loader loaderHandler = measurementHandler;
        NativeLoaderFactory nativeLoader = new NativeLoaderFactory(loaderDevice, loaderContext, loaderBackground, loaderHandler, extraHolder);
        // 39 single members plus loaderSetup through addAll, matching builder(39, 1). Screen and
        // memory signals come from AppComponent rather than from this constructor.
        ImmutableSetBuilder nativeBuilder = ProviderSet.builder(39, 1);
        nativeBuilder.addAll(this.loaderSetup);
        nativeBuilder.add(this.ttsSetup);
        nativeBuilder.add(this.bridgeSetup2);
        nativeBuilder.add(nativeSetup);
        nativeBuilder.add(nativeBridge);
        nativeBuilder.add(nativeGate);
        nativeBuilder.add(nativeRendererFactory);
        nativeBuilder.add(nativeRendererSource);
        nativeBuilder.add(sessionSignals);
        nativeBuilder.add(tokenSignals);
        nativeBuilder.add(hostSignals);
        nativeBuilder.add(contextSignals);
        nativeBuilder.add(layoutSignals);
        nativeBuilder.add(networkSignals);
        nativeBuilder.add(settingsSignals);
        nativeBuilder.add(appSignals);
        nativeBuilder.add(deviceSignals);
        nativeBuilder.add(environmentSignals);
        nativeBuilder.add(AppComponent.screenSignalsOf(component));
        nativeBuilder.add(localeSignals);
        nativeBuilder.add(AppComponent.memorySignalsOf(component));
        nativeBuilder.add(timeSignals);
        nativeBuilder.add(storageSignals);
        nativeBuilder.add(batterySignals);
        nativeBuilder.add(browserSignals);
        nativeBuilder.add(audioSignals);
        nativeBuilder.add(nativeCacheSignals);
        nativeBuilder.add(extraWiring);
        nativeBuilder.add(tokenSignal);
        nativeBuilder.add(routeEvents);
        nativeBuilder.add(environment);
        nativeBuilder.add(sessionGate);
        nativeBuilder.add(nativeAdEntry);
        nativeBuilder.add(cacheKeyFactory);
        nativeBuilder.add(assets);
        nativeBuilder.add(click);
        nativeBuilder.add(assetsNav);
        nativeBuilder.add(media);
        nativeBuilder.add(executorOptOut);
        nativeBuilder.add(nativeLoader);
        ProviderSet nativeSet = nativeBuilder.build();
        ContextHolder rendererContext = AppComponent.contextHolderOf(component);
        Provider cacheValue = this.cacheProvider;
        Provider nativeSignalValue = AppComponent.nativeSignalsOf(component);
        // The whole native set, with cacheProvider and the component native signals, goes into one
        // NativeRendererFactory. It is passed only to the BannerFactory.
        NativeRendererFactory nativeRenderer = new NativeRendererFactory(rendererContext, nativeSet, cacheValue, nativeSignalValue);
        Provider adLoaderProvider = AppComponent.adLoaderProviderOf(component);
        Provider adLoaderConfig = AppComponent.adLoaderConfigOf(component);
        LazyHolder adLoaderHolder = this.hostHolder;
        Provider adLoaderContext = this.contextProvider;
        // adLoaderEntry wraps adLoaderSource, and adLoaderEntry is the sole addAll member of
        // adLoaderSet, which adLoaderGroup wraps for the BannerFactory. adLoaderSource is read
        // again near the end for adLoaderEvents.
        adLoaderSource = Providers.wrap(new AdLoaderFactory(adLoaderProvider, adLoaderConfig, adLoaderHolder, adLoaderContext, 0));
        adLoaderEntry = Providers.wrap(new TrackerFactory(adLoaderSource, 0));
        ImmutableSetBuilder adLoaderBuilder = ProviderSet.builder(0, 1);
        adLoaderBuilder.addAll(adLoaderEntry);
        ProviderSet adLoaderSet = adLoaderBuilder.build();
        adLoaderGroup = Providers.wrap(new BrowserFactory(adLoaderSet, 1));
        Provider bannerRequest = this.requestSource;
        HostSettings bannerSettings = AppComponent.hostSettingsOf(component);
        ViewState bannerState = this.viewabilityState;
        ConfigHolder bannerRegistry = this.signalsRegistry;
        Provider bannerLayout = this.layoutProvider;
        Provider bannerKeys = this.cacheKeys;
        DeviceInfo bannerDevice = AppComponent.deviceInfoOf(component);
        Provider bannerSession = sessionRouter;
        LazyHolder bannerHolder = this.hostHolder;
        // Eleven inputs meet here, including the view state, layout, cache keys, native renderer
        // and ad loader group. The resulting factory goes both to the banner view factory and to
        // the RendererHandleBuilder.
        BannerFactory banner = new BannerFactory(bannerRequest, bannerSettings, bannerState, bannerRegistry, bannerLayout, bannerKeys, bannerDevice, bannerSession, nativeRenderer, bannerHolder, adLoaderGroup);
        ContextHolder bannerContext = AppComponent.contextHolderOf(component);
        Provider bannerViews = this.sessionSource;
        ViewLoader bannerViewLoader = this.viewLoader;
        DeviceInfo bannerViewDevice = AppComponent.deviceInfoOf(component);
        BannerViewFactory bannerView = new BannerViewFactory(bannerContext, banner, bannerViews, bannerViewLoader, bannerViewDevice);
        DeviceInfo bannerSourceDevice = AppComponent.deviceInfoOf(component);
        // bannerSource feeds bannerPipeline now and bannerEvents near the end.
        bannerSource = Providers.wrap(new LocaleFactory(bannerView, bannerSourceDevice, 2));
        ExecutorSource bannerExecutor;
        // bannerExecutor is assigned inside the argument list. Every later use of it is the same
        // background executor.
        bannerPipeline = Providers.wrap(new BannerPipelineFactory(bannerSource, bannerExecutor = executor, 2));
        // Sized 5 and 2: viewabilityTracker and fallbackChecker through addAll, the other five
        // through add.
        ImmutableSetBuilder pipelineBuilder = ProviderSet.builder(5, 2);
        pipelineBuilder.add(rendererHelper);
        pipelineBuilder.add(renderProvider);
        pipelineBuilder.add(signalsHolder);
        pipelineBuilder.addAll(viewabilityTracker);
        pipelineBuilder.addAll(this.fallbackChecker);
        pipelineBuilder.add(this.gateProvider);
        pipelineBuilder.add(bannerPipeline);
        ProviderSet pipelineSet = pipelineBuilder.build();
        renderingPipeline = Providers.wrap(new PipelineBindingFactory(keys, pipelineSet, 1));
        // hostResult and defaultResultSource give the recursive renderer factory a host-based
        // result and the ResultHolder default.
        HostResultSource hostResult = new HostResultSource(hostHandler);
        defaultResultSource = Providers.wrap(ResultHolder.defaultResult);
        Provider router = requestRouter;
        HostSettings recursiveSettings = AppComponent.hostSettingsOf(component);
        Region recursiveRegion = this.regionProvider;
        Provider recursiveProvider = AppComponent.recursiveProviderOf(component);
        Provider recursiveSession = sessionProvider;
        Provider recursiveLoader = AppComponent.adLoaderProviderOf(component);
        Provider recursiveClick = AppComponent.clickProviderOf(component);
        recursiveRendererSource = Providers.wrap(new RecursiveRendererFactory(router, recursiveSettings, recursiveRegion, recursiveProvider, recursiveSession, hostResult, defaultResultSource, recursiveLoader, recursiveClick));
        // firstPartySource, hostMetadata and keyMetadata are each used twice: by the recursive
        // native factory and by rendererSelector.
        FirstPartySource firstPartySource = new FirstPartySource(appContext);
        HostMetadataSource hostMetadata = new HostMetadataSource(hostHandler);
        KeyMetadataSource keyMetadata = new KeyMetadataSource(keys);
        Supplier recursiveConfig = AppComponent.configSupplierOf(component);
        Provider recursiveRequest = adRequestProvider;
        Provider bannerValue = bannerSource;
        RecursiveNativeFactory recursiveNative;
        RecursiveNativeFactory recursiveEntry = recursiveNative = new RecursiveNativeFactory(recursiveConfig, firstPartySource, hostMetadata, keyMetadata, router, recursiveRequest);
        // builder(1) with one putFactory. Like the external map (two entries) and the first-party
        // map (one entry), it holds factories under string names, and rendererRegistry receives
        // all three maps.
        ServiceMapBuilder recursiveBuilder = ServiceMap.builder(1);
        recursiveBuilder.putFactory("RecursiveRendererNative", recursiveEntry);
        ServiceMap recursiveMap = recursiveBuilder.build();
        // Lets factories reach this component while the constructor is still running. Fields
        // assigned after this point, such as rendererSelector, rendererRegistry and
        // rendererHandle, hold null until their own steps run.
        Supplier componentSupplier = Supplier.of(this);
        Provider thirdPartySession = sessionProvider;
        Provider thirdPartyProvider = AppComponent.thirdPartyProviderOf(component);
        ThirdPartyLoaderFactory thirdPartyLoader = new ThirdPartyLoaderFactory(thirdPartySession, componentSupplier, thirdPartyProvider);
        Provider thirdPartyRequest = this.requestSource;
        Provider rtbProvider = AppComponent.rtbProviderOf(component);
        Provider adLoaderValue = adLoaderSource;
        Provider rtbConfig = AppComponent.rtbConfigOf(component);
        // The two external factories share requestSource and the RTB provider but differ in their
        // last two arguments. The third-party one takes the RTB config and the third-party loader;
        // the RTB one takes the adapter over nativeCacheSource and a Viewability over
        // componentSupplier.
        ExternalRendererFactory thirdParty = new ExternalRendererFactory(thirdPartyRequest, rtbProvider, rtbConfig, thirdPartyLoader);
        Provider rtbCache = nativeCacheSource;
        Provider rtbAdapterProvider = AppComponent.rtbAdapterProviderOf(component);
        RtbAdapterFactory rtbAdapter = new RtbAdapterFactory(rtbCache, rtbAdapterProvider);
        HostSettings rtbSettings = AppComponent.hostSettingsOf(component);
        Viewability rtbViewability = new Viewability(thirdPartySession, componentSupplier, rtbSettings, 2);
        Provider rtbProviderValue = AppComponent.rtbProviderOf(component);
        ExternalRendererFactory rtb = new ExternalRendererFactory(thirdPartyRequest, rtbProviderValue, rtbAdapter, rtbViewability);
        ServiceMapBuilder externalBuilder = ServiceMap.builder(2);
        externalBuilder.putFactory("ThirdPartyRenderer", thirdParty);
        externalBuilder.putFactory("RtbRendererNative", rtb);
        ServiceMap externalMap = externalBuilder.build();
        ContextHolder loaderAssetContext = AppComponent.contextHolderOf(component);
        // nativeAssetLoader feeds nativeAssetSource, held in the local assetSource, which
        // renderSetup receives.
        nativeAssetLoader = SingleProviders.wrap(new GestureFactory(loaderAssetContext, 0));
        Provider assetLoaderProvider = AppComponent.adLoaderProviderOf(component);
        Provider assetSource;
        nativeAssetSource = assetSource = SingleProviders.wrap(new SignalsHolderFactory(nativeAssetLoader, assetLoaderProvider, bannerExecutor, 0));
        ContextHolder mediaContext = AppComponent.contextHolderOf(component);
        Provider mediaBackground = AppComponent.backgroundProviderOf(component);
        KeyRewardFactory rewardFactory = AppComponent.rewardFactoryOf(component);
        Provider mediaCache = this.cacheProvider;
        // Media chain: mediaSource feeds mediaRenderer, mediaRenderer feeds firstPartyRenderer,
        // and renderSetup receives both together with the component media providers.
        mediaSource = Providers.wrap(new MediaFactory(mediaContext, mediaBackground, rewardFactory, mediaCache, 0));
        GestureConfig gestureConfig = AppComponent.gestureConfigOf(component);
        Binding gestureBinding = new Binding(gestureConfig, 1);
        Provider mediaSession = sessionProvider;
        Provider mediaClick = AppComponent.clickProviderOf(component);
        HostSettings mediaHostSettings = AppComponent.hostSettingsOf(component);
        KeyListenerFactory keyListener = AppComponent.keyListenerFactoryOf(component);
        Provider syncRef;
        // syncRef is the same syncSource reference. mediaRenderer and renderSetup both take it.
        Provider syncRefValue = syncRef = this.syncSource;
        Provider mediaConfig = AppComponent.mediaConfigOf(component);
        Provider mediaRendererValue;
        mediaRenderer = mediaRendererValue = Providers.wrap(new MediaRendererFactory(mediaSession, mediaClick, mediaSource, mediaHostSettings, keyListener, syncRefValue, gestureBinding, mediaConfig));
        Provider cacheRender;
        renderCache = cacheRender = Providers.wrap(Defaults.renderCache);
        LazyHolder firstPartyHolderValue;
        LazyHolder firstPartyHost = firstPartyHolderValue = this.hostHolder;
        Provider firstPartyThird = AppComponent.thirdPartyProviderOf(component);
        Provider firstPartySignals = AppComponent.nativeSignalsOf(component);
        Provider firstPartyMediaCache = AppComponent.mediaCacheOf(component);
        Provider firstPartyMedia = AppComponent.mediaProviderOf(component);
        Provider firstPartySettings = AppComponent.mediaSettingsOf(component);
        Provider firstPartyRendererValue;
        this.firstPartyRenderer = firstPartyRendererValue = Providers.wrap(new FirstPartyRendererFactory(firstPartyHost, firstPartyThird, mediaRenderer, mediaSession, firstPartySignals, firstPartyMediaCache, firstPartyMedia, firstPartySettings, renderCache));
        Provider setupClick = AppComponent.clickProviderOf(component);
        HostSettings setupSettings = AppComponent.hostSettingsOf(component);
        KeyListenerFactory setupKeys = AppComponent.keyListenerFactoryOf(component);
        Provider setupBackground = AppComponent.backgroundProviderOf(component);
        Provider setupSignals = AppComponent.nativeSignalsOf(component);
        Provider setupMediaCache = AppComponent.mediaCacheOf(component);
        Provider setupMedia = AppComponent.mediaProviderOf(component);
        Provider setupMediaSettings = AppComponent.mediaSettingsOf(component);
        Provider setupMediaConfig = AppComponent.mediaConfigOf(component);
        // Sixteen inputs. The adapter wraps this setup, and the binding holds both. The selector
        // over that binding is the one entry of the first-party map, under FirstPartyRenderer.
        FirstPartyRenderSetup renderSetup = new FirstPartyRenderSetup(mediaSession, assetSource, setupClick, setupSettings, setupKeys, syncRef, firstPartyHolderValue, firstPartyRendererValue, mediaRendererValue, setupBackground, setupSignals, setupMediaCache, setupMedia, setupMediaSettings, cacheRender, setupMediaConfig);
        FirstPartyRenderAdapter renderAdapter = new FirstPartyRenderAdapter(renderSetup);
        FirstPartyRenderBinding renderBinding = new FirstPartyRenderBinding(renderSetup, renderAdapter);
        Provider firstPartyProvider = AppComponent.firstPartyProviderOf(component);
        RendererSelectorFactory firstPartySelector = new RendererSelectorFactory(componentSupplier, bannerExecutor, renderBinding, firstPartyProvider, renderCache, 1);
        ServiceMapBuilder firstPartyBuilder = ServiceMap.builder(1);
        firstPartyBuilder.putFactory("FirstPartyRenderer", firstPartySelector);
        ServiceMap firstPartyMap = firstPartyBuilder.build();
        Supplier selectorConfig = AppComponent.configSupplierOf(component);
        GestureConfig selectorGesture = AppComponent.gestureConfigOf(component);
        Provider selectorRouter = requestRouter;
        // rendererSelector and networkFetcher are both RendererRegistryFactory instances built
        // from different inputs. This one uses the config supplier, both metadata sources,
        // firstPartySource, the gesture config and requestRouter.
        rendererSelector = Providers.wrap(new RendererRegistryFactory(selectorConfig, hostMetadata, keyMetadata, firstPartySource, selectorGesture, selectorRouter, 0));
        FirstParty registryFirstParty = this.firstPartyHolder;
        // A RendererSelectorFactory, the same class as firstPartySelector, here built over the
        // three named maps, rendererSelector and firstPartyHolder.
        rendererRegistry = Providers.wrap(new RendererSelectorFactory(recursiveMap, externalMap, firstPartyMap, rendererSelector, registryFirstParty, 0));
        Provider resolverBackground = AppComponent.backgroundProviderOf(component);
        // The resolver combines the background provider with rendererRegistry, requestRouter and
        // recursiveRendererSource. Its only consumer is the handle factory built next.
        RendererResolver resolver = new RendererResolver(resolverBackground, rendererRegistry, selectorRouter, recursiveRendererSource);
        ContextHolder handleContext = AppComponent.contextHolderOf(component);
        Provider handleRequest = this.requestSource;
        Provider handleMedia = AppComponent.mediaProviderOf(component);
        Provider handleBackground = AppComponent.backgroundProviderOf(component);
        Provider handleAdRequest = adRequestProvider;
        Provider handleCache = this.cacheProvider;
        // Eleven inputs, ending with the resolver. The same rendererRegistry and
        // recursiveRendererSource reach it both directly and through the resolver.
        RendererHandleFactory handleFactory = new RendererHandleFactory(handleContext, handleRequest, selectorRouter, renderingPipeline, recursiveRendererSource, handleMedia, rendererRegistry, handleBackground, handleAdRequest, handleCache, resolver);
        Provider metaValue = this.adMeta;
        // Click chain: an event factory over adErrorFactory and adMeta plus clickPipeline from
        // rendererRoot form a two-member set. clickListeners maps that set.
        ClickEventFactory clickEvents = new ClickEventFactory(adErrorFactory, metaValue, 1);
        Provider clickRoot = rendererRoot;
        this.clickPipeline = Providers.wrap(new ClickPipelineFactory(clickRoot, bannerExecutor, 2));
        ImmutableSetBuilder clickBuilder = ProviderSet.builder(2, 0);
        clickBuilder.add(clickEvents);
        clickBuilder.add(this.clickPipeline);
        ProviderSet clickSet = clickBuilder.build();
        this.clickListeners = Providers.wrap(new Mapper(clickSet, 2));
        // Built from a literal null and passed only to the RendererHandleBuilder.
        Supplier emptySupplier = Supplier.ofNullable(null);
        ContextHolder networkContext = AppComponent.contextHolderOf(component);
        NetworkContextFactory networkContextFactory = new NetworkContextFactory(networkContext);
        NetworkConfig networkConfig = AppComponent.networkConfigOf(component);
        // networkPolicy is shared by the network request factory and, later, the AdapterFactory.
        NetworkPolicyFactory networkPolicy = new NetworkPolicyFactory(networkConfig);
        ContextHolder requestContext = AppComponent.contextHolderOf(component);
        NetworkClient networkClient = AppComponent.networkClientOf(component);
        Provider networkRequestProvider = AppComponent.networkRequestProviderOf(component);
        Provider networkSettings = AppComponent.networkSettingsOf(component);
        NetworkRequestFactory networkRequest;
        // networkRequest is used twice: by the network loader and by the fetch factory paired with
        // the session network.
        NetworkRequestFactory networkRequestValue = networkRequest = new NetworkRequestFactory(requestContext, networkClient, networkPolicy, networkRequestProvider, networkSettings);
        Provider loaderSettings = AppComponent.networkSettingsOf(component);
        ContextHolder loaderNetworkContext = AppComponent.contextHolderOf(component);
        HostSettings loaderHostSettings = AppComponent.hostSettingsOf(component);
        NetworkLoaderFactory networkLoader = new NetworkLoaderFactory(networkContextFactory, networkRequest, loaderSettings, loaderNetworkContext, loaderHostSettings);
        Provider fetchSession = sessionProvider;
        SessionNetworkFactory sessionNetwork = new SessionNetworkFactory(fetchSession);
        NetworkFetchFactory networkFetch = new NetworkFetchFactory(sessionNetwork, networkRequestValue);
        ContextHolder fetchContext = AppComponent.contextHolderOf(component);
        LazyHolder fetchHolder = this.hostHolder;
        Provider fetchBackground = AppComponent.backgroundProviderOf(component);
        Provider fetchViews = this.sessionSource;
        Provider fetchCache = this.cacheProvider;
        NetworkRendererFactory networkRenderer = new NetworkRendererFactory(fetchContext, fetchHolder, networkFetch, fetchBackground, fetchViews, fetchCache);
        // A single Network entry whose factory is the network renderer. NetworkBinding pairs this
        // map with the listener set.
        FactoryMapBuilder networkBuilder = FactoryMap.builder();
        networkBuilder.put("Network", networkRenderer);
        FactoryMap networkMap = networkBuilder.build();
        Provider impressionMeta = this.adMeta;
        ImpressionEventFactory impressionEvents = new ImpressionEventFactory(adErrorFactory, impressionMeta, 1);
        Provider impressionRoot = rendererRoot;
        this.impressionPipeline = Providers.wrap(new Wiring(impressionRoot, bannerExecutor, 0));
        ContextHolder fetcherContext = AppComponent.contextHolderOf(component);
        LazyHolder fetcherHolder = this.hostHolder;
        HostSettings fetcherSettings = AppComponent.hostSettingsOf(component);
        DeviceInfo fetcherDevice = AppComponent.deviceInfoOf(component);
        Provider fetcherProvider = AppComponent.networkFetchProviderOf(component);
        Provider fetcherNetworkSettings = AppComponent.networkSettingsOf(component);
        this.networkFetcher = Providers.wrap(new RendererRegistryFactory(fetcherContext, fetcherHolder, fetcherSettings, fetcherDevice, fetcherProvider, fetcherNetworkSettings, 1));
        // networkResults combines resultHolder, its only use, with networkFetcher.
        this.networkResults = Providers.wrap(new NetworkResultFactory(resultHolder, this.networkFetcher, 0));
        Provider listenerSignals = signalsFactory;
        Provider listenerSettings = settingsProvider;
        this.signalListener = Providers.wrap(new MultiSignalFactory(listenerSignals, bannerExecutor, listenerSettings, 1));
        Provider listenerEvents = this.eventSource;
        ClickFactory clickEventSource = new ClickFactory(crypto, listenerEvents);
        Binding keyBinding = new Binding(keys, 4);
        Provider checkerValue = this.viewabilityChecker;
        BannerPipelineFactory checkerPipeline = new BannerPipelineFactory(checkerValue, bannerExecutor, 1);
        ContextHolder webViewContext = AppComponent.contextHolderOf(component);
        Provider webViewProvider = AppComponent.webViewProviderOf(component);
        WebViewFactory webView = new WebViewFactory(webViewContext, webViewProvider);
        this.webViewPipeline = Providers.wrap(new ClickPipelineFactory(webView, bannerExecutor, 3));
        // Sized 6 and 2: clickEventSource and keyBinding through addAll, the other six through
        // add. The EventListenerSet over it is shared by NetworkBinding and MediationFactory.
        ImmutableSetBuilder listenerBuilder = ProviderSet.builder(6, 2);
        listenerBuilder.add(impressionEvents);
        listenerBuilder.add(this.impressionPipeline);
        listenerBuilder.add(this.networkResults);
        listenerBuilder.add(this.signalListener);
        listenerBuilder.addAll(clickEventSource);
        listenerBuilder.addAll(keyBinding);
        listenerBuilder.add(checkerPipeline);
        listenerBuilder.add(this.webViewPipeline);
        ProviderSet listenerSet = listenerBuilder.build();
        EventListenerSet listeners = new EventListenerSet(listenerSet);
        NetworkBinding networkBinding = new NetworkBinding(networkMap, listeners);
        ContextHolder customContext = AppComponent.contextHolderOf(component);
        Provider customBackground = AppComponent.backgroundProviderOf(component);
        // The custom renderer factory is wrapped by its adapter, then bound with requestSource.
        // That binding and the same requestSource, as customRequest, go to the
        // RendererHandleBuilder.
        CustomRendererFactory customRenderer = new CustomRendererFactory(customContext, customBackground);
        CustomRendererAdapter customAdapter = new CustomRendererAdapter(customRenderer);
        Provider customRequest = this.requestSource;
        CustomRendererBinding customBinding = new CustomRendererBinding(customAdapter, customRequest);
        ContextHolder adapterContext = AppComponent.contextHolderOf(component);
        Provider adapterBackground = AppComponent.backgroundProviderOf(component);
        AdapterLoaderFactory adapterLoader = new AdapterLoaderFactory(adapterContext, adapterBackground);
        ContextHolder adapterFactoryContext = AppComponent.contextHolderOf(component);
        AdapterRegistry adapterRegistry = AppComponent.adapterRegistryOf(component);
        AdapterSettings adapterSettings = AppComponent.adapterSettingsOf(component);
        AdapterFactory adapterFactory = new AdapterFactory(adapterFactoryContext, adapterRegistry, adapterSettings, networkPolicy);
        // adapterBinding joins the adapter loader with the AdapterFactory, which reuses
        // networkPolicy. MediationFactory receives it next to the shared listeners.
        AdapterBinding adapterBinding = new AdapterBinding(adapterLoader, adapterFactory);
        LazyHolder mediationHolder = this.hostHolder;
        HostSettings mediationSettings = AppComponent.hostSettingsOf(component);
        Provider mediationNetworkSettings = AppComponent.networkSettingsOf(component);
        Provider mediationCache = this.cacheProvider;
        ContextHolder mediationContext = AppComponent.contextHolderOf(component);
        MediationFactory mediation = new MediationFactory(listeners, adapterBinding, customRequest, mediationHolder, mediationSettings, mediationNetworkSettings, mediationCache, mediationContext);
        Coordinator handler = this.signalsHandler;
        Handler setupHandler = bridgeSetup;
        Provider handleAdRequestValue = adRequestProvider;
        // Collects the results built above. rendererHandle is the last renderer-level field set,
        // after every provider it depends on.
        this.rendererHandle = Providers.wrap(new RendererHandleBuilder(handler, mediationHolder, customRequest, setupHandler, handleFactory, this.clickListeners, emptySupplier, networkLoader, banner, networkBinding, handleAdRequestValue, customBinding, mediation));
        Provider eventsValue = this.eventSource;
        // eventsValue and eventMeta are local copies of eventSource and adMeta. The crypto-based
        // and meta-based event factories below all share them.
        this.adClickedEvents = new RequestFactory(crypto, eventsValue);
        adClickedKeys = new KeyBindingFactory(keys, 0);
        Provider eventMeta = this.adMeta;
        adClickedMeta = new PipelineBindingFactory(adErrorFactory, eventMeta, 0);
        this.adImpressionEvents = new SignalsHolderFactory(crypto, eventsValue);
        this.adImpressionKeys = new KeyListenerFactory(keys, 1);
        this.hostListener = new HostListenerFactory(hostHandler);
        adImpressionMeta = new MetaEventFactory(adErrorFactory, eventMeta, 1);
        Provider eventRoot = rendererRoot;
        adImpressionRouter = Providers.wrap(new EventSourceFactory(eventRoot, bannerExecutor, 2));
        this.adClosedEvents = new ClosedEventFactory(crypto, eventsValue);
        this.adClosedKeys = new KeyEventFactory(keys, 1);
        this.adClosedMeta = new MetaListenerFactory(adErrorFactory, eventMeta, 1);
        this.adClosedRouter = Providers.wrap(new CacheKeyFactory(eventRoot, bannerExecutor, 2));
        this.adOpenedEvents = new StorageFactory(crypto, eventsValue);
        this.adOpenedKeys = new OpenedKeyFactory(keys, 0);
        adLeftEvents = new LeftKeyFactory(keys, 1);
        // leftAppListener and rewardListener are ListenerStub instances that differ only in their
        // integer argument.
        leftAppListener = new ListenerStub(1);
        videoListener = new VideoListenerStub(1);
        videoKeys = new KeyBindingFactory(keys, 1);
        videoMeta = Providers.wrap(new Wrap(adErrorFactory, eventMeta, 1));
        // adLoaderValue is the adLoaderSource reference captured earlier for this step.
        adLoaderEvents = Providers.wrap(new Adder(adLoaderValue, 3));
        videoRouter = Providers.wrap(new TrackerRouterFactory(eventRoot, bannerExecutor, 3));
        Provider routerSignals = signalsFactory;
        Provider routerSettings = settingsProvider;
        signalsRouter = Providers.wrap(new Viewability(routerSignals, bannerExecutor, routerSettings, 1));
        rewardEvents = new RewardEventFactory(eventsValue);
        rewardKeys = new KeyRewardFactory(keys, 1);
        rewardListener = new ListenerStub(0);
        // bannerValue is bannerSource, so bannerEvents gates the same banner source that
        // bannerPipeline wraps.
        bannerEvents = Providers.wrap(new Gate(bannerValue, bannerExecutor, 7));
        AppEventSourceFactory appEventSource = new AppEventSourceFactory(crypto, eventsValue);
        AppEventKeySource appEventKey = new AppEventKeySource(keys, 0);
        // Sized 0 and 2: both app event sources join through addAll. appEventListeners wraps the
        // set.
        ImmutableSetBuilder appEventBuilder = ProviderSet.builder(0, 2);
        appEventBuilder.addAll(appEventSource);
        appEventBuilder.addAll(appEventKey);
        ProviderSet appEventSet = appEventBuilder.build();
        appEventListeners = Providers.wrap(new ContextFactory(appEventSet, 1));
        appEventKeys = new AppEventKeyFactory(keys, 0);
        appEventRelay = new AppEventRelay();
        metadataKeys = new MetadataKeyFactory(keys, 0);
        metadataRelay = new MetadataRelay(keys);
        lifecycleKeys = new LifecycleKeyFactory(keys, 2);
        Provider lifecycleChecker = this.viewabilityChecker;
        lifecycleRouter = new PipelineFactory(lifecycleChecker, bannerExecutor, 0);
        pauseKeys = new AppEventKeyFactory(keys, 1);
        PauseKeyFactory pauseKey = new PauseKeyFactory(keys, 2);
        // Sized 0 and 1: pauseKey is the only member, added through addAll. pauseListeners maps
        // the set.
        ImmutableSetBuilder pauseBuilder = ProviderSet.builder(0, 1);
        pauseBuilder.addAll(pauseKey);
        ProviderSet pauseSet = pauseBuilder.build();
        pauseListeners = Providers.wrap(new Mapper(pauseSet, 1));
    }

    /**
     * Returns whatever rendererHandle provides, cast to RendererHandle. A value of another type
     * would throw ClassCastException.
     */
    @Override
    public final RendererHandle getRenderer() {
        return (RendererHandle) rendererHandle.get();
    }

    /**
     * Returns what renderingPipeline provides, cast to RenderingPipeline, with the same cast rule
     * as getRenderer.
     */
    @Override
    public final RenderingPipeline getAdRenderCoordinator() {
        return (RenderingPipeline) renderingPipeline.get();
    }

    /**
     * Constructs a new Renderer on each call from the app component, this component as self, and
     * the caller's settings, config and callback. Nothing is kept here.
     */
    @Override
    public final Renderer createRenderer(AppSettings settings, RenderConfig config, FacebookLoginCallback callback) {
        return new Renderer(component, self, settings, config, callback);
    }

    /**
     * Like createRenderer, but builds a SecondaryRenderer with a RenderHook in place of the
     * callback. Each call returns a new instance.
     */
    @Override
    public final SecondaryRenderer createSecondaryRenderer(AppSettings settings, RenderConfig config, RenderHook hook) {
        return new SecondaryRenderer(component, self, settings, config, hook);
    }
}
