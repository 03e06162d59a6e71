/*
 * Builds and holds the object graph that the rest of the program draws its services from. The
 * constructor creates each dependency once, mostly by wrapping factories in CachingProvider, and
 * feeds earlier providers into later factories, so each factory receives the same provider
 * objects. Static getters expose the fields of a given component. The overridden methods either
 * call get() on a provider and cast the result to the type the base class asks for, or build a new
 * helper around the component on every call. All fields are final and assigned only in the
 * constructor, so the wiring cannot change after construction.
 */
package app.core;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Implements BaseComponent by handing out objects built from the providers wired in the
 * constructor; the class is final, so callers get exactly these implementations.
 */
public final class AppComponent extends BaseComponent {
    /**
     * Same object as this; the create methods pass it to each new helper, so the helper gets the
     * component and its public fields.
     */
    public final AppComponent self = this;
    public final AppModule module;
    public final DependencyProvider contextProvider;
    /**
     * The only provider wrapped by SingleCallProvider instead of CachingProvider; the scheduler,
     * session, report loader and sync provider factories all read it.
     */
    public final DependencyProvider executorProvider;
    public final DependencyProvider schedulerProvider;
    /**
     * Plain instances rather than providers: dataStore and cacheStore are built directly from the
     * module and shared with most factories, often through storePair or the local aliases store
     * and cache.
     */
    public final DataStore dataStore;
    public final CacheStore cacheStore;
    public final DependencyProvider repository;
    public final DependencyProvider clockProvider;
    public final DependencyProvider scheduler;
    public final DependencyProvider syncManager;
    public final DependencyProvider threadProvider;
    public final DependencyProvider threadFactory;
    public final DependencyProvider backgroundExecutorProvider;
    public final DependencyProvider analyticsProvider;
    public final DependencyProvider networkClient;
    public final DependencyProvider dispatcher;
    public final DependencyProvider preferences;
    public final DependencyProvider tokenProvider;
    public final DependencyProvider sessionProvider;
    public final DependencyProvider authProvider;
    public final DependencyProvider authRepository;
    public final DependencyProvider userProvider;
    public final DependencyProvider configProvider;
    public final DependencyProvider settingsProvider;
    public final DependencyProvider loginManager;
    public final DependencyProvider navigator;
    public final DependencyProvider stringsProvider;
    public final DependencyProvider locale;
    public final DependencyProvider screenProvider;
    public final DependencyProvider resourceProvider;
    public final DependencyProvider dialogProvider;
    public final DependencyProvider listProvider;
    public final DependencyProvider cardProvider;
    public final CacheTools cacheTools;
    public final DependencyProvider viewModelProvider;
    public final DependencyProvider logger;
    public final DependencyProvider presenterProvider;
    /**
     * Holds this component itself and is created midway through the constructor; the upload
     * factory and sessionStrategy receive it.
     */
    public final InstanceHolder lifecycleRegistry;
    public final DependencyProvider dbProvider;
    public final LifecycleCallbacks lifecycleCallbacks;
    public final DependencyProvider sharedPrefs;
    public final DependencyProvider reportLoader;
    public final DependencyProvider sessionStore;
    public final DependencyProvider syncProvider;
    public final DependencyProvider reportProvider;
    public final DependencyProvider fileProvider;
    public final DependencyProvider uploadProvider;
    public final DependencyProvider workProvider;
    public final DependencyProvider pushProvider;
    public final DependencyProvider foregroundScheduler;
    public final DependencyProvider webProvider;
    public final NetworkCallbacks networkCallbacks;
    public final DependencyProvider routerProvider;
    public final WebHelper webHelper;
    public final DependencyProvider mapperProvider;
    public final DependencyProvider cursorProvider;
    public final DependencyProvider cookieProvider;
    public final DependencyProvider deviceProvider;
    public final DependencyProvider photoProvider;
    public final DependencyProvider bannerProvider;
    public final ClockHelper clockHelper;
    public final DependencyProvider flagProvider;
    public final DatabaseHelper databaseHelper;
    public final DependencyProvider encoderProvider;
    public final SessionStrategy sessionStrategy;
    public final CallbackHolder callbackHolder;
    public final DependencyProvider idProvider;
    public final NodeHandler nodeHandler;
    public final JobRunner jobRunner;
    public final RetryHelper retryHelper;
    public final DependencyProvider tokenSource;
    public final TimeHelper timeHelper;
    public final PathProvider pathProvider;
    public final DependencyProvider batteryProvider;
    public final DependencyProvider modeProvider;
    public final DependencyProvider bridgeProvider;
    public final DependencyProvider storageProvider;
    public final DependencyProvider taskProvider;

