/*
 * Builds a fixed object graph once, in the constructor, from two component objects plus settings,
 * a scheduler and a callback. Most nodes are factories wrapped by Providers.create, and each one
 * is passed providers built on earlier lines, so the order of statements follows the order of
 * dependencies. Several nodes are built from ProviderList pairs, which merge single contributions
 * with whole-set contributions; many of these come from the renderer component. One cycle is
 * closed through a DeferredHolder: five providers receive the holder before the text-result
 * provider they feed exists, and the holder is bound afterwards, which is what getTextResult
 * reads.
 */
package app.core;

import common.FipsCrypto;
import defaults.SessionDefaults;
import events.EventFactory;
import factories.PipelineFactory;
import factories.SequenceFactory;
import handlers.HandlerDefaults;
import support.ListAggregator;
import util.ListUtil;

import java.util.List;

public final class ModuleGraph extends ModuleBase {
    public final AppComponent component;
    public final RendererComponent moduleConfig;
    /**
     * One shared instance is passed to layoutResolver, glyphRunner and the stroke built from
     * colorStore, so all three receive the same object.
     */
    public final FipsCrypto listeners = new FipsCrypto();
    public final v3.k0_2 scheduler;
    public final FacebookLoginCallback eventBus;
    public final Provider tokenProvider;
    public final AppLogger networkLoader;
    public final FileCache fileCache;
    public final Provider responseParser;
    public final ResponseHolder responseHolder;
    public final Provider configProvider;
    public final Provider httpClient;
    public final Provider imageLoader;
    public final Provider requestFactory;
    public final Provider painterFactory;
    public final Provider drawer;
    public final Provider typefaceProvider;
    public final Provider layoutResolver;
    public final Provider processors;
    public final Provider fontCache;
    public final Provider fontLoader;
    public final TextMeasurer textMeasurer;
    public final TextLayoutCache textLayoutCache;
    public final Provider fontFamilies;
    public final Provider fallbackFonts;
    public final Provider typefaceResolver;
    public final Provider textRenderer;
    public final Provider paragraphBuilder;
    public final Provider layoutConfig;
    public final Provider spanResolver;
    public final Provider spanFormatter;
    public final Provider hyphenator;
    public final Provider lineSpans;
    public final Provider hyphenationCache;
    public final Provider glyphCache;
    public final Provider shaperCache;
    public final Provider shapers;
    public final Provider fontSource;
    public final Provider rasterizer;
    public final Provider tileProvider;
    public final Provider renderSettings;
    public final Provider sceneRenderer;
    public final Provider tiler;
    public final Provider shadowProvider;
    public final Provider canvasFactory;
    public final Provider tokenizer;
    public final Provider gradientProvider;
    public final Provider tokenStore;
    public final Provider stringPool;
    public final Provider attributeSet;
    public final Provider glyphRunner;
    public final Provider stringResolver;
    public final Provider colorStore;
    public final Provider pathSampler;
    public final Provider strokeProvider;
    public final Provider frameScheduler;
    public final Provider canvasHelper;
    public final Provider mapper;
    public final Provider gridLayout;
    public final Provider spanMeasurer;
    public final Provider blendFactory;
    public final Provider rendererCore;
    public final Provider glyphLoader;
    public final Provider blendSource;
    public final Provider strokeRenderer;
    public final Provider shapeLoader;
    public final Provider colorLoader;
    public final Provider frameBuffer;
    /**
     * Placeholder handed to the surface, brush, cursor, pointer and input factories before its
     * delegate exists; the constructor binds the delegate once, after textResultProvider is built.
     */
    public final DeferredHolder deferredResult;
    public final Provider surfaceFactory;
    public final Provider brushProvider;
    public final Provider cursorProvider;
    public final Provider pointerProvider;
    public final Provider inputRouter;
    public final Provider animationProvider;
    public final Provider stageProvider;
    public final Provider compositor;
    public final Provider frameComposer;

