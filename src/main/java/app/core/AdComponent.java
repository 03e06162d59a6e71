/*
 * Builds the object graph for one ad request from a shared core module, request-level modules, a
 * clock and preferences, and exposes a few entry points over it. The constructor creates factories
 * in dependency order: each one receives only providers that are already assigned above it, and no
 * provider is asked for a value during construction. A SignalHolder made from the request module
 * is the request state that most factories share, together with the core module's context, clock,
 * executor and settings sources. Several named handler maps, a large handler set, four named
 * renderers, a network loading chain and retry and preload stages all feed one ad loader provider.
 * That provider is what adLoader() returns.
 */
package app.core;

/**
 * Dependency graph for one ad request: builds the scoped providers of the request and
 * exposes the entry points declared by {@link AdComponentBase}.
 */
public final class AdComponent extends AdComponentBase {

    /**
     * The same object as this, kept in a field so newAdSubcomponent can hand the parent component
     * to each AdSubcomponent it builds.
     */
    public final AdComponent self = this;

    /**
     * Shared graph that supplies most inputs below, such as contextFactory, clockFactory,
     * executorProvider, timeProvider and the settings sources. It is also passed on to every
     * subcomponent.
     */
    public final CoreComponent coreModule;

    /**
     * Request module. The SignalHolder, the request state, type and context factories, and the
     * parameters returned by requestParams() all come from it.
     */
    public final AdRequestModule appContext;

    /**
     * Listener module that every dispatcher and dispatcher-backed listener factory below is built
     * from. eventSink() returns its eventSink field directly, without going through a provider.
     */
    public final AdListenerModule dispatcher;

    /**
     * Built first, from appContext, because rendererFactoryBase, prefsProvider, sessionProvider
     * and most request-level handlers and renderers take it as an input.
     */
    public SignalHolder signalHolderBase;

    /**
     * Wraps signalHolderBase and is used as an input to sessionProvider, requestBuilder,
     * videoHandler and the media and video-event handlers. It is also the only member of the
     * renderer set built in the constructor.
     */
    public SignalFactory rendererFactoryBase;

    /**
     * Shared configuration provider read by requestBuilder, the handler set, the mediation,
     * network and preload factories and the ad loader. appConfig() returns a value from this same
     * provider.
     */
    public Provider configProvider;

    public Provider prefsProvider;

    public Provider sessionProvider;

    public RequestBuilder requestBuilder;

    public TimerFactory timerFactory;

    public CacheFactory cacheFactoryBase;

    public Provider clockProvider;

    public Provider eventProvider;

    public Provider viewProvider;

    public Provider sheetProvider;

    public Provider mediaProvider;

    public Provider bidProvider;

    /**
     * Set with a single log source that cookieProvider reads together with logProvider.
     */
    public SetFactory providerList;

    public Provider logProvider;

    public Provider cookieProvider;

    public Provider consentProvider;

    public Provider policyProvider;

    public SessionPoolFactory sessionPool;

    public Provider urlProvider;

    public UrlBuilder urlBuilder;

    public Provider slotProvider;

    public Provider signalAggregatorProvider;

    public NpaHandlerFactory appMeasurementNpaHandler;

    public app.inspector.InspectorFactory inspectorServerDataHandler;

    /**
     * Two handlers keyed by message name. handlerRegistry pairs them with the nine secondary
     * handlers built in the constructor.
     */
    public MapFactory primaryHandlers;

    public Provider adInfoProvider;

    public CookieHandlerFactory cookieHandler;

    public BrowserHandlerFactory renderInBrowserHandler;

    public Provider contentUrlOptOutHandler;

    public CacheFactory contentVerticalOptOutHandler;

    public ConsentConfigFactory measurementConsentHandler;

    public GestureFactory inspectorGestureHandler;

    public TestModeFactory testModeHandler;

    public Provider privacyConsentHandler;

    public TopicsClientFactory topicsClient;

    public app.topics.TopicsHandlerFactory topicsHandler;

    /**
     * Combines the primary and secondary handler maps and is passed to the ad loader, so any
     * name-keyed handler must be registered in one of those two maps.
     */
    public HandlerRegistryFactory handlerRegistry;

    public LoaderSettingsFactory loaderSettings;

    public Provider adUnitProvider;

    public Provider requestConfigProvider;

    public Provider deviceInfoProvider;

    public DeviceListenerFactory deviceInfoListener;

    /**
     * Holds the clock given to the constructor and may hold null. timingProvider and clockHandler
     * both read it.
     */
    public InstanceFactory clockInstance;

    public Provider timingProvider;

    public Provider timingListener;

    public Provider trackerProvider;

    public Provider impressionProvider;

    public Provider impressionListener;

    public ClickListenerFactory clickListener;

    public DispatchListenerFactory dispatcherListener;

    public Provider visibilityProvider;

    public ListenerFactory visibilityListener;

    /**
     * One tracker instance shared by adStateListener, stateTrackingHandler and adRenderer, so all
     * three see the same ad state.
     */
    public AdStateTracker adStateTracker;

    public Provider adStateListener;

    public Provider signalStateListener;

    public TrackerFactory globalHandlers;

    public Provider requestIdProvider;

    public Provider requestInfoProvider;

    /**
     * Wraps requestInfoProvider. It is given to loadHandler and adapterProvider, while the
     * listener factories that take eventFactory read requestInfoProvider itself.
     */
    public RequestInfo requestInfo;

    public LoadHandlerFactory loadHandler;

    public OpenHandlerFactory openHandler;

    public ListenerFactory closeHandler;

    public RequestIdFactory rendererHandler;

    public NetworkHandlerFactory networkHandler;

    public StateHandlerFactory stateHandler;

    public OptOutFactory rendererSetHandler;

    public ContextHandlerFactory contextHandler;

    public SlotFactory appContextHandler;

    public ImpressionListenerFactory stateTrackingHandler;

    public OptOutFactory clockHandler;

    public SignalHandlerFactory signalHandler;

    public TrackerFactory executorHandler;

    public Provider storageProvider;

    public TimingFactory storageHandler;

    public LocationHandlerFactory locationHandler;

    public DeviceHandlerFactory deviceHandler;

    public ContextHandlerFactory appHandler;

    public CacheHandlerFactory cacheHandler;

    public BrowserHandlerFactory utilityHandler;

    public BrowserFactory browserHandler;

    public DeviceHandlerFactory appStateHandler;

    public Provider downloadProvider;

    public VideoHandlerFactory videoHandler;

    public TrackerFactory contextInfoHandler;