    // Wires the providers in dependency order; later providers take earlier ones as inputs.
    public AppComponent(AppModule module, AppContextHolder appContext, config.Settings settings, TokenModule tokens) {
        this.module = module;
        // Wraps a TimeHelper built from the module with 0, a separate object from the timeHelper
        // field built from appContext with 1 near the end; executorProvider depends on it, so it
        // comes first.
        this.contextProvider = CachingProvider.wrap(new TimeHelper(module, 0));
        this.executorProvider = SingleCallProvider.wrap(new storage.WorkFactory(contextProvider, 1));
        // One shared factory reused by many providers below (scheduler, preferences, session,
        // user, settings, locale, shared prefs and others), so replacing it affects all of them.
        CommonFactory common = CommonFactories.COMMON;
        this.schedulerProvider = CachingProvider.wrap(new SchedulerFactory(common, executorProvider, 5));
        this.dataStore = new DataStore(module);
        this.cacheStore = new CacheStore(module);
        // Bundles the two stores; repository, the local authFactory and sessionProvider all take
        // this same pair.
        StorePair storePair = new StorePair(this.dataStore, this.cacheStore);
        DefaultBinding defaultBinding = inject.ProviderUtils.DEFAULT_BINDING;
        this.repository = CachingProvider.wrap(new storage.RepositoryFactory(schedulerProvider, defaultBinding, storePair, 6));
        // Passed to SyncManagerFactory without a CachingProvider wrapper, unlike the AuthFactory
        // instances for authProvider and authRepository, which take different inputs and the
        // trailing integers 4 and 5.
        AuthFactory authFactory = new AuthFactory(defaultBinding, storePair, 7);
        this.clockProvider = CachingProvider.wrap(factories.StaticFactories.CLOCK);
        // Reads clockProvider, so the clock must be wrapped first; getScheduledExecutor and
        // createJobScheduler both cast this provider's get() result to ScheduledExecutorService.
        this.scheduler = CachingProvider.wrap(new SchedulerExecutorFactory(clockProvider, 5));
        // Needs repository, authFactory and scheduler already assigned; a final field read before
        // its assignment still holds null, so moving this line up would hand the factory null.
        this.syncManager = CachingProvider.wrap(new SyncManagerFactory(repository, authFactory, scheduler, 3));
        this.threadProvider = CachingProvider.wrap(androidx.leanback.widget.t_2.p);
        this.threadFactory = CachingProvider.wrap(providers.ProviderConstants.THREAD_FACTORY);
        this.backgroundExecutorProvider = CachingProvider.wrap(new BackgroundExecutorFactory(tokens, 1));
        // The same adapter instance goes to networkClient here and to presenterProvider later.
        DataStoreAdapter dataStoreAdapter = new DataStoreAdapter(this.dataStore);
        this.analyticsProvider = CachingProvider.wrap(tracking.AnalyticsFactories.ANALYTICS);
        this.networkClient = CachingProvider.wrap(new NetworkClientFactory(dataStoreAdapter, analyticsProvider, 4));
        this.dispatcher = CachingProvider.wrap(new DispatcherFactory(module, networkClient, 0));
        this.preferences = CachingProvider.wrap(new PreferencesFactory(common, 5));
        ModuleBinding moduleBinding = new ModuleBinding(module);
        // These locals only alias fields already assigned above; they are read further down, so
        // each alias holds the same provider object as its field.
        DependencyProvider prefs = this.preferences;
        // Wraps a RetryHelper built from the module with 0, a separate object from the unwrapped
        // retryHelper field built from appContext with 1.
        this.tokenProvider = CachingProvider.wrap(new RetryHelper(module, 0));
        DependencyProvider analytics = this.analyticsProvider;
        DependencyProvider dispatcherRef = this.dispatcher;
        DependencyProvider threads = this.threadProvider;
        DependencyProvider background = this.backgroundExecutorProvider;
        DependencyProvider sync = this.syncManager;
        DependencyProvider sched = this.scheduler;
        this.sessionProvider = CachingProvider.wrap(new SessionFactory(common, executorProvider, storePair, defaultBinding, this.dataStore, 0));
        DependencyProvider tokenLoc;
        // The inline assignment stores tokenProvider in tokenLoc, so authProvider and
        // authRepository get the same token provider; authProvider pairs it with sessionProvider
        // and authRepository pairs it with syncManager.
        this.authProvider = CachingProvider.wrap(new AuthFactory(tokenLoc = this.tokenProvider, sessionProvider, 4));
        this.authRepository = CachingProvider.wrap(new AuthFactory(tokenLoc, sync, 5));
        // Reuses NetworkClientFactory with authRepository, common and a trailing 0, unlike
        // networkClient, which is built from the data store adapter, analytics and 4.
        this.userProvider = CachingProvider.wrap(new NetworkClientFactory(authRepository, common, 0));
        this.configProvider = CachingProvider.wrap(factories.StaticFactories.CONFIG);
        this.settingsProvider = CachingProvider.wrap(new SettingsFactory(configProvider, common, 0));
        int count = ProviderSet.COUNT;
        List emptyList = inject.ProviderUtils.newList(0);
        // Of the two lists given to ProviderSet, the first receives nothing and the second
        // receives userProvider then settingsProvider, in that order; both providers must be
        // assigned before this point.
        List userAndSettings = inject.ProviderUtils.newList(2);
        userAndSettings.add(userProvider);
        userAndSettings.add(settingsProvider);
        ProviderSet providerSet = new ProviderSet(emptyList, userAndSettings);
        ProviderSetFactory providerSetFactory = new ProviderSetFactory(providerSet);
        this.loginManager = CachingProvider.wrap(new LoginManagerFactory(this.dataStore, this.cacheStore, analytics));
        DependencyProvider session = sessionProvider;
        DataStore store = this.dataStore;
        DependencyProvider login;
        CacheStore cache = this.cacheStore;
        // Takes nine inputs; the inline assignment copies loginManager into login, which
        // presenterProvider, reportLoader, callbackHolder and tokenSource reuse later, so
        // loginManager must be set on the line above.
        this.navigator = CachingProvider.wrap(new NavigatorFactory(threads, this.dataStore, moduleBinding, networkClient, sched, authProvider, cache, providerSetFactory, login = loginManager));
        this.stringsProvider = CachingProvider.wrap(new StringsFactory(settings, 0));
        this.locale = CachingProvider.wrap(new LocaleFactory(common, 4));
        this.screenProvider = CachingProvider.wrap(new ScreenFactory(store, cache, 4));
        this.resourceProvider = CachingProvider.wrap(new ResourceFactory(store, 3));
        this.dialogProvider = CachingProvider.wrap(new DialogFactory(store, 2));
        // Reads navigator, so it cannot move above the navigator assignment.
        this.listProvider = CachingProvider.wrap(new ListFactory(navigator, analytics, 5));
        this.cardProvider = CachingProvider.wrap(new CardFactory(store, moduleBinding, screenProvider));
        this.cacheTools = new CacheTools(store);
        // Combines the screen, resource, dialog, list and card providers with both stores and
        // cacheTools, so all of them are built first; getViewModelStore casts this provider's
        // get() result.
        this.viewModelProvider = CachingProvider.wrap(new ViewModelFactory(screenProvider, resourceProvider, dialogProvider, store, cache, listProvider, cardProvider, cacheTools, 0));
        ModuleAdapter moduleAdapter = new ModuleAdapter(module);
        this.logger = CachingProvider.wrap(inject.ProviderUtils.LOGGER);
        // Takes thirteen inputs, the most of any factory here, drawn from both stores, networking,
        // navigation, strings, locale, view models, login and logging.
        this.presenterProvider = CachingProvider.wrap(new PresenterFactory(store, cache, networkClient, dispatcherRef, prefs, navigator, stringsProvider, locale, viewModelProvider, moduleAdapter, login, dataStoreAdapter, logger));
        // Passes this before the constructor has finished: every field assigned below this line is
        // still null at this moment.
        this.lifecycleRegistry = InstanceHolder.of(this);
        this.dbProvider = CachingProvider.wrap(new DbFactory(module, 0));
        this.lifecycleCallbacks = new LifecycleCallbacks(appContext, 0);
        this.sharedPrefs = CachingProvider.wrap(new SharedPrefsFactory(store, common, 2));
        this.reportLoader = CachingProvider.wrap(new ReportLoaderFactory(store, executorProvider, login));
        this.sessionStore = CachingProvider.wrap(new SessionStoreFactory(session, common, 2));
        this.syncProvider = CachingProvider.wrap(new SyncProviderFactory(store, sharedPrefs, executorProvider, sessionStore, sync));
        // Needs dbProvider, lifecycleCallbacks, sharedPrefs, reportLoader, sessionStore,
        // syncManager and syncProvider, which is why those are built in the lines just above.
        this.reportProvider = CachingProvider.wrap(new ReportFactory(store, threads, dbProvider, cache, lifecycleCallbacks, sharedPrefs, reportLoader, sessionStore, sync, syncProvider));
        // Reuses ListFactory with reportProvider, common and 1; getTrackerManager casts this
        // provider's get() result to TrackerManager.
        this.fileProvider = CachingProvider.wrap(new ListFactory(reportProvider, common, 1));
        // The first factory given lifecycleRegistry, so the holder must exist before this line.
        this.uploadProvider = CachingProvider.wrap(new storage.UploadFactory(lifecycleRegistry, store, dbProvider, fileProvider, sched, session, reportLoader, cache));
        // Uses the same WorkFactory class as executorProvider, but with sessionProvider and 0
        // rather than contextProvider and 1; getDatabase casts this provider's get() result to
        // WorkDatabase.
        this.workProvider = CachingProvider.wrap(new storage.WorkFactory(session, 0));
        this.pushProvider = CachingProvider.wrap(providers.ProviderConstants.PUSH);
        this.foregroundScheduler = CachingProvider.wrap(new scheduling.ForegroundSchedulerFactory(store, 0));
        this.webProvider = CachingProvider.wrap(new WebFactory(module, 0));
        // networkCallbacks and webHelper are plain objects built around the same webProvider.
        this.networkCallbacks = new NetworkCallbacks(webProvider);
        this.routerProvider = CachingProvider.wrap(new RouterFactory(background, 3));
        this.webHelper = new WebHelper(webProvider);
        this.mapperProvider = CachingProvider.wrap(TokenModule.MAPPER);
        this.cursorProvider = CachingProvider.wrap(inject.ProviderUtils.CURSOR);
        CookieSource cookieSource = new CookieSource(store);
        // cookieProvider, photoProvider and bannerProvider all take backgroundExecutorProvider;
        // cookie and photo first wrap the data store in their own source objects.
        this.cookieProvider = CachingProvider.wrap(new CookieFactory(cookieSource, background, 4));
        this.deviceProvider = CachingProvider.wrap(signin.GoogleSignInIntents.DEVICE);
        PhotoSource photoSource = new PhotoSource(store);
        this.photoProvider = CachingProvider.wrap(new PhotoFactory(photoSource, background, 5));
        this.bannerProvider = CachingProvider.wrap(new PreferencesFactory(background, 6));
        this.clockHelper = new ClockHelper(store);
        this.flagProvider = CachingProvider.wrap(flags.FlagFactories.FLAG);
        this.databaseHelper = new DatabaseHelper(appContext, 0);
        this.encoderProvider = CachingProvider.wrap(new EncoderFactory(module, networkClient, 0));
        this.sessionStrategy = new SessionStrategy(lifecycleRegistry);
        this.callbackHolder = new CallbackHolder(store, login);
        this.idProvider = CachingProvider.wrap(CommonFactories.ID);
        // nodeHandler and jobRunner receive this component while the fields assigned after them
        // are still null.
        this.nodeHandler = new NodeHandler(this);
        this.jobRunner = new JobRunner(this);
        this.retryHelper = new RetryHelper(appContext, 1);
        this.tokenSource = CachingProvider.wrap(new TokenSourceFactory(store, cache, login));
        this.timeHelper = new TimeHelper(appContext, 1);
        // Built directly, not wrapped, from the scheduler and background executor providers.
        this.pathProvider = new PathProvider(sched, background);
        this.batteryProvider = CachingProvider.wrap(factories.StaticFactories.BATTERY);
        this.modeProvider = CachingProvider.wrap(factories.EventFactory.MODE);
        this.bridgeProvider = CachingProvider.wrap(new RouterFactory(store, 0));
        this.storageProvider = CachingProvider.wrap(providers.ProviderConstants.STORAGE);
        this.taskProvider = CachingProvider.wrap(new DialogFactory(store, 4));
    }

