/*
 * Builds a graph of dependency sources from an AppConfig2, an AdComponent, AppSettings and a
 * StorageModule, then hands out listener groups and per-request objects drawn from that graph. The
 * constructor creates each source from a factory that is given earlier sources, most wrapped in
 * CachedSource.of. Grouped listener sets are assembled by SetSource from two lists: single
 * contributions and contributions that supply whole sets. Every method reads final fields the
 * constructor assigns. createRequest and sessionSnapshot resolve many of these sources through
 * get() at call time and combine them with values read from sessionSource and appModule.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.Set;

/**
 * Wires the request-scoped dependency graph from the shared config and ad component
 * and exposes the resulting listener sets.
 */
public final class AppComponent2 extends ComponentBase {
    /**
     * Shared configuration read throughout the constructor for modules and sources such as
     * mainSource, contextModule, queueSource and keySource; createRequest also resolves its
     * metricsSource.
     */
    public final AppConfig2 config;
    /**
     * Supplies context, endpoint, layout and feed inputs, plus the *Entry and *Set contributions
     * merged into each listener group; createRequest also reaches its parent for the job executor
     * and base listeners.
     */
    public final AdComponent appModule;
    /**
     * Created once per component and passed into pairedSource, bindingSource and the observer
     * behind the display group, so all three receive one instance.
     */
    public final security.FipsCrypto cacheHolder;
    /**
     * Request-side state: the constructor gives it to AppLogger and to the settings view, snapshot
     * and reader, and createRequest reads configuration, requestInfo, requestName and parameters()
     * from it.
     */
    public final AppSettings sessionSource;
    /**
     * Passed to the storage-bound factories that wrap dispatch, gather, work and generator
     * sources; createRequest also reads its backgroundRunner and taskQueue and asks it for the
     * listeners tied to the gathered value.
     */
    public final StorageModule storage;
    /**
     * Built with argument 5 and used in this class only by the QueueFactory behind
     * storeQueueSource.
     */
    public final common.IndexedStore eventBus;
    /**
     * Used in this class only as the first argument of the CompositeFactory behind
     * secondaryCompositeSource.
     */
    public final EventBus pool;
    /**
     * Logger built from sessionSource and handed to most factories in the graph, from linkedSource
     * through proxySource and contextLinkedSource.
     */
    public final AppLogger clock;
    public final DependencySource linkedSource;
    public final DependencySource pairedSource;
    public final DependencySource singleSource;
    public final DependencySource selectorSource;
    public final DependencySource configSource;
    public final DependencySource combinedSource;
    public final DependencySource resolverSource;
    public final DependencySource compositeSource;
    public final DependencySource chainSource;
    /**
     * Groups pairedSource and bindingFactory with appModule's two startup sets and chainSource;
     * emitterSource is built on it, and createRequest resolves it directly.
     */
    public final DependencySource startupListenersSource;
    /**
     * Has no inputs from this graph, yet seven other sources pair it with config.mainSource, and
     * createRequest reads it as the StatusTracker.
     */
    public final DependencySource statusSource;
    public final DependencySource mainCombinedSource;
    public final DependencySource sharedSource;
    public final DependencySource staticSource;
    public final DependencySource contextFactorySource;
    public final DependencySource loggingSource;
    public final DependencySource assemblySource;
    public final DependencySource dualSource;
    public final DependencySource settingsSource;
    public final DependencySource moduleSource;
    public final DependencySource mergeSource;
    public final DependencySource configBoundSource;
    public final DependencySource extensionSource;
    public final DependencySource handlerSource;
    public final DependencySource watchSource;
    public final DependencySource dispatchSource;
    public final DependencySource broadcastListenersSource;
    /**
     * Built on broadcastListenersSource, so its value depends on every broadcast contribution;
     * createRequest uses that value to pick storage listeners.
     */
    public final DependencySource gatherSource;
    /**
     * createRequest resolves it as the FetchNotifier, and generatorMerge wraps it with storage for
     * the input group.
     */
    public final DependencySource generatorSource;
    /**
     * Feeds noticeListenersSource and proxySource, so both the display and feedback groups depend
     * on the input group.
     */
    public final DependencySource inputListenersSource;
    public final DependencySource pipelineSource;
    public final DependencySource notifierSource;
    public final DependencySource handlerBridgeSource;
    public final DependencySource filteredSource;
    public final DependencySource placementListenersSource;
    public final DependencySource refreshListenersSource;
    public final DependencySource coordinatorSource;
    public final DependencySource subscriberSource;
    public final DependencySource preferenceSource;
    public final DependencySource linkListenersSource;
    public final DependencySource bindingSource;
    public final DependencySource lifecycleListenersSource;
    public final DependencySource noticeListenersSource;
    public final DependencySource secondaryDualSource;
    public final DependencySource secondaryLinkedSource;
    public final DependencySource displayListenersSource;
    public final DependencySource logListenersSource;
    public final DependencySource tertiaryLinkedSource;
    public final DependencySource exitListenersSource;
    public final DependencySource secondaryBridgeSource;
    /**
     * Reused three ways: workTask for the host group, workSignal for the collection group, and
     * createRequest as the WorkItem.
     */
    public final DependencySource workSource;
    public final DependencySource eventSource;
    public final DependencySource hostListenersSource;
    public final DependencySource emitterSource;
    public final DependencySource collectionSource;
    public final DependencySource mergedListenersSource;
    public final DependencySource proxySource;
    public final DependencySource feedbackListenersSource;
    public final DependencySource transformSource;
    public final DependencySource contextLinkedSource;
    public final DependencySource secondaryCompositeSource;
    public final DependencySource storeQueueSource;
    public final DependencySource deferredSource;
    public final DependencySource suiteSource;
    /**
     * Takes the source objects themselves, in the order sessionSnapshot resolves them.
     */
    public final DependencySource sessionBundleSource;

