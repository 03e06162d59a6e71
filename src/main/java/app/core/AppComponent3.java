/*
 * Builds and holds one component's object graph. The constructor turns the config, module,
 * settings and environment into a chain of value sources, and wraps each one with
 * Memoizer.memoize. Each source is built from fields and locals assigned earlier, so the order of
 * the constructor is the dependency order. Per-event groups (start-up, click, expiry, open,
 * resume, progress, close, visibility, detach, measure, completion, refresh, session, settings)
 * each put module listener providers and component-built bindings into a SourceSet. The public
 * methods only call get() on these sources and cast the results. They assemble a RequestBundle, a
 * PlayerViewState or a SessionFactory, or return one group or the session controller.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.Set;

import bindings.ConstantBindings;
import builders.SourceSetBuilder;
import collections.ListSizing;
import crypto.FipsCrypto;
import factory.GroupFactory;
import factory.TripleFactory;
import helpers.EmptySource;
import platform.ExecutorDefaults;
import util.ListenerRegistry;
import wiring.ExpiryGroupFactory;

/**
 * Every field is final and assigned once in the constructor; no method here reassigns any of them,
 * so all calls share the graph built at construction.
 */
public final class AppComponent3 extends BaseComponent {
    public final AppConfig2 config;
    public final AppModule module;
    /**
     * A FipsCrypto created here, not taken from config; the same instance is handed to
     * boundContextProvider, contextBindingProvider and pauseRelay.
     */
    public final FipsCrypto cacheHolder;
    public final AppSettings settings;
    public final AppEnvironment environment;
    /**
     * Built with argument 5 and passed only to the factory of sessionCacheProvider.
     */
    public final ListenerRegistry listenerSet;
    /**
     * Passed only to the factory of trackStateProvider.
     */
    public final EventBus eventBus;
    /**
     * Built from settings and shared by many factories below (context, analytics, header, filter,
     * sink, sorter, emitter, dispatcher, app info, registry, session group, track state and
     * others), so they all receive the same AppLogger.
     */
    public final AppLogger logger;
    /**
     * Each ValueSource field is stored already wrapped by Memoizer.memoize. The field name, not
     * the factory class, tells what a source serves, because one factory class is reused for
     * unrelated sources. StoreFactory backs storeProvider, fontProvider and
     * shutdownEventsProvider. AnalyticsFactory backs analyticsProvider, clickEventsProvider and
     * completionEventsProvider.
     */
    public final ValueSource contextProvider;
    public final ValueSource boundContextProvider;
    public final ValueSource schedulerProvider;
    public final ValueSource analyticsProvider;
    public final ValueSource metricsProvider;
    public final ValueSource storeProvider;
    public final ValueSource streamProvider;
    public final ValueSource trackProvider;
    public final ValueSource pipelineProvider;
    /**
     * Also the input of listenerGroupProvider, whose relay sits in the render group that
     * shutdownEventsProvider is built from.
     */
    public final ValueSource startupEventsProvider;
    public final ValueSource focusStateProvider;
    public final ValueSource fontProvider;
    public final ValueSource drawProvider;
    public final ValueSource pageProvider;
    public final ValueSource glyphProvider;
    public final ValueSource headerProvider;
    /**
     * Has the widest fan-out. Six wrappers built from it (filterBinding, filterGroupBinding,
     * filterReporter, filterState, filterView, filterSink) place it in the expiry, click, open,
     * resume, visibility and refresh groups.
     */
    public final ValueSource filterProvider;
    public final ValueSource sinkProvider;
    public final ValueSource sorterProvider;
    public final ValueSource emitterProvider;
    public final ValueSource mapperProvider;
    public final ValueSource reporterProvider;
    public final ValueSource viewProvider;
    public final ValueSource loaderGroupProvider;
    public final ValueSource subscriberProvider;
    /**
     * Reaches the click, visibility and detach groups through dispatcherSink, dispatcherRelay and
     * dispatcherView respectively.
     */
    public final ValueSource dispatcherProvider;
    public final ValueSource clickEventsProvider;
    /**
     * Built from clickEventsProvider, then bound into the expiry, completion, refresh and session
     * groups, so all four depend on the click group.
     */
    public final ValueSource appInfoProvider;
    public final ValueSource textProvider;
    public final ValueSource expiryEventsProvider;
    public final ValueSource stageProvider;
    public final ValueSource stateProvider;
    public final ValueSource lifecycleStateProvider;
    public final ValueSource lifecycleRelayProvider;
    public final ValueSource openEventsProvider;
    public final ValueSource resumeEventsProvider;
    public final ValueSource registryProvider;
    public final ValueSource progressEventsProvider;
    public final ValueSource closeProvider;
    public final ValueSource closeEventsProvider;
    public final ValueSource contextBindingProvider;
    public final ValueSource visibilityEventsProvider;
    public final ValueSource pauseEventsProvider;
    public final ValueSource detachSourceProvider;
    public final ValueSource detachStageProvider;
    public final ValueSource detachEventsProvider;
    public final ValueSource measureEventsProvider;
    public final ValueSource completionStageProvider;
    public final ValueSource completionEventsProvider;
    public final ValueSource refreshSourceProvider;
    public final ValueSource renderMonitorProvider;
    public final ValueSource refreshStageProvider;
    public final ValueSource refreshEventsProvider;
    public final ValueSource listenerGroupProvider;
    public final ValueSource renderGroupProvider;
    public final ValueSource shutdownEventsProvider;
    public final ValueSource sessionStageProvider;
    public final ValueSource sessionGroupProvider;
    public final ValueSource trackStateProvider;
    public final ValueSource sessionCacheProvider;
    public final ValueSource settingsGroupProvider;
    /**
     * Takes 19 sources, among them the open, expiry, detach, close, session-group and
     * settings-group sources, so it has to be assigned last; buildService returns its value.
     */
    public final ValueSource sessionControllerProvider;

