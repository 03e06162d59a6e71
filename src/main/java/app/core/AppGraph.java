/*
 * Builds the application's object graph in one constructor from two component objects, a data
 * source, a resource module and a session provider. It fills 61 final ValueSource fields, each
 * with the result of Scoped.cache, mostly by passing earlier sources into factory constructors.
 * Many sources are first grouped into ProviderSet objects made of two lists, and later factories
 * take each set as one input. The public methods only read the finished graph: createPresenter
 * combines values from several sources and the components into a Presenter, and buildCurrent,
 * buildReport and the getters read one or more fields.
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.Set;

/**
 * createPresenter, getListing and getPrinter are marked as overrides of GraphBase; every field is
 * final, so the wiring made in the constructor never changes afterwards.
 */
public final class AppGraph extends GraphBase {

    /**
     * appConfig and appModule are the two injected components; most external sources used below
     * are read from their fields rather than created here.
     */
    public final AppComponent appConfig;
    public final ModuleComponent appModule;
    /**
     * Created here rather than passed in, so pageLoader, linkHandler and analyticsProvider2 all
     * receive this one registry instance.
     */
    public final base.ListenerRegistry listeners;
    public final DataSource dataSource;
    public final ResourceModule resources;
    public final SessionProvider sessionProvider;
    /**
     * Created here and handed only to the restoreSource factory.
     */
    public final tasks.TaskQueue taskQueue;
    /**
     * Created here and handed only to the backupSource factory.
     */
    public final Holder holder;
    /**
     * Wraps the injected dataSource and is passed to many factories below, from pageCache through
     * exportSet and backupSource.
     */
    public final StoreProvider store;
    /**
     * Every field from here down is assigned exactly once in the constructor; field names do not
     * follow factory class names (FontPathsFactory backs fontPaths, typefaceCache and
     * tabsProvider), so read the constructor call to see what a field holds.
     */
    public final ValueSource pageCache;
    public final ValueSource pageLoader;
    public final ValueSource networkClient;
    public final ValueSource imageStore;
    public final ValueSource fontRegistry;
    public final ValueSource fontPaths;
    public final ValueSource textLayout;
    public final ValueSource layoutEngine;
    public final ValueSource renderer;
    public final ValueSource renderPipeline;
    public final ValueSource defaultTypeface;
    public final ValueSource typefaceCache;
    public final ValueSource pathFactory;
    public final ValueSource pathProvider;
    public final ValueSource shapeProvider;
    public final ValueSource textMeasurer;
    public final ValueSource pageController;
    public final ValueSource pageState;
    public final ValueSource sessionState;
    public final ValueSource pageRouter;
    public final ValueSource navigation;
    public final ValueSource toggleState;
    public final ValueSource pageHeaderSource;
    public final ValueSource pageFooterSource;
    public final ValueSource sectionProvider;
    public final ValueSource contentRepository;
    public final ValueSource listingProvider;
    public final ValueSource contentState;
    public final ValueSource analyticsProvider;
    public final ValueSource bookmarkProvider;
    public final ValueSource adProvider;
    public final ValueSource licenseChecker;
    public final ValueSource searchProvider;
    public final ValueSource searchHistory;
    public final ValueSource activityScreen;
    public final ValueSource searchResults;
    public final ValueSource suggestionSource;
    public final ValueSource analyticsSet;
    public final ValueSource sidebarProvider;
    public final ValueSource adLoader;
    public final ValueSource linkHandler;
    public final ValueSource feedProvider;
    public final ValueSource syncProvider;
    public final ValueSource exportProvider;
    public final ValueSource backupProvider;
    public final ValueSource restoreProvider;
    public final ValueSource importProvider;
    public final ValueSource dialogProvider;
    public final ValueSource headerState;
    public final ValueSource footerState;
    public final ValueSource prefetcher;
    public final ValueSource tutorialProvider;
    public final ValueSource backupRenderer;
    public final ValueSource exportSet;
    public final ValueSource backupSource;
    public final ValueSource restoreSource;
    public final ValueSource importSet;
    public final ValueSource menuProvider;
    public final ValueSource adjustment;
    public final ValueSource footerSet;
    public final ValueSource tabsProvider;