    /**
     * The static getters only read a field of the given component: a null component throws
     * NullPointerException, and nothing is created or fetched, so callers call get() on the
     * returned provider themselves.
     */
    public static DependencyProvider getPushProvider(AppComponent component) {
        return component.pushProvider;
    }

    public static DependencyProvider getSessionStore(AppComponent component) {
        return component.sessionStore;
    }

    public static DependencyProvider getNetworkClient(AppComponent component) {
        return component.networkClient;
    }

    public static DependencyProvider getConfigProvider(AppComponent component) {
        return component.configProvider;
    }

    public static DependencyProvider getScheduler(AppComponent component) {
        return component.scheduler;
    }

    public static DependencyProvider getStringsProvider(AppComponent component) {
        return component.stringsProvider;
    }

    public static SessionStrategy getSessionStrategy(AppComponent component) {
        return component.sessionStrategy;
    }

    public static DependencyProvider getTokenProvider(AppComponent component) {
        return component.tokenProvider;
    }

    public static CacheStore getCacheStore(AppComponent component) {
        return component.cacheStore;
    }

    public static DependencyProvider getFileProvider(AppComponent component) {
        return component.fileProvider;
    }

    public static DependencyProvider getPreferences(AppComponent component) {
        return component.preferences;
    }

    public static NetworkCallbacks getNetworkCallbacks(AppComponent component) {
        return component.networkCallbacks;
    }