    /**
     * Keep the statement order when editing. A factory may only receive fields and locals assigned
     * above it, so a new provider goes after everything it takes. Locals such as
     * environmentSource, settingsTargetSource and the various bindings are never passed through
     * Memoizer.memoize. They are created once here, and every factory given one shares that single
     * instance.
     */
    public AppComponent3(AppConfig2 config, AppModule module, AppSettings settings, AppEnvironment environment) {
        this.config = config;
        this.module = module;
        this.cacheHolder = new FipsCrypto();
        EmptySource emptySource = new EmptySource();
        this.settings = settings;
        this.environment = environment;
        this.listenerSet = new ListenerRegistry(5);
        this.eventBus = new EventBus();
        this.logger = new AppLogger(settings);
        // Combines the module's application context, the logger and the config clock.
        // boundContextProvider and contextBindingProvider both wrap it together with cacheHolder.
        this.contextProvider = Memoizer.memoize(new TripleFactory(module.applicationContextProvider, this.logger, config.clockSource, 4));
        this.boundContextProvider = Memoizer.memoize(new BoundContextFactory(this.cacheHolder, this.contextProvider, 2));
        this.schedulerProvider = Memoizer.memoize(new SchedulerFactory(config.tokenSource, 1));
        this.analyticsProvider = Memoizer.memoize(new AnalyticsFactory(this.logger, 1));
        this.metricsProvider = Memoizer.memoize(new MetricsFactory(config.cacheStore, this.analyticsProvider, CommonBindings.defaultTimer, 1));
        this.storeProvider = Memoizer.memoize(new StoreFactory(config.dataStore, this.metricsProvider, 1));
        this.streamProvider = Memoizer.memoize(new StreamFactory(this.metricsProvider, this.schedulerProvider, ExecutorDefaults.uiExecutor, 0));
        // trackProvider and analyticsProvider are used as a pair, with the default executor
        // between them, by the pipeline, subscriber, detachStage and sessionStage factories.
        this.trackProvider = Memoizer.memoize(new TrackFactory(this.schedulerProvider, this.storeProvider, config.threadProvider, this.streamProvider, config.backgroundExecutorProvider));
        this.pipelineProvider = Memoizer.memoize(new PipelineFactory(this.trackProvider, CommonBindings.defaultExecutor, this.analyticsProvider, 0));
        // Shared by the start-up binding's EnvironmentAdapter, by filterProvider and by
        // dispatcherProvider.
        EnvironmentSource environmentSource = new EnvironmentSource(environment);
        // Pairs emptySource with the environment adapter; it becomes the second single source of
        // the start-up group.
        ContextBindingFactory startupBinding = new ContextBindingFactory(emptySource, new EnvironmentAdapter(environmentSource), 1);
        // each SourceSet takes single providers first, then providers of whole collections
        List startupSources = ListSizing.withCapacity(2);
        // Capacities equal what is added: 2 single sources (boundContextProvider, startupBinding)
        // and 3 collection providers (the module's two start-up listener sets and
        // pipelineProvider). The interleaved add calls keep order within each list only.
        List startupCollections = ListSizing.withCapacity(3);
        startupCollections.add(module.startupListeners);
        startupCollections.add(module.inlineStartupListeners);
        startupSources.add(this.boundContextProvider);
        startupCollections.add(this.pipelineProvider);
        startupSources.add(startupBinding);
        this.startupEventsProvider = Memoizer.memoize(new GroupFactory(new SourceSet(startupSources, startupCollections), 4));
        // Backs seven sources, each paired with config.threadProvider: fontProvider,
        // reporterProvider, viewProvider, stateProvider, closeProvider, detachSourceProvider and
        // refreshSourceProvider. createRequestBundle also reads it directly.
        this.focusStateProvider = Memoizer.memoize(androidx.leanback.widget.t_2.k);
        this.fontProvider = Memoizer.memoize(new StoreFactory(this.focusStateProvider, config.threadProvider, 2));
        // settingsTargetSource goes to the filter, sorter and emitter factories;
        // settingsFormatSource goes only to headerProvider.
        SettingsTargetSource settingsTargetSource = new SettingsTargetSource(settings);
        SettingsFormatSource settingsFormatSource = new SettingsFormatSource(settings);
        this.drawProvider = Memoizer.memoize(new DrawFactory(config.dataStore, 3));
        this.pageProvider = Memoizer.memoize(ConstantBindings.pageSource);
        // glyphProvider and pageProvider are also passed straight to the session controller at the
        // end of the constructor.
        this.glyphProvider = Memoizer.memoize(new GlyphFactory(config.dataStore, config.deviceInfo, this.drawProvider, this.pageProvider, CommonBindings.defaultExecutor, config.environmentInfoProvider, config.scheduler, 0));
        this.headerProvider = Memoizer.memoize(new HeaderFactory(config.preferencesProvider, config.storageProvider, this.logger, settingsFormatSource, this.glyphProvider, module.workerProvider));
        // Takes headerProvider, so header, glyph, draw and page must all exist before this line.
        this.filterProvider = Memoizer.memoize(new FilterFactory(config.dataStore, config.threadProvider, config.scheduler, settingsTargetSource, this.logger, module.remoteSettingsProvider, this.headerProvider, new EnvironmentBinding(environment, 2), environmentSource, config.connectivityProvider, module.experimentProvider, config.identityInfo, module.workerProvider, module.eventTracker));
        FilterBinding filterBinding = new FilterBinding(this.filterProvider, CommonBindings.defaultExecutor, 0);
        this.sinkProvider = Memoizer.memoize(new SinkFactory(this.logger, config.networkCallbacks, 0));
        SinkBinding sinkBinding = new SinkBinding(this.sinkProvider, CommonBindings.defaultExecutor, 2);
        this.sorterProvider = Memoizer.memoize(new SorterFactory(config.dataStore, config.sessionStoreProvider, config.securityProvider, settingsTargetSource, this.logger, config.preferencesProvider, 0));
        this.emitterProvider = Memoizer.memoize(new EmitterFactory(config.dataStore, config.sessionStoreProvider, settingsTargetSource, this.logger, config.preferencesProvider, config.loggingProvider, module.activityProvider, 0));
        // sorterProvider and emitterProvider are used as a pair by the mapper, stage,
        // completionStage and refreshStage factories, each time with the default executor between
        // them.
        this.mapperProvider = Memoizer.memoize(new MapperFactory(this.sorterProvider, CommonBindings.defaultExecutor, this.emitterProvider, 0));
        this.reporterProvider = Memoizer.memoize(new ReporterFactory(this.focusStateProvider, config.threadProvider, 1));
        this.viewProvider = Memoizer.memoize(new ViewFactory(this.focusStateProvider, config.threadProvider, 1));
        List viewSources = ListSizing.withCapacity(1);
        List viewCollections = ListSizing.withCapacity(1);
        viewCollections.add(module.viewListeners);
        viewSources.add(this.viewProvider);
        // A group of viewProvider plus the module's view listeners; it joins the click group
        // through loaderBinding.
        this.loaderGroupProvider = Memoizer.memoize(new LoaderGroupFactory(new SourceSet(viewSources, viewCollections), this.logger, 1));
        LoaderBinding loaderBinding = new LoaderBinding(this.loaderGroupProvider, CommonBindings.defaultExecutor, 0);
        FilterGroupBinding filterGroupBinding = new FilterGroupBinding(this.filterProvider, CommonBindings.defaultExecutor, 2);
        this.subscriberProvider = Memoizer.memoize(new SubscriberFactory(this.trackProvider, CommonBindings.defaultExecutor, this.analyticsProvider, 1));
        this.dispatcherProvider = Memoizer.memoize(new DispatcherFactory(config.dataStore, environmentSource, this.logger, config.cacheStore, ExecutorDefaults.backgroundExecutor));
        // The same SinkFactory class as sinkProvider, but with a different argument list:
        // environment and dispatcherProvider.
        SinkFactory dispatcherSink = new SinkFactory(environment, this.dispatcherProvider);
        // 7 single sources and 3 collection providers, matching the adds below. The singles are
        // the module's two click listeners, mapper, reporter, loaderBinding, filterGroupBinding
        // and dispatcherSink. The collections are the module's two click listener sets and
        // subscriberProvider.
        List clickSources = ListSizing.withCapacity(7);
        List clickCollections = ListSizing.withCapacity(3);
        clickSources.add(this.module.clickListener);
        clickSources.add(this.module.inlineClickListener);
        clickCollections.add(this.module.clickListeners);
        clickCollections.add(this.module.inlineClickListeners);
        clickSources.add(this.mapperProvider);
        clickSources.add(this.reporterProvider);
        clickSources.add(loaderBinding);
        clickSources.add(filterGroupBinding);
        clickCollections.add(this.subscriberProvider);
        clickSources.add(dispatcherSink);
        this.clickEventsProvider = Memoizer.memoize(new AnalyticsFactory(new SourceSet(clickSources, clickCollections), 2));
        SettingsKeySource settingsKeySource = new SettingsKeySource(settings);
        // Must follow clickEventsProvider, which it takes as its first argument.
        this.appInfoProvider = Memoizer.memoize(new AppInfoFactory(this.clickEventsProvider, this.logger, this.config.scheduler, CommonBindings.defaultExecutor, settingsKeySource, 0));
        AppInfoBinding appInfoBinding = new AppInfoBinding(environment, this.appInfoProvider, 2);
        // lifecycleSource and environmentMonitor feed only textProvider; textMapper then carries
        // textProvider into the expiry group.
        LifecycleSource lifecycleSource = new LifecycleSource(this.config.dataStore, this.module.lifecycleMonitor);
        EnvironmentMonitor environmentMonitor = new EnvironmentMonitor(environment);
        this.textProvider = Memoizer.memoize(new TextFactory(lifecycleSource, this.config.dataStore, this.config.stringsProvider, environmentMonitor, ExecutorDefaults.backgroundExecutor));
        MapperFactory textMapper = new MapperFactory(environment, this.textProvider);
        // 6 single sources (the module's two expiry listeners, fontProvider, filterBinding,
        // sinkBinding, textMapper) and 3 collection providers (the module's two expiry listener
        // sets and appInfoBinding).
        List expirySources = ListSizing.withCapacity(6);
        List expiryCollections = ListSizing.withCapacity(3);
        expirySources.add(this.module.expiryListener);
        expiryCollections.add(this.module.expiryListeners);
        expiryCollections.add(this.module.inlineExpiryListeners);
        expirySources.add(this.module.inlineExpiryListener);
        expirySources.add(this.fontProvider);
        expirySources.add(filterBinding);
        expirySources.add(sinkBinding);
        expiryCollections.add(appInfoBinding);
        expirySources.add(textMapper);
        this.expiryEventsProvider = Memoizer.memoize(new ExpiryGroupFactory(new SourceSet(expirySources, expiryCollections), 3));
        this.stageProvider = Memoizer.memoize(new StageFactory(this.sorterProvider, CommonBindings.defaultExecutor, this.emitterProvider, 0));
        this.stateProvider = Memoizer.memoize(new StateFactory(this.focusStateProvider, this.config.threadProvider, 0));
        // LoaderGroupFactory reused with the feature flags and the lifecycle monitor;
        // lifecycleRelayProvider wraps it and enters the open group as a collection provider.
        this.lifecycleStateProvider = Memoizer.memoize(new LoaderGroupFactory(this.config.featureFlagsProvider, this.module.lifecycleMonitor, 0));
        this.lifecycleRelayProvider = Memoizer.memoize(new StateBinding(this.lifecycleStateProvider, CommonBindings.defaultExecutor, 1));
        ReporterFactory filterReporter = new ReporterFactory(this.filterProvider, CommonBindings.defaultExecutor, 0);
        // 5 single sources (the module's two open listeners, stageProvider, stateProvider,
        // filterReporter) and 3 collection providers (the module's two open listener sets and
        // lifecycleRelayProvider).
        List openSources = ListSizing.withCapacity(5);
        List openCollections = ListSizing.withCapacity(3);
        openSources.add(this.module.openListener);
        openSources.add(this.module.inlineOpenListener);
        openCollections.add(this.module.openListeners);
        openCollections.add(this.module.inlineOpenListeners);
        openSources.add(this.stageProvider);
        openSources.add(this.stateProvider);
        openCollections.add(this.lifecycleRelayProvider);
        openSources.add(filterReporter);
        this.openEventsProvider = Memoizer.memoize(new OpenGroupFactory(new SourceSet(openSources, openCollections), 0));
        StateBinding filterState = new StateBinding(this.filterProvider, CommonBindings.defaultExecutor, 0);
        // The resume group is filterState plus the module's resume listeners; createRequestBundle
        // places it in its RequestContext.
        List resumeSources = ListSizing.withCapacity(1);
        List resumeCollections = ListSizing.withCapacity(1);
        resumeCollections.add(this.module.resumeListeners);
        resumeSources.add(filterState);
        this.resumeEventsProvider = Memoizer.memoize(new ResumeGroupFactory(new SourceSet(resumeSources, resumeCollections), 3));
        this.registryProvider = Memoizer.memoize(new RegistryFactory(this.logger, this.config.storageProvider, 0));
        SinkBinding registryBinding = new SinkBinding(this.registryProvider, CommonBindings.defaultExecutor, 0);
        // The progress group is registryBinding plus the module's progress listeners; only
        // getProgressEvents exposes it.
        List progressSources = ListSizing.withCapacity(1);
        List progressCollections = ListSizing.withCapacity(1);
        progressCollections.add(this.module.progressListeners);
        progressSources.add(registryBinding);
        this.progressEventsProvider = Memoizer.memoize(new ProgressGroupFactory(new SourceSet(progressSources, progressCollections), 1));
        this.closeProvider = Memoizer.memoize(new CloseFactory(this.focusStateProvider, this.config.threadProvider, 1));
        List closeSources = ListSizing.withCapacity(1);
        List closeCollections = ListSizing.withCapacity(1);
        closeCollections.add(this.module.closeListeners);
        closeSources.add(this.closeProvider);
        // DrawFactory reused: drawProvider passes it the data store, while here it receives the
        // close SourceSet.
        this.closeEventsProvider = Memoizer.memoize(new DrawFactory(new SourceSet(closeSources, closeCollections), 2));
        this.contextBindingProvider = Memoizer.memoize(new ContextBindingFactory(this.cacheHolder, this.contextProvider, 0));
        ViewFactory filterView = new ViewFactory(this.filterProvider, CommonBindings.defaultExecutor, 0);
        RelayBinding dispatcherRelay = new RelayBinding(environment, this.dispatcherProvider, 1);
        EnvironmentTracker environmentTracker = new EnvironmentTracker(environment, this.module.applicationContextProvider, this.config.cacheStore, this.logger, this.module.lifecycleMonitor);
        // Uses SourceSetBuilder in place of two lists; 8 and 4 equal the number of addSource and
        // addSources calls below.
        SourceSetBuilder visibilityBuilder = new SourceSetBuilder(8, 4);
        visibilityBuilder.addSource(this.module.visibilityListener);
        visibilityBuilder.addSources(this.module.visibilityListeners);
        visibilityBuilder.addSource(this.module.inlineVisibilityListener);
        visibilityBuilder.addSource(this.module.overlayVisibilityListener);
        visibilityBuilder.addSources(this.module.inlineVisibilityListeners);
        visibilityBuilder.addSources(this.module.overlayVisibilityListeners);
        visibilityBuilder.addSources(this.module.fallbackVisibilityListeners);
        visibilityBuilder.addSource(this.module.fallbackVisibilityListener);
        visibilityBuilder.addSource(this.contextBindingProvider);
        visibilityBuilder.addSource(filterView);
        visibilityBuilder.addSource(dispatcherRelay);
        visibilityBuilder.addSource(environmentTracker);
        this.visibilityEventsProvider = Memoizer.memoize(new VisibilityGroupFactory(visibilityBuilder.build(), 0));
        // Built from expiryEventsProvider. pauseRelay then places it in the detach group, so the
        // detach group depends on the expiry group.
        this.pauseEventsProvider = Memoizer.memoize(new PauseFactory(this.expiryEventsProvider, 1));
        RelayBinding pauseRelay = new RelayBinding(this.cacheHolder, this.pauseEventsProvider, 0);
        this.detachSourceProvider = Memoizer.memoize(new SinkFactory(this.focusStateProvider, this.config.threadProvider, 2));
        this.detachStageProvider = Memoizer.memoize(new TripleFactory(this.trackProvider, CommonBindings.defaultExecutor, this.analyticsProvider, 1));
        ViewFactory dispatcherView = new ViewFactory(environment, this.dispatcherProvider);
        // 3 single sources (pauseRelay, detachSourceProvider, dispatcherView) and 2 collection
        // providers (the module's detach listeners and detachStageProvider).
        List detachSources = ListSizing.withCapacity(3);
        List detachCollections = ListSizing.withCapacity(2);
        detachCollections.add(this.module.detachListeners);
        detachSources.add(pauseRelay);
        detachSources.add(this.detachSourceProvider);
        detachCollections.add(this.detachStageProvider);
        detachSources.add(dispatcherView);
        this.detachEventsProvider = Memoizer.memoize(new DetachGroupFactory(new SourceSet(detachSources, detachCollections), 0));
        // The measure group is only the module's measure listeners, so the single-source list
        // stays empty with capacity 0.
        List measureSources = ListSizing.withCapacity(0);
        List measureCollections = ListSizing.withCapacity(1);
        measureCollections.add(this.module.measureListeners);
        this.measureEventsProvider = Memoizer.memoize(new MeasureGroupFactory(new SourceSet(measureSources, measureCollections)));
        this.completionStageProvider = Memoizer.memoize(new TripleFactory(this.sorterProvider, CommonBindings.defaultExecutor, this.emitterProvider, 3));
        CompletionBinding completionBinding = new CompletionBinding(environment, this.appInfoProvider, 1);
        // One single source (completionStageProvider) and one collection provider
        // (completionBinding, built on appInfoProvider).
        List completionSources = ListSizing.withCapacity(1);
        List completionCollections = ListSizing.withCapacity(1);
        completionSources.add(this.completionStageProvider);
        completionCollections.add(completionBinding);
        this.completionEventsProvider = Memoizer.memoize(new AnalyticsFactory(new SourceSet(completionSources, completionCollections), 3));
        this.refreshSourceProvider = Memoizer.memoize(new SinkBinding(this.focusStateProvider, this.config.threadProvider, 1));
        SinkFactory filterSink = new SinkFactory(this.filterProvider, CommonBindings.defaultExecutor, 1);
        RefreshBinding refreshBinding = new RefreshBinding(environment, this.appInfoProvider, 1);
        this.renderMonitorProvider = Memoizer.memoize(new RenderFactory(this.config.dataStore, this.module.workerProvider, 5));
        RenderBinding renderBinding = new RenderBinding(environment, this.renderMonitorProvider, 1);
        // 3 single sources (refreshSourceProvider, filterSink, renderBinding) and 2 collection
        // providers (the module's refresh listeners and refreshBinding).
        List refreshSources = ListSizing.withCapacity(3);
        List refreshCollections = ListSizing.withCapacity(2);
        refreshCollections.add(this.module.refreshListeners);
        refreshSources.add(this.refreshSourceProvider);
        refreshSources.add(filterSink);
        refreshCollections.add(refreshBinding);
        refreshSources.add(renderBinding);
        // Not memoized. It is combined with a second SourceSet holding only refreshStageProvider,
        // plus the default executor and the config scheduler, inside RefreshFactory.
        RefreshGroup refreshGroup = new RefreshGroup(new SourceSet(refreshSources, refreshCollections));
        this.refreshStageProvider = Memoizer.memoize(new RefreshStageFactory(this.sorterProvider, CommonBindings.defaultExecutor, this.emitterProvider, 1));
        List stageSources = ListSizing.withCapacity(1);
        List stageCollections = ListSizing.withCapacity(0);
        stageSources.add(this.refreshStageProvider);
        this.refreshEventsProvider = Memoizer.memoize(new RefreshFactory(refreshGroup, new SourceSet(stageSources, stageCollections), CommonBindings.defaultExecutor, this.config.scheduler, 1));
        // DetachGroupFactory reused, here wrapping startupEventsProvider instead of a SourceSet.
        this.listenerGroupProvider = Memoizer.memoize(new DetachGroupFactory(this.startupEventsProvider, 1));
        ListenerRelay listenerRelay = new ListenerRelay(this.listenerGroupProvider, 2);
        RenderRelay renderRelay = new RenderRelay(environment, this.renderMonitorProvider, 1);
        List renderSources = ListSizing.withCapacity(1);
        List renderCollections = ListSizing.withCapacity(1);
        renderCollections.add(listenerRelay);
        renderSources.add(renderRelay);
        this.renderGroupProvider = Memoizer.memoize(new OpenGroupFactory(new SourceSet(renderSources, renderCollections), 1));
        // StoreFactory reused; shutdown events are built from the detach group and the render
        // group.
        this.shutdownEventsProvider = Memoizer.memoize(new StoreFactory(this.detachEventsProvider, this.renderGroupProvider, 3));
        this.sessionStageProvider = Memoizer.memoize(new SessionStageFactory(this.trackProvider, CommonBindings.defaultExecutor, this.analyticsProvider, 0));
        SessionBinding sessionBinding = new SessionBinding(environment, this.appInfoProvider, 2);
        // No single sources; the 3 collection providers are the module's session listeners,
        // sessionStageProvider and sessionBinding. The group factory also takes the application
        // context and the logger.
        List sessionSources = ListSizing.withCapacity(0);
        List sessionCollections = ListSizing.withCapacity(3);
        sessionCollections.add(this.module.sessionListeners);
        sessionCollections.add(this.sessionStageProvider);
        sessionCollections.add(sessionBinding);
        this.sessionGroupProvider = Memoizer.memoize(new SessionGroupFactory(this.module.applicationContextProvider, new SourceSet(sessionSources, sessionCollections), this.logger, 0));
        // Uses the component's own eventBus; sessionCacheProvider then takes listenerSet, the
        // application context and this provider.
        this.trackStateProvider = Memoizer.memoize(new TrackFactory(this.eventBus, this.module.applicationContextProvider, this.config.cacheStore, this.logger, this.config.versionInfo));
        this.sessionCacheProvider = Memoizer.memoize(new SessionCacheFactory(this.listenerSet, this.module.applicationContextProvider, this.trackStateProvider));
        // BoundContextFactory reused with environment and thread provider; PauseFactory is reused
        // below to build the settings group from it.
        BoundContextFactory settingsBinding = new BoundContextFactory(environment, this.config.threadProvider, 3);
        List settingsSources = ListSizing.withCapacity(1);
        List settingsCollections = ListSizing.withCapacity(1);
        settingsCollections.add(this.module.settingsListeners);
        settingsSources.add(settingsBinding);
        this.settingsGroupProvider = Memoizer.memoize(new PauseFactory(new SourceSet(settingsSources, settingsCollections), 2));
        this.sessionControllerProvider = Memoizer.memoize(new SessionControllerFactory(this.openEventsProvider, this.expiryEventsProvider, this.module.sessionStateProvider, this.detachEventsProvider, this.module.failureEventsProvider, this.config.threadProvider, this.sessionGroupProvider, this.trackProvider, this.sessionCacheProvider, this.trackStateProvider, this.config.connectivityProvider, this.settingsGroupProvider, this.config.preferencesProvider, this.config.storageProvider, this.config.securityProvider, this.config.loggingProvider,
                this.closeEventsProvider, this.glyphProvider, this.pageProvider));
    }