    public ContextHandlerFactory preferencesHandler;

    /**
     * This field and every field declared after it are final, so each is assigned exactly once, in
     * the constructor.
     */
    public final Provider clickTrackerProvider;

    public final Provider clickTrackerListener;

    public final Provider clickTrackerSet;

    public final Provider webViewProvider;

    public final Provider webViewListener;

    public final Provider eventListenersProvider;

    public final Provider stateProvider;

    public final Provider adapterProvider;

    public final Provider mediationConfigProvider;

    public final Provider firstPartyAdapterProvider;

    public final Provider rendererMapProvider;

    public final Provider loadListener;

    public final Provider loadListenersProvider;

    public final Provider networkTimingListener;

    public final Provider sessionTrackerProvider;

    public final Provider sessionListener;

    public final Provider trackerListener;

    public final Provider cacheListener;

    /**
     * Top of the loading path: combines the request builder, signals, handler registry, load and
     * network stages, retry and preload into the object returned by adLoader().
     */
    public final Provider adLoaderProvider;

    public final ConsentFactory adClickListener;

    public final ClickDispatcherFactory adClickDispatcher;

    public final EventListenerSetFactory requestClickListener;

    public final ImpressionListenerFactory impressionHandler;

    public final ImpressionDispatcherFactory impressionDispatcher;

    public final Provider videoEventProvider;

    public final TestModeFactory videoEventListener;

    public final AppContextListenerFactory appContextListener;

    public final VideoListenerFactory requestVideoListener;

    public final Provider timingVideoListener;

    public final CacheHandlerFactory openListener;

    public final OpenDispatcherFactory openDispatcher;

    public final CloseDispatcherFactory closeDispatcher;

    public final CloseListenerFactory requestCloseListener;

    public final Provider timingCloseListener;

    public final AdLoaderFactory closeListener;

    public final LoadedDispatcherFactory adLoadedDispatcher;

    public final LeftApplicationFactory leftApplicationListener;

    public final RewardListenerFactory rewardListener;

    public final ClickDispatcherFactory rewardDispatcher;

    public final Provider requestRewardListener;

    public final Provider clickTrackerRewardListener;

    public final Provider timingRewardListener;

    public final Provider trackerRewardListener;

    public final PolicyListenerFactory policyListener;

    public final CompletionFactory completionDispatcher;

    public final LeftApplicationFactory completionListener;

    public final Provider webViewEventListener;

    public final Provider failureListeners;

    public final FailureDispatcherFactory failureDispatcher;

    public final EmptyListenerFactory emptyListener;

    public final PauseDispatcherFactory pauseDispatcher;

    public final Provider resumeListeners;

    public final FailureDispatcherFactory resumeDispatcher;

    public final RewardListenerFactory muteListener;