    /**
     * apiModule supplies shared sources and providers, and rendererModule supplies the
     * contributions added to the ProviderLists. networkConfig feeds AppLogger, TextMeasurer,
     * TextLayoutCache and LayoutSettings. scheduler feeds PathSource and two inline factories, and
     * requestExecutor feeds FileCache, ConfigFactory, OverlayFactory and EventSource.
     */
    public ModuleGraph(AppComponent apiModule, RendererComponent rendererModule, AppSettings networkConfig, v3.k0_2 scheduler, FacebookLoginCallback requestExecutor) {
        this.component = apiModule;
        this.moduleConfig = rendererModule;
        this.scheduler = scheduler;
        this.eventBus = requestExecutor;
        // Built first because requestFactory and painterFactory both take tokenProvider.
        this.tokenProvider = Providers.create(new TokenFactory(apiModule.tokenSource, 1));
        // Held directly rather than through a provider and passed to many text, layout and
        // rendering factories below, so they all share one logger built from networkConfig.
        this.networkLoader = new AppLogger(networkConfig);
        this.fileCache = new FileCache(requestExecutor);
        this.responseParser = Providers.create(new PoolFactory(this.networkLoader, this.fileCache, 2));
        // Wraps the responseParser provider; the same holder is passed to configProvider,
        // shadowProvider, UpdatePipeline and the text-result factory.
        this.responseHolder = new ResponseHolder(this.responseParser);
        // configProvider later feeds httpClient, drawer, fontSource and glyphLoader, so it must
        // exist before any of them.
        this.configProvider = Providers.create(new ConfigFactory(requestExecutor, this.responseHolder, 3));
        this.httpClient = Providers.create(new SessionFactory(apiModule.cacheStore, this.configProvider, SessionDefaults.instance, 1));
        this.imageLoader = Providers.create(new AdapterFactory(apiModule.dataStore, this.httpClient, 1));
        this.requestFactory = Providers.create(new HandlerFactory(this.httpClient, this.tokenProvider, HandlerDefaults.instance, 0));
        // painterFactory is reused by drawer, fontSource, glyphLoader and strokeRenderer.
        this.painterFactory = Providers.create(new BridgeFactory(this.tokenProvider, this.imageLoader, apiModule.threadProvider, this.requestFactory, apiModule.dbProvider));
        this.drawer = Providers.create(new RouterFactory(this.painterFactory, DefaultsKey.instance, this.configProvider, 0));
        this.typefaceProvider = Providers.create(new PipelineFactory(rendererModule.contentSource, this.networkLoader, apiModule.retryHelper, 4));
        this.layoutResolver = Providers.create(new SeekFactory(this.listeners, this.typefaceProvider, 2));
        int defaultCapacity = ProviderList.defaultCapacity;
        // Each ProviderList takes single-element providers first, then providers of whole sets.
        List processorElements = ListUtil.withCapacity(1);
        // For processors the element list holds one entry (layoutResolver) and the set list holds
        // three (the two renderer sets, then drawer); the capacities match those counts.
        List processorSets = ListUtil.withCapacity(3);
        processorSets.add(rendererModule.primaryProcessorSet);
        processorSets.add(rendererModule.secondaryProcessorSet);
        processorSets.add(this.drawer);
        processorElements.add(this.layoutResolver);
        this.processors = Providers.create(new SequenceFactory(new ProviderList(processorElements, processorSets), 4));
        // Built from a static shared factory; the resulting cache provider feeds fontLoader,
        // hyphenationCache, tileProvider, renderSettings, stringPool, pathSampler, gridLayout and
        // the packer.
        this.fontCache = Providers.create(androidx.leanback.widget.t_2.k);
        this.fontLoader = Providers.create(new AdapterFactory(this.fontCache, apiModule.threadProvider, 2));
        this.textMeasurer = new TextMeasurer(networkConfig);
        this.textLayoutCache = new TextLayoutCache(networkConfig);
        this.fontFamilies = Providers.create(new ListFactory(apiModule.dataStore, 3));
        this.fallbackFonts = Providers.create(EventFactory.sharedEvents);
        this.typefaceResolver = Providers.create(new BindingFactory(apiModule.dataStore, apiModule.clockHolder, this.fontFamilies, this.fallbackFonts, DefaultsKey.instance, apiModule.eventStore, apiModule.keyProvider, 0));
        this.textRenderer = Providers.create(new ZoneFactory(apiModule.queueProvider, apiModule.recordProvider, this.networkLoader, this.textLayoutCache, this.typefaceResolver, rendererModule.eventSource));
        // Central paragraph provider, fed by textRenderer and two scheduler-backed helpers built
        // inline. Six adapters below wrap it with DefaultsKey.instance (lineBreaker,
        // paragraphTiles, paragraphClip, paragraphShaper, paragraphSettings, paragraphData), and
        // each adapter adds it to a different ProviderList.
        this.paragraphBuilder = Providers.create(new JobFactory(apiModule.dataStore, apiModule.threadProvider, apiModule.keyProvider, this.textMeasurer, this.networkLoader, rendererModule.jobSource, this.textRenderer, new IntentHolder(scheduler, 2), new WorkFactory(scheduler, 1), apiModule.optionsProvider, rendererModule.jobQueue, apiModule.intentHolder, rendererModule.eventSource, rendererModule.jobHandler));
        // Not wrapped in Providers.create; the adapter object itself is added as a spanResolver
        // element.
        DecoratorFactory lineBreaker = new DecoratorFactory(this.paragraphBuilder, DefaultsKey.instance, 0);
        this.layoutConfig = Providers.create(new DataFactory(this.networkLoader, apiModule.backgroundSource, 0));
        BridgeGate layoutGate = new BridgeGate(this.layoutConfig, DefaultsKey.instance, 2);
        // Additions to the two spanResolver lists are interleaved. The element list ends as
        // renderer element, fontLoader, lineBreaker, layoutGate (four entries), and the set list
        // holds the two renderer sets.
        List spanResolverElements = ListUtil.withCapacity(4);
        List spanResolverSets = ListUtil.withCapacity(2);
        spanResolverElements.add(rendererModule.spanResolverElement);
        spanResolverSets.add(rendererModule.primarySpanResolverSet);
        spanResolverSets.add(rendererModule.secondarySpanResolverSet);
        spanResolverElements.add(this.fontLoader);
        spanResolverElements.add(lineBreaker);
        spanResolverElements.add(layoutGate);
        // spanResolver is later fed to colorStore, animationProvider and frameComposer.
        this.spanResolver = Providers.create(new ListAggregator(new ProviderList(spanResolverElements, spanResolverSets), 3));
        // spanFormatter and hyphenator are used as a pair, with DefaultsKey.instance between them,
        // by lineSpans, rasterizer, canvasHelper and spanMeasurer.
        this.spanFormatter = Providers.create(new TextFactory(apiModule.dataStore, apiModule.loaderProvider, apiModule.sessionProvider, this.textMeasurer, this.networkLoader, apiModule.queueProvider, 0));
        this.hyphenator = Providers.create(new CacheFactory(apiModule.dataStore, apiModule.loaderProvider, this.textMeasurer, this.networkLoader, apiModule.queueProvider, apiModule.localeProvider, rendererModule.hyphenSource, 0));
        this.lineSpans = Providers.create(new LineSpanFactory(this.spanFormatter, DefaultsKey.instance, this.hyphenator, 0));
        this.hyphenationCache = Providers.create(new HyphenationFactory(this.fontCache, apiModule.threadProvider, 0));
        this.glyphCache = Providers.create(new GlyphFactory(apiModule.fontProvider, rendererModule.layoutHandler, 0));
        this.shaperCache = Providers.create(new ShaperFactory(this.glyphCache, DefaultsKey.instance, 1));
        TileFactory paragraphTiles = new TileFactory(this.paragraphBuilder, DefaultsKey.instance, 0);
        // Five elements (two renderer elements, lineSpans, hyphenationCache, paragraphTiles) and
        // three sets (two renderer sets, then shaperCache).
        List shaperElements = ListUtil.withCapacity(5);
        List shaperSets = ListUtil.withCapacity(3);
        shaperElements.add(rendererModule.primaryShaperElement);
        shaperElements.add(rendererModule.secondaryShaperElement);
        shaperSets.add(rendererModule.primaryShaperSet);
        shaperSets.add(rendererModule.secondaryShaperSet);
        shaperElements.add(this.lineSpans);
        shaperElements.add(this.hyphenationCache);
        shaperSets.add(this.shaperCache);
        shaperElements.add(paragraphTiles);
        // shapers is consumed by strokeRenderer, animationProvider and frameComposer.
        this.shapers = Providers.create(new ShaperSetFactory(new ProviderList(shaperElements, shaperSets), 0));
        this.fontSource = Providers.create(new FontSourceFactory(this.painterFactory, DefaultsKey.instance, this.configProvider, 1));
        this.rasterizer = Providers.create(new RasterFactory(this.spanFormatter, DefaultsKey.instance, this.hyphenator, 0));
        this.tileProvider = Providers.create(new TileFactory(this.fontCache, apiModule.threadProvider, 1));
        this.renderSettings = Providers.create(new SettingsFactory(this.fontCache, apiModule.threadProvider, 1));
        this.sceneRenderer = Providers.create(EventFactory.sharedRecords);
        BridgeGate sceneGate = new BridgeGate(this.sceneRenderer, DefaultsKey.instance, 3);
        List tilerElements = ListUtil.withCapacity(2);
        List tilerSets = ListUtil.withCapacity(1);
        tilerSets.add(rendererModule.tilerSet);
        tilerElements.add(this.renderSettings);
        tilerElements.add(sceneGate);
        // GlyphFactory is reused with different inputs: here it takes the tiler ProviderList and
        // the logger, and elsewhere a font, event or content source.
        this.tiler = Providers.create(new GlyphFactory(new ProviderList(tilerElements, tilerSets), this.networkLoader, 1));
        PointerFactory tilerPointer = new PointerFactory(this.tiler, DefaultsKey.instance, 0);
        ClipFactory paragraphClip = new ClipFactory(this.paragraphBuilder, DefaultsKey.instance, 2);
        // One PathSource, built from scheduler, is shared by shadowProvider, frameSource,
        // UpdatePipeline, strokeRenderer, the text-result factory and the five factories that hold
        // deferredResult.
        PathSource pathSource = new PathSource(scheduler);
        this.shadowProvider = Providers.create(new ShadowFactory(pathSource, this.responseHolder, apiModule.threadProvider, DefaultsKey.instance, 0));
        OverlayFactory overlay = new OverlayFactory(requestExecutor, this.shadowProvider, 2);
        // Seven elements and three sets. fontSource joins the two renderer sets, while the
        // elements mix the renderer elements with rasterizer, tileProvider and the tiler,
        // paragraph and overlay adapters.
        List canvasElements = ListUtil.withCapacity(7);
        List canvasSets = ListUtil.withCapacity(3);
        canvasElements.add(rendererModule.primaryCanvasElement);
        canvasElements.add(rendererModule.secondaryCanvasElement);
        canvasSets.add(rendererModule.primaryCanvasSet);
        canvasSets.add(rendererModule.secondaryCanvasSet);
        canvasSets.add(this.fontSource);
        canvasElements.add(this.rasterizer);
        canvasElements.add(this.tileProvider);
        canvasElements.add(tilerPointer);
        canvasElements.add(paragraphClip);
        canvasElements.add(overlay);
        this.canvasFactory = Providers.create(new CanvasSetFactory(new ProviderList(canvasElements, canvasSets), 2));
        ShaperFactory paragraphShaper = new ShaperFactory(this.paragraphBuilder, DefaultsKey.instance, 0);
        List tokenizerElements = ListUtil.withCapacity(1);
        List tokenizerSets = ListUtil.withCapacity(1);
        tokenizerSets.add(rendererModule.tokenizerSet);
        tokenizerElements.add(paragraphShaper);
        // tokenizer, like processors and stringResolver, is used only by the packer below.
        this.tokenizer = Providers.create(new TokenizerFactory(new ProviderList(tokenizerElements, tokenizerSets), 3));
        this.gradientProvider = Providers.create(new GradientFactory(this.networkLoader, apiModule.recordProvider, 0));
        // gradientProvider reaches tokenStore only through gradientGate, the single element of
        // that list.
        BridgeGate gradientGate = new BridgeGate(this.gradientProvider, DefaultsKey.instance, 0);
        List tokenStoreElements = ListUtil.withCapacity(1);
        List tokenStoreSets = ListUtil.withCapacity(1);
        tokenStoreSets.add(rendererModule.tokenStoreSet);
        tokenStoreElements.add(gradientGate);
        this.tokenStore = Providers.create(new StoreFactory(new ProviderList(tokenStoreElements, tokenStoreSets), 1));
        this.stringPool = Providers.create(new PoolFactory(this.fontCache, apiModule.threadProvider, 1));
        List attributeElements = ListUtil.withCapacity(1);
        List attributeSets = ListUtil.withCapacity(1);
        attributeSets.add(rendererModule.attributeSetSource);
        attributeElements.add(this.stringPool);
        this.attributeSet = Providers.create(new ListFactory(new ProviderList(attributeElements, attributeSets), 2));
        this.glyphRunner = Providers.create(new GlyphRunFactory(this.listeners, this.typefaceProvider, 0));
        SettingsFactory paragraphSettings = new SettingsFactory(this.paragraphBuilder, DefaultsKey.instance, 0);
        // Six elements and four sets: four renderer element/set pairs, plus glyphRunner and
        // paragraphSettings as the last two elements.
        List resolverElements = ListUtil.withCapacity(6);
        List resolverSets = ListUtil.withCapacity(4);
        resolverElements.add(rendererModule.primaryResolverElement);
        resolverSets.add(rendererModule.primaryResolverSet);
        resolverElements.add(rendererModule.secondaryResolverElement);
        resolverElements.add(rendererModule.tertiaryResolverElement);
        resolverSets.add(rendererModule.secondaryResolverSet);
        resolverSets.add(rendererModule.tertiaryResolverSet);
        resolverSets.add(rendererModule.quaternaryResolverSet);
        resolverElements.add(rendererModule.quaternaryResolverElement);
        resolverElements.add(this.glyphRunner);
        resolverElements.add(paragraphSettings);
        this.stringResolver = Providers.create(new ResolverFactory(new ProviderList(resolverElements, resolverSets), 0));
        // colorStore reaches the stroke set only through colorStroke, which also takes the shared
        // listeners instance.
        this.colorStore = Providers.create(new ColorFactory(this.spanResolver, 1));
        StrokeFactory colorStroke = new StrokeFactory(this.listeners, this.colorStore, 0);
        this.pathSampler = Providers.create(new DataFactory(this.fontCache, apiModule.threadProvider, 2));
        List strokeElements = ListUtil.withCapacity(2);
        List strokeSets = ListUtil.withCapacity(1);
        strokeSets.add(rendererModule.strokeSet);
        strokeElements.add(colorStroke);
        strokeElements.add(this.pathSampler);
        this.strokeProvider = Providers.create(new StrokeSetFactory(new ProviderList(strokeElements, strokeSets), 0));
        // An empty element list is still built, so ProviderList gets both lists even when one is
        // empty, as for mapper (no sets) and blendSource (no elements).
        List frameElements = ListUtil.withCapacity(0);
        List frameSets = ListUtil.withCapacity(1);
        frameSets.add(rendererModule.frameSet);
        this.frameScheduler = Providers.create(new FrameFactory(new ProviderList(frameElements, frameSets)));
        this.canvasHelper = Providers.create(new PipelineFactory(this.spanFormatter, DefaultsKey.instance, this.hyphenator, 3));
        List mapperElements = ListUtil.withCapacity(1);
        List mapperSets = ListUtil.withCapacity(0);
        mapperElements.add(this.canvasHelper);
        this.mapper = Providers.create(new CanvasSetFactory(new ProviderList(mapperElements, mapperSets), 3));
        this.gridLayout = Providers.create(new BridgeGate(this.fontCache, apiModule.threadProvider, 1));
        DataFactory paragraphData = new DataFactory(this.paragraphBuilder, DefaultsKey.instance, 1);
        List gridElements = ListUtil.withCapacity(2);
        List gridSets = ListUtil.withCapacity(1);
        gridSets.add(rendererModule.gridSet);
        gridElements.add(this.gridLayout);
        gridElements.add(paragraphData);
        // grid is not a provider itself; BlendFactory receives it directly, alongside a separate
        // one-element ProviderList holding spanMeasurer.
        GridSet grid = new GridSet(new ProviderList(gridElements, gridSets));
        this.spanMeasurer = Providers.create(new EstimateFactory(this.spanFormatter, DefaultsKey.instance, this.hyphenator, 1));
        List estimateElements = ListUtil.withCapacity(1);
        List estimateSets = ListUtil.withCapacity(0);
        estimateElements.add(this.spanMeasurer);
        this.blendFactory = Providers.create(new BlendFactory(grid, new ProviderList(estimateElements, estimateSets), DefaultsKey.instance, apiModule.keyProvider, 1));
        // layoutSettings is shared by LayoutOptions and the surface, brush and cursor factories.
        LayoutSettings layoutSettings = new LayoutSettings(networkConfig);
        LayoutOptions layoutOptions = new LayoutOptions(this.networkLoader, layoutSettings, rendererModule.layoutOptionSource, this.textLayoutCache, rendererModule.layoutFormat);
        List packerElements = ListUtil.withCapacity(1);
        List packerSets = ListUtil.withCapacity(1);
        packerSets.add(rendererModule.packerSet);
        packerElements.add(rendererModule.packerElement);
        PackerInput packerInput = new PackerInput(new ProviderList(packerElements, packerSets));
        // The packer is created directly, not through Providers.create, and its only consumer is
        // the text-result factory.
        PackerFactory packer = new PackerFactory(this.textMeasurer, this.networkLoader, this.processors, this.stringResolver, rendererModule.alignmentSource, layoutOptions, this.fontCache, packerInput, this.tokenizer);
        // One EventSource, built from requestExecutor, is shared by rendererCore, strokeRenderer,
        // SceneStep and sceneClip.
        EventSource eventSource = new EventSource(requestExecutor);
        this.rendererCore = Providers.create(new GlyphFactory(eventSource, apiModule.dbProvider, 3));
        this.glyphLoader = Providers.create(new TextureFactory(this.painterFactory, DefaultsKey.instance, this.configProvider, 0));
        List blendElements = ListUtil.withCapacity(0);
        List blendSets = ListUtil.withCapacity(2);
        blendSets.add(rendererModule.blendSet);
        blendSets.add(this.glyphLoader);
        this.blendSource = Providers.create(new BlendSourceFactory(rendererModule.contentSource, new ProviderList(blendElements, blendSets), this.networkLoader, 0));
        // Wrapped at once in StrokeRendererHolder, which SceneStep and the text-result factory
        // receive instead of the provider.
        this.strokeRenderer = Providers.create(new StrokeRendererFactory(rendererModule.contentSource, rendererModule.motionHandler, this.fileCache, eventSource, pathSource, apiModule.optionsProvider, this.canvasFactory, this.shapers, this.attributeSet, this.networkLoader, apiModule.cacheStore, rendererModule.layoutHandler, this.painterFactory, this.rendererCore, apiModule.dbProvider, this.blendSource, apiModule.recordProvider, rendererModule.eventSource));
        StrokeRendererHolder strokeRendererHolder = new StrokeRendererHolder(this.strokeRenderer);
        // shapeLoader feeds colorLoader, which in turn goes to SceneStep and compositor.
        this.shapeLoader = Providers.create(new GradientFactory(apiModule.cacheStore, SessionDefaults.instance, 1));
        this.colorLoader = Providers.create(new ColorLoaderFactory(this.shapeLoader, apiModule.threadProvider, rendererModule.contentSource, apiModule.dbProvider));
        SceneStep sceneStep = new SceneStep(rendererModule.sceneSource, eventSource, this.colorLoader, strokeRendererHolder);
        ClipFactory sceneClip = new ClipFactory(rendererModule.sceneSource, eventSource, 3);
        FrameSource frameSource = new FrameSource(pathSource);
        // frameBuffer, built over the path-backed frameSource, is passed to UpdatePipeline and the
        // text-result factory.
        this.frameBuffer = Providers.create(new StoreFactory(frameSource, 2));
        // UpdatePipeline combines sceneStep, sceneClip, frameBuffer and the shared sources; it is
        // passed to inputRouter and the text-result factory.
        UpdatePipeline updatePipeline = new UpdatePipeline(apiModule.clockHolder, rendererModule.layoutHandler, this.responseHolder, pathSource, sceneStep, sceneClip, apiModule.threadProvider, this.frameBuffer);
        // Created empty. The five factories below store the holder itself, so the text-result
        // provider they help build can be attached to it later.
        this.deferredResult = new DeferredHolder();
        this.surfaceFactory = Providers.create(new SurfaceFactory(layoutSettings, this.deferredResult, pathSource, 1));
        this.brushProvider = Providers.create(new BrushFactory(layoutSettings, this.deferredResult, pathSource, 0));
        this.cursorProvider = Providers.create(new CursorFactory(layoutSettings, this.deferredResult, pathSource, apiModule.sessionProvider, 1));
        this.pointerProvider = Providers.create(new PointerFactory(this.deferredResult, pathSource, 1));
        this.inputRouter = Providers.create(new InputFactory(apiModule.dataStore, pathSource, updatePipeline, this.deferredResult));
        PointerSource pointerSource = new PointerSource(apiModule.dataStore, rendererModule.layoutHandler);
        // This provider depends on surfaceFactory, brushProvider, cursorProvider, pointerProvider
        // and inputRouter, which all hold deferredResult. It is kept in no field and is reachable
        // only through that holder once bound.
        Provider textResultProvider = Providers.create(new TextResultFactory(packer, apiModule.threadProvider, pathSource, strokeRendererHolder, updatePipeline, this.responseHolder, rendererModule.motionHandler, this.surfaceFactory, this.brushProvider, this.cursorProvider, this.pointerProvider, this.inputRouter, pointerSource, apiModule.optionsProvider, apiModule.cacheStore, apiModule.dataStore, this.frameBuffer, this.sceneRenderer, apiModule.assetProvider));
        // The deferred provider may be bound only once.
        if (this.deferredResult.delegate != null) {
            throw new IllegalStateException();
        }
        // Binding closes the cycle; from here on the holder's delegate is this provider, and
        // getTextResult reads through the holder.
        this.deferredResult.delegate = textResultProvider;
        // animationProvider and frameComposer take the same first five inputs; frameComposer ends
        // with attributeSet where animationProvider takes the logger, the text layout cache and a
        // tag.
        this.animationProvider = Providers.create(new AnimationFactory(this.shapers, this.spanResolver, rendererModule.animationSource, this.strokeProvider, rendererModule.animationSettings, this.networkLoader, this.textLayoutCache, 0));
        this.stageProvider = Providers.create(new GlyphFactory(rendererModule.contentSource, this.networkLoader, 2));
        this.compositor = Providers.create(new RouterFactory(apiModule.threadProvider, this.colorLoader, this.stageProvider, 1));
        this.frameComposer = Providers.create(new FrameComposerFactory(this.shapers, this.spanResolver, rendererModule.animationSource, this.strokeProvider, rendererModule.animationSettings, this.attributeSet));
    }

    /**
     * Reads through deferredResult and casts the value, so the bound provider must yield a
     * TextResult or a ClassCastException follows; the constructor binds it before returning.
     */
    public final TextResult getTextResult() {
        return (TextResult) this.deferredResult.get();
    }
}
