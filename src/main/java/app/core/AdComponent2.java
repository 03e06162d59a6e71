/*
 * Builds, in one constructor, the object graph behind an ad component. It takes sources from the
 * parent AppComponent and the constructor arguments and wraps them in factory objects, each
 * receiving the factories it depends on, so the order of construction follows the dependencies.
 * Factories are grouped into string-keyed ProviderMaps and into ProviderSets that join single
 * entries and collections. These feed larger factories such as the signal collector, session
 * cache, interstitial controller and consent provider. The overriding accessors at the end read
 * from that graph or from the two modules, and newSession hands the parent and this component to a
 * new AppGraph.
 */
package app.core;

import java.util.List;

/**
 * Every field is final and assigned once in the constructor. Fields declared as Provider hold the
 * result of ScopedProvider.wrap, or of SingleCheckProvider.wrap for privacyConsentProvider. Fields
 * declared with a concrete factory type hold that factory instance unwrapped.
 */
public final class AdComponent2 extends AdComponentBase {

    /**
     * Refers to this same instance. The constructor wraps it with InstanceProvider.of so factories
     * that need the component itself can receive it, and newSession passes it to AppGraph.
     */
    public final AdComponent2 self;
    /**
     * The parent passed to the constructor. Early wiring reads its fields directly through
     * parentComponent; later wiring reaches the same object through static accessors such as
     * AppComponent.contextOf(this.parent).
     */
    public final AppComponent parent;

    /**
     * The request module given to the constructor. It feeds bindings, encoderProvider,
     * dateProvider, requestInfo, requestSettings, recursiveRequest and impressionRequestListeners,
     * and getLoader reads its loader field.
     */
    public final AdRequestModule appContext;
    /**
     * The listener module given to the constructor. adFormatRouter, adPipeline, listenerModule,
     * configHandler and most module and event listener factories near the end take it, and
     * getDeviceInfo returns its deviceInfo field.
     */
    public final AdListenerModule appConfig;
    /**
     * Built from appContext before any provider, because identity, request parameters, the ad
     * session and dozens of later factories take it as an input.
     */
    public final RequestBindings bindings;

    /**
     * Returned through get by getIdentity. pageProvider, signalCollector, interactiveProvider,
     * networkAdapter, interstitialController and contentRenderer also take it.
     */
    public final Provider identityProvider;
    public final Provider requestParams;
    public final Provider adSessionProvider;
    /**
     * Stored without wrapping; consentProvider receives this factory directly as its first
     * argument.
     */
    public final PageLoaderFactory pageProvider;
    public final ClockFactory clock;
    public final Provider presenterProvider;
    public final Provider tokenProvider;
    public final Provider signalsProvider;
    public final Provider rendererTaskProvider;
    public final Provider adProvider;
    public final Provider eventProvider;
    public final Provider recoveryProvider;
    public final Provider handlerProvider;
    public final Provider eventSinkProvider;
    public final Provider scoreProvider;
    public final Provider errorHandler;
    public final CacheFactory cache;
    public final Provider cacheEventProvider;
    public final Provider publicKeyProvider;
    public final Provider encoderProvider;
    public final Provider contentUrlOptOutProvider;
    public final Provider privacyConsentProvider;
    public final TokenStoreFactory tokenStore;
    /**
     * Holds both string-keyed handler maps built in the constructor: the two-entry measurement map
     * and the nine-entry signal map. consentProvider receives it.
     */
    public final ConfigHandlerMapFactory adSession;
    public final Provider dateProvider;
    public final Provider item;
    public final Provider token;
    public final CallbackFactory callbackProvider;
    public final Provider payloadProvider;
    public final Provider retrofitHolder;
    public final Provider sessionLoggerProvider;
    public final Provider sessionStateProvider;
    public final Provider sessionListenerProvider;
    public final RendererFactory renderer;
    public final FormatRouterFactory adFormatRouter;
    public final Provider measurementProvider;
    public final MediationFactory mediationProvider;
    public final VideoSourceFactory videoSource;
    public final Provider videoItem;
    public final Provider adPlayerProvider;
    public final LoggerFactory logger;
    public final Provider adStateProvider;
    public final Provider adListenerProvider;
    public final ListenerWrapperFactory listenerWrapper;
    public final TrackingFactory trackingFactory;
    public final TrackingControllerFactory trackingController;
    public final MediationFactory timer;
    public final LoaderFactory loaderFactory;
    public final PathResolverFactory pathResolver;
    public final SchedulerFactory scheduler;
    public final StorageHelperFactory storageHelper;
    public final SessionWriterFactory sessionWriter;
    public final NetworkClientFactory networkClient;
    public final Provider pathLoader;
    public final Provider sharedSettingsProvider;
    public final Provider loaderProvider;
    public final Provider bannerLoader;
    public final Provider textProvider;
    public final SessionCacheFactory sessionCache;
    public final Provider renderRouter;
    public final Provider configFetcher;
    /**
     * Built from appConfig and the seven-entry pipeline set; getSettings returns its get result.
     */
    public final Provider adPipeline;
    public final Provider adComponentProvider;
    public final Provider frameProvider;
    public final Provider interactiveProvider;
    public final Provider mediaProvider;
    public final Provider rendererMap;
    public final InterstitialControllerFactory interstitialController;
    public final Provider attachProvider;
    public final Provider pingProvider;
    public final Provider pingHandler;
    public final Provider trustManager;
    public final Provider gestureRecognizer;
    public final Provider permissionProvider;
    public final Provider cacheHelper;
    /**
     * The provider with the most inputs in this class and the one getConfig returns through get.
     */
    public final Provider consentProvider;
    public final ClickListenerFactory clickListeners;
    public final ModuleListenerFactory clickModuleListeners;
    public final EventListenerFactory clickEventListeners;
    public final ImpressionListenerFactory impressionListeners;
    public final ImpressionModuleFactory impressionModuleListeners;
    public final RequestListenerFactory impressionRequestListeners;
    public final ImpressionEventFactory impressionEventListeners;
    public final Provider impressionPayloadListeners;
    public final LoadListenerFactory loadListeners;
    public final LoadModuleFactory loadModuleListeners;
    public final LoadFailureFactory loadFailureListeners;
    public final LoadEventFactory loadEventListeners;
    public final Provider loadPayloadListeners;
    public final MetadataListenerFactory metadataListeners;
    public final MetadataModuleFactory metadataModuleListeners;
    public final DefaultListenerFactory defaultMetadataListeners;
    public final DefaultEventFactory defaultAppEventListeners;
    public final ModuleListenerFactory appEventModuleListeners;
    public final Provider appEventListeners;
    public final Provider loaderEventListeners;
    public final Provider payloadEventListeners;
    public final Provider sessionEventListeners;
    public final ScoreListenerFactory scoreListeners;
    public final AdapterModuleFactory adapterModuleListeners;
    public final DefaultListenerFactory defaultAdapterListeners;
    public final Provider renderEventListeners;
    public final Provider videoListeners;
    public final VideoModuleFactory videoModuleListeners;
    public final EmptyListenerFactory emptyListeners;
    public final PaidEventModuleFactory paidEventModuleListeners;
    public final Provider paidEventListeners;
    public final VideoModuleFactory closeModuleListeners;
    public final DefaultEventFactory defaultCloseListeners;