    /**
     * Assigns every field in dependency order: each factory receives only sources, modules and
     * helpers created above it, so moving a statement earlier would hand a factory a field that is
     * still null or a local not yet declared. Helpers such as SettingsView, StorageWrapper and the
     * SetSource groups are not stored in fields; they reach the graph only through the factories
     * that receive them. Locals named *Copy are aliases, so executorCopy and executorCopy2 both
     * hold ExecutorSources.BACKGROUND, and assemblyCopy and assemblyCopy2 both hold
     * assemblySource.
     */
    public AppComponent2(AppConfig2 config, AdComponent appModule, AppSettings sessionSource, StorageModule storage) {
        this.config = config;
        this.appModule = appModule;
        this.cacheHolder = new security.FipsCrypto();
        // Used only by bindingFactory below, which joins the startup group.
        support.ListenerWrapper wrapper = new support.ListenerWrapper();
        this.sessionSource = sessionSource;
        this.storage = storage;
        this.eventBus = new common.IndexedStore(5);
        this.pool = new EventBus();
        // Assigned before the factories because nearly all of them take it.
        clock = new AppLogger(sessionSource);
        DependencySource contextSource = appModule.contextSource;
        ClockModule clockModule = config.clockModule;
        // pairedSource builds on linkedSource together with cacheHolder, and bindingSource later
        // reuses the same pair, so linkedSource must be assigned first.
        this.linkedSource = CachedSource.of(new wiring.LinkedFactory(contextSource, clock, clockModule, 4));
        this.pairedSource = CachedSource.of(new PairedFactory(this.cacheHolder, this.linkedSource, 2));
        DependencySource preferences = config.preferencesSource;
        this.singleSource = CachedSource.of(new SingleSourceFactory(preferences, 1));
        this.selectorSource = CachedSource.of(new SelectorFactory(clock, 1));
        HostModule hostModule = config.hostModule;
        EndpointModule endpointModule = appModule.endpointModule;
        this.configSource = CachedSource.of(new ConfigFactory(hostModule, this.selectorSource, endpointModule, 1));
        AppContextModule contextModule = config.contextModule;
        this.combinedSource = CachedSource.of(new CombinedFactory(contextModule, this.configSource, 1));
        // A constant resolver, not a source, is handed to ResolverFactory alongside configSource
        // and singleSource.
        DefaultResolver defaultResolver = constants.Defaults.RESOLVER;
        resolverSource = CachedSource.of(new ResolverFactory(this.configSource, this.singleSource, defaultResolver, 0));
        DependencySource mainSource = config.mainSource;
        DependencySource optionsSource = config.optionsSource;
        // compositeSource is reused later by chainSource, watchSource, secondaryLinkedSource,
        // transformSource and the listener suite, so it must precede all of them.
        this.compositeSource = CachedSource.of(new CompositeFactory(this.singleSource, this.combinedSource, mainSource, resolverSource, optionsSource));
        // This same ExecutorSources.BACKGROUND value is the executor argument for every factory
        // that takes one in the rest of the constructor.
        ExecutorSource executor = ExecutorSources.BACKGROUND;
        this.chainSource = CachedSource.of(new ChainFactory(this.compositeSource, executor, this.selectorSource, 0));
        // storageWrapper is shared: it backs wrapperSource here and is later passed to
        // AssemblyFactory and DispatchFactory.
        StorageWrapper storageWrapper = new StorageWrapper(storage);
        WrapperSource wrapperSource = new WrapperSource(storageWrapper);
        BindingFactory bindingFactory = new BindingFactory(wrapper, wrapperSource, 1);
        int setSize = SetSource.defaultSize;
        // Each SetSource group follows one pattern: the first list takes single contributions and
        // the second takes contributions that supply whole sets, as the appModule *Entry and *Set
        // fields show. Here capacities 2 and 3 match the two entries (pairedSource,
        // bindingFactory) and the three sets (two startup sets, chainSource) added below.
        List startupEntries = util.Lists.withCapacity(2);
        List startupSets = util.Lists.withCapacity(3);
        startupSets.add(appModule.startupSet);
        startupSets.add(appModule.startupExtraSet);
        startupEntries.add(this.pairedSource);
        startupSets.add(this.chainSource);
        startupEntries.add(bindingFactory);
        SetSource startupSetSource = new SetSource(startupEntries, startupSets);
        this.startupListenersSource = CachedSource.of(new wiring.GroupFactory(startupSetSource, 4));
        // Comes from the static value androidx.leanback.widget.t_2.k rather than from a new
        // factory given other sources.
        statusSource = CachedSource.of(androidx.leanback.widget.t_2.k);
        DependencySource mainSource2 = config.mainSource;
        this.mainCombinedSource = CachedSource.of(new CombinedFactory(statusSource, mainSource2, 2));
        // Both wrap sessionSource; the view is later given to AssemblyFactory, SettingsFactory and
        // ModuleFactory, and the snapshot only to LoggingFactory.
        SettingsView settingsView = new SettingsView(sessionSource);
        SettingsSnapshot settingsSnapshot = new SettingsSnapshot(sessionSource);
        AppContextModule contextModule2 = config.contextModule;
        DependencySource selector = this.selectorSource;
        sharedSource = CachedSource.of(new SharedFactory(contextModule2, 3));
        staticSource = CachedSource.of(defaults.StaticFactories.SHARED);
        AppContextModule contextModule3 = config.contextModule;
        DeviceModule deviceModule = config.deviceModule;
        DependencySource environmentSource = config.environmentSource;
        DependencySource keySource = config.keySource;
        // Takes sharedSource and staticSource, so both must be assigned first; it feeds
        // loggingSource and is also passed straight to the listener suite.
        contextFactorySource = CachedSource.of(new ContextFactory(contextModule3, deviceModule, sharedSource, staticSource, executor, environmentSource, keySource, 0));
        DependencySource configQueue = config.queueSource;
        DependencySource configRegistry = config.registrySource;
        DependencySource globalSource = appModule.globalSource;
        // Captured here but used further down: mainCombined becomes an input entry and composite
        // goes to watchSource.
        DependencySource mainCombined = this.mainCombinedSource;
        DependencySource composite = this.compositeSource;
        loggingSource = CachedSource.of(new LoggingFactory(configQueue, configRegistry, clock, settingsSnapshot, contextFactorySource, globalSource));
        StorageBoundFactory storageBound = new StorageBoundFactory(storage, 2);
        AppContextModule contextModule4 = config.contextModule;
        DependencySource mainSource3 = config.mainSource;
        DependencySource keySource2 = config.keySource;
        DependencySource uiSource = appModule.uiSource;
        DependencySource outputSource = config.outputSource;
        DependencySource visibilitySource = appModule.visibilitySource;
        InfoModule infoModule = config.infoModule;
        DependencySource globalSource2 = appModule.globalSource;
        InputModule inputModule = appModule.inputModule;
        SettingsView settingsViewCopy;
        // AssemblyFactory takes the widest set of inputs, including loggingSource and
        // storageWrapper; assemblySource is then wrapped with the same executor by adapted, proxy,
        // placementBound, refreshFilter, assemblyExtension and assemblyDual.
        assemblySource = CachedSource.of(new AssemblyFactory(contextModule4, mainSource3, keySource2, settingsViewCopy = settingsView, clock, uiSource, loggingSource, storageBound, storageWrapper, outputSource, visibilitySource, infoModule, globalSource2, inputModule));
        ExecutorSource executorCopy;
        AdaptedFactory adapted = new AdaptedFactory(assemblySource, executorCopy = executor, 0);
        BuildModule buildModule = config.buildModule;
        dualSource = CachedSource.of(new DualFactory(clock, buildModule, 0));
        BridgeFactory bridge = new BridgeFactory(dualSource, executorCopy, 2);
        AppContextModule contextModule5 = config.contextModule;
        DependencySource loaderSource = config.loaderSource;
        DependencySource storeSource = config.storeSource;
        DependencySource configQueue2 = config.queueSource;
        // settingsViewCopy is the same SettingsView object passed to AssemblyFactory above and to
        // ModuleFactory below.
        settingsSource = CachedSource.of(new SettingsFactory(contextModule5, loaderSource, storeSource, settingsViewCopy, clock, configQueue2, 0));
        AppContextModule contextModule6 = config.contextModule;
        DependencySource loaderSource2 = config.loaderSource;
        DependencySource configQueue3 = config.queueSource;
        DependencySource localeSource = config.localeSource;
        DependencySource mediaSource = appModule.mediaSource;
        DependencySource assembly = assemblySource;
        DependencySource settings = settingsSource;
        moduleSource = CachedSource.of(new ModuleFactory(contextModule6, loaderSource2, settingsView, clock, configQueue3, localeSource, mediaSource, 0));
        // settingsSource and moduleSource are paired with the executor here and again by
        // pipelineSource, tertiaryLinkedSource and eventSource, so both must exist before any of
        // them.
        mergeSource = CachedSource.of(new MergeFactory(settings, executorCopy, moduleSource, 0));
        DependencySource mainSource4 = config.mainSource;
        configBoundSource = CachedSource.of(new ConfigBoundFactory(statusSource, mainSource4, 1));
        DependencySource mainSource5 = config.mainSource;
        extensionSource = CachedSource.of(new ExtensionFactory(statusSource, mainSource5, 1));
        // Handler group: one entry (extensionSource) and one set (appModule.handlerSet).
        List handlerEntries = util.Lists.withCapacity(1);
        List handlerSets = util.Lists.withCapacity(1);
        handlerSets.add(appModule.handlerSet);
        handlerEntries.add(extensionSource);
        SetSource handlerSetSource = new SetSource(handlerEntries, handlerSets);
        handlerSource = CachedSource.of(new HandlerFactory(handlerSetSource, clock, 1));
        OverlayFactory overlay = new OverlayFactory(handlerSource, executorCopy, 0);
        DependencySource assemblyCopy;
        ProxyFactory proxy = new ProxyFactory(assemblyCopy = assembly, executorCopy, 2);
        watchSource = CachedSource.of(new WatchFactory(composite, executorCopy, selector, 1));
        AppConfig2 configRef = this.config;
        AppContextModule contextModule7 = configRef.contextModule;
        HostModule hostModule2 = configRef.hostModule;
        FeedFactory feedFactory = this.appModule.feedFactory;
        // dispatchSource is then wrapped with storage three times: dispatchDual for the broadcast
        // group, dispatchObserver for the lifecycle group and dispatchExtension for the display
        // group.
        dispatchSource = CachedSource.of(new DispatchFactory(contextModule7, storageWrapper, clock, hostModule2, feedFactory));
        DualFactory dispatchDual = new DualFactory(storage, dispatchSource);
        // Capacities match the adds: seven entries (two appModule entries, mergeSource,
        // configBoundSource, overlay, proxy, dispatchDual) and three sets (two appModule sets,
        // watchSource).
        List broadcastEntries = util.Lists.withCapacity(7);
        List broadcastSets = util.Lists.withCapacity(3);
        broadcastEntries.add(this.appModule.broadcastEntry);
        broadcastEntries.add(this.appModule.broadcastExtraEntry);
        broadcastSets.add(this.appModule.broadcastSet);
        broadcastSets.add(this.appModule.broadcastExtraSet);
        broadcastEntries.add(mergeSource);
        broadcastEntries.add(configBoundSource);
        broadcastEntries.add(overlay);
        broadcastEntries.add(proxy);
        broadcastSets.add(watchSource);
        broadcastEntries.add(dispatchDual);
        SetSource broadcastSetSource = new SetSource(broadcastEntries, broadcastSets);
        // Must exist before gatherSource, which takes it as its first input.
        broadcastListenersSource = CachedSource.of(new SelectorFactory(broadcastSetSource, 2));
        SettingsReader settingsReader = new SettingsReader(sessionSource);
        AppConfig2 configRef2 = this.config;
        DependencySource keySource3 = configRef2.keySource;
        gatherSource = CachedSource.of(new GatherFactory(broadcastListenersSource, clock, keySource3, executorCopy, settingsReader, 0));
        // gatherSource is wrapped with storage four times: exchange for the input sets, tracker
        // for the exit sets, gatherHandler for the host sets and gatherValidator for the context
        // sets.
        ExchangeFactory exchange = new ExchangeFactory(storage, gatherSource, 2);
        AppContextModule contextModule8 = configRef2.contextModule;
        AdComponent adComponent = this.appModule;
        LayoutModule layoutModule = adComponent.layoutModule;
        // Built from the context and layout modules and used only as the first input of
        // GeneratorFactory.
        ComponentBinder binder = new ComponentBinder(contextModule8, layoutModule);
        StorageTask storageTask = new StorageTask(storage);
        AppContextModule contextModule9 = configRef2.contextModule;
        DependencySource connectionSource = configRef2.connectionSource;
        FeedFactory feedFactory2 = adComponent.feedFactory;
        generatorSource = CachedSource.of(new GeneratorFactory(binder, contextModule9, connectionSource, storageTask, feedFactory2));
        MergeFactory generatorMerge = new MergeFactory(storage, generatorSource);
        // Capacities match the adds: six entries (two appModule entries, mainCombined, adapted,
        // bridge, generatorMerge) and three sets (two appModule sets, exchange).
        List inputEntries = util.Lists.withCapacity(6);
        List inputSets = util.Lists.withCapacity(3);
        inputEntries.add(this.appModule.inputEntry);
        inputSets.add(this.appModule.inputSet);
        inputSets.add(this.appModule.inputExtraSet);
        inputEntries.add(this.appModule.inputExtraEntry);
        inputEntries.add(mainCombined);
        inputEntries.add(adapted);
        inputEntries.add(bridge);
        inputSets.add(exchange);
        inputEntries.add(generatorMerge);
        SetSource inputSetSource = new SetSource(inputEntries, inputSets);
        inputListenersSource = CachedSource.of(new binding.GroupBinding(inputSetSource, 3));
        pipelineSource = CachedSource.of(new PipelineFactory(settings, executorCopy, moduleSource, 0));
        AppConfig2 configRef3 = this.config;
        DependencySource mainSource6 = configRef3.mainSource;
        notifierSource = CachedSource.of(new NotifierFactory(statusSource, mainSource6, 0));
        DependencySource filterSource = configRef3.filterSource;
        LayoutModule layoutModule2 = this.appModule.layoutModule;
        // Reuses HandlerFactory with a different pair of inputs than handlerSource; filteredSource
        // wraps it as a set for the placement group.
        handlerBridgeSource = CachedSource.of(new HandlerFactory(filterSource, layoutModule2, 0));
        filteredSource = CachedSource.of(new FilterFactory(handlerBridgeSource, executorCopy, 1));
        DependencySource assemblyCopy2;
        ConfigBoundFactory placementBound = new ConfigBoundFactory(assemblyCopy2 = assemblyCopy, executorCopy, 0);
        // Capacities match the adds: five entries (two appModule entries, pipelineSource,
        // notifierSource, placementBound) and three sets (two appModule sets, filteredSource).
        List placementEntries = util.Lists.withCapacity(5);
        List placementSets = util.Lists.withCapacity(3);
        placementEntries.add(this.appModule.placementEntry);
        placementEntries.add(this.appModule.placementExtraEntry);
        placementSets.add(this.appModule.placementSet);
        placementSets.add(this.appModule.placementExtraSet);
        placementEntries.add(pipelineSource);
        placementEntries.add(notifierSource);
        placementSets.add(filteredSource);
        placementEntries.add(placementBound);
        SetSource placementSetSource = new SetSource(placementEntries, placementSets);
        placementListenersSource = CachedSource.of(new CollectionFactory(placementSetSource, 0));
        FilterFactory refreshFilter = new FilterFactory(assemblyCopy2, executorCopy, 0);
        // Refresh group: refreshFilter over assemblySource as the one entry, appModule.refreshSet
        // as the one set.
        List refreshEntries = util.Lists.withCapacity(1);
        List refreshSets = util.Lists.withCapacity(1);
        refreshSets.add(this.appModule.refreshSet);
        refreshEntries.add(refreshFilter);
        SetSource refreshSetSource = new SetSource(refreshEntries, refreshSets);
        refreshListenersSource = CachedSource.of(new MultiFactory(refreshSetSource, 3));
        DependencySource configRegistry2 = this.config.registrySource;
        coordinatorSource = CachedSource.of(new CoordinatorFactory(clock, configRegistry2, 0));
        BridgeFactory coordinatorBridge = new BridgeFactory(coordinatorSource, executorCopy, 0);
        // Subscriber group: coordinatorBridge as the one entry, appModule.subscriberSet as the one
        // set.
        List subscriberEntries = util.Lists.withCapacity(1);
        List subscriberSets = util.Lists.withCapacity(1);
        subscriberSets.add(this.appModule.subscriberSet);
        subscriberEntries.add(coordinatorBridge);
        SetSource subscriberSetSource = new SetSource(subscriberEntries, subscriberSets);
        subscriberSource = CachedSource.of(new SubscriberFactory(subscriberSetSource, 1));
        DependencySource mainSource7 = this.config.mainSource;
        preferenceSource = CachedSource.of(new PreferenceFactory(statusSource, mainSource7, 1));
        // Link group: preferenceSource as the one entry, appModule.linkSet as the one set.
        List linkEntries = util.Lists.withCapacity(1);
        List linkSets = util.Lists.withCapacity(1);
        linkSets.add(this.appModule.linkSet);
        linkEntries.add(preferenceSource);
        SetSource linkSetSource = new SetSource(linkEntries, linkSets);
        linkListenersSource = CachedSource.of(new SharedFactory(linkSetSource, 2));
        // Same cacheHolder and linkedSource as pairedSource, but this one becomes a lifecycle
        // entry while pairedSource is a startup entry.
        bindingSource = CachedSource.of(new BindingFactory(this.cacheHolder, this.linkedSource, 0));
        ExtensionFactory assemblyExtension = new ExtensionFactory(assemblySource, executorCopy, 0);
        ObserverFactory dispatchObserver = new ObserverFactory(storage, dispatchSource, 1);
        AdComponent adComponent2 = this.appModule;
        DependencySource contextSource2 = adComponent2.contextSource;
        HostModule hostModule3 = this.config.hostModule;
        LayoutModule layoutModule3 = adComponent2.layoutModule;
        DependencySource gather = gatherSource;
        StorageMonitor storageMonitor = new StorageMonitor(storage, contextSource2, hostModule3, clock, layoutModule3);
        // Sizes 8 and 4 match the calls below: eight add calls (four appModule entries,
        // bindingSource, assemblyExtension, dispatchObserver, storageMonitor) and four addAll
        // calls for appModule's lifecycle sets.
        collect.SetBuilder builder = new collect.SetBuilder(8, 4);
        builder.add(this.appModule.lifecycleEntry);
        builder.addAll(this.appModule.lifecycleSet);
        builder.add(this.appModule.lifecycleStartEntry);
        builder.add(this.appModule.lifecycleStopEntry);
        builder.addAll(this.appModule.lifecycleStartSet);
        builder.addAll(this.appModule.lifecycleStopSet);
        builder.addAll(this.appModule.lifecycleExtraSet);
        builder.add(this.appModule.lifecycleExtraEntry);
        builder.add(bindingSource);
        builder.add(assemblyExtension);
        builder.add(dispatchObserver);
        builder.add(storageMonitor);
        SetSource lifecycleSetSource = builder.build();
        lifecycleListenersSource = CachedSource.of(new MediatorFactory(lifecycleSetSource, 0));
        // Built on inputListenersSource, and noticeObserver is built on it in turn, so the display
        // group also reaches the input group.
        noticeListenersSource = CachedSource.of(new DeferredFactory(inputListenersSource, 1));
        ObserverFactory noticeObserver = new ObserverFactory(this.cacheHolder, noticeListenersSource, 0);
        DependencySource mainSource8 = this.config.mainSource;
        secondaryDualSource = CachedSource.of(new DualFactory(statusSource, mainSource8, 2));
        ExecutorSource executorCopy2;
        secondaryLinkedSource = CachedSource.of(new wiring.LinkedFactory(this.compositeSource, executorCopy2 = executorCopy, this.selectorSource, 1));
        ExtensionFactory dispatchExtension = new ExtensionFactory(storage, dispatchSource);
        // Capacities match the adds: three entries (noticeObserver, secondaryDualSource,
        // dispatchExtension) and two sets (appModule.displaySet, secondaryLinkedSource).
        List displayEntries = util.Lists.withCapacity(3);
        List displaySets = util.Lists.withCapacity(2);
        displaySets.add(this.appModule.displaySet);
        displayEntries.add(noticeObserver);
        displayEntries.add(secondaryDualSource);
        displaySets.add(secondaryLinkedSource);
        displayEntries.add(dispatchExtension);
        SetSource displaySetSource = new SetSource(displayEntries, displaySets);
        DependencySource displayListeners;
        // The local displayListeners keeps this value for the listener suite; the field is also
        // read by mergedListenersSource and the bundle.
        displayListenersSource = displayListeners = CachedSource.of(new EmitterFactory(displaySetSource, 0));
        // Log group has no entries, hence capacity 0, and takes only appModule.logSet.
        List logEntries = util.Lists.withCapacity(0);
        List logSets = util.Lists.withCapacity(1);
        logSets.add(this.appModule.logSet);
        SetSource logSetSource = new SetSource(logEntries, logSets);
        logListenersSource = CachedSource.of(new MonitorSetFactory(logSetSource));
        tertiaryLinkedSource = CachedSource.of(new wiring.LinkedFactory(settingsSource, executorCopy2, moduleSource, 3));
        DependencySource gatherCopy;
        TrackerFactory tracker = new TrackerFactory(storage, gatherCopy = gather, 1);
        // Exit group: tertiaryLinkedSource as the one entry, tracker over gatherSource as the one
        // set.
        List exitEntries = util.Lists.withCapacity(1);
        List exitSets = util.Lists.withCapacity(1);
        exitEntries.add(tertiaryLinkedSource);
        exitSets.add(tracker);
        SetSource exitSetSource = new SetSource(exitEntries, exitSets);
        exitListenersSource = CachedSource.of(new SelectorFactory(exitSetSource, 3));
        AppConfig2 configRef4 = this.config;
        DependencySource mainSource9 = configRef4.mainSource;
        secondaryBridgeSource = CachedSource.of(new BridgeFactory(statusSource, mainSource9, 1));
        DualFactory assemblyDual = new DualFactory(assemblySource, executorCopy2, 1);
        GatherHandlerFactory gatherHandler = new GatherHandlerFactory(storage, gatherCopy, 1);
        AppContextModule contextModule10 = configRef4.contextModule;
        DependencySource globalSource3 = this.appModule.globalSource;
        workSource = CachedSource.of(new WorkSourceFactory(contextModule10, globalSource3, 5));
        TaskFactory workTask = new TaskFactory(storage, workSource, 1);
        // Capacities match the adds: three entries (secondaryBridgeSource, assemblyDual, workTask)
        // and two sets (appModule.hostSet, gatherHandler); ReceiverGroup wraps the result for
        // JoinFactory.
        List hostEntries = util.Lists.withCapacity(3);
        List hostSets = util.Lists.withCapacity(2);
        hostSets.add(this.appModule.hostSet);
        hostEntries.add(secondaryBridgeSource);
        hostEntries.add(assemblyDual);
        hostSets.add(gatherHandler);
        hostEntries.add(workTask);
        SetSource hostSetSource = new SetSource(hostEntries, hostSets);
        ReceiverGroup receiverGroup = new ReceiverGroup(hostSetSource);
        eventSource = CachedSource.of(new EventFactory(settingsSource, executorCopy2, moduleSource, 1));
        List eventEntries = util.Lists.withCapacity(1);
        List eventSets = util.Lists.withCapacity(0);
        eventEntries.add(eventSource);
        SetSource eventSetSource = new SetSource(eventEntries, eventSets);
        DependencySource keySource4 = this.config.keySource;
        // Joins the host group with the event group, whose only contribution is eventSource.
        hostListenersSource = CachedSource.of(new JoinFactory(receiverGroup, eventSetSource, executorCopy2, keySource4, 1));
        // Built on startupListenersSource; emitterFeed then feeds it into the collection group as
        // its one set.
        emitterSource = CachedSource.of(new EmitterFactory(this.startupListenersSource, 1));
        FeedFactory emitterFeed = new FeedFactory(emitterSource, 2);
        SignalFactory workSignal = new SignalFactory(storage, workSource, 1);
        List collectionEntries = util.Lists.withCapacity(1);
        List collectionSets = util.Lists.withCapacity(1);
        collectionSets.add(emitterFeed);
        collectionEntries.add(workSignal);
        SetSource collectionSetSource = new SetSource(collectionEntries, collectionSets);
        collectionSource = CachedSource.of(new CollectionFactory(collectionSetSource, 1));
        // Combines the display group with the collection group, so both must be assigned first.
        mergedListenersSource = CachedSource.of(new CombinedFactory(displayListenersSource, collectionSource, 3));
        // Built on the input group; proxyOutput wraps it with storage as the feedback group's only
        // entry.
        proxySource = CachedSource.of(new ProxyFactory(inputListenersSource, clock, 4));
        OutputFactory proxyOutput = new OutputFactory(storage, proxySource, 2);
        List feedbackEntries = util.Lists.withCapacity(1);
        List feedbackSets = util.Lists.withCapacity(0);
        feedbackEntries.add(proxyOutput);
        SetSource feedbackSetSource = new SetSource(feedbackEntries, feedbackSets);
        feedbackListenersSource = CachedSource.of(new FeedFactory(feedbackSetSource, 1));
        transformSource = CachedSource.of(new TransformFactory(this.compositeSource, executorCopy2, this.selectorSource, 0));
        ValidatorFactory gatherValidator = new ValidatorFactory(storage, gatherSource, 2);
        // Context group has no entries, hence capacity 0, and three sets: appModule.contextSet,
        // transformSource and gatherValidator.
        List contextEntries = util.Lists.withCapacity(0);
        List contextSets = util.Lists.withCapacity(3);
        contextSets.add(this.appModule.contextSet);
        contextSets.add(transformSource);
        contextSets.add(gatherValidator);
        SetSource contextSetSource = new SetSource(contextEntries, contextSets);
        AdComponent adComponent3 = this.appModule;
        DependencySource contextSource3 = adComponent3.contextSource;
        AppLogger logger = clock;
        DependencySource contextLinked;
        contextLinkedSource = contextLinked = CachedSource.of(new ContextLinkedFactory(contextSource3, contextSetSource, logger, 0));
        DependencySource contextSource4 = adComponent3.contextSource;
        AppConfig2 configRef5 = this.config;
        HostModule hostModule4 = configRef5.hostModule;
        WindowModule windowModule = configRef5.windowModule;
        DependencySource secondaryComposite;
        secondaryCompositeSource = secondaryComposite = CachedSource.of(new CompositeFactory(this.pool, contextSource4, hostModule4, logger, windowModule));
        DependencySource contextSource5 = adComponent3.contextSource;
        DependencySource storeQueue;
        // Takes secondaryCompositeSource, so that line must precede this one.
        storeQueueSource = storeQueue = CachedSource.of(new QueueFactory(this.eventBus, contextSource5, secondaryCompositeSource));
        DependencySource mainSource10 = configRef5.mainSource;
        PairedFactory mainPaired = new PairedFactory(storage, mainSource10, 3);
        // Deferred group: mainPaired as the one entry, appModule.deferredSet as the one set.
        List deferredEntries = util.Lists.withCapacity(1);
        List deferredSets = util.Lists.withCapacity(1);
        deferredSets.add(this.appModule.deferredSet);
        deferredEntries.add(mainPaired);
        SetSource deferredSetSource = new SetSource(deferredEntries, deferredSets);
        DependencySource deferred;
        deferredSource = deferred = CachedSource.of(new DeferredFactory(deferredSetSource, 2));
        DependencySource placementListeners;
        // These locals alias fields already assigned, so the suite and bundle factories receive
        // the same source objects the fields hold.
        DependencySource placementListenersCopy = placementListeners = placementListenersSource;
        DependencySource inputListeners;
        DependencySource inputListenersCopy = inputListeners = inputListenersSource;
        AdComponent adComponent4 = this.appModule;
        DependencySource timerSource = adComponent4.timerSource;
        DependencySource backgroundSource = adComponent4.backgroundSource;
        AppConfig2 configRef6 = this.config;
        DependencySource mainSource11 = configRef6.mainSource;
        DependencySource outputSource2 = configRef6.outputSource;
        DependencySource configQueue4 = configRef6.queueSource;
        DependencySource configRegistry3 = configRef6.registrySource;
        DependencySource storeSource2 = configRef6.storeSource;
        DependencySource localeSource2 = configRef6.localeSource;
        DependencySource linkListeners;
        DependencySource linkListenersCopy = linkListeners = linkListenersSource;
        // Receives nineteen inputs, mixing the listener groups with config and appModule sources,
        // so it must come after every group it names.
        suiteSource = CachedSource.of(new ListenerSuiteFactory(placementListeners, inputListeners, timerSource, displayListeners, backgroundSource, mainSource11, contextLinked, this.compositeSource, storeQueue, secondaryComposite, outputSource2, deferred, configQueue4, configRegistry3, storeSource2,
                localeSource2, linkListeners, contextFactorySource, staticSource));
        DependencySource backgroundSource2 = adComponent4.backgroundSource;
        // The eleven sources here are the same ones sessionSnapshot resolves, in the same order.
        sessionBundleSource = CachedSource.of(new SessionBundleFactory(placementListenersCopy, linkListenersCopy, broadcastListenersSource, inputListenersCopy, lifecycleListenersSource, hostListenersSource, backgroundSource2, logListenersSource, displayListenersSource, feedbackListenersSource, exitListenersSource));
    }