    /**
     * Reads settings first: requestTarget and requestFormat are cast and passed to Ensure.notNull
     * before any group is resolved. Then the start-up, visibility and resume groups, focus state,
     * the module's shared request info, a request descriptor and a start-up listener group go into
     * one RequestContext. An attach listener group and values from the environment, config and the
     * pause and refresh groups complete the RequestBundle.
     */
    @Override
    public final RequestBundle createRequestBundle() {
        TargetInfo target = (TargetInfo) this.settings.requestTarget;
        Ensure.notNull(target);
        FormatInfo format = (FormatInfo) this.settings.requestFormat;
        Ensure.notNull(format);
        StartupEvents startupEvents = (StartupEvents) this.startupEventsProvider.get();
        VisibilityEvents visibilityEvents = (VisibilityEvents) this.visibilityEventsProvider.get();
        RequestInfo requestInfo = this.module.shared.requestInfo;
        // requestFormat is read a second time for the descriptor and passed to Ensure.notNull
        // again; both reads come from the same settings field.
        FormatInfo descriptorFormat = (FormatInfo) this.settings.requestFormat;
        Ensure.notNull(descriptorFormat);
        String requestKey = (String) this.settings.requestKey;
        FormatDetails formatDetails = (FormatDetails) this.module.formatProvider.get();
        RequestOptions options = this.settings.buildOptions();
        String identifier = (String) this.module.identifierProvider.get();
        RequestDescriptor descriptor = new RequestDescriptor(descriptorFormat, requestKey, formatDetails, options, identifier);
        FocusState focusState = (FocusState) this.focusStateProvider.get();
        // The start-up listener set is the module's shared default listeners plus one binding that
        // runs the service monitor on ExecutorRegistry.mainExecutor, which is first passed to
        // Ensure.notNull.
        SetBuilder startupBuilder = new SetBuilder(2);
        startupBuilder.addAll(this.module.shared.defaultListeners);
        ServiceMonitor serviceMonitor = (ServiceMonitor) this.module.serviceProvider.get();
        TaskExecutor mainExecutor = ExecutorRegistry.mainExecutor;
        Ensure.notNull(mainExecutor);
        startupBuilder.add(new ListenerBinding(serviceMonitor, mainExecutor));
        FrozenSet startupListeners = startupBuilder.build();
        StartupListenerGroup startupGroup = new StartupListenerGroup(startupListeners);
        ResumeEvents resumeEvents = (ResumeEvents) this.resumeEventsProvider.get();
        RequestContext requestContext = new RequestContext(target, format, startupEvents, visibilityEvents, requestInfo, descriptor, focusState, startupGroup, resumeEvents);
        Context appContext = (Context) this.module.applicationContextProvider.get();
        EventSink events = this.environment.eventSink;
        // The attach listener set is the environment's listeners for the current AppInfoState,
        // then the text and render monitors, each bound to ExecutorRegistry.blockingExecutor.
        SetBuilder attachBuilder = new SetBuilder(3);
        AppInfoState appInfo = (AppInfoState) this.appInfoProvider.get();
        Set listeners = this.environment.listenersFor(appInfo);
        Ensure.notNull(listeners);
        attachBuilder.addAll(listeners);
        TextMonitor textMonitor = (TextMonitor) this.textProvider.get();
        TaskExecutor blockingExecutor = ExecutorRegistry.blockingExecutor;
        attachBuilder.add(new ListenerBinding(textMonitor, blockingExecutor));
        RenderMonitor renderMonitor = (RenderMonitor) this.renderMonitorProvider.get();
        attachBuilder.add(new ListenerBinding(renderMonitor, blockingExecutor));
        FrozenSet attachListeners = attachBuilder.build();
        AttachListenerGroup attachGroup = new AttachListenerGroup(attachListeners);
        ValueSource pauseSource = this.pauseEventsProvider;
        BoundsTracker boundsTracker = this.environment.boundsTracker;
        PauseEvents pauseEvents = (PauseEvents) pauseSource.get();
        BridgeController bridge = (BridgeController) this.config.bridgeProvider.get();
        RefreshEvents refreshEvents = (RefreshEvents) this.refreshEventsProvider.get();
        WebSettingsInfo webSettings = ((WebConfig) this.config.webProvider.get()).webSettings;
        // Argument order must match RequestBundle's constructor. The start-up, visibility and
        // resume groups travel inside requestContext rather than as separate arguments.
        return new RequestBundle(
                requestContext,
                appContext,
                events,
                attachGroup,
                boundsTracker,
                pauseEvents,
                bridge,
                refreshEvents,
                webSettings
        );
    }