    /**
     * Wires the graph in dependency order: each factory is created only after every field or local
     * it takes. Moving a statement above the assignment of a field it reads would pass a field
     * that is not yet assigned. Locals hold factories used only while wiring; fields hold those
     * that accessors or several later factories share.
     */
    public AdComponent2(
            AppComponent parentComponent,
            events.EventFactory eventFactory,
            androidx.leanback.widget.t_2 adViewManager,
            results.ResultHolder eventHolder,
            ciphers.fipsCrypto crypto,
            AdListenerModule appConfig,
            AdRequestModule appContext,
            rendering.RendererRegistry rendererRegistry,
            ScreenInfo screenInfo,
            Capabilities capabilityProvider
    ) {

        // Assigned first so that selfInstance, built later in this constructor, can hand the
        // component to factories before construction finishes.
        this.self = this;
        // parentComponent and this.parent are the same object, so both access styles below reach
        // the same sources.
        this.parent = parentComponent;

        this.appContext = appContext;
        this.appConfig = appConfig;
        this.bindings = new RequestBindings(this.appContext);

        // Identity and request parameters depend only on a parent source or on bindings, so they
        // come first. The ad session below needs both bindings and requestParams.
        this.identityProvider = ScopedProvider.wrap(new IdentityFactory(parentComponent.identitySource, 3));
        this.requestParams = ScopedProvider.wrap(new RequestParamsFactory(this.bindings, 4));

        // One shared defaults factory, reused by adSessionProvider, pageProvider, the defaults
        // set, appSignals, requestSignals and appInfoSignals.
        DefaultsFactory defaultsFactory = events.EventDefaults.requestListenerFactory;
        this.adSessionProvider = ScopedProvider.wrap(new AdSessionFactory(parentComponent.sessionSource, parentComponent.timeSource, this.bindings, this.requestParams, defaultsFactory));

        // A single executor from ExecutorModule, shared by the mediation, cache-event, payload,
        // attach and many signal factories below. Other factories take
        // AppComponent.executorSourceOf or Guards.backgroundExecutor instead.
        ExecutorFactory executor = ExecutorModule.executor;
        // Needs identityProvider and adSessionProvider, so it follows them. It is stored unwrapped
        // and reaches consentProvider.
        this.pageProvider = new PageLoaderFactory(parentComponent.requestIdInstance, parentComponent.context, parentComponent.versionInfo, this.bindings, defaultsFactory, this.identityProvider, this.adSessionProvider);
        // Created from the context alone; tokenProvider and sessionCache take it.
        this.clock = new ClockFactory(parentComponent.context);

        // Shared by tokenProvider, recoveryProvider, presenterSignals and sessionCache.
        this.presenterProvider = ScopedProvider.wrap(androidx.leanback.widget.t_2.n);

        // Uses Guards.backgroundExecutor rather than the shared executor. tokenProvider feeds the
        // task map below, payloadProvider and mediaProvider.
        this.tokenProvider = ScopedProvider.wrap(
                new TokenFactory(parentComponent.context, this.clock, parentComponent.versionInfo, Guards.backgroundExecutor, this.presenterProvider, 1)
        );

        // Both static factories are wrapped here so the task map below can key them by stage.
        this.signalsProvider = ScopedProvider.wrap(signals.SignalDefaults.signalsFactory);
        this.rendererTaskProvider = ScopedProvider.wrap(providers.ProviderLists.rendererFactory);

        int mapSize = ProviderMap.defaultCapacity;
        // Two TaskStage keys, SIGNALS and RENDERER, matching the builder size of two. The built
        // map goes to TaskMapFactory together with tokenProvider.
        ProviderMapBuilder providerMap = new ProviderMapBuilder(2);
        providerMap.put(TaskStage.SIGNALS, this.signalsProvider);
        providerMap.put(TaskStage.RENDERER, this.rendererTaskProvider);

        // adProvider becomes an entry of statusMap later, so the publicKeyProvider set depends on
        // this task map.
        this.adProvider = ScopedProvider.wrap(
                new MediationFactory(executor, new TaskMapFactory(this.tokenProvider, providerMap.build()), 5)
        );

        int setSize = ProviderSet.defaultCapacity;
        // presizedList(2) matches the two default listeners added next; the second list stays
        // empty.
        List listSink = providers.ProviderLists.presizedList(2);
        List listProvider = providers.ProviderLists.presizedList(0);
        listSink.add(EventListeners.defaultListener);
        listSink.add(events.EventDefaults.requestEventFactory);
        // The resulting two-entry set reaches eventProvider along with the ad session and the
        // parent's adSource.
        ProviderSet eventSinkMap = new ProviderSet(listSink, listProvider);

        this.eventProvider = ScopedProvider.wrap(
                new EventProviderFactory(this.adSessionProvider, eventSinkMap, parentComponent.adSource, 1)
        );

        // A one-entry set with an empty second list, consumed only by handlerProvider.
        List handlerSink = providers.ProviderLists.presizedList(1);
        List handlerProvider = providers.ProviderLists.presizedList(0);
        handlerSink.add(signin.GoogleSignInIntents.listenerFactory);
        ProviderSet handlerMap = new ProviderSet(handlerSink, handlerProvider);

        // Built before handlerProvider because handlerProvider takes it; sessionStateProvider also
        // takes it.
        this.recoveryProvider = ScopedProvider.wrap(
                new RecoveryFactory(this.presenterProvider, 1)
        );

        this.handlerProvider = ScopedProvider.wrap(
                new HandlerFactory(handlerMap, this.recoveryProvider, 2)
        );

        // Joins eventProvider, the shared executor and handlerProvider. This instance is an entry
        // of configMap below, so publicKeyProvider depends on the whole event chain.
        this.eventSinkProvider = ScopedProvider.wrap(
                new ClickListenerFactory(this.eventProvider, executor, this.handlerProvider, 2)
        );

        // Paired with crypto in pingFactory, renderer, scoreConfig and the click, impression,
        // load, metadata and video listener factories. scoreListeners takes it alone.
        this.scoreProvider = ScopedProvider.wrap(
                new ScoreFactory(parentComponent.scoreSource, parentComponent.requestIdInstance, 3)
        );

        // Used only as the second entry of statusMap.
        PingFactory pingFactory = new PingFactory(crypto, this.scoreProvider);

        this.errorHandler = ScopedProvider.wrap(signals.SignalDefaults.errorHandlerFactory);

        // Shared by the cache-event chain just below and by renderRoute.
        this.cache = new CacheFactory(new CacheStoreFactory(parentComponent.context), parentComponent.cacheSource);

        // Nests three factories. CacheEventFactory reads cache and the task runner,
        // CacheTimerFactory adds errorHandler, and the outer factory adds the shared executor. The
        // result is the second entry of configMap.
        this.cacheEventProvider = ScopedProvider.wrap(
                new NetworkClientFactory(
                        new CacheTimerFactory(
                                this.errorHandler, new CacheEventFactory(this.cache, parentComponent.taskRunner)
                        ), executor, 2
                )
        );

        // The adds are interleaved, but only the order within each list counts. statusMap holds
        // adProvider then pingFactory; configMap holds eventSinkProvider then cacheEventProvider.
        List configMap = providers.ProviderLists.presizedList(2);
        List statusMap = providers.ProviderLists.presizedList(2);
        statusMap.add(this.adProvider);
        configMap.add(this.eventSinkProvider);
        statusMap.add(pingFactory);
        configMap.add(this.cacheEventProvider);

        // Collects the event, cache, task and ping branches through EventSetFactory.
        // adPlayerProvider, sessionCache, rtbRenderer, thirdPartyRenderer, interstitialController,
        // contentLoader, contentRenderer and consentProvider take it, so it must stay ahead of all
        // of them.
        this.publicKeyProvider = ScopedProvider.wrap(
                new ClickListenerFactory(executor, parentComponent.publicKeySource, new EventSetFactory(new ProviderSet(configMap, statusMap)), 5)
        );

        // Sized to the two string-keyed puts that follow; the built map becomes the first argument
        // of ConfigHandlerMapFactory.
        ProviderMapBuilder cryptoMap = new ProviderMapBuilder(2);
        cryptoMap.put("setAppMeasurementNPA", new MeasurementHandlerFactory(parentComponent.measurementSource, 0));
        cryptoMap.put("setInspectorServerData", new gmsg.InspectorDataFactory(parentComponent.inspectorSource, 1));
        ProviderMap measurementHandlers = cryptoMap.build();

        // Built from appContext and the context. It is read by cookieHandler, the video factories,
        // adPlayerProvider, scheduler, appSignals, appInfoSignals, frameProvider, mediaProvider,
        // the first- and third-party request and renderer factories, and networkEncoder.
        this.encoderProvider = ScopedProvider.wrap(
                new EncoderFactory(appContext, parentComponent.context, 0)
        );

        // The locals from here to topicsHandler become entries of the nine-entry map below.
        // contentUrlOptOutProvider and privacyConsentProvider are entries that are also kept as
        // fields, and tokenStore is kept because topicsSignals needs it too.
        CookieHandlerFactory cookieHandler = new CookieHandlerFactory(this.encoderProvider, 0);
        RenderInBrowserFactory renderInBrowser = new RenderInBrowserFactory(parentComponent.renderInBrowserSource, 0);
        this.contentUrlOptOutProvider = ScopedProvider.wrap(new StorageHelperFactory(parentComponent.taskRunner, 0));
        ContentVerticalFactory contentVertical = new ContentVerticalFactory(parentComponent.taskRunner, 0);
        ConsentConfigFactory consentConfig = new ConsentConfigFactory(parentComponent.context, 0);
        InspectorGestureFactory inspectorGesture = new InspectorGestureFactory(parentComponent.inspectorSource, 1);
        TestModeFactory testMode = new TestModeFactory(parentComponent.inspectorSource, 0);
        // The only provider wrapped with SingleCheckProvider rather than ScopedProvider. It wraps
        // a static handler on events.EventFactory, the same type as the eventFactory argument but
        // not that argument.
        this.privacyConsentProvider = SingleCheckProvider.wrap(events.EventFactory.privacyConsentHandler);
        this.tokenStore = new TokenStoreFactory(parentComponent.context);
        // Built on tokenStore, which topicsSignals also takes later, so both topics paths share
        // one store factory.
        switches.IndexedSwitchFactory topicsHandler = new switches.IndexedSwitchFactory(this.tokenStore, 2);

        // Nine puts follow and the builder is sized to nine. Every map and set builder here is
        // sized to its exact entry count, so keep that number matched when keys change.
        ProviderMapBuilder signalMap = new ProviderMapBuilder(9);
        signalMap.put("setCookie", cookieHandler);
        signalMap.put("setRenderInBrowser", renderInBrowser);
        signalMap.put("contentUrlOptedOutSetting", this.contentUrlOptOutProvider);
        signalMap.put("contentVerticalOptedOutSetting", contentVertical);
        signalMap.put("setAppMeasurementConsentConfig", consentConfig);
        signalMap.put("setInspectorGesture", inspectorGesture);
        signalMap.put("setTestMode", testMode);
        signalMap.put("setPrivacyPreservingApiConsent", this.privacyConsentProvider);
        signalMap.put("invokeGetTopicsApiWithRecordObservation", topicsHandler);

        // Combines the measurement map and the signal map into the one factory held in adSession.
        this.adSession = new ConfigHandlerMapFactory(measurementHandlers, signalMap.build());

        // Built from four parent sources and used only by item.
        ResponseParserFactory responseParser = new ResponseParserFactory(parentComponent.responseSource, parentComponent.parserSource, parentComponent.responseConfigSource, parentComponent.stateSource);
        // Feeds item, recursiveRenderer, interstitialController and consentProvider.
        this.dateProvider = ScopedProvider.wrap(new DateFactory(appContext, this.requestParams, 1));

        // The constructor's rendererRegistry enters the graph only here. item in turn reaches
        // frameProvider, recursiveRenderer, interstitialLoader and interstitialController.
        this.item = ScopedProvider.wrap(
                new ItemFactory(
                        rendererRegistry,
                        parentComponent.adSource,
                        responseParser,
                        this.dateProvider,
                        parentComponent.itemSource
                )
        );

        // Distinct from tokenProvider: this one is built from the context and time source and
        // feeds callbackProvider and trackingFactory.
        this.token = ScopedProvider.wrap(
                new TokenSourceFactory(parentComponent.context, parentComponent.timeSource, 6)
        );

        // The constructor's adViewManager enters the graph only here. The factory is stored
        // unwrapped and is the first entry of the pipeline set.
        this.callbackProvider = new CallbackFactory(adViewManager, this.token, 4);
        // Uses ofNullable, the variant this constructor also calls with a literal null, rather
        // than of. payloadProvider and screenSignals share this instance provider.
        InstanceProvider screenInfoInstance = InstanceProvider.ofNullable(screenInfo);
        // Feeds retrofitHolder, attachProvider, pingHandler and the impression, load and payload
        // event listener providers.
        this.payloadProvider = ScopedProvider.wrap(new PayloadFactory(this.tokenProvider, screenInfoInstance, 3));
        this.retrofitHolder = ScopedProvider.wrap(new PayloadHolderFactory(this.payloadProvider, executor, 4));
        // The logger, state and listener providers form a chain. The listener takes logger,
        // executor and state in that order, the same trio that permissionProvider and
        // sessionEventListeners take later.
        this.sessionLoggerProvider = ScopedProvider.wrap(new LoggerFactory(this.adSessionProvider, parentComponent.sessionSource, 1));
        this.sessionStateProvider = ScopedProvider.wrap(new SessionStateFactory(this.recoveryProvider, parentComponent.stateSource, parentComponent.timeSource, 1));
        this.sessionListenerProvider = ScopedProvider.wrap(new ImpressionListenerFactory(this.sessionLoggerProvider, executor, this.sessionStateProvider, 2));
        // Stored unwrapped and added to the pipeline set as a collection rather than as a single
        // entry.
        this.renderer = new RendererFactory(crypto, this.scoreProvider);
        this.adFormatRouter = new FormatRouterFactory(appConfig, 1);
        // Shared by mediationProvider and measurementFetcher.
        this.measurementProvider = ScopedProvider.wrap(new ClickListenerFactory(parentComponent.inspectorSource, this.bindings, this.requestParams, 3));
        this.mediationProvider = new MediationFactory(this.measurementProvider, executor, 6);
        // videoSource and videoItem both sit on encoderProvider, and videoItem also takes
        // videoSource. Both then feed videoSignals and sessionCache.
        this.videoSource = new VideoSourceFactory(this.encoderProvider);
        this.videoItem = ScopedProvider.wrap(new HandlerFactory(this.encoderProvider, this.videoSource, 1));
        // Depends on publicKeyProvider, so it cannot move above that field; sessionCache takes it.
        this.adPlayerProvider = ScopedProvider.wrap(new AdPlayerFactory(this.publicKeyProvider, this.encoderProvider, 4));
        // Added to the signal set by addCollection, the only collection in that set.
        this.logger = new LoggerFactory(new RenderInBrowserFactory(executor, 2), parentComponent.publicKeySource, 3);
        // Exists to feed adListenerProvider, which takes the same adSource. adListenerProvider
        // then reaches listenerWrapper, trackingFactory and every factory below that is built with
        // eventFactory.
        this.adStateProvider = ScopedProvider.wrap(
                new LoaderFactory(parentComponent.adSource, parentComponent.timeSource, this.bindings, 0)
        );
        this.adListenerProvider = ScopedProvider.wrap(
                new NetworkClientFactory(parentComponent.adSource, this.adStateProvider, 1)
        );
        // Shared by trackingFactory and frameProvider.
        this.listenerWrapper = new ListenerWrapperFactory(this.adListenerProvider);
        // Eight inputs mixing parent sources with token, bindings and adSessionProvider; this is
        // the first single entry of the signal set.
        this.trackingFactory = new TrackingFactory(
                parentComponent.context,
                this.listenerWrapper,
                parentComponent.listenerSource,
                this.adListenerProvider,
                this.token,
                this.bindings,
                this.adSessionProvider,
                parentComponent.trackingSource
        );
        this.trackingController = new TrackingControllerFactory(parentComponent.trackingStateSource, this.bindings, parentComponent.context, parentComponent.trackingOptionsSource, 1);
        this.timer = new MediationFactory(parentComponent.adSource, this.bindings, 8);

        // A one-entry set holding defaultsFactory, shared by loaderFactory and storageHelper.
        builders.SetBuilder defaultsSet = ProviderSet.builder(1, 0);
        defaultsSet.add(defaultsFactory);
        ProviderSet defaults = defaultsSet.build();

        // From here on, the parent is read through static AppComponent accessors on this.parent
        // instead of through its fields.
        this.loaderFactory = new LoaderFactory(executor, AppComponent.contextOf(this.parent), defaults, 2);
        this.pathResolver = new PathResolverFactory(executor, AppComponent.appSettingsOf(this.parent), AppComponent.pathSourceOf(this.parent), AppComponent.pathConfigOf(this.parent), 1);
        this.scheduler = new SchedulerFactory(this.encoderProvider, executor, 3);
        this.storageHelper = new StorageHelperFactory(defaults, 5);
        RequestInfoFactory requestInfo = new RequestInfoFactory(appContext);
        this.sessionWriter = new SessionWriterFactory(requestInfo, 3);
        this.networkClient = new NetworkClientFactory(AppComponent.contextOf(this.parent), executor, 3);
        // Together with the fields added before them, the locals from here to topicsSignals are
        // single entries of the signal set below.
        ImpressionListenerFactory videoSignals = new ImpressionListenerFactory(this.videoSource, this.videoItem, AppComponent.contextOf(this.parent), 3);
        StorageHelperFactory screenSignals = new StorageHelperFactory(screenInfoInstance, 7);
        RtbRendererFactory versionSignals = new RtbRendererFactory(executor, this.bindings, AppComponent.versionInfoOf(this.parent), AppComponent.timeSourceOf(this.parent), 2);
        LoggerFactory contextSignals = new LoggerFactory(executor, AppComponent.contextOf(this.parent), 2);
        // Kept as a field and read by pathSignals just below.
        this.pathLoader = ScopedProvider.wrap(new switches.ProviderSwitch(AppComponent.switchSourceOf(this.parent), AppComponent.contextOf(this.parent), executor, 5));
        PayloadFactory pathSignals = new PayloadFactory(this.pathLoader, executor, 4);
        SignalSourceFactory processSignals = new SignalSourceFactory(executor, AppComponent.contextOf(this.parent), AppComponent.versionInfoOf(this.parent), AppComponent.processInfoOf(this.parent), 2);
        ConfigGateFactory contextGate = new ConfigGateFactory(executor, AppComponent.contextOf(this.parent), 4);
        SessionWriterFactory executorSignals = new SessionWriterFactory(executor, 2);
        LoadListenerFactory cacheSignals = new LoadListenerFactory(AppComponent.cacheHelperSourceOf(this.parent), executor, AppComponent.contextOf(this.parent), 2);
        RenderInBrowserFactory browserSignals = new RenderInBrowserFactory(executor, 3);
        StateSignalFactory stateSignals = new StateSignalFactory(AppComponent.stateSignalSourceOf(this.parent), 3);
        ConfigGateFactory configGate = new ConfigGateFactory(executor, AppComponent.signalConfigOf(this.parent), 3);
        // Read by appSignals and later by settingsSnapshot for the RTB renderer.
        this.sharedSettingsProvider = ScopedProvider.wrap(new CookieHandlerFactory(AppComponent.appSettingsOf(this.parent), 3));
        AppSignalFactory appSignals = new AppSignalFactory(
                AppComponent.executorSourceOf(this.parent),
                defaultsFactory,
                AppComponent.appSignalSourceOf(this.parent),
                this.encoderProvider,
                this.bindings,
                this.sharedSettingsProvider,
                AppComponent.appSettingsOf(this.parent),
                AppComponent.appSignalConfigOf(this.parent)
        );
        LoggerFactory extraContextSignals = new LoggerFactory(executor, AppComponent.contextOf(this.parent), 4);
        // Wrapped the same way as screenInfo; only capabilitySignals takes it.
        InstanceProvider capabilitiesInstance = InstanceProvider.ofNullable(capabilityProvider);
        SessionWriterFactory capabilitySignals = new SessionWriterFactory(capabilitiesInstance, 1);
        ScoreFactory presenterSignals = new ScoreFactory(this.presenterProvider, this.requestParams, 5);
        SignalSourceFactory requestSignals = new SignalSourceFactory(executor, AppComponent.requestConfigSourceOf(this.parent), this.bindings, defaultsFactory, 1);
        MediationFactory settingsSignals = new MediationFactory(executor, AppComponent.settingsSourceOf(this.parent), 9);
        AppInfoSignalFactory appInfoSignals = new AppInfoSignalFactory(AppComponent.executorSourceOf(this.parent), defaultsFactory, this.encoderProvider, this.bindings, AppComponent.appInfoInstanceOf(this.parent));
        AdPlayerFactory bindingSignals = new AdPlayerFactory(executor, this.bindings, 6);
        DeviceSignalFactory deviceSignals = new DeviceSignalFactory(AppComponent.contextOf(this.parent), AppComponent.signalConfigOf(this.parent), AppComponent.executorSourceOf(this.parent));
        RequestConfigFactory requestConfigSignals = new RequestConfigFactory(executor, this.bindings, AppComponent.requestSourceOf(this.parent), 1);
        CookieHandlerFactory contextCookieSignals = new CookieHandlerFactory(AppComponent.contextOf(this.parent), 4);
        LocationSignalFactory locationSignals = new LocationSignalFactory(AppComponent.contextOf(this.parent), executor, this.bindings, AppComponent.versionInfoOf(this.parent), 2);
        StorageHelperFactory executorStorageSignals = new StorageHelperFactory(executor, 6);
        // Shares tokenStore with topicsHandler in the signal map.
        TopicsSignalFactory topicsSignals = new TopicsSignalFactory(AppComponent.taskRunnerOf(this.parent), AppComponent.contextOf(this.parent), AppComponent.executorSourceOf(this.parent), this.tokenStore, this.bindings);

        // The builder takes 37 and 1, matching the 37 add calls and the one addCollection call
        // below. Every set builder in this constructor is sized this way, so keep the numbers in
        // step when entries change.
        builders.SetBuilder signalSet = ProviderSet.builder(37, 1);
        signalSet.addCollection(this.logger);
        signalSet.add(this.trackingFactory);
        signalSet.add(this.trackingController);
        signalSet.add(this.timer);
        signalSet.add(this.loaderFactory);
        signalSet.add(this.pathResolver);
        signalSet.add(this.scheduler);
        signalSet.add(this.storageHelper);
        signalSet.add(this.sessionWriter);
        signalSet.add(this.networkClient);
        signalSet.add(videoSignals);
        signalSet.add(screenSignals);
        signalSet.add(versionSignals);
        signalSet.add(contextSignals);
        signalSet.add(pathSignals);
        signalSet.add(processSignals);
        // Two entries come straight from the parent through deviceSignalOf and networkSignalOf
        // rather than from local factories.
        signalSet.add(AppComponent.deviceSignalOf(this.parent));
        signalSet.add(contextGate);
        signalSet.add(AppComponent.networkSignalOf(this.parent));
        signalSet.add(executorSignals);
        signalSet.add(cacheSignals);
        signalSet.add(browserSignals);
        signalSet.add(stateSignals);
        signalSet.add(configGate);
        signalSet.add(appSignals);
        signalSet.add(extraContextSignals);
        signalSet.add(capabilitySignals);
        signalSet.add(presenterSignals);
        signalSet.add(requestSignals);
        signalSet.add(settingsSignals);
        signalSet.add(appInfoSignals);
        signalSet.add(bindingSignals);
        signalSet.add(deviceSignals);
        signalSet.add(requestConfigSignals);
        signalSet.add(contextCookieSignals);
        signalSet.add(locationSignals);
        signalSet.add(executorStorageSignals);
        signalSet.add(topicsSignals);
        // Read only by signalCollector.
        ProviderSet signalProviders = signalSet.build();

        // Combines the signal set with identityProvider and two parent sources; sessionCache is
        // its only consumer.
        SignalCollectorFactory signalCollector = new SignalCollectorFactory(AppComponent.contextOf(this.parent), signalProviders, this.identityProvider, AppComponent.collectorSourceOf(this.parent));
        // The loader chain runs from loaderProvider to bannerLoader, then to a one-collection set,
        // then to textProvider. loaderProvider is also read by loaderEventListeners.
        this.loaderProvider = ScopedProvider.wrap(
                new LoaderSourceFactory(AppComponent.loaderSourceOf(this.parent), AppComponent.loaderConfigOf(this.parent), this.bindings, this.requestParams, 0)
        );
        // Uses the same RecoveryFactory class that recoveryProvider uses over presenterProvider;
        // the two are separate instances with different inputs.
        this.bannerLoader = ScopedProvider.wrap(new RecoveryFactory(this.loaderProvider, 0));
        builders.SetBuilder loaderSet = ProviderSet.builder(0, 1);
        loaderSet.addCollection(this.bannerLoader);
        ProviderSet loaders = loaderSet.build();
        // The last of sessionCache's eleven inputs.
        this.textProvider = ScopedProvider.wrap(new StateSignalFactory(loaders, 1));
        // Eleven inputs drawn from nearly every earlier branch, including signalCollector and
        // textProvider. renderRoute and consentProvider both take it, so it must precede them.
        this.sessionCache = new SessionCacheFactory(
                this.publicKeyProvider,
                AppComponent.versionInfoOf(this.parent),
                this.videoSource,
                this.clock,
                this.videoItem,
                this.adPlayerProvider,
                AppComponent.taskRunnerOf(this.parent),
                this.presenterProvider,
                signalCollector,
                this.bindings,
                this.textProvider
        );
        // Joins sessionCache, errorHandler and cache with parent sources. renderRouter wraps it
        // with the task runner, and configFetcher and renderEventListeners sit on renderRouter.
        RenderRouterFactory renderRoute = new RenderRouterFactory(AppComponent.contextOf(this.parent), this.sessionCache, this.errorHandler, this.cache, AppComponent.taskRunnerOf(this.parent));
        this.renderRouter = ScopedProvider.wrap(new ConfigGateFactory(renderRoute, AppComponent.taskRunnerOf(this.parent), 2));
        this.configFetcher = ScopedProvider.wrap(new ConfigFetcherFactory(this.renderRouter, executor, 2));

        // Sized 5 and 2 for five add calls and two addCollection calls; the two collections are
        // renderer and adFormatRouter.
        builders.SetBuilder pipelineSet = ProviderSet.builder(5, 2);
        pipelineSet.add(this.callbackProvider);
        pipelineSet.add(this.retrofitHolder);
        pipelineSet.add(this.sessionListenerProvider);
        pipelineSet.addCollection(this.renderer);
        pipelineSet.addCollection(this.adFormatRouter);
        pipelineSet.add(this.mediationProvider);
        pipelineSet.add(this.configFetcher);
        ProviderSet pipelineProviders = pipelineSet.build();
        // getSettings returns whatever this provider's get yields, cast to AdSettings.
        this.adPipeline = ScopedProvider.wrap(new EventListenerFactory(appConfig, pipelineProviders, 1));

        // Used only by frameProvider.
        RequestSettingsFactory requestSettings = new RequestSettingsFactory(appContext);
        // Wraps a static factory on results.ResultHolder; the constructor's eventHolder of that
        // type goes to gestureRecognizer instead.
        this.adComponentProvider = ScopedProvider.wrap(results.ResultHolder.resultFactory);
        // Gathers item, listenerWrapper, encoderProvider and adComponentProvider with parent
        // sources. interstitialLoader and interstitialController both take it.
        this.frameProvider = ScopedProvider.wrap(
                new FrameFactory(
                        this.item,
                        AppComponent.versionInfoOf(this.parent),
                        this.listenerWrapper,
                        AppComponent.frameSourceOf(this.parent),
                        this.encoderProvider,
                        requestSettings,
                        this.adComponentProvider,
                        AppComponent.loaderSourceOf(this.parent),
                        AppComponent.switchSourceOf(this.parent)
                )
        );

        // Uses of rather than ofNullable because self is this and cannot be null.
        // firstPartyRequest, firstPartyRenderer and thirdPartyRequest receive the component
        // through it.
        InstanceProvider selfInstance = InstanceProvider.of(this.self);
        // firstPartyRequest and settingsSnapshot are consumed only by rtbRenderer.
        FirstPartyRequestFactory firstPartyRequest = new FirstPartyRequestFactory(this.encoderProvider, selfInstance);
        SettingsSnapshotFactory settingsSnapshot = new SettingsSnapshotFactory(this.sharedSettingsProvider, AppComponent.appSettingsOf(this.parent));
        RtbRendererFactory rtbRenderer = new RtbRendererFactory(this.publicKeyProvider, AppComponent.rtbSourceOf(this.parent), firstPartyRequest, settingsSnapshot, 0);
        // Feeds mediaProvider, which in turn feeds firstPartyRenderer, so these three must keep
        // this order.
        this.interactiveProvider = ScopedProvider.wrap(
                new LocationSignalFactory(AppComponent.contextOf(this.parent), AppComponent.executorSourceOf(this.parent), AppComponent.adapterModuleOf(this.parent), this.identityProvider, 0)
        );
        MeasurementHandlerFactory gmsgHandler = new MeasurementHandlerFactory(AppComponent.gmsgRegistryOf(this.parent), 1);
        this.mediaProvider = ScopedProvider.wrap(
                new MediaFactory(
                        this.encoderProvider,
                        AppComponent.switchSourceOf(this.parent),
                        this.interactiveProvider,
                        AppComponent.versionInfoOf(this.parent),
                        AppComponent.impressionModuleOf(this.parent),
                        this.tokenProvider,
                        gmsgHandler,
                        AppComponent.mediaSourceOf(this.parent)
                )
        );
        // Second entry of the renderer map; it reaches the component through selfInstance and
        // media through mediaProvider.
        FirstPartyRendererFactory firstPartyRenderer = new FirstPartyRendererFactory(
                selfInstance,
                this.encoderProvider,
                AppComponent.firstPartySourceOf(this.parent),
                this.mediaProvider,
                this.bindings,
                AppComponent.versionInfoOf(this.parent),
                AppComponent.mediaSourceOf(this.parent)
        );
        // These two small factories over the two modules feed recursiveRenderer only.
        RecursiveRequestFactory recursiveRequest = new RecursiveRequestFactory(appContext);
        ListenerModuleFactory listenerModule = new ListenerModuleFactory(appConfig);
        // A separate TokenFactory instance with different inputs from the one inside
        // tokenProvider, so changing one does not affect the other.
        TokenFactory recursiveRenderer = new TokenFactory(
                AppComponent.appInfoInstanceOf(this.parent),
                recursiveRequest,
                listenerModule,
                this.item,
                this.dateProvider,
                2
        );
        // Gives the third-party renderer the component through selfInstance, along with
        // encoderProvider and the shared executor.
        ClickListenerFactory thirdPartyRequest = new ClickListenerFactory(
                this.encoderProvider,
                selfInstance,
                executor,
                4
        );
        ThirdPartyRendererFactory thirdPartyRenderer = new ThirdPartyRendererFactory(
                this.publicKeyProvider,
                AppComponent.rtbSourceOf(this.parent),
                AppComponent.thirdPartySourceOf(this.parent),
                thirdPartyRequest
        );

        // Four string keys, each naming a renderer kind with the same AppOpenInterstitial suffix;
        // the builder is sized to those four entries.
        ProviderMapBuilder rendererBuilder = ProviderMap.builder(4);
        rendererBuilder.putEntry("RtbRendererAppOpenInterstitial", rtbRenderer);
        rendererBuilder.putEntry("FirstPartyRendererAppOpenInterstitial", firstPartyRenderer);
        rendererBuilder.putEntry("RecursiveRendererAppOpenInterstitial", recursiveRenderer);
        rendererBuilder.putEntry("ThirdPartyRendererAppOpenInterstitial", thirdPartyRenderer);
        ProviderMap renderers = rendererBuilder.build();
        // Wrapped once so interstitialLoader and interstitialController share the same rendererMap
        // provider.
        this.rendererMap = ScopedProvider.wrap(
                new gmsg.InspectorDataFactory(renderers, 2)
        );

        // Needs rendererMap, item and frameProvider, and becomes the last argument of
        // interstitialController.
        InterstitialLoaderFactory interstitialLoader = new InterstitialLoaderFactory(
                AppComponent.executorSourceOf(this.parent),
                this.rendererMap,
                this.item,
                this.frameProvider
        );
        // Takes adPipeline, frameProvider, rendererMap and the loader, so most of the graph above
        // feeds it; consentProvider then takes the controller.
        this.interstitialController = new InterstitialControllerFactory(
                AppComponent.contextOf(this.parent),
                this.publicKeyProvider,
                this.item,
                this.adPipeline,
                this.frameProvider,
                AppComponent.interstitialSourceOf(this.parent),
                this.rendererMap,
                AppComponent.executorSourceOf(this.parent),
                this.dateProvider,
                this.identityProvider,
                interstitialLoader
        );

        // attachListener and attachProvider form a two-entry set that pingProvider wraps, and
        // pingProvider reaches consentProvider.
        AttachListenerFactory attachListener = new AttachListenerFactory(eventFactory, this.adListenerProvider, 1);
        this.attachProvider = ScopedProvider.wrap(new AttachFactory(this.payloadProvider, executor, 2));
        builders.SetBuilder attachSet = ProviderSet.builder(2, 0);
        attachSet.add(attachListener);
        attachSet.add(this.attachProvider);
        ProviderSet attachProviders = attachSet.build();
        this.pingProvider = ScopedProvider.wrap(
                new ConsentConfigFactory(attachProviders, 2)
        );

        // An instance provider over a literal null; it fills the seventh argument of
        // ConsentFactory.
        InstanceProvider emptyInstance = InstanceProvider.ofNullable(null);
        // networkConfig is shared by networkRequest and contentUploader, and networkRequest by
        // networkHandler and networkRouter, so each is built before its users.
        NetworkContextFactory networkContext = new NetworkContextFactory(AppComponent.contextOf(this.parent));
        NetworkConfigFactory networkConfig = new NetworkConfigFactory(AppComponent.networkConfigOf(this.parent));
        NetworkRequestFactory networkRequest = new NetworkRequestFactory(
                AppComponent.contextOf(this.parent),
                AppComponent.networkStateOf(this.parent),
                networkConfig,
                AppComponent.networkRequestSourceOf(this.parent),
                AppComponent.networkSourceOf(this.parent)
        );
        NetworkHandlerFactory networkHandler = new NetworkHandlerFactory(
                networkContext,
                networkRequest,
                AppComponent.networkSourceOf(this.parent),
                AppComponent.contextOf(this.parent),
                AppComponent.versionInfoOf(this.parent)
        );
        NetworkEncoderFactory networkEncoder = new NetworkEncoderFactory(this.encoderProvider);
        // Combines networkEncoder, built over encoderProvider, with networkRequest; only
        // networkAdapter takes it.
        NetworkRouterFactory networkRouter = new NetworkRouterFactory(networkEncoder, networkRequest);
        NetworkAdapterFactory networkAdapter = new NetworkAdapterFactory(
                AppComponent.contextOf(this.parent),
                this.bindings,
                networkRouter,
                AppComponent.executorSourceOf(this.parent),
                this.errorHandler,
                this.identityProvider
        );
        // A one-entry named map with the single key "Network"; networkPipeline receives it
        // together with listenerSet.
        NamedProviderMapBuilder adapterBuilder = NamedProviderMap.builder();
        adapterBuilder.put("Network", networkAdapter);
        NamedProviderMap adapters = adapterBuilder.build();

        // pingListener and pingHandler are the first two entries of the event set below.
        PingListenerFactory pingListener = new PingListenerFactory(eventFactory, this.adListenerProvider, 1);
        this.pingHandler = ScopedProvider.wrap(
                new LoggerFactory(
                        this.payloadProvider,
                        executor,
                        0
                )
        );
        // Exists only as an input of gestureRecognizer, which also receives the constructor's
        // eventHolder.
        this.trustManager = ScopedProvider.wrap(
                new TrustFactory(
                        AppComponent.contextOf(this.parent),
                        this.bindings,
                        AppComponent.versionInfoOf(this.parent),
                        AppComponent.taskRunnerOf(this.parent),
                        AppComponent.pathSourceOf(this.parent),
                        AppComponent.networkSourceOf(this.parent),
                        1
                )
        );
        this.gestureRecognizer = ScopedProvider.wrap(
                new GestureFactory(
                        eventHolder,
                        this.trustManager,
                        0
                )
        );
        // Reuses the logger, executor and state trio of sessionListenerProvider, in the same
        // order, through a LoaderFactory.
        this.permissionProvider = ScopedProvider.wrap(
                new LoaderFactory(
                        this.sessionLoggerProvider,
                        executor,
                        this.sessionStateProvider,
                        1
                )
        );
        // scoreConfig and configHandler enter the event set as collections; measurementFetcher
        // reuses measurementProvider with the shared executor.
        RequestConfigFactory scoreConfig = new RequestConfigFactory(
                crypto,
                this.scoreProvider
        );
        MeasurementHandlerFactory configHandler = new MeasurementHandlerFactory(
                appConfig,
                4
        );
        ConfigFetcherFactory measurementFetcher = new ConfigFetcherFactory(
                this.measurementProvider,
                executor,
                1
        );
        // Wrapped by AttachFactory with the shared executor, the same class attachProvider uses
        // over payloadProvider.
        CacheHelperFactory cacheHelperFactory = new CacheHelperFactory(AppComponent.contextOf(this.parent), AppComponent.cacheHelperSourceOf(this.parent));
        this.cacheHelper = ScopedProvider.wrap(
                new AttachFactory(
                        cacheHelperFactory,
                        executor,
                        3
                )
        );

        // Sized 6 and 2 for six add calls and the two addCollection calls for scoreConfig and
        // configHandler.
        builders.SetBuilder eventSet = ProviderSet.builder(6, 2);
        eventSet.add(pingListener);
        eventSet.add(this.pingHandler);
        eventSet.add(this.gestureRecognizer);
        eventSet.add(this.permissionProvider);
        eventSet.addCollection(scoreConfig);
        eventSet.addCollection(configHandler);
        eventSet.add(measurementFetcher);
        eventSet.add(this.cacheHelper);
        ProviderSet eventProviders = eventSet.build();

        // Shared by networkPipeline and contentRenderer, so both receive the same event set.
        ListenerSetFactory listenerSet = new ListenerSetFactory(eventProviders);
        NetworkPipelineFactory networkPipeline = new NetworkPipelineFactory(adapters, listenerSet);
        // In the content branch, content becomes contentSource, which contentLoader joins with
        // publicKeyProvider. contentRequest and contentUploader form contentPipeline for
        // contentRenderer.
        ContentFactory content = new ContentFactory(AppComponent.contextOf(this.parent), AppComponent.executorSourceOf(this.parent));
        ContentSourceFactory contentSource = new ContentSourceFactory(content);
        ContentLoaderFactory contentLoader = new ContentLoaderFactory(contentSource, this.publicKeyProvider);
        ContentRequestFactory contentRequest = new ContentRequestFactory(AppComponent.contextOf(this.parent), AppComponent.executorSourceOf(this.parent));
        ContentUploaderFactory contentUploader = new ContentUploaderFactory(
                AppComponent.contextOf(this.parent),
                AppComponent.requestQueueOf(this.parent),
                AppComponent.requestLimiterOf(this.parent),
                networkConfig
        );
        ContentPipelineFactory contentPipeline = new ContentPipelineFactory(contentRequest, contentUploader);
        // Draws on listenerSet, contentPipeline, publicKeyProvider, bindings, identityProvider and
        // parent sources; it is the last argument of ConsentFactory.
        ContentRendererFactory contentRenderer = new ContentRendererFactory(
                listenerSet,
                contentPipeline,
                this.publicKeyProvider,
                this.bindings,
                AppComponent.versionInfoOf(this.parent),
                AppComponent.networkSourceOf(this.parent),
                this.identityProvider,
                AppComponent.contextOf(this.parent)
        );
        // Thirteen inputs, among them pageProvider, adSession, interstitialController,
        // pingProvider, sessionCache, the network handler and pipeline, and both content
        // factories. It comes after every branch it takes.
        this.consentProvider = ScopedProvider.wrap(
                new ConsentFactory(
                        this.pageProvider,
                        this.bindings,
                        this.publicKeyProvider,
                        this.adSession,
                        this.interstitialController,
                        this.pingProvider,
                        emptyInstance,
                        networkHandler,
                        this.sessionCache,
                        networkPipeline,
                        this.dateProvider,
                        contentLoader,
                        contentRenderer
                )
        );

        // The rest builds listener factories for each event kind. A typical kind has a crypto and
        // scoreProvider factory, an appConfig module factory, an eventFactory and
        // adListenerProvider factory, and sometimes a wrapped payload-and-executor provider.
        this.clickListeners = new ClickListenerFactory(crypto, this.scoreProvider);
        this.clickModuleListeners = new ModuleListenerFactory(appConfig, 0);
        this.clickEventListeners = new EventListenerFactory(eventFactory, this.adListenerProvider, 0);
        this.impressionListeners = new ImpressionListenerFactory(crypto, this.scoreProvider);
        this.impressionModuleListeners = new ImpressionModuleFactory(appConfig, 1);
        this.impressionRequestListeners = new RequestListenerFactory(appContext);
        this.impressionEventListeners = new ImpressionEventFactory(eventFactory, this.adListenerProvider, 1);
        this.impressionPayloadListeners = ScopedProvider.wrap(new AdPlayerFactory(this.payloadProvider, executor, 2));
        this.loadListeners = new LoadListenerFactory(crypto, this.scoreProvider);
        this.loadModuleListeners = new LoadModuleFactory(appConfig, 0);
        this.loadFailureListeners = new LoadFailureFactory(appConfig, 1);
        this.loadEventListeners = new LoadEventFactory(eventFactory, this.adListenerProvider, 1);
        this.loadPayloadListeners = ScopedProvider.wrap(new ScoreFactory(this.payloadProvider, executor, 2));
        this.metadataListeners = new MetadataListenerFactory(crypto, this.scoreProvider);
        this.metadataModuleListeners = new MetadataModuleFactory(appConfig, 1);
        // DefaultListenerFactory and DefaultEventFactory each appear twice, with 1 and with 0.
        // Each call creates its own instance, so these fields stay independent.
        this.defaultMetadataListeners = new DefaultListenerFactory(1);
        this.defaultAppEventListeners = new DefaultEventFactory(1);
        this.appEventModuleListeners = new ModuleListenerFactory(appConfig, 1);
        // Wrapped, unlike the click, impression and load event factories built from eventFactory,
        // which are stored unwrapped.
        this.appEventListeners = ScopedProvider.wrap(new CallbackFactory(eventFactory, this.adListenerProvider, 1));
        this.loaderEventListeners = ScopedProvider.wrap(new switches.IndexedSwitchFactory(this.loaderProvider, 3));
        this.payloadEventListeners = ScopedProvider.wrap(new TokenSourceFactory(this.payloadProvider, executor, 3));
        // The third user of the session logger, executor and state trio.
        this.sessionEventListeners = ScopedProvider.wrap(new RendererFactory(this.sessionLoggerProvider, executor, this.sessionStateProvider, 1));
        this.scoreListeners = new ScoreListenerFactory(this.scoreProvider);
        this.adapterModuleListeners = new AdapterModuleFactory(appConfig, 1);
        this.defaultAdapterListeners = new DefaultListenerFactory(0);
        // Built on renderRouter with the shared executor.
        this.renderEventListeners = ScopedProvider.wrap(new MediationFactory(this.renderRouter, executor, 7));
        VideoListenerFactory videoListener = new VideoListenerFactory(crypto, this.scoreProvider);
        VideoEventFactory videoEvent = new VideoEventFactory(appConfig, 0);
        // A two-collection set made from the video listener and video event factories;
        // videoListeners wraps it.
        builders.SetBuilder videoSet = ProviderSet.builder(0, 2);
        videoSet.addCollection(videoListener);
        videoSet.addCollection(videoEvent);
        ProviderSet videoProviders = videoSet.build();
        this.videoListeners = ScopedProvider.wrap(new RequestParamsFactory(videoProviders, 1));
        this.videoModuleListeners = new VideoModuleFactory(appConfig, 0);
        this.emptyListeners = new EmptyListenerFactory();
        this.paidEventModuleListeners = new PaidEventModuleFactory(appConfig, 0);
        PaidEventFactory paidEvent = new PaidEventFactory(appConfig, 2);
        // A one-collection set holding paidEvent, which exists only for this set;
        // paidEventListeners wraps it.
        builders.SetBuilder paidEventSet = ProviderSet.builder(0, 1);
        paidEventSet.addCollection(paidEvent);
        ProviderSet paidEventProviders = paidEventSet.build();
        this.paidEventListeners = ScopedProvider.wrap(new ConsentConfigFactory(paidEventProviders, 1));
        // A separate VideoModuleFactory instance with a different integer from
        // videoModuleListeners, both over appConfig.
        this.closeModuleListeners = new VideoModuleFactory(appConfig, 1);
        this.defaultCloseListeners = new DefaultEventFactory(0);
    }