    /**
     * Assignment order is dependency order: each factory takes only sources built on earlier
     * lines, and the compiler rejects reading one of these final fields before it is assigned, so
     * a new source must go below every source it takes. Factory locals without Scoped.cache exist
     * only to be passed into sets or other factories.
     */
    public AppGraph(
            AppComponent appConfig,
            ModuleComponent appModule,
            DataSource dataSource,
            ResourceModule resources,
            SessionProvider sessionProvider) {
        this.appConfig = appConfig;
        this.appModule = appModule;
        listeners = new base.ListenerRegistry();
        this.dataSource = dataSource;
        this.resources = resources;
        this.sessionProvider = sessionProvider;
        this.taskQueue = new tasks.TaskQueue(5);
        this.holder = new Holder();
        store = new StoreProvider(dataSource);
        // contextProvider comes from the module component; the same source is read again for the
        // marker, export, backup and restore factories and in createPresenter.
        ValueSource newVal = appModule.contextProvider;
        RetryHelper retryHelper = appConfig.retryHelper;
        // pageCache is the first cached source and feeds both pageLoader and linkHandler.
        pageCache = Scoped.cache(new factories.PageCacheFactory(newVal, store, retryHelper, 4));
        pageLoader = Scoped.cache(new PageLoaderFactory(listeners, pageCache, 2));
        ValueSource tokenSource = appConfig.tokenSource;
        networkClient = Scoped.cache(new NetworkClientFactory(tokenSource, 1));
        // imageStore depends only on store and feeds fontRegistry, renderer, sectionProvider
        // (through the local imageStore1) and backupRenderer.
        imageStore = Scoped.cache(new ImageStoreFactory(store, 1));
        CacheStore cacheStore = appConfig.cacheStore;
        ImageConfig imageConfig = defaults.ImageConfigs.DEFAULT;
        fontRegistry = Scoped.cache(new FontRegistryFactory(cacheStore, this.imageStore, imageConfig, 1));
        DataStore dataStore = appConfig.dataStore;
        fontPaths = Scoped.cache(new FontPathsFactory(dataStore, fontRegistry, 1));
        FontPathConfig fontPathConfig = config.FontPathConfigs.DEFAULT;
        // textLayout takes fontRegistry rather than fontPaths; fontPaths and textLayout both feed
        // layoutEngine next.
        textLayout = Scoped.cache(new TextLayoutFactory(fontRegistry, networkClient, fontPathConfig, 0));
        ValueSource threadProvider = appConfig.threadProvider;
        ValueSource scheduler = appConfig.backgroundExecutorProvider;
        // layoutEngine combines networkClient, fontPaths, textLayout and two thread sources from
        // appConfig; renderer, sectionProvider, backupRenderer and menuProvider all build on it.
        layoutEngine = Scoped.cache(new LayoutEngineFactory(networkClient, this.fontPaths, threadProvider, textLayout, scheduler));
        // renderConfig is one shared constant passed to many factories below, among them renderer,
        // navigation and the per-screen bridge factories; contentRepository and analyticsProvider
        // take Checks.FALLBACK instead.
        RenderConfig renderConfig = RenderConfigs.DEFAULT;
        renderer = Scoped.cache(new RendererFactory(this.layoutEngine, renderConfig, this.imageStore, 0));
        int setSize = ProviderSet.initialSize;
        // The first list gets pageLoader, and the second gets the module's two render-pipeline
        // group entries plus renderer; the sizes given to presized equal these counts (1 and 3).
        // ProviderSet takes the lists in that order, and the same two-list pattern repeats for the
        // sets below.
        List mandatoryList = util.ListUtils.presized(1);
        List optionalList = util.ListUtils.presized(3);
        optionalList.add(appModule.renderPipelineGroup);
        optionalList.add(appModule.renderPipelineExtraGroup);
        mandatoryList.add(pageLoader);
        optionalList.add(renderer);
        ProviderSet pipeline = new ProviderSet(mandatoryList, optionalList);
        renderPipeline = Scoped.cache(new factories.RenderPipelineFactory(pipeline, 4));
        // defaultTypeface wraps a shared constant source; it is aliased below as toolbarSet,
        // prefs1 and handler1, and read directly for typefaceCache, sidebarProvider,
        // exportProvider, headerState and in createPresenter.
        defaultTypeface = Scoped.cache(androidx.leanback.widget.t_2.k);
        typefaceCache = Scoped.cache(new FontPathsFactory(defaultTypeface, appConfig.threadProvider, 2));
        // Both wrap dataSource directly and are not cached; dataProvider goes to pageController,
        // sessionState and pageRouter, lookupProvider only to textMeasurer.
        DataProvider dataProvider = new DataProvider(dataSource);
        LookupProvider lookupProvider = new LookupProvider(dataSource);
        pathFactory = Scoped.cache(new PathSourceFactory(appConfig.dataStore, 3));
        // pathProvider wraps a shared constant; shapeProvider and menuProvider read it.
        pathProvider = Scoped.cache(defaults.EventFactory.SHARED);
        WebHelper webHelper = appConfig.webHelper;
        ValueSource mapperProvider = appConfig.mapperProvider;
        ValueSource img = appConfig.scheduler;
        // shapeProvider combines three appConfig sources with pathFactory, pathProvider and
        // renderConfig; textMeasurer and menuProvider take it as input.
        shapeProvider =
                Scoped.cache(
                        new ShapeProviderFactory(
                                appConfig.dataStore,
                                webHelper,
                                pathFactory,
                                pathProvider,
                                renderConfig,
                                mapperProvider,
                                img,
                                0));
        ValueSource prefs = appConfig.sharedPrefs;
        ValueSource dispatcherProvider = appConfig.dispatcher;
        ValueSource session = appModule.session;
        // Both locals only copy fields; the local typefaceCache shadows the field for the rest of
        // the constructor, so the bare typefaceCache added to the bookmark set is this copy of the
        // same source.
        ValueSource layoutEngine1 = this.layoutEngine;
        ValueSource typefaceCache = this.typefaceCache;
        // textMeasurer combines store, lookupProvider and shapeProvider with prefs, dispatcher and
        // session sources; only pageController consumes it.
        textMeasurer =
                Scoped.cache(
                        new TextMeasurerFactory(
                                prefs,
                                dispatcherProvider,
                                this.store,
                                lookupProvider,
                                shapeProvider,
                                session));
        // Both wrap the resource module; provider is shared by pageController and
        // contentRepository, while preferredProvider goes only to pageController.
        PreferredProvider preferredProvider = new PreferredProvider(resources, 2);
        ResourceProvider provider = new ResourceProvider(resources);
        ValueSource sectionSource = appModule.sectionSource;
        ValueSource dbProvider = appConfig.dbProvider;
        ValueSource contentSource = appModule.contentSource;
        DatabaseHelper databaseHelper = appConfig.databaseHelper;
        ValueSource imageStore1 = this.imageStore;
        // toolbarSet is the same source as defaultTypeface; prefs1 and handler1 below repeat the
        // alias, so toggleState, pageHeaderSource and licenseChecker all build on defaultTypeface.
        ValueSource toolbarSet = defaultTypeface;
        FilterHandler filterHandler = appModule.filterHandler;
        // pageController takes fourteen inputs and is the base for six uncached factories:
        // typefaceState, selection, inputController, searchProvider1, adProvider1 and navigation1.
        pageController =
                Scoped.cache(
                        new PageControllerFactory(
                                appConfig.dataStore,
                                appConfig.threadProvider,
                                appConfig.scheduler,
                                dataProvider,
                                this.store,
                                sectionSource,
                                this.textMeasurer,
                                preferredProvider,
                                provider,
                                dbProvider,
                                contentSource,
                                databaseHelper,
                                appModule.session,
                                filterHandler));
        // Uncached and used only in the bookmark set's first list.
        TypefaceStateFactory typefaceState = new TypefaceStateFactory(pageController, renderConfig, 0);
        NetworkCallbacks cookieStore = appConfig.networkCallbacks;
        pageState = Scoped.cache(new PageStateFactory(this.store, cookieStore, 0));
        // session1 is a BridgeFactory over pageState that goes into the bookmark set's first list.
        BridgeFactory session1 = new BridgeFactory(pageState, renderConfig, 2);
        ValueSource settingsProvider = appConfig.flagProvider;
        ValueSource syncState = appConfig.sessionStore;
        // sessionState combines config flags, the session store, dataProvider, store and shared
        // prefs; through the local appSettings it feeds navigation and adProvider, and by field it
        // feeds importProvider and prefetcher.
        this.sessionState =
                Scoped.cache(
                        new SessionStateFactory(
                                appConfig.dataStore,
                                settingsProvider,
                                syncState,
                                dataProvider,
                                this.store,
                                appConfig.sharedPrefs,
                                0));
        ValueSource syncManager = appConfig.syncManager;
        ValueSource appSettings = this.sessionState;
        // pageRouter is paired with sessionState and renderConfig in four factories: navigation,
        // adProvider, importProvider and prefetcher.
        pageRouter =
                Scoped.cache(
                        new PageRouterFactory(
                                appConfig.dataStore,
                                appConfig.flagProvider,
                                dataProvider,
                                this.store,
                                appConfig.sharedPrefs,
                                syncManager,
                                appModule.routerSource,
                                0));
        // navigation and adProvider get identical inputs but through different factory classes,
        // NavigationFactory and AdProviderFactory.
        navigation = Scoped.cache(new NavigationFactory(appSettings, renderConfig, pageRouter, 0));
        toggleState = Scoped.cache(new ToggleFactory(toolbarSet, appConfig.threadProvider, 1));
        ValueSource prefs1 = toolbarSet;
        pageHeaderSource = Scoped.cache(new HeaderSourceFactory(prefs1, appConfig.threadProvider, 1));
        // The footer set puts pageHeaderSource in the first list and the module's footer groups in
        // the second; pageFooterSource then combines that set with store.
        List newList = util.ListUtils.presized(1);
        List newList1 = util.ListUtils.presized(1);
        newList1.add(appModule.footerGroups);
        newList.add(pageHeaderSource);
        ProviderSet pipeline1 = new ProviderSet(newList, newList1);
        pageFooterSource = Scoped.cache(new FooterSourceFactory(pipeline1, this.store, 1));
        // toolbarSet1 and selection are uncached and used only in the listing set.
        ToolbarFactory toolbarSet1 = new ToolbarFactory(pageFooterSource, renderConfig, 0);
        SelectionFactory selection = new SelectionFactory(pageController, renderConfig, 2);
        // sectionProvider has renderer's argument shape (layoutEngine, renderConfig, imageStore)
        // through a different factory and ends up in the listing set's second list.
        sectionProvider = Scoped.cache(new SectionProviderFactory(layoutEngine1, renderConfig, imageStore1, 1));
        RenderConfig fallbackConfig = Checks.FALLBACK;
        this.contentRepository =
                Scoped.cache(
                        new ContentRepositoryFactory(
                                appConfig.dataStore,
                                provider,
                                this.store,
                                appConfig.cacheStore,
                                fallbackConfig));
        // contentBridge uses PageStateFactory with resources and contentRepository, a different
        // constructor shape from the one pageState uses.
        PageStateFactory contentBridge = new PageStateFactory(resources, this.contentRepository);
        // The listing set has seven first-list entries (two module item sources, navigation,
        // toggleState, toolbarSet1, selection, contentBridge) and three second-list entries (two
        // module groups and sectionProvider), matching the presized sizes; listingProvider wraps
        // it through ImageStoreFactory.
        List newList2 = util.ListUtils.presized(7);
        List newList3 = util.ListUtils.presized(3);
        newList2.add(appModule.listingItems);
        newList2.add(appModule.listingExtraItems);
        newList3.add(appModule.listingGroups);
        newList3.add(appModule.listingExtraGroups);
        newList2.add(navigation);
        newList2.add(toggleState);
        newList2.add(toolbarSet1);
        newList2.add(selection);
        newList3.add(sectionProvider);
        newList2.add(contentBridge);
        ProviderSet pipeline2 = new ProviderSet(newList2, newList3);
        listingProvider =
                Scoped.cache(new ImageStoreFactory(pipeline2, 2));
        // validator wraps dataSource; contentState combines it with listingProvider, store,
        // appConfig.scheduler and renderConfig, and in turn backs dialog, importProvider1,
        // bookmarkProvider5, analyticsProvider1 and a read in createPresenter.
        ValidatorProvider validator = new ValidatorProvider(this.dataSource);
        ValueSource ads = this.appConfig.scheduler;
        contentState =
                Scoped.cache(new ContentStateFactory(listingProvider, this.store, ads, renderConfig, validator, 0));

        DialogFactory dialog = new DialogFactory(resources, contentState, 2);
        DataStore licenseStore = this.appConfig.dataStore;
        EventHandler handler = appModule.eventHandler;
        // licenseSource and feedSource are uncached factory objects passed straight into
        // analyticsProvider.
        LicenseSourceFactory licenseSource = new LicenseSourceFactory(licenseStore, handler);
        FeedSourceFactory feedSource = new FeedSourceFactory(resources);
        ValueSource stringsProvider = this.appConfig.stringsProvider;
        this.analyticsProvider =
                Scoped.cache(
                        new AnalyticsFactory(
                                licenseSource,
                                this.appConfig.dataStore,
                                stringsProvider,
                                feedSource,
                                fallbackConfig));
        // adLoader1 wraps analyticsProvider for the bookmark set and is a different object from
        // the adLoader field.
        NavigationFactory adLoader1 = new NavigationFactory(resources, this.analyticsProvider);
        // Bookmark set: the first list holds the module's bookmark items, typefaceCache,
        // typefaceState, session1 and adLoader1 (five); the second holds two module groups and
        // dialog (three). bookmarkProvider is later read by syncProvider, menuProvider and both
        // state builders.
        List newList4 = util.ListUtils.presized(5);
        List newList5 = util.ListUtils.presized(3);
        newList4.add(appModule.bookmarkItems);
        newList5.add(appModule.bookmarkGroups);
        newList5.add(appModule.bookmarkExtraGroups);
        newList4.add(typefaceCache);
        newList4.add(typefaceState);
        newList4.add(session1);
        newList5.add(dialog);
        newList4.add(adLoader1);
        ProviderSet pipeline3 = new ProviderSet(newList4, newList5);
        bookmarkProvider = Scoped.cache(new sets.BookmarkSetFactory(pipeline3, 3));
        this.adProvider =
                Scoped.cache(new AdProviderFactory(appSettings, renderConfig, pageRouter, 0));
        ValueSource handler1 = toolbarSet;
        this.licenseChecker = Scoped.cache(new LicenseCheckerFactory(handler1, this.appConfig.threadProvider, 0));
        ValueSource cursorProvider = this.appConfig.cursorProvider;
        // searchProvider reuses FooterSourceFactory with the cursor source and the module's event
        // handler; it feeds searchHistory, which joins the activity set's second list.
        this.searchProvider = Scoped.cache(new FooterSourceFactory(cursorProvider, appModule.eventHandler, 0));
        this.searchHistory = Scoped.cache(new SearchHistoryFactory(searchProvider, renderConfig, 1));
        ToggleFactory inputController = new ToggleFactory(pageController, renderConfig, 0);
        // Activity set: module items and extras, adProvider, licenseChecker and inputController in
        // the first list; module groups and searchHistory in the second. activityScreen is read by
        // menuProvider and both state builders.
        List newList6 = util.ListUtils.presized(5);
        List newList7 = util.ListUtils.presized(3);
        newList6.add(appModule.activityItems);
        newList6.add(appModule.activityExtraItems);
        newList7.add(appModule.activityGroups);
        newList7.add(appModule.activityExtraGroups);
        newList6.add(this.adProvider);
        newList6.add(this.licenseChecker);
        newList7.add(searchHistory);
        newList6.add(inputController);
        ProviderSet pipeline4 = new ProviderSet(newList6, newList7);
        activityScreen = Scoped.cache(new ActivityScreenFactory(pipeline4, 0));
        // searchProvider1 is a SearchHistoryFactory over pageController, separate from the
        // searchProvider field, and is the sole first-list entry of the search-results set.
        SearchHistoryFactory searchProvider1 = new SearchHistoryFactory(pageController, renderConfig, 0);
        List newList8 = util.ListUtils.presized(1);
        List newList9 = util.ListUtils.presized(1);
        newList9.add(appModule.searchGroups);
        newList8.add(searchProvider1);
        ProviderSet pipeline5 = new ProviderSet(newList8, newList9);
        this.searchResults = Scoped.cache(new SearchResultsFactory(pipeline5, 3));
        ValueSource dispatcher = this.appConfig.dispatcher;
        // suggestionSource is wrapped by the uncached imageStore2, a BridgeFactory, which joins
        // the module's analytics groups in the set behind analyticsSet.
        this.suggestionSource =
                Scoped.cache(new SuggestionSourceFactory(this.store, dispatcher, 0));
        BridgeFactory imageStore2 = new BridgeFactory(suggestionSource, renderConfig, 0);
        List newList10 = util.ListUtils.presized(1);
        List newList11 = util.ListUtils.presized(1);
        newList11.add(appModule.analyticsGroups);
        newList10.add(imageStore2);
        ProviderSet pipeline6 = new ProviderSet(newList10, newList11);
        this.analyticsSet =
                Scoped.cache(new AnalyticsSetFactory(pipeline6, 1));
        ValueSource provider2 = this.appConfig.threadProvider;
        // sidebarProvider builds on defaultTypeface and the thread source and is the only
        // first-list entry of the set behind adLoader.
        this.sidebarProvider = Scoped.cache(new SidebarFactory(this.defaultTypeface, provider2, 1));
        List newList12 = util.ListUtils.presized(1);
        List newList13 = util.ListUtils.presized(1);
        newList13.add(appModule.adGroups);
        newList12.add(sidebarProvider);
        ProviderSet pipeline7 = new ProviderSet(newList12, newList13);
        this.adLoader = Scoped.cache(new PathSourceFactory(pipeline7, 2));
        // linkHandler takes the same listeners and pageCache as pageLoader, but through
        // LinkHandlerFactory.
        this.linkHandler = Scoped.cache(new LinkHandlerFactory(listeners, pageCache, 0));
        HeaderSourceFactory adProvider1 = new HeaderSourceFactory(pageController, renderConfig, 0);
        BookmarkFactory bookmarkProvider1 = new BookmarkFactory(resources, this.contentRepository, 1);
        ModuleComponent feedProvider1 = appModule;
        ValueSource markedPrefs = feedProvider1.contextProvider;
        CacheStore mapper = this.appConfig.cacheStore;
        EventHandler bookmarkProvider3 = feedProvider1.eventHandler;
        // licenseChecker2 is a MarkerFactory combining resources, contextProvider, cacheStore,
        // store and the module's event handler.
        MarkerFactory licenseChecker2 = new MarkerFactory(resources, markedPrefs, mapper, this.store, bookmarkProvider3);
        // The builder gets 8 and 4, matching the eight addSingle and four addGroup calls below;
        // unlike the list-based sets, entries go in through its add methods and build() returns
        // the ProviderSet.
        builders.SetBuilder bookmarkProvider2 = new builders.SetBuilder(8, 4);
        bookmarkProvider2.addSingle(appModule.feedPrimary);
        bookmarkProvider2.addGroup(appModule.feedPrimaryGroup);
        bookmarkProvider2.addSingle(appModule.feedSecondary);
        bookmarkProvider2.addSingle(appModule.feedTertiary);
        bookmarkProvider2.addGroup(appModule.feedSecondaryGroup);
        bookmarkProvider2.addGroup(appModule.feedTertiaryGroup);
        bookmarkProvider2.addGroup(appModule.feedExtraGroup);
        bookmarkProvider2.addSingle(appModule.feedExtra);
        bookmarkProvider2.addSingle(linkHandler);
        bookmarkProvider2.addSingle(adProvider1);
        bookmarkProvider2.addSingle(bookmarkProvider1);
        bookmarkProvider2.addSingle(licenseChecker2);
        // feedProvider wraps this set and is read by createPresenter and both state builders.
        ProviderSet feedProvider2 = bookmarkProvider2.build();
        this.feedProvider =
                Scoped.cache(new FeedFactory(feedProvider2, 0));
        // syncProvider needs the bookmarkProvider field, so it must stay below the bookmark set;
        // analyticsProvider2 then pairs listeners with syncProvider.
        this.syncProvider = Scoped.cache(new SyncFactory(this.bookmarkProvider, 1));
        BookmarkFactory analyticsProvider2 = new BookmarkFactory(this.listeners, this.syncProvider, 0);
        ValueSource searchHistory1 = this.appConfig.threadProvider;
        // exportProvider uses PageStateFactory over defaultTypeface and the thread source; with
        // analyticsProvider2 and bookmarkProvider4 it forms the three-entry first list behind
        // backupProvider.
        this.exportProvider = Scoped.cache(new PageStateFactory(this.defaultTypeface, searchHistory1, 2));
        HeaderSourceFactory bookmarkProvider4 = new HeaderSourceFactory(resources, this.contentRepository);
        List newList14 = util.ListUtils.presized(3);
        List newList15 = util.ListUtils.presized(1);
        newList15.add(appModule.backupGroups);
        newList14.add(analyticsProvider2);
        newList14.add(this.exportProvider);
        newList14.add(bookmarkProvider4);
        ProviderSet pipeline9 = new ProviderSet(newList14, newList15);
        this.backupProvider = Scoped.cache(new BackupFactory(pipeline9, 0));
        // The restore set's first list is empty (size 0); only the module's restore groups go in
        // the second, and RestoreFactory takes the set with no further argument.
        List preferenceStore1 = util.ListUtils.presized(0);
        List toolbarSet2 = util.ListUtils.presized(1);
        toolbarSet2.add(appModule.restoreGroups);
        ProviderSet pipeline10 = new ProviderSet(preferenceStore1, toolbarSet2);
        this.restoreProvider = Scoped.cache(new RestoreFactory(pipeline10));
        // importProvider reuses PageCacheFactory with sessionState, renderConfig and pageRouter,
        // the inputs navigation also takes; the dialog set pairs it (first list) with
        // importProvider1 over contentState (second list).
        this.importProvider = Scoped.cache(new factories.PageCacheFactory(this.sessionState, renderConfig, pageRouter, 3));
        ImportFactory importProvider1 = new ImportFactory(resources, this.contentState, 1);
        List exportProvider1 = util.ListUtils.presized(1);
        List feedProvider3 = util.ListUtils.presized(1);
        exportProvider1.add(importProvider);
        feedProvider3.add(importProvider1);
        ProviderSet pipeline11 = new ProviderSet(exportProvider1, feedProvider3);
        this.dialogProvider = Scoped.cache(new ImageStoreFactory(pipeline11, 3));
        ValueSource threadProvider2 = this.appConfig.threadProvider;
        // headerState is a BridgeFactory over defaultTypeface and the thread source, cached unlike
        // the other BridgeFactory uses.
        this.headerState = Scoped.cache(new BridgeFactory(defaultTypeface, threadProvider2, 1));
        PageStateFactory navigation1 = new PageStateFactory(pageController, renderConfig, 1);
        GestureFactory bookmarkProvider5 = new GestureFactory(resources, this.contentState, 1);
        DataStore flagProviderSrc = this.appConfig.dataStore;
        ValueSource nativeShellProvider = appModule.session;
        // footerState takes dataStore and the module session; it backs feedProvider4 and
        // backupProvider3 and is read in createPresenter.
        this.footerState =
                Scoped.cache(new FooterStateFactory(flagProviderSrc, nativeShellProvider, 5));
        FooterBridgeFactory feedProvider4 = new FooterBridgeFactory(resources, this.footerState, 1);
        // Splash set: headerState, navigation1 and feedProvider4 in the first list; the module's
        // splash groups and bookmarkProvider5 in the second (sizes 3 and 2). The set goes into
        // SplashFactory without Scoped.cache.
        List exportProvider2 = util.ListUtils.presized(3);
        List importProvider2 = util.ListUtils.presized(2);
        importProvider2.add(appModule.splashGroups);
        exportProvider2.add(headerState);
        exportProvider2.add(navigation1);
        importProvider2.add(bookmarkProvider5);
        exportProvider2.add(feedProvider4);
        ProviderSet pipeline12 = new ProviderSet(exportProvider2, importProvider2);
        SplashFactory splashProvider = new SplashFactory(pipeline12);
        // prefetcher takes sessionState, renderConfig and pageRouter and is the only entry in the
        // next set, whose second list is empty.
        this.prefetcher =
                Scoped.cache(new PrefetchFactory(this.sessionState, renderConfig, pageRouter, 1));
        List prefetchProvider = util.ListUtils.presized(1);
        // This local list shadows the backupProvider field from here on, so later uses of the
        // field are written this.backupProvider.
        List backupProvider = util.ListUtils.presized(0);
        prefetchProvider.add(prefetcher);
        ProviderSet bookmarkProvider6 = new ProviderSet(prefetchProvider, backupProvider);
        ValueSource threadProviderSrc = this.appConfig.scheduler;
        // tutorialProvider combines splashProvider, the prefetch set, renderConfig and
        // appConfig.scheduler; createPresenter and both state builders read it.
        this.tutorialProvider = Scoped.cache(new TutorialFactory(splashProvider, bookmarkProvider6, renderConfig, threadProviderSrc, 1));
        // backupRenderer has renderer's exact inputs through BackupRendererFactory and joins the
        // export set's second list.
        this.backupRenderer = Scoped.cache(new BackupRendererFactory(this.layoutEngine, renderConfig, this.imageStore, 0));
        AnalyticsBridgeFactory analyticsProvider1 = new AnalyticsBridgeFactory(resources, this.contentState, 2);
        // The export set's first list is empty; its second holds the module's export groups,
        // backupRenderer and analyticsProvider1, and exportSet adds contextProvider and store.
        List preferenceStore2 = util.ListUtils.presized(0);
        List toolbarSet3 = util.ListUtils.presized(3);
        toolbarSet3.add(appModule.exportGroups);
        toolbarSet3.add(this.backupRenderer);
        toolbarSet3.add(analyticsProvider1);
        ProviderSet pipeline14 = new ProviderSet(preferenceStore2, toolbarSet3);
        ModuleComponent importProvider3 = appModule;
        ValueSource licenseSource2 = importProvider3.contextProvider;
        StoreProvider exportProvider3 = this.store;
        this.exportSet = Scoped.cache(new ExportFactory(licenseSource2, pipeline14, exportProvider3, 0));
        ValueSource licenseSource3 = importProvider3.contextProvider;
        CacheStore bookmarkProvider7 = this.appConfig.cacheStore;
        TimeHelper preferenceStore3 = this.appConfig.timeHelper;
        // backupSource reuses LayoutEngineFactory with a different argument list: holder,
        // contextProvider, cacheStore, store and timeHelper.
        this.backupSource =
                Scoped.cache(
                        new LayoutEngineFactory(
                                this.holder,
                                licenseSource3,
                                bookmarkProvider7,
                                exportProvider3,
                                preferenceStore3));
        ValueSource licenseSource4 = importProvider3.contextProvider;
        // restoreSource needs backupSource and the taskQueue made at the top, so it stays below
        // backupSource.
        this.restoreSource =
                Scoped.cache(
                        new RestoreSourceFactory(
                                taskQueue,
                                licenseSource4,
                                this.backupSource));
        ValueSource threadProvider3 = this.appConfig.threadProvider;
        // linkHandler1 is a PageLoaderFactory over resources and the thread source; with the
        // module's import groups it forms the set behind importSet.
        PageLoaderFactory linkHandler1 = new PageLoaderFactory(resources, threadProvider3, 3);
        List exportProvider4 = util.ListUtils.presized(1);
        List feedProvider5 = util.ListUtils.presized(1);
        feedProvider5.add(appModule.importGroups);
        exportProvider4.add(linkHandler1);
        ProviderSet pipeline15 = new ProviderSet(exportProvider4, feedProvider5);
        this.importSet = Scoped.cache(new SyncFactory(pipeline15, 2));
        // menuProvider takes nineteen inputs, including activityScreen, bookmarkProvider,
        // backupProvider, exportSet, restoreSource, backupSource and importSet, so each of those
        // must be built above it; getSessionData reads it.
        this.menuProvider =
                Scoped.cache(
                        new MenuFactory(
                                activityScreen,
                                this.bookmarkProvider,
                                appModule.menuSource,
                                this.backupProvider,
                                appModule.scaleFactor,
                                this.appConfig.threadProvider,
                                exportSet,
                                this.layoutEngine,
                                restoreSource,
                                backupSource,
                                this.appConfig.dbProvider,
                                importSet,
                                this.appConfig.sharedPrefs,
                                this.appConfig.dispatcher,
                                this.appConfig.sessionStore,
                                this.appConfig.syncManager,
                                this.adLoader,
                                shapeProvider,
                                this.pathProvider));
        // adjustment wraps renderPipeline through BackupFactory; adjustmentSource wraps it again
        // for the footer set's second list, with backupProvider3 over footerState in the first.
        adjustment = Scoped.cache(new BackupFactory(renderPipeline, 1));
        AdjustmentFactory adjustmentSource = new AdjustmentFactory(adjustment, 2);
        ShareFactory backupProvider3 = new ShareFactory(resources, this.footerState, 1);
        List dispatcher1 = util.ListUtils.presized(1);
        List prefetchProvider1 = util.ListUtils.presized(1);
        prefetchProvider1.add(adjustmentSource);
        dispatcher1.add(backupProvider3);
        ProviderSet pipeline16 = new ProviderSet(dispatcher1, prefetchProvider1);
        this.footerSet = Scoped.cache(new ActivityScreenFactory(pipeline16, 1));
        // tabsProvider combines the backupProvider field with footerSet and is what getPrinter
        // returns.
        this.tabsProvider = Scoped.cache(new FontPathsFactory(this.backupProvider, footerSet, 3));
    }