    /**
     * Resolves ten event groups in a fixed order. Failure events come from the module's provider;
     * the other nine come from this component's fields.
     */
    public final PlayerViewState createPlayerView() {
        return new PlayerViewState(
                (OpenEvents) this.openEventsProvider.get(),
                (CloseEvents) this.closeEventsProvider.get(),
                (ClickEvents) this.clickEventsProvider.get(),
                (ExpiryEvents) this.expiryEventsProvider.get(),
                (VisibilityEvents) this.visibilityEventsProvider.get(),
                (FailureEvents) this.module.failureEventsProvider.get(),
                (DetachEvents) this.detachEventsProvider.get(),
                (MeasureEvents) this.measureEventsProvider.get(),
                (CompletionEvents) this.completionEventsProvider.get(),
                (RefreshEvents) this.refreshEventsProvider.get()
        );
    }

    /**
     * Same ten values in the same order as createPlayerView; only the wrapping type differs.
     */
    public final SessionFactory createSessionFactory() {
        return new SessionFactory(
                (OpenEvents) this.openEventsProvider.get(),
                (CloseEvents) this.closeEventsProvider.get(),
                (ClickEvents) this.clickEventsProvider.get(),
                (ExpiryEvents) this.expiryEventsProvider.get(),
                (VisibilityEvents) this.visibilityEventsProvider.get(),
                (FailureEvents) this.module.failureEventsProvider.get(),
                (DetachEvents) this.detachEventsProvider.get(),
                (MeasureEvents) this.measureEventsProvider.get(),
                (CompletionEvents) this.completionEventsProvider.get(),
                (RefreshEvents) this.refreshEventsProvider.get()
        );
    }