    public static DependencyProvider getReportLoader(AppComponent component) {
        return component.reportLoader;
    }

    public static JobRunner getJobRunner(AppComponent component) {
        return component.jobRunner;
    }

    public static NodeHandler getNodeHandler(AppComponent component) {
        return component.nodeHandler;
    }

    public static DependencyProvider getSharedPrefs(AppComponent component) {
        return component.sharedPrefs;
    }

    public static DependencyProvider getSyncProvider(AppComponent component) {
        return component.syncProvider;
    }

    public static LifecycleCallbacks getLifecycleCallbacks(AppComponent component) {
        return component.lifecycleCallbacks;
    }

    public static DependencyProvider getWebProvider(AppComponent component) {
        return component.webProvider;
    }

    public static DependencyProvider getIdProvider(AppComponent component) {
        return component.idProvider;
    }

    public static DependencyProvider getBackgroundExecutorProvider(AppComponent component) {
        return component.backgroundExecutorProvider;
    }

    public static DataStore getDataStore(AppComponent component) {
        return component.dataStore;
    }

    public static DependencyProvider getLoginManager(AppComponent component) {
        return component.loginManager;
    }

    public static DatabaseHelper getDatabaseHelper(AppComponent component) {
        return component.databaseHelper;
    }

    /**
     * Returns the dbProvider field despite the word Holder in the method name.
     */
    public static DependencyProvider getDbProviderHolder(AppComponent component) {
        return component.dbProvider;
    }