    /**
     * The clock and preferences arguments may be null because both are wrapped with
     * InstanceFactory.createNullable. cryptoFipsProvider is always paired with policyProvider in
     * the click, impression, open, close, failure and request listener factories. eventFactory
     * backs every listener that records events against requestInfoProvider.
     */
    public AdComponent(CoreComponent coreModule, app.events.EventModule eventFactory,
            androidx.leanback.widget.t_2 poolProvider, app.pack.PackModule packProvider,
            app.compat.CompatModule cryptoFipsProvider, AdListenerModule dispatcher, AdRequestModule appContext,
            app.render.RendererModule rendererFactory, Clock clock, Preferences preferences) {
        this.coreModule = coreModule;
        this.appContext = appContext;
        this.dispatcher = dispatcher;
        // Creating the holder before anything else matters: the next few providers receive it, and
        // a factory built earlier would be handed a null reference.
        SignalHolder signalHolder = new SignalHolder(appContext);
        this.signalHolderBase = signalHolder;
        // The providers below rely on assignment order. For example, sessionProvider reads
        // this.prefsProvider and this.rendererFactoryBase, so both must be assigned first or the
        // session factory would receive null.
        this.rendererFactoryBase = new SignalFactory(signalHolder, 2);
        this.configProvider = DoubleCheck.provider(new ConfigFactory(coreModule.configSource, 3));
        this.prefsProvider = DoubleCheck.provider(new SignalFactory(signalHolder, 4));
        this.sessionProvider = DoubleCheck.provider(new SessionFactory(coreModule.userAgentProvider,
                coreModule.contextInfo, signalHolder, this.prefsProvider, this.rendererFactoryBase));
        // One background executor source, reused by most of the listener and handler factories in
        // this constructor.
        ExecutorFactory executor = ExecutorModule.BACKGROUND;
        this.requestBuilder = new RequestBuilder(coreModule.appInstance, coreModule.contextFactory,
                coreModule.clockFactory, signalHolder, this.rendererFactoryBase, this.configProvider,
                this.sessionProvider);
        this.timerFactory = new TimerFactory(coreModule.contextFactory);
        this.cacheFactoryBase = new CacheFactory(signalHolder, 4);
        // Clock source read by eventProvider, logProvider, the clock policy handler and
        // adRenderer.
        this.clockProvider = DoubleCheck.provider(androidx.leanback.widget.t_2.n);
        this.eventProvider = DoubleCheck.provider(new EventSourceFactory(coreModule.contextFactory, this.timerFactory,
                coreModule.clockFactory, this.cacheFactoryBase, this.clockProvider, 1));
        this.viewProvider = DoubleCheck.provider(app.signals.SignalSources.SIGNAL_SOURCE);
        this.sheetProvider = DoubleCheck.provider(app.renderer.RendererSources.RENDERER_SOURCE);
        // Two-entry map keyed by SignalType, with SIGNALS pointing to viewProvider and RENDERER to
        // sheetProvider. SignalMapFactory combines it with eventProvider, and the result feeds
        // mediaProvider on the background executor.
        MapFactoryBuilder signalTypes = MapFactory.builder(2);
        signalTypes.put(SignalType.SIGNALS, this.viewProvider);
        signalTypes.put(SignalType.RENDERER, this.sheetProvider);
        MapFactory signalTypeMap = signalTypes.build();
        SignalMapFactory signalMapFactory = new SignalMapFactory(this.eventProvider, signalTypeMap);
        this.mediaProvider = DoubleCheck.provider(new ListenerFactory(executor, signalMapFactory, 5));
        // The builder arguments match the calls that follow: the first counts addProvider calls
        // and the second counts addCollectionProvider calls. Here that is two single providers and
        // no collections. Every set built in this constructor keeps the counts in step this way,
        // so change them whenever an entry is added or removed.
        app.collect.SetFactoryBuilder bidHandlers = SetFactory.builder(2, 0);
        bidHandlers.addProvider(DefaultListeners.INSTANCE);
        bidHandlers.addProvider(app.events.EventHandlers.INSTANCE);
        SetFactory bidHandlerSet = bidHandlers.build();
        this.bidProvider = DoubleCheck.provider(new BidListenerFactory(this.sessionProvider, bidHandlerSet,
                coreModule.timeProvider, 1));
        app.collect.SetFactoryBuilder logSources = SetFactory.builder(1, 0);
        logSources.addProvider(app.log.LogSources.LOG_SOURCE);
        this.providerList = logSources.build();
        // logProvider and providerList together back cookieProvider, which feeds consentProvider
        // along with bidProvider and the background executor.
        this.logProvider = DoubleCheck.provider(new LogFactory(this.clockProvider, 1));
        this.cookieProvider = DoubleCheck.provider(new CookieFactory(this.providerList, this.logProvider, 2));
        this.consentProvider = DoubleCheck.provider(new ConsentFactory(this.bidProvider, executor,
                this.cookieProvider, 2));
        this.policyProvider = DoubleCheck.provider(new PolicyFactory(coreModule.policySource, coreModule.appInstance, 3));
        // sessionPool is added to the signal source set as a collection provider, so it
        // contributes its whole collection rather than a single element.
        this.sessionPool = new SessionPoolFactory(cryptoFipsProvider, this.policyProvider);
        this.urlProvider = DoubleCheck.provider(app.signals.SignalSources.URL_SOURCE);
        // URL chain: urlConfig and the core URL settings make urlBuilder, which is kept as a field
        // because WebViewFactory reuses it. urlRequest adds the core settings, urlListener adds
        // urlProvider, and slotProvider runs the result on the background executor.
        UrlConfigFactory urlConfig = new UrlConfigFactory(coreModule.contextFactory);
        this.urlBuilder = new UrlBuilder(urlConfig, coreModule.urlSettingsProvider);
        UrlRequestFactory urlRequest = new UrlRequestFactory(this.urlBuilder, coreModule.settingsFactory);
        UrlListenerFactory urlListener = new UrlListenerFactory(this.urlProvider, urlRequest);
        this.slotProvider = DoubleCheck.provider(new SlotFactory(urlListener, executor, 2));
        // Two single entries (consentProvider, slotProvider) and two collections (mediaProvider,
        // sessionPool). The combined set feeds SignalCollectorFactory, and
        // signalAggregatorProvider runs that collector on both the background and the core
        // executor sources.
        app.collect.SetFactoryBuilder signalSources = SetFactory.builder(2, 2);
        signalSources.addCollectionProvider(this.mediaProvider);
        signalSources.addProvider(this.consentProvider);
        signalSources.addCollectionProvider(this.sessionPool);
        signalSources.addProvider(this.slotProvider);
        SetFactory signalSourceSet = signalSources.build();
        SignalCollectorFactory signalCollector = new SignalCollectorFactory(signalSourceSet);
        // signalAggregatorProvider is the hub for collected signals. signalStateListener,
        // adRenderer, the third-party, RTB and network renderers, adLoad, the retry policy,
        // preload and the ad loader all take it.
        this.signalAggregatorProvider = DoubleCheck.provider(new ConsentFactory(executor, coreModule.executorProvider,
                signalCollector, 5));
        this.appMeasurementNpaHandler = new NpaHandlerFactory(coreModule.measurementFactory, 0);
        this.inspectorServerDataHandler = new app.inspector.InspectorFactory(coreModule.inspectorProvider, 1);
        // Two entries, for "setAppMeasurementNPA" and "setInspectorServerData". handlerRegistry
        // merges this map with the secondary map.
        MapFactoryBuilder primaryHandlerMap = MapFactory.builder(2);
        primaryHandlerMap.put("setAppMeasurementNPA", this.appMeasurementNpaHandler);
        primaryHandlerMap.put("setInspectorServerData", this.inspectorServerDataHandler);
        this.primaryHandlers = primaryHandlerMap.build();
        this.adInfoProvider = DoubleCheck.provider(new AdInfoFactory(appContext, coreModule.contextFactory, 0));
        this.cookieHandler = new CookieHandlerFactory(this.adInfoProvider, 0);
        this.renderInBrowserHandler = new BrowserHandlerFactory(coreModule.browserProvider, 0);
        this.contentUrlOptOutHandler = DoubleCheck.provider(new OptOutFactory(coreModule.settingsFactory, 0));
        this.contentVerticalOptOutHandler = new CacheFactory(coreModule.settingsFactory, 0);
        this.measurementConsentHandler = new ConsentConfigFactory(coreModule.contextFactory, 0);
        Provider inspector = coreModule.inspectorProvider;
        this.inspectorGestureHandler = new GestureFactory(inspector, 1);
        this.testModeHandler = new TestModeFactory(inspector, 0);
        // The only provider in this graph wrapped with SingleCheck rather than DoubleCheck.
        this.privacyConsentHandler = SingleCheck.provider(app.events.EventModule.PRIVACY_CONSENT);
        this.topicsClient = new TopicsClientFactory(coreModule.contextFactory);
        this.topicsHandler = new app.topics.TopicsHandlerFactory(this.topicsClient, 2);
        // Nine entries keyed by message name, from "setCookie" through
        // "invokeGetTopicsApiWithRecordObservation". Each entry is a handler built just above, and
        // several of them are built on the core inspector, settings or browser providers.
        MapFactoryBuilder secondaryHandlerMap = MapFactory.builder(9);
        secondaryHandlerMap.put("setCookie", this.cookieHandler);
        secondaryHandlerMap.put("setRenderInBrowser", this.renderInBrowserHandler);
        secondaryHandlerMap.put("contentUrlOptedOutSetting", this.contentUrlOptOutHandler);
        secondaryHandlerMap.put("contentVerticalOptedOutSetting", this.contentVerticalOptOutHandler);
        secondaryHandlerMap.put("setAppMeasurementConsentConfig", this.measurementConsentHandler);
        secondaryHandlerMap.put("setInspectorGesture", this.inspectorGestureHandler);
        secondaryHandlerMap.put("setTestMode", this.testModeHandler);
        secondaryHandlerMap.put("setPrivacyPreservingApiConsent", this.privacyConsentHandler);
        secondaryHandlerMap.put("invokeGetTopicsApiWithRecordObservation", this.topicsHandler);
        MapFactory secondaryHandlers = secondaryHandlerMap.build();
        this.handlerRegistry = new HandlerRegistryFactory(this.primaryHandlers, secondaryHandlers);
        // Loader settings come from four core sources and feed requestConfigProvider. That
        // provider also takes the rendererFactory argument, adUnitProvider and the core request
        // config source.
        this.loaderSettings = new LoaderSettingsFactory(coreModule.loaderSettingsProvider,
                coreModule.packageInfoProvider, coreModule.requestQueueProvider, coreModule.deviceProvider);
        this.adUnitProvider = DoubleCheck.provider(new AdUnitFactory(appContext, this.prefsProvider, 1));
        this.requestConfigProvider = DoubleCheck.provider(new RequestConfigFactory(rendererFactory,
                coreModule.timeProvider, this.loaderSettings, this.adUnitProvider, coreModule.requestConfigSource));
        this.deviceInfoProvider = DoubleCheck.provider(new DeviceInfoFactory(coreModule.contextFactory,
                coreModule.contextInfo, 6));
        // The only use of poolProvider, which is combined with deviceInfoProvider into the first
        // single entry of the event listener set.
        this.deviceInfoListener = new DeviceListenerFactory(poolProvider, this.deviceInfoProvider, 4);
        this.clockInstance = InstanceFactory.createNullable(clock);
        // timingProvider combines eventProvider with the nullable clock. It backs the timing
        // listeners for events, loads, network loads, video, close and reward.
        this.timingProvider = DoubleCheck.provider(new TimingFactory(this.eventProvider, this.clockInstance, 3));
        this.timingListener = DoubleCheck.provider(new TimingListenerFactory(this.timingProvider, executor, 4));
        this.trackerProvider = DoubleCheck.provider(new TrackerFactory(this.sessionProvider,
                coreModule.userAgentProvider, 1));
        this.impressionProvider = DoubleCheck.provider(new ImpressionFactory(this.logProvider,
                coreModule.deviceProvider, coreModule.contextInfo, 1));
        this.impressionListener = DoubleCheck.provider(new ImpressionListenerFactory(this.trackerProvider, executor,
                this.impressionProvider, 2));
        // A collection provider in the event listener set, built from the same cryptoFipsProvider
        // and policyProvider pair used by the other policy-backed listeners.
        this.clickListener = new ClickListenerFactory(cryptoFipsProvider, this.policyProvider);
        this.dispatcherListener = new DispatchListenerFactory(dispatcher, 1);
        // visibilityProvider is read by visibilityListener in the event listener set and by
        // visibilityLoadListener in the network listener set.
        this.visibilityProvider = DoubleCheck.provider(new ConsentFactory(coreModule.inspectorProvider,
                this.signalHolderBase, this.prefsProvider, 3));
        this.visibilityListener = new ListenerFactory(this.visibilityProvider, executor, 6);
        this.adStateTracker = new AdStateTracker(this.adInfoProvider);
        this.adStateListener = DoubleCheck.provider(new CookieFactory(this.adInfoProvider, this.adStateTracker, 1));
        this.signalStateListener = DoubleCheck.provider(new StateListenerFactory(this.signalAggregatorProvider,
                this.adInfoProvider, 4));
        // The executor is wrapped once more so that globalHandlers, the only collection entry of
        // the large handler set, can combine it with the core executor source.
        BrowserHandlerFactory executorSource = new BrowserHandlerFactory(executor, 2);
        this.globalHandlers = new TrackerFactory(executorSource, coreModule.executorProvider, 3);
        // Request identity chain: requestIdProvider depends on time, context info and the signal
        // holder. requestInfoProvider depends on requestIdProvider, and requestInfo wraps
        // requestInfoProvider.
        this.requestIdProvider = DoubleCheck.provider(new RequestIdFactory(coreModule.timeProvider,
                coreModule.contextInfo, this.signalHolderBase, 0));
        this.requestInfoProvider = DoubleCheck.provider(new SlotFactory(coreModule.timeProvider,
                this.requestIdProvider, 1));
        this.requestInfo = new RequestInfo(this.requestInfoProvider);
        this.loadHandler = new LoadHandlerFactory(coreModule.contextFactory, this.requestInfo,
                coreModule.adSessionProvider, this.requestInfoProvider, this.deviceInfoProvider, this.signalHolderBase,
                this.sessionProvider, coreModule.trackingProvider);
        this.openHandler = new OpenHandlerFactory(coreModule.globalHandlerProvider, this.signalHolderBase,
                coreModule.contextFactory, coreModule.appStateProvider, 1);
        this.closeHandler = new ListenerFactory(coreModule.timeProvider, this.signalHolderBase, 8);
        // One-element set holding rendererFactoryBase, shared by rendererHandler and
        // rendererSetHandler.
        app.collect.SetFactoryBuilder rendererSources = SetFactory.builder(1, 0);
        rendererSources.addProvider(this.rendererFactoryBase);
        SetFactory rendererSet = rendererSources.build();
        this.rendererHandler = new RequestIdFactory(executor, coreModule.contextFactory, rendererSet, 2);
        this.networkHandler = new NetworkHandlerFactory(executor, coreModule.downloadSettingsProvider,
                coreModule.networkProvider, coreModule.networkStateProvider, 1);
        this.stateHandler = new StateHandlerFactory(this.adInfoProvider, executor, 3);
        this.rendererSetHandler = new OptOutFactory(rendererSet, 5);
        RequestContextFactory requestContext = new RequestContextFactory(appContext);
        this.contextHandler = new ContextHandlerFactory(requestContext, 3);
        this.appContextHandler = new SlotFactory(coreModule.contextFactory, executor, 3);
        this.stateTrackingHandler = new ImpressionListenerFactory(this.adStateTracker, this.adStateListener,
                coreModule.contextFactory, 3);
        this.clockHandler = new OptOutFactory(this.clockInstance, 7);
        this.signalHandler = new SignalHandlerFactory(executor, this.signalHolderBase, coreModule.clockFactory,
                coreModule.contextInfo, 2);
        this.executorHandler = new TrackerFactory(executor, coreModule.contextFactory, 2);
        this.storageProvider = DoubleCheck.provider(new app.topics.StorageFactory(coreModule.storageSource,
                coreModule.contextFactory, executor, 5));
        this.storageHandler = new TimingFactory(this.storageProvider, executor, 4);
        this.locationHandler = new LocationHandlerFactory(executor, coreModule.contextFactory,
                coreModule.clockFactory, coreModule.locationFactory, 2);
        this.deviceHandler = new DeviceHandlerFactory(executor, coreModule.contextFactory, 4);
        this.appHandler = new ContextHandlerFactory(executor, 2);
        this.cacheHandler = new CacheHandlerFactory(coreModule.cacheProvider, executor, coreModule.contextFactory, 2);
        this.utilityHandler = new BrowserHandlerFactory(executor, 3);
        this.browserHandler = new BrowserFactory(coreModule.browserProvider, 3);
        this.appStateHandler = new DeviceHandlerFactory(executor, coreModule.appStateProvider, 3);
        this.downloadProvider = DoubleCheck.provider(new CookieHandlerFactory(coreModule.downloadSettingsProvider, 3));
        this.videoHandler = new VideoHandlerFactory(coreModule.executorProvider, this.rendererFactoryBase,
                coreModule.videoSettingsProvider, this.adInfoProvider, this.signalHolderBase, this.downloadProvider,
                coreModule.downloadSettingsProvider, coreModule.videoConfigProvider);
        this.contextInfoHandler = new TrackerFactory(executor, coreModule.contextFactory, 4);
        InstanceFactory preferencesInstance = InstanceFactory.createNullable(preferences);
        this.preferencesHandler = new ContextHandlerFactory(preferencesInstance, 1);
        // The handlers built from here to the large set below are locals: they are reachable only
        // through that set, not through a field.
        PolicyFactory clockPolicyHandler = new PolicyFactory(this.clockProvider, this.prefsProvider, 5);
        LocationHandlerFactory mediaHandler = new LocationHandlerFactory(executor, coreModule.mediaSettingsProvider,
                this.signalHolderBase, this.rendererFactoryBase, 1);
        ListenerFactory inspectorHandler = new ListenerFactory(executor, coreModule.inspectorProvider, 9);
        VideoEventFactory videoEventHandler = new VideoEventFactory(coreModule.executorProvider,
                this.rendererFactoryBase, this.adInfoProvider, this.signalHolderBase, coreModule.appInstance);
        StateListenerFactory signalStateHandler = new StateListenerFactory(executor, this.signalHolderBase, 6);
        AppEventFactory appEventHandler = new AppEventFactory(coreModule.contextFactory,
                coreModule.appStateProvider, coreModule.executorProvider);
        RequestListenerFactory requestListenerHandler = new RequestListenerFactory(executor, this.signalHolderBase,
                coreModule.requestListenerProvider, 1);
        CookieHandlerFactory contextCookieHandler = new CookieHandlerFactory(coreModule.contextFactory, 4);
        MediationFactory mediationHandler = new MediationFactory(coreModule.contextFactory, executor,
                this.signalHolderBase, coreModule.clockFactory, 2);
        OptOutFactory executorOptOutHandler = new OptOutFactory(executor, 6);
        TopicsEventFactory topicsEventHandler = new TopicsEventFactory(coreModule.settingsFactory,
                coreModule.contextFactory, coreModule.executorProvider, this.topicsClient, this.signalHolderBase);
        // 37 single handlers plus one collection (globalHandlers). Two of the single entries,
        // globalHandlerProvider and extraHandlerProvider, come straight from the core module;
        // every other entry is built in this constructor.
        app.collect.SetFactoryBuilder handlers = SetFactory.builder(37, 1);
        handlers.addCollectionProvider(this.globalHandlers);
        handlers.addProvider(this.loadHandler);
        handlers.addProvider(this.openHandler);
        handlers.addProvider(this.closeHandler);
        handlers.addProvider(this.rendererHandler);
        handlers.addProvider(this.networkHandler);
        handlers.addProvider(this.stateHandler);
        handlers.addProvider(this.rendererSetHandler);
        handlers.addProvider(this.contextHandler);
        handlers.addProvider(this.appContextHandler);
        handlers.addProvider(this.stateTrackingHandler);
        handlers.addProvider(this.clockHandler);
        handlers.addProvider(this.signalHandler);
        handlers.addProvider(this.executorHandler);
        handlers.addProvider(this.storageHandler);
        handlers.addProvider(this.locationHandler);
        handlers.addProvider(coreModule.globalHandlerProvider);
        handlers.addProvider(this.deviceHandler);
        handlers.addProvider(coreModule.extraHandlerProvider);
        handlers.addProvider(this.appHandler);
        handlers.addProvider(this.cacheHandler);
        handlers.addProvider(this.utilityHandler);
        handlers.addProvider(this.browserHandler);
        handlers.addProvider(this.appStateHandler);
        handlers.addProvider(this.videoHandler);
        handlers.addProvider(this.contextInfoHandler);
        handlers.addProvider(this.preferencesHandler);
        handlers.addProvider(clockPolicyHandler);
        handlers.addProvider(mediaHandler);
        handlers.addProvider(inspectorHandler);
        handlers.addProvider(videoEventHandler);
        handlers.addProvider(signalStateHandler);
        handlers.addProvider(appEventHandler);
        handlers.addProvider(requestListenerHandler);
        handlers.addProvider(contextCookieHandler);
        handlers.addProvider(mediationHandler);
        handlers.addProvider(executorOptOutHandler);
        handlers.addProvider(topicsEventHandler);
        SetFactory handlerSet = handlers.build();
        // Puts the large handler set together with configuration and the core request queue. The
        // result is passed only to adRenderer.
        HandlerSetFactory handlerSetFactory = new HandlerSetFactory(coreModule.contextFactory, handlerSet,
                this.configProvider, coreModule.requestQueueProvider);
        // Click tracking chain: clickTrackerProvider feeds clickTrackerListener, which is added as
        // a collection to a single-entry set, which clickTrackerSet wraps for adRenderer.
        // clickTrackerProvider is also the source of clickTrackerRewardListener.
        this.clickTrackerProvider = DoubleCheck.provider(new ClickTrackerFactory(coreModule.timeProvider,
                coreModule.trackingProvider, this.signalHolderBase, this.prefsProvider, 0));
        this.clickTrackerListener = DoubleCheck.provider(new LogFactory(this.clickTrackerProvider, 0));
        app.collect.SetFactoryBuilder clickTrackerSources = SetFactory.builder(0, 1);
        clickTrackerSources.addCollectionProvider(this.clickTrackerListener);
        SetFactory clickTrackerSourceSet = clickTrackerSources.build();
        this.clickTrackerSet = DoubleCheck.provider(new BrowserFactory(clickTrackerSourceSet, 1));
        SettingsFactory settings = coreModule.settingsFactory;
        // adRenderer receives eleven inputs, including the signals, state tracking, handler set
        // and click tracker set. It is reused by WebViewFactory and the ad loader.
        AdRendererFactory adRenderer = new AdRendererFactory(this.signalAggregatorProvider, coreModule.clockFactory,
                this.adStateTracker, this.timerFactory, this.adStateListener, this.signalStateListener, settings,
                this.clockProvider, handlerSetFactory, this.signalHolderBase, this.clickTrackerSet);
        WebViewFactory webView = new WebViewFactory(coreModule.contextFactory, adRenderer, this.urlProvider,
                this.urlBuilder, settings);
        // webViewProvider backs webViewListener in the event listener set and, later,
        // webViewEventListener.
        this.webViewProvider = DoubleCheck.provider(new DeviceHandlerFactory(webView, settings, 2));
        this.webViewListener = DoubleCheck.provider(new WebViewListenerFactory(this.webViewProvider, executor, 2));
        // Five single listeners and two collections (clickListener, dispatcherListener). Together
        // with the dispatcher module they form eventListenersProvider, which eventListeners()
        // returns and adLoad also receives.
        app.collect.SetFactoryBuilder eventListenerSources = SetFactory.builder(5, 2);
        eventListenerSources.addProvider(this.deviceInfoListener);
        eventListenerSources.addProvider(this.timingListener);
        eventListenerSources.addProvider(this.impressionListener);
        eventListenerSources.addCollectionProvider(this.clickListener);
        eventListenerSources.addCollectionProvider(this.dispatcherListener);
        eventListenerSources.addProvider(this.visibilityListener);
        eventListenerSources.addProvider(this.webViewListener);
        SetFactory eventListenerSet = eventListenerSources.build();
        this.eventListenersProvider = DoubleCheck.provider(new EventListenerSetFactory(dispatcher, eventListenerSet, 1));
        RequestStateFactory requestState = new RequestStateFactory(appContext);
        this.stateProvider = DoubleCheck.provider(app.pack.PackModule.STATE_SOURCE);
        // The adapter gathers request config, request info, ad info, request state, the pack state
        // source and core time and storage. Both the renderer selector and adLoad take it.
        this.adapterProvider = DoubleCheck.provider(new AdapterFactory(this.requestConfigProvider,
                coreModule.clockFactory, this.requestInfo, coreModule.adSessionProvider, this.adInfoProvider,
                requestState, this.stateProvider, coreModule.timeProvider, coreModule.storageSource));
        // Wraps the component itself for the third-party, RTB and first-party loaders. Fields
        // assigned later in this constructor are still unset at this point, so anything read
        // through this wrapper must be read after construction finishes.
        InstanceFactory componentInstance = InstanceFactory.create(this);
        // Third-party and RTB paths are built the same way: a loader over ad info, core loader
        // settings and the component, wrapped in a ThirdPartyRendererFactory with signals,
        // renderer settings and the matching core source. ThirdPartyFactory joins the two paths.
        AdLoaderFactory thirdPartyLoader = new AdLoaderFactory(this.adInfoProvider,
                coreModule.adLoaderSettingsProvider, componentInstance, 2);
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(this.signalAggregatorProvider,
                coreModule.rendererSettingsProvider, coreModule.thirdPartyProvider, thirdPartyLoader);
        CacheHandlerFactory rtbLoader = new CacheHandlerFactory(this.adInfoProvider,
                coreModule.adLoaderSettingsProvider, componentInstance, 1);
        ThirdPartyRendererFactory rtbRenderer = new ThirdPartyRendererFactory(this.signalAggregatorProvider,
                coreModule.rendererSettingsProvider, coreModule.rtbProvider, rtbLoader);
        ThirdPartyFactory thirdParty = new ThirdPartyFactory(thirdPartyRenderer, rtbRenderer,
                this.signalHolderBase, 1);
        RtbAdapterFactory rtbAdapter = new RtbAdapterFactory(this.adInfoProvider, componentInstance);
        RtbConfigFactory rtbConfig = new RtbConfigFactory(this.downloadProvider, coreModule.downloadSettingsProvider);
        // Rewarded RTB renderer, combining the RTB adapter with the download-based RTB config.
        NetworkHandlerFactory rtbRewarded = new NetworkHandlerFactory(this.signalAggregatorProvider,
                coreModule.rendererSettingsProvider, rtbAdapter, rtbConfig, 0);
        this.mediationConfigProvider = DoubleCheck.provider(new MediationFactory(coreModule.contextFactory,
                coreModule.executorProvider, coreModule.completionFactory, this.configProvider, 0));
        NpaHandlerFactory mediationSettings = new NpaHandlerFactory(coreModule.mediationSettings, 1);
        // The first-party adapter draws on mediationConfigProvider, eventProvider, the mediation
        // settings and the core storage, clock and impression sources. FirstPartyRendererFactory
        // adds the component wrapper and loader settings.
        this.firstPartyAdapterProvider = DoubleCheck.provider(new FirstPartyAdapterFactory(this.adInfoProvider,
                coreModule.storageSource, this.mediationConfigProvider, coreModule.clockFactory,
                coreModule.impressionFactory, this.eventProvider, mediationSettings, coreModule.firstPartyProvider));
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(this.adInfoProvider,
                coreModule.clockFactory, this.signalHolderBase, coreModule.adLoaderSettingsProvider, componentInstance,
                this.firstPartyAdapterProvider, coreModule.firstPartyProvider);
        RequestTypeFactory requestType = new RequestTypeFactory(appContext);
        ListenerTypeFactory listenerType = new ListenerTypeFactory(dispatcher);
        // Builds on request type, listener type, request state, request config and ad unit, and is
        // registered in the renderer map under "RecursiveRenderer".
        RecursiveRendererFactory recursiveRenderer = new RecursiveRendererFactory(coreModule.appInstance, requestType,
                listenerType, requestState, this.requestConfigProvider, this.adUnitProvider, 1);
        // Four renderers keyed by name: "ThirdPartyRenderer", "RtbRendererRewarded",
        // "FirstPartyRenderer" and "RecursiveRenderer". rendererMapProvider exposes the map to
        // both the selector and adLoad.
        MapFactoryBuilder rendererMap = MapFactory.builder(4);
        rendererMap.put("ThirdPartyRenderer", thirdParty);
        rendererMap.put("RtbRendererRewarded", rtbRewarded);
        rendererMap.put("FirstPartyRenderer", firstPartyRenderer);
        rendererMap.put("RecursiveRenderer", recursiveRenderer);
        MapFactory renderers = rendererMap.build();
        this.rendererMapProvider = DoubleCheck.provider(new app.inspector.InspectorFactory(renderers, 2));
        Provider executorProvider = coreModule.executorProvider;
        RendererSelectorFactory rendererSelector = new RendererSelectorFactory(executorProvider,
                this.rendererMapProvider, this.requestConfigProvider, this.adapterProvider);
        // Main load stage. It combines signals, request config, event listeners, adapter and
        // renderers with the selector built just above, and is passed to the ad loader.
        AdLoadFactory adLoad = new AdLoadFactory(coreModule.contextFactory, this.signalAggregatorProvider,
                this.requestConfigProvider, this.eventListenersProvider, this.adapterProvider,
                coreModule.requestConfigSource, this.rendererMapProvider, executorProvider, this.adUnitProvider,
                this.configProvider, rendererSelector);
        // Two load listeners, one recording against request info and one for timing. They are
        // combined into loadListenersProvider for the ad loader.
        LoadListenerFactory requestLoadListener = new LoadListenerFactory(eventFactory, this.requestInfoProvider, 1);
        this.loadListener = DoubleCheck.provider(new TimingEventFactory(this.timingProvider, executor, 2));
        app.collect.SetFactoryBuilder loadListenerSources = SetFactory.builder(2, 0);
        loadListenerSources.addProvider(requestLoadListener);
        loadListenerSources.addProvider(this.loadListener);
        SetFactory loadListenerSet = loadListenerSources.build();
        this.loadListenersProvider = DoubleCheck.provider(new ConsentConfigFactory(loadListenerSet, 2));
        // A provider whose value is null, passed to AdLoaderProviderFactory in one of its argument
        // positions.
        InstanceFactory emptyInstance = InstanceFactory.createNullable(null);
        ContextFactory networkContext = coreModule.contextFactory;
        NetworkContextFactory networkContextFactory = new NetworkContextFactory(networkContext);
        NetworkConfigFactory networkConfig = new NetworkConfigFactory(coreModule.networkSettings);
        Provider configSource = coreModule.configSource;
        // networkRequest is shared by networkLoader and networkAdapter, so both network paths use
        // the same request construction.
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(networkContext,
                coreModule.networkClientFactory, networkConfig, coreModule.networkQueueProvider, configSource);
        NetworkLoaderFactory networkLoader = new NetworkLoaderFactory(networkContextFactory, networkRequest,
                configSource, networkContext, coreModule.clockFactory);
        AdInfoSourceFactory adInfoSource = new AdInfoSourceFactory(this.adInfoProvider);
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(adInfoSource, networkRequest);
        NetworkRendererFactory networkRenderer = new NetworkRendererFactory(networkContext, this.signalHolderBase,
                networkAdapter, coreModule.executorProvider, this.urlProvider, this.configProvider);
        // Built with MapProviderFactory instead of MapFactory, unlike the other maps here. It has
        // a single "Network" entry for networkRenderer.
        MapProviderFactoryBuilder networkRendererMap = MapProviderFactory.builder();
        networkRendererMap.put("Network", networkRenderer);
        MapProviderFactory networkRenderers = networkRendererMap.build();
        NetworkLoadListenerFactory networkLoadListener = new NetworkLoadListenerFactory(eventFactory,
                this.requestInfoProvider, 1);
        this.networkTimingListener = DoubleCheck.provider(new TrackerFactory(this.timingProvider, executor, 0));
        this.sessionTrackerProvider = DoubleCheck.provider(new SessionTrackerFactory(coreModule.contextFactory,
                this.signalHolderBase, coreModule.clockFactory, coreModule.settingsFactory, coreModule.networkProvider,
                coreModule.configSource, 1));
        this.sessionListener = DoubleCheck.provider(new SessionListenerFactory(packProvider,
                this.sessionTrackerProvider, 0));
        this.trackerListener = DoubleCheck.provider(new RequestIdFactory(this.trackerProvider, executor,
                this.impressionProvider, 1));
        RequestListenerFactory policyRequestListener = new RequestListenerFactory(cryptoFipsProvider,
                this.policyProvider);
        NpaHandlerFactory dispatcherHandler = new NpaHandlerFactory(dispatcher, 4);
        WebViewListenerFactory visibilityLoadListener = new WebViewListenerFactory(this.visibilityProvider,
                executor, 1);
        CacheEventFactory cacheEvent = new CacheEventFactory(coreModule.contextFactory, coreModule.cacheProvider);
        this.cacheListener = DoubleCheck.provider(new TimingEventFactory(cacheEvent, executor, 3));
        // Six single listeners and two collections (policyRequestListener, dispatcherHandler).
        // networkListeners wraps the result and is shared by networkLoad and preload.
        app.collect.SetFactoryBuilder networkListenerSources = SetFactory.builder(6, 2);
        networkListenerSources.addProvider(networkLoadListener);
        networkListenerSources.addProvider(this.networkTimingListener);
        networkListenerSources.addProvider(this.sessionListener);
        networkListenerSources.addProvider(this.trackerListener);
        networkListenerSources.addCollectionProvider(policyRequestListener);
        networkListenerSources.addCollectionProvider(dispatcherHandler);
        networkListenerSources.addProvider(visibilityLoadListener);
        networkListenerSources.addProvider(this.cacheListener);
        SetFactory networkListenerSet = networkListenerSources.build();
        LoadListenerSetFactory networkListeners = new LoadListenerSetFactory(networkListenerSet);
        NetworkLoadFactory networkLoad = new NetworkLoadFactory(networkRenderers, networkListeners);
        ContextFactory queueContext = coreModule.contextFactory;
        Provider queueExecutor = coreModule.executorProvider;
        // Retry path: backoff on the core context and executor feeds retry, and the retry policy
        // combines it with the signal aggregator before going to the ad loader.
        BackoffFactory backoff = new BackoffFactory(queueContext, queueExecutor);
        RetryFactory retry = new RetryFactory(backoff);
        RetryPolicyFactory retryPolicy = new RetryPolicyFactory(retry, this.signalAggregatorProvider);
        RequestQueueFactory requestQueue = new RequestQueueFactory(queueContext, queueExecutor);
        QueueFactory queue = new QueueFactory(queueContext, coreModule.queueSettings, coreModule.queueConfig,
                networkConfig);
        QueueLoaderFactory queueLoader = new QueueLoaderFactory(requestQueue, queue);
        // Preload reuses the network listeners and the queue loader, along with signals, clock and
        // both configuration sources.
        PreloadFactory preload = new PreloadFactory(networkListeners, queueLoader, this.signalAggregatorProvider,
                this.signalHolderBase, coreModule.clockFactory, coreModule.configSource, this.configProvider,
                queueContext);
        this.adLoaderProvider = DoubleCheck.provider(new AdLoaderProviderFactory(this.requestBuilder,
                this.signalHolderBase, this.signalAggregatorProvider, this.handlerRegistry, adLoad,
                this.loadListenersProvider, emptyInstance, networkLoader, adRenderer, networkLoad, this.adUnitProvider,
                retryPolicy, preload));
        // From here on, each per-event listener or dispatcher field is built independently.
        // Dispatcher-backed ones all draw from the dispatcher module, and policy-backed ones pair
        // cryptoFipsProvider with policyProvider.
        this.adClickListener = new ConsentFactory(cryptoFipsProvider, this.policyProvider);
        this.adClickDispatcher = new ClickDispatcherFactory(dispatcher, 0);
        this.requestClickListener = new EventListenerSetFactory(eventFactory, this.requestInfoProvider, 0);
        this.impressionHandler = new ImpressionListenerFactory(cryptoFipsProvider, this.policyProvider);
        this.impressionDispatcher = new ImpressionDispatcherFactory(dispatcher, 1);
        this.videoEventProvider = DoubleCheck.provider(app.signals.SignalSources.VIDEO_SOURCE);
        this.videoEventListener = new TestModeFactory(this.videoEventProvider, 5);
        this.appContextListener = new AppContextListenerFactory(appContext);
        this.requestVideoListener = new VideoListenerFactory(eventFactory, this.requestInfoProvider, 1);
        this.timingVideoListener = DoubleCheck.provider(new StateListenerFactory(this.timingProvider, executor, 2));
        this.openListener = new CacheHandlerFactory(cryptoFipsProvider, this.policyProvider);
        this.openDispatcher = new OpenDispatcherFactory(dispatcher, 0);
        this.closeDispatcher = new CloseDispatcherFactory(dispatcher, 1);
        this.requestCloseListener = new CloseListenerFactory(eventFactory, this.requestInfoProvider, 1);
        this.timingCloseListener = DoubleCheck.provider(new PolicyFactory(this.timingProvider, executor, 2));
        this.closeListener = new AdLoaderFactory(cryptoFipsProvider, this.policyProvider);
        this.adLoadedDispatcher = new LoadedDispatcherFactory(dispatcher, 1);
        this.leftApplicationListener = new LeftApplicationFactory(1);
        this.rewardListener = new RewardListenerFactory(1);
        this.rewardDispatcher = new ClickDispatcherFactory(dispatcher, 1);
        this.requestRewardListener = DoubleCheck.provider(new DeviceListenerFactory(eventFactory,
                this.requestInfoProvider, 1));
        this.clickTrackerRewardListener = DoubleCheck.provider(new app.topics.TopicsHandlerFactory(
                this.clickTrackerProvider, 3));
        this.timingRewardListener = DoubleCheck.provider(new DeviceInfoFactory(this.timingProvider, executor, 3));
        this.trackerRewardListener = DoubleCheck.provider(new ClickListenerFactory(this.trackerProvider, executor,
                this.impressionProvider, 1));
        this.policyListener = new PolicyListenerFactory(this.policyProvider);
        this.completionDispatcher = new CompletionFactory(dispatcher, 1);
        this.completionListener = new LeftApplicationFactory(0);
        this.webViewEventListener = DoubleCheck.provider(new ListenerFactory(this.webViewProvider, executor, 7));
        FailureListenerFactory policyFailureListener = new FailureListenerFactory(cryptoFipsProvider,
                this.policyProvider);
        FailureEventFactory dispatcherFailureListener = new FailureEventFactory(dispatcher, 0);
        // Failure set with two collection entries, one policy-backed and one dispatcher-backed.
        // failureListeners wraps it.
        app.collect.SetFactoryBuilder failureSources = SetFactory.builder(0, 2);
        failureSources.addCollectionProvider(policyFailureListener);
        failureSources.addCollectionProvider(dispatcherFailureListener);
        SetFactory failureSet = failureSources.build();
        this.failureListeners = DoubleCheck.provider(new SignalFactory(failureSet, 1));
        this.failureDispatcher = new FailureDispatcherFactory(dispatcher, 0);
        this.emptyListener = new EmptyListenerFactory();
        this.pauseDispatcher = new PauseDispatcherFactory(dispatcher, 0);
        ResumeFactory dispatcherResumeListener = new ResumeFactory(dispatcher, 2);
        // Resume set with a single dispatcher-backed collection entry, wrapped by resumeListeners.
        app.collect.SetFactoryBuilder resumeSources = SetFactory.builder(0, 1);
        resumeSources.addCollectionProvider(dispatcherResumeListener);
        SetFactory resumeSet = resumeSources.build();
        this.resumeListeners = DoubleCheck.provider(new ConsentConfigFactory(resumeSet, 1));
        this.resumeDispatcher = new FailureDispatcherFactory(dispatcher, 1);
        this.muteListener = new RewardListenerFactory(0);
    }