    @Override
    public final AdLoader getLoader() {
        // Reads the request module's loader field and casts it to AdLoader. A value of another
        // type throws ClassCastException here, while null passes the cast and reaches
        // Guards.requireProvided.
        AdLoader loader = (AdLoader) this.appContext.loader;
        Guards.requireProvided(loader);
        return loader;
    }

    @Override
    public final AppGraph newSession(
            AppSettings settings,
            AppEnvironment environment,
            RequestOptions options) {
        // Each call builds a separate AppGraph from the three arguments, bound to the same parent
        // and to this component.
        return new AppGraph(
                this.parent,
                this.self,
                settings,
                environment,
                options);
    }

    @Override
    public final AdConfiguration getConfig() {
        // Calls get on consentProvider at each call and casts the result. A result that is not an
        // AdConfiguration throws ClassCastException.
        return (AdConfiguration) this.consentProvider.get();
    }

    @Override
    public final AdSettings getSettings() {
        // Same pattern on adPipeline, cast to AdSettings.
        return (AdSettings) this.adPipeline.get();
    }

    @Override
    public final DeviceInfo getDeviceInfo() {
        // Reads the module field directly, with no provider involved.
        return this.appConfig.deviceInfo;
    }

    @Override
    public final AdIdentity getIdentity() {
        // Returns identityProvider's result cast to AdIdentity; it is the same provider that many
        // factories in the constructor take.
        return (AdIdentity) this.identityProvider.get();
    }
}