    public static CacheTools getCacheTools(AppComponent component) {
        return component.cacheTools;
    }

    public static DependencyProvider getViewModelProvider(AppComponent component) {
        return component.viewModelProvider;
    }

    public static CallbackHolder getCallbackHolder(AppComponent component) {
        return component.callbackHolder;
    }

    public static DependencyProvider getMapperProvider(AppComponent component) {
        return component.mapperProvider;
    }

    public static DependencyProvider getSyncManager(AppComponent component) {
        return component.syncManager;
    }

    public static DependencyProvider getEncoderProvider(AppComponent component) {
        return component.encoderProvider;
    }

    public static DependencyProvider getBannerProvider(AppComponent component) {
        return component.bannerProvider;
    }

    public static PathProvider getPathProvider(AppComponent component) {
        return component.pathProvider;
    }

    public static WebHelper getWebHelper(AppComponent component) {
        return component.webHelper;
    }

    public static DependencyProvider getCursorProvider(AppComponent component) {
        return component.cursorProvider;
    }

    public static DependencyProvider getNavigator(AppComponent component) {
        return component.navigator;
    }

    public static DependencyProvider getDeviceProvider(AppComponent component) {
        return component.deviceProvider;
    }

    /**
     * Returns the holder that was built with this component inside the constructor.
     */
    public static InstanceHolder getLifecycleRegistry(AppComponent component) {
        return component.lifecycleRegistry;
    }