    /**
     * Assembles one AssembledRequest from values read fresh from sessionSource and sources
     * resolved through get() at call time. sessionSource.requestInfo is read three times, for the
     * request state, the header and the final object, and each read goes through Checks.notNull.
     * Two listener sets are built: the parent's base listeners plus the surface updater on
     * ExecutorPool.DEFAULT, wrapped in an ObserverGroup, and the storage listeners for the
     * gathered value plus the fetch notifier and work item on ExecutorPool.SHARED, wrapped in a
     * ListenerGroup.
     */
    @Override
    public final AssembledRequest createRequest() {
        // configuration and the other source values are cast; a value of another type throws
        // ClassCastException at the cast.
        RequestConfig requestConfig = (RequestConfig) this.sessionSource.configuration;
        Checks.notNull(requestConfig);
        RequestInfo requestInfo = (RequestInfo) this.sessionSource.requestInfo;
        Checks.notNull(requestInfo);
        StartupListeners startupListeners = (StartupListeners) startupListenersSource.get();
        LifecycleListeners lifecycleListeners = (LifecycleListeners) lifecycleListenersSource.get();
        JobExecutor jobExecutor = this.appModule.parent.jobExecutor;
        RequestInfo headerInfo = (RequestInfo) this.sessionSource.requestInfo;
        Checks.notNull(headerInfo);
        AdComponent adComponent = this.appModule;
        String requestName = (String) this.sessionSource.requestName;
        FormatOptions formatOptions = (FormatOptions) adComponent.formatSource.get();
        AdComponent adComponent2 = this.appModule;
        RequestParameters parameters = this.sessionSource.parameters();
        String name = (String) adComponent2.nameSource.get();
        RequestHeader header = new RequestHeader(headerInfo, requestName, formatOptions, parameters, name);
        StatusTracker statusTracker = (StatusTracker) statusSource.get();
        AdComponent adComponent3 = this.appModule;
        int listenerSize = ListenerSet.sizeHint;
        // Capacity 2 matches the two calls below: one addAll for the parent's base listeners and
        // one add for the surface updater.
        SetCollector collector = new SetCollector(2);
        collector.addAll(adComponent3.parent.baseListeners);
        SurfaceUpdater surfaceUpdater = (SurfaceUpdater) this.appModule.surfaceSource.get();
        ExecutorRef defaultExecutor = ExecutorPool.DEFAULT;
        Checks.notNull(defaultExecutor);
        collector.add(new ListenerEntry(surfaceUpdater, defaultExecutor));
        ListenerSet listenerSet = collector.build();
        ObserverGroup observerGroup = new ObserverGroup(listenerSet);
        RefreshListeners refreshListeners = (RefreshListeners) refreshListenersSource.get();
        RequestState state = new RequestState(requestConfig, requestInfo, startupListeners, lifecycleListeners, jobExecutor, header, statusTracker, observerGroup, refreshListeners);
        Context context = (Context) this.appModule.contextSource.get();
        DependencySource gather = gatherSource;
        StorageBase storageBase = storage;
        BackgroundRunner backgroundRunner = storageBase.backgroundRunner;
        TaskQueue taskQueue = storageBase.taskQueue;
        // Capacity 3 matches one addAll for the storage listeners and two adds for the fetch
        // notifier and work item.
        SetCollector collector2 = new SetCollector(3);
        GatheredListeners gathered = (GatheredListeners) gather.get();
        // The set storage returns for the gathered value is checked and copied in before the two
        // shared-executor entries are added.
        Set set = storage.listenersFor(gathered);
        Checks.notNull(set);
        collector2.addAll(set);
        FetchNotifier fetchNotifier = (FetchNotifier) generatorSource.get();
        ExecutorRef sharedExecutor = ExecutorPool.SHARED;
        collector2.add(new ListenerEntry(fetchNotifier, sharedExecutor));
        WorkItem workItem = (WorkItem) workSource.get();
        collector2.add(new ListenerEntry(workItem, sharedExecutor));
        ListenerSet listenerSet2 = collector2.build();
        ListenerGroup listenerGroup = new ListenerGroup(listenerSet2);
        HostListeners hostListeners = (HostListeners) hostListenersSource.get();
        TimerListeners timerListeners = (TimerListeners) this.appModule.timerSource.get();
        NoticeListeners noticeListeners = (NoticeListeners) noticeListenersSource.get();
        RequestInfo requestInfo2 = (RequestInfo) this.sessionSource.requestInfo;
        Checks.notNull(requestInfo2);
        MetricsLogger metricsLogger = (MetricsLogger) config.metricsSource.get();
        SessionFlags flags = (SessionFlags) this.appModule.flagsSource.get();
        return new AssembledRequest(state, context, backgroundRunner, taskQueue, listenerGroup, hostListeners, timerListeners, noticeListeners, requestInfo2, metricsLogger, flags);
    }