    /**
     * The four overrides below each return one constructor-built group, cast to its event type.
     */
    @Override
    public final OpenEvents getOpenEvents() {
        return (OpenEvents) this.openEventsProvider.get();
    }

    @Override
    public final ClickEvents getClickEvents() {
        return (ClickEvents) this.clickEventsProvider.get();
    }

    @Override
    public final ProgressEvents getProgressEvents() {
        return (ProgressEvents) this.progressEventsProvider.get();
    }

    /**
     * Shutdown events are built from detachEventsProvider and renderGroupProvider. Through
     * pauseRelay and listenerRelay they therefore also depend on the expiry and start-up groups.
     */
    @Override
    public final ShutdownEvents getShutdownEvents() {
        return (ShutdownEvents) this.shutdownEventsProvider.get();
    }

    /**
     * Returns the same detach group that createPlayerView and createSessionFactory include.
     */
    public final DetachEvents currentBinding() {
        return (DetachEvents) this.detachEventsProvider.get();
    }

    /**
     * Returns the start-up group that createRequestBundle also puts in its RequestContext.
     */
    public final StartupEvents currentTrack() {
        return (StartupEvents) this.startupEventsProvider.get();
    }

    /**
     * Returns the value of the last provider assigned in the constructor.
     */
    public final SessionController buildService() {
        return (SessionController) this.sessionControllerProvider.get();
    }
}