    public static DependencyProvider getPhotoProvider(AppComponent component) {
        return component.photoProvider;
    }

    public static DependencyProvider getCookieProvider(AppComponent component) {
        return component.cookieProvider;
    }

    public static DependencyProvider getThreadProvider(AppComponent component) {
        return component.threadProvider;
    }

    public static DependencyProvider getLocale(AppComponent component) {
        return component.locale;
    }

    @Override
    public final Executor getIoExecutor() {
        // Casts whatever threadProvider supplies; a value that is not an Executor throws
        // ClassCastException here, not at construction.
        return (Executor)threadProvider.get();
    }

    @Override
    public final ScheduledExecutorService getScheduledExecutor() {
        return (ScheduledExecutorService)scheduler.get();
    }

    @Override
    public final connect.Connector createConnector() {
        // Each create method returns a new object on every call, built around self; nothing is
        // cached here.
        return new connect.Connector(self);
    }

    @Override
    public final SessionHelper createSessionHelper() {
        return new SessionHelper(self);
    }

    @Override
    public final DelayedJobScheduler createJobScheduler() {
        // Each call builds a new scheduler object that pairs the scheduler provider's value with
        // the background executor provider's value.
        return new DelayedJobScheduler((ScheduledExecutorService)scheduler.get(), (tracking.BackgroundExecutor)backgroundExecutorProvider.get());
    }

    @Override
    public final HandlerFactory createHandlerFactory() {
        return new HandlerFactory(self);
    }

    @Override
    public final TaskRunner createTaskRunner() {
        return new TaskRunner(self);
    }

    /**
     * Unlike the neighbouring create methods, this one and createRequestHolder are not overrides
     * of the base class.
     */
    public final PhotoCallbacks createPhotoCallbacks() {
        return new PhotoCallbacks(self);
    }

    @Override
    public final ComponentLoader createLoader() {
        return new ComponentLoader(self);
    }

    public final RequestHolder createRequestHolder() {
        return new RequestHolder(self);
    }

    @Override
    public final ViewModelRegistry getViewModelStore() {
        return (ViewModelRegistry)viewModelProvider.get();
    }

    @Override
    public final storage.WorkDatabase getDatabase() {
        return (storage.WorkDatabase)workProvider.get();
    }

    @Override
    public final AppModule createBaseModule() {
        // Builds a new AppModule from this component, separate from the module field that was
        // passed to the constructor.
        return new AppModule(self);
    }

    @Override
    public final Router createRouter(routing.RouteSpec routeSpec) {
        return new Router(self, routeSpec);
    }

    @Override
    public final AppEventBus getEventBus() {
        // The overridden getters from here on each cast a provider's get() result: push to the
        // event bus, syncManager to NetworkManager and loginManager to SyncStatus.
        return (AppEventBus)pushProvider.get();
    }

    @Override
    public final TrackerManager getTrackerManager() {
        return (TrackerManager)fileProvider.get();
    }

    @Override
    public final NetworkManager getNetworkManager() {
        return (NetworkManager)syncManager.get();
    }

    @Override
    public final SyncStatus getSyncStatus() {
        return (SyncStatus)loginManager.get();
    }
}