    /**
     * Resolves the same eleven sources that the constructor passes to SessionBundleFactory, in the
     * same order, but calls get() on each now and passes the results; backgroundSource is read
     * from appModule rather than from a field.
     */
    public final SessionSnapshot sessionSnapshot() {
        DependencySource placementListeners = placementListenersSource;
        return new SessionSnapshot((PlacementListeners) placementListeners.get(), (LinkListeners) linkListenersSource.get(), (BroadcastListeners) broadcastListenersSource.get(), (InputListeners) inputListenersSource.get(), (LifecycleListeners) lifecycleListenersSource.get(), (HostListeners) hostListenersSource.get(),
                (BackgroundListeners) appModule.backgroundSource.get(), (LogListeners) logListenersSource.get(), (DisplayListeners) displayListenersSource.get(), (FeedbackListeners) feedbackListenersSource.get(), (ExitListeners) exitListenersSource.get());
    }

    /**
     * The placement group combines appModule's placement entries and sets with pipelineSource,
     * notifierSource, filteredSource and placementBound.
     */
    @Override
    public final PlacementListeners placementListeners() {
        return (PlacementListeners) placementListenersSource.get();
    }

    /**
     * The broadcast group is also the input of gatherSource, so createRequest's storage listeners
     * depend on this value.
     */
    @Override
    public final BroadcastListeners broadcastListeners() {
        return (BroadcastListeners) broadcastListenersSource.get();
    }

    /**
     * The feedback group's only contribution is proxyOutput, which wraps proxySource and so the
     * input listeners.
     */
    @Override
    public final FeedbackListeners feedbackListeners() {
        return (FeedbackListeners) feedbackListenersSource.get();
    }

    /**
     * Combines the display group with the collection group built on emitterSource and workSignal.
     */
    @Override
    public final MergedListeners mergedListeners() {
        return (MergedListeners) mergedListenersSource.get();
    }

    @Override
    public final ListenerSuite listenerSuite() {
        return (ListenerSuite) suiteSource.get();
    }

    public final DisplayListeners displayListeners() {
        return (DisplayListeners) displayListenersSource.get();
    }

    public final StartupListeners startupListeners() {
        return (StartupListeners) startupListenersSource.get();
    }

    public final InputListeners inputListeners() {
        return (InputListeners) inputListenersSource.get();
    }

    public final SessionBundle sessionBundle() {
        return (SessionBundle) sessionBundleSource.get();
    }
}