    /**
     * Casts the request module's requestParams field. Preconditions.checkNotNull throws a
     * NullPointerException when it is null instead of returning null.
     */
    @Override
    public final AdRequestParams requestParams() {
        AdRequestParams params = (AdRequestParams) appContext.requestParams;
        Preconditions.checkNotNull(params);
        return params;
    }

    /**
     * Reads eventListenersProvider, the same provider adLoad was built with, so callers get the
     * listener set used by the load stage.
     */
    @Override
    public final EventListeners eventListeners() {
        return (EventListeners) eventListenersProvider.get();
    }

    /**
     * Each call builds a new AdSubcomponent from the core module, this component (through self)
     * and the given config and settings modules.
     */
    @Override
    public final AdSubcomponent newAdSubcomponent(AdConfigModule config, AdSettingsModule settings) {
        return new AdSubcomponent(coreModule, self, config, settings);
    }

    /**
     * Returns the value of adLoaderProvider, the end of the whole loading chain built in the
     * constructor.
     */
    @Override
    public final AdLoader adLoader() {
        return (AdLoader) adLoaderProvider.get();
    }

    @Override
    public final AdEventSink eventSink() {
        return dispatcher.eventSink;
    }

    /**
     * Reads the same configProvider that requestBuilder, the handler set and the loading stages
     * were built with.
     */
    @Override
    public final AppConfig appConfig() {
        return (AppConfig) configProvider.get();
    }
}