    /**
     * Builds a ContentReader, a Connection and a LinkTable, then passes them with the context,
     * session data, tutorial page and cookies to Presenter. Each get() result is cast, so a source
     * yielding another type throws ClassCastException here, not during construction.
     */
    @Override
    public final Presenter createPresenter() {
        // Both dataSource values are cast and passed to Checks.notNull before use; secondary is
        // read and checked again below for RequestDetails.
        StoreInfo dataStore = (StoreInfo) dataSource.primary;
        Checks.notNull(dataStore);
        TextInfo textProvider = (TextInfo) dataSource.secondary;
        Checks.notNull(textProvider);
        History historyProvider = (History) renderPipeline.get();
        Snapshot navigation = (Snapshot) feedProvider.get();
        MimeTypes mimeTypes = appModule.base.mimeTypes;
        TextInfo textProvider1 = (TextInfo) dataSource.secondary;
        Checks.notNull(textProvider1);
        ModuleComponent module1 = appModule;
        String label = (String) dataSource.label;
        MarkupExtractor markupExtractor = (MarkupExtractor) module1.markupExtractor.get();
        ModuleComponent module2 = appModule;
        Extractor extractor = dataSource.createExtractor();
        String assetPath = (String) module2.assetPath.get();
        // RequestDetails groups the text info, the data source label, the module's markup
        // extractor, the extractor from dataSource.createExtractor() and the module's asset path.
        RequestDetails adLoader = new RequestDetails(textProvider1, label, markupExtractor, extractor, assetPath);
        ReportSource bookmarkProvider = (ReportSource) defaultTypeface.get();
        ModuleComponent module3 = appModule;
        int groupSize = GroupSet.size;
        // The group set starts with every entry of the module's library provider and adds one
        // Binding of pathMapper under BindingConfigs.PRIMARY; GroupHolder wraps the built set for
        // ContentReader.
        GroupSetBuilder demoProvider = new GroupSetBuilder(2);
        demoProvider.addAll(module3.base.libraryProvider);
        PathMapper pathMapper = (PathMapper) appModule.pathMapper.get();
        BindingConfig config = BindingConfigs.PRIMARY;
        Checks.notNull(config);
        demoProvider.add(new Binding(pathMapper, config));
        GroupSet schedulers = demoProvider.build();
        GroupHolder scheduler = new GroupHolder(schedulers);
        SearchTarget target = (SearchTarget) searchResults.get();
        // ContentReader takes the checked store and text info, values from renderPipeline,
        // feedProvider, defaultTypeface and searchResults, the mime types, the request details and
        // the group holder.
        ContentReader fileReader = new ContentReader(dataStore, textProvider, historyProvider, navigation,
                mimeTypes, adLoader, bookmarkProvider, scheduler, target);
        Context context = (Context) appModule.contextProvider.get();
        AppComponent appConfig1 = appConfig;
        SessionProvider sessionProvider1 = sessionProvider;
        SessionInfo sessionInfo = resources.sessionInfo;
        // configProvider is the int from the session provider, passed to Presenter unchanged.
        int configProvider = sessionProvider1.getValue();
        AppSettings appSettings = (AppSettings) appConfig1.sessionStore.get();
        StoreInfo dataStore1 = (StoreInfo) dataSource.primary;
        Checks.notNull(dataStore1);
        TextSource textProvider2 = (TextSource) this.appConfig.syncManager.get();
        // Connection takes the sessionStore settings, the primary store info checked once more and
        // the syncManager value.
        Connection connectionProvider = new Connection(appSettings, dataStore1, textProvider2);
        ValueSource cookieStore = contentState;
        LocalAssets localAssetProvider = resources.localAssets;
        // The link table's set starts from resources.collect over the contentState value, checked
        // for null, then adds the analyticsProvider and footerState values, each bound under
        // BindingConfigs.SECONDARY.
        GroupSetBuilder scriptProvider = new GroupSetBuilder(3);
        SettingsSnapshot appSettings1 = (SettingsSnapshot) cookieStore.get();
        Set assetLoader = resources.collect(appSettings1);
        Checks.notNull(assetLoader);
        scriptProvider.addAll(assetLoader);
        WebSource webProvider = (WebSource) analyticsProvider.get();
        BindingConfig script = BindingConfigs.SECONDARY;
        scriptProvider.add(new Binding(webProvider, script));
        HtmlSource htmlProvider = (HtmlSource) footerState.get();
        scriptProvider.add(new Binding(htmlProvider, script));
        GroupSet navigationProvider = scriptProvider.build();
        LinkTable linkHandler = new LinkTable(navigationProvider);
        Page configProvider1 = (Page) tutorialProvider.get();
        // The cookies come from the cookies field of the value that appConfig's web provider
        // yields.
        Cookies cookieManager = ((WebConfig) appConfig.webProvider.get()).cookies;
        return new Presenter(fileReader, context, sessionInfo, configProvider,
                connectionProvider, localAssetProvider, linkHandler, configProvider1, cookieManager);
    }

    /**
     * Same renderPipeline value that createPresenter passes to ContentReader.
     */
    public final History getHistory() {
        return (History) renderPipeline.get();
    }

    /**
     * Reads ten sources in the order of CurrentState's constructor arguments; buildReport reads
     * the same ten in the same order.
     */
    public final CurrentState buildCurrent() {
        ValueSource activity = activityScreen;
        return new CurrentState(
                (ActivityState) activity.get(),
                (AdState) adLoader.get(),
                (Listing) listingProvider.get(),
                (Bookmarks) bookmarkProvider.get(),
                (Snapshot) feedProvider.get(),
                (ScaleFactor) appModule.scaleFactor.get(),
                (GestureSet) backupProvider.get(),
                (ScrollState) restoreProvider.get(),
                (DialogState) dialogProvider.get(),
                (Page) tutorialProvider.get());
    }

    /**
     * Same ten reads and casts as buildCurrent, packed into a ReportState instead.
     */
    public final ReportState buildReport() {
        ValueSource activity = activityScreen;
        return new ReportState(
                (ActivityState) activity.get(),
                (AdState) adLoader.get(),
                (Listing) listingProvider.get(),
                (Bookmarks) bookmarkProvider.get(),
                (Snapshot) feedProvider.get(),
                (ScaleFactor) appModule.scaleFactor.get(),
                (GestureSet) backupProvider.get(),
                (ScrollState) restoreProvider.get(),
                (DialogState) dialogProvider.get(),
                (Page) tutorialProvider.get());
    }

    /**
     * Reads listingProvider, the ImageStoreFactory wrapper over the listing set.
     */
    @Override
    public final Listing getListing() {
        return (Listing) listingProvider.get();
    }

    /**
     * Casts the tabsProvider value, built from backupProvider and footerSet.
     */
    @Override
    public final Printer getPrinter() {
        return (Printer) tabsProvider.get();
    }

    /**
     * Casts the menuProvider value, the nineteen-input source built near the end of the
     * constructor.
     */
    public final SessionData getSessionData() {
        return (SessionData) menuProvider.get();
    }
}
