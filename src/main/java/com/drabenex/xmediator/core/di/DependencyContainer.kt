/*
 * Works as a service locator: each Lazy initializer calls a matching create function, and those
 * functions read other Lazy values, so the whole object graph is built on first demand and then
 * kept for the process. initialize must run first, because many factories call requireApplication
 * or read the lateinit appKey and okHttpClient. XMediatorToggles choose between real and no-op
 * implementations once, when each service is first built. Per-ad objects from createFullscreenAd,
 * createEventTracker, createWaterfallLoadAction and createPrebidLoader are new on each call but
 * share the cached services, and the Gson-based HTTP clients share CompositeInterceptor.
 */
package com.drabenex.xmediator.core.di

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import com.drabenex.xmediator.consent.ConsentManager
import com.drabenex.xmediator.consent.ConsentService
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.adprovider.AdProvider
import com.drabenex.xmediator.core.domain.adprovider.AdProviderFactory
import com.drabenex.xmediator.core.domain.adprovider.AdProviderRegistry
import com.drabenex.xmediator.core.domain.adprovider.CachedAdProvider
import com.drabenex.xmediator.core.domain.adprovider.ManualAdProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCachingPolicy
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CachedAdLoaderFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CachedAdsRegistry
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CachedPlacementsRepository
import com.drabenex.xmediator.core.domain.adprovider.adrepository.CachedWaterfallLoader
import com.drabenex.xmediator.core.domain.adprovider.adrepository.DefaultAdEventNotifier
import com.drabenex.xmediator.core.domain.adprovider.adrepository.SaveAdInstance
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.toAdType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdUtils
import com.drabenex.xmediator.core.domain.adprovider.manual.ManualAdLoaderFactory
import com.drabenex.xmediator.core.domain.adprovider.manual.ManualWaterfallLoader
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallAdLoader
import com.drabenex.xmediator.core.domain.adprovider.waterfall.WaterfallLoadAction
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityService
import com.drabenex.xmediator.core.domain.banner.AppStateObserver
import com.drabenex.xmediator.core.domain.cache.AdCache
import com.drabenex.xmediator.core.domain.cache.AdCacheStore
import com.drabenex.xmediator.core.domain.capping.domain.initializer.CappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingEvaluator
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingRulesDeserializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingService
import com.drabenex.xmediator.core.domain.capping.infrastructure.CappingTimeWindowProvider
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.DefaultCappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.DisabledCappingEngine
import com.drabenex.xmediator.core.domain.capping.infrastructure.engine.FullscreenCappingChecker
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.DefaultCappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.initializer.NoOpCappingInitializer
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.CappingMetricsCollector
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.CappingMetricsService
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.ImpressionsCappingMetric
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.PurchasesCappingMetric
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.SessionCappingMetric
import com.drabenex.xmediator.core.domain.capping.infrastructure.metrics.UserCappingMetric
import com.drabenex.xmediator.core.domain.capping.infrastructure.repository.CappingRepository
import com.drabenex.xmediator.core.domain.cmp.CmpService
import com.drabenex.xmediator.core.domain.consent.CmpEnrichedConsentRepository
import com.drabenex.xmediator.core.domain.consent.LocalConsentRepository
import com.drabenex.xmediator.core.domain.core.AppInfo
import com.drabenex.xmediator.core.domain.core.ClockProvider
import com.drabenex.xmediator.core.domain.core.TimeMeasurementProvider
import com.drabenex.xmediator.core.domain.fullscreen.FullscreenAd
import com.drabenex.xmediator.core.domain.initialization.InMemoryInitializationStatusRepository
import com.drabenex.xmediator.core.domain.initialization.SessionManager
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationStatus
import com.drabenex.xmediator.core.domain.initialization.session.SessionIdProvider
import com.drabenex.xmediator.core.domain.initialization.settings.DefaultInitSettingsSource
import com.drabenex.xmediator.core.domain.initialization.settings.InitSettingsSource
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsApi
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsService
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.mediation.CachingMediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkWrapperProvider
import com.drabenex.xmediator.core.domain.prebid.BidderAdapterFactory
import com.drabenex.xmediator.core.domain.prebid.ServerBidderAdapterFactory
import com.drabenex.xmediator.core.domain.segmentation.impressions.DefaultImpressionsRecorder
import com.drabenex.xmediator.core.domain.segmentation.impressions.ImpressionsRecorder
import com.drabenex.xmediator.core.domain.segmentation.impressions.NoOpImpressionsRecorder
import com.drabenex.xmediator.core.domain.segmentation.impressions.repository.room.RoomImpressionsRepository
import com.drabenex.xmediator.core.domain.segmentation.purchases.DefaultPurchasesTracker
import com.drabenex.xmediator.core.domain.segmentation.purchases.NoOpPurchasesTracker
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseRequestFactory
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesSyncService
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchasesTracker
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchasesApi
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.api.PurchasesRemoteDataSource
import com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room.RoomPurchasesRepository
import com.drabenex.xmediator.core.domain.segmentation.session.DefaultSessionTracker
import com.drabenex.xmediator.core.domain.segmentation.session.EmptyLastSessionStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.session.NoOpSessionTracker
import com.drabenex.xmediator.core.domain.tracking.SessionTracker
import com.drabenex.xmediator.core.domain.segmentation.stats.BehavioralStatsService
import com.drabenex.xmediator.core.domain.segmentation.stats.DefaultBehavioralStatsService
import com.drabenex.xmediator.core.domain.segmentation.stats.NoOpBehavioralStatsService
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.datastore.DataStoreSessionStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.RoomLastSessionStatsRepository
import com.drabenex.xmediator.core.domain.segmentation.stats.repository.room.SessionStatsDatabase
import com.drabenex.xmediator.core.domain.segmentation.stats.util.PeriodicTicker
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.tpi.TpiService
import com.drabenex.xmediator.core.domain.tracking.AdEventTracker
import com.drabenex.xmediator.core.domain.tracking.CachedAdsInfoProvider
import com.drabenex.xmediator.core.domain.tracking.FullscreenAdTracker
import com.drabenex.xmediator.core.domain.tracking.ImpressionTracker
import com.drabenex.xmediator.core.domain.tracking.TrackingDataStore
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityContext
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityRegistry
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.DefaultAdOpportunityTracker
import com.drabenex.xmediator.core.domain.tracking.adopportunity.NoOpAdOpportunityTracker
import com.drabenex.xmediator.core.domain.tracking.appevent.AppEventTracker
import com.drabenex.xmediator.core.domain.tracking.appevent.DefaultAppEventTracker
import com.drabenex.xmediator.core.domain.tracking.appevent.NoOpAppEventTracker
import com.drabenex.xmediator.core.domain.tracking.batch.AdTypeStatsTracker
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventTracker
import com.drabenex.xmediator.core.domain.tracking.batch.BatchHeadersProvider
import com.drabenex.xmediator.core.domain.tracking.batch.DefaultBatchEventTracker
import com.drabenex.xmediator.core.domain.tracking.expiration.AdExpirationTracker
import com.drabenex.xmediator.core.domain.tracking.expiration.DefaultAdExpirationTracker
import com.drabenex.xmediator.core.domain.tracking.expiration.LazyAdExpirationTracker
import com.drabenex.xmediator.core.domain.tracking.expiration.NoOpAdExpirationTracker
import com.drabenex.xmediator.core.domain.tracking.tracker.DefaultTracker
import com.drabenex.xmediator.core.domain.tracking.tracker.LazyTracker
import com.drabenex.xmediator.core.domain.tracking.tracker.Tracker
import com.drabenex.xmediator.core.domain.userproperties.UserProperties
import com.drabenex.xmediator.core.domain.waterfall.InternalLoadResultFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallConfig
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceLoader
import com.drabenex.xmediator.core.domain.waterfall.actions.prebid.PrebidLoader
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InMemoryInstanceCachingRepository
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.InstanceCachingService
import com.drabenex.xmediator.core.infrastructure.api.BatchEventsApi
import com.drabenex.xmediator.core.infrastructure.api.CircuitBreakerWaterfallApi
import com.drabenex.xmediator.core.infrastructure.api.InitializationApi
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.api.cache.CachingWaterfallApi
import com.drabenex.xmediator.core.infrastructure.api.cache.WaterfallResponseCache
import com.drabenex.xmediator.core.infrastructure.api.interceptors.CompositeInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.CompressionInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.ErrorInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.LoggingInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.RequestHeadersInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchDataStore
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchProvider
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NoOpHostSwitchInterceptor
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingApi
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingService
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.PingingHostSelector
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.StaticHostSelector
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreInitializationCache
import com.drabenex.xmediator.core.infrastructure.datastore.DataStoreWaterfallFallbackStore
import com.drabenex.xmediator.core.infrastructure.dto.CappingRulesDto
import com.drabenex.xmediator.core.infrastructure.dto.InitializationResponseDto
import com.drabenex.xmediator.core.infrastructure.dto.NetworkConfigDto
import com.drabenex.xmediator.core.infrastructure.dto.NetworkConfigDtoDeserializer
import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.AnrService
import com.drabenex.xmediator.core.infrastructure.errortracking.anr.domain.action.SendAnrReport
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitInfoRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorLogger
import com.drabenex.xmediator.core.infrastructure.errortracking.common.ErrorTrackingCommon
import com.drabenex.xmediator.core.infrastructure.errortracking.common.repository.ErrorTrackingRepository
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.domain.CrashService
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.domain.action.SendCrashReport
import com.drabenex.xmediator.core.infrastructure.errortracking.crash.infrastructure.CrashDataSource
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.service.ErrorTrackingService
import com.drabenex.xmediator.core.infrastructure.errortracking.infrastructure.ErrorTrackingApi
import com.drabenex.xmediator.core.infrastructure.errortracking.init.domain.ErrorTrackingInitService
import com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.NativeCrashTracker
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreEventViewerSettings
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreInstallationRepository
import com.drabenex.xmediator.core.infrastructure.providers.DefaultConsentInformationProvider
import com.drabenex.xmediator.core.infrastructure.providers.DefaultDeviceInfoProvider
import com.drabenex.xmediator.core.infrastructure.providers.DefaultSessionInfoProvider
import com.drabenex.xmediator.core.infrastructure.providers.IdGenerator
import com.drabenex.xmediator.core.infrastructure.providers.MediationNetworkWrapperCache
import com.drabenex.xmediator.core.infrastructure.providers.SystemInfoProvider
import com.drabenex.xmediator.core.infrastructure.repositories.ApiWaterfallDataSource
import com.drabenex.xmediator.core.infrastructure.repositories.BatchEventsRepository
import com.drabenex.xmediator.core.infrastructure.repositories.Configuration
import com.drabenex.xmediator.core.infrastructure.repositories.DataStoreLocalSettings
import com.drabenex.xmediator.core.infrastructure.repositories.DefaultResponseParser
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.repositories.LocalSettingsRepository
import com.drabenex.xmediator.core.infrastructure.repositories.WaterfallRepository
import com.drabenex.xmediator.core.infrastructure.repositories.WaterfallResponseMapper
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.core.utils.Throttler
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AdTypeLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.logging.loggers.LogsApi
import com.drabenex.xmediator.core.utils.logging.service.LoggersFactory
import com.drabenex.xmediator.core.utils.short
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayloadFactory
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.SaveViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.infrastructure.repository.InMemoryEventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure.DataStoreSelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.domain.ABTestService
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.infrastructure.HybridABTestRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.infrastructure.InMemoryPlacementRepository
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestModeWaterfallRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.MediationService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.DebuggingSuiteRepositoryDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryImagesRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.InMemoryMediationRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OkHttpImageDownloader
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.OneShakeDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.PackageManagerServiceDefault
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.api.DebuggingSuiteInitApi
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.CacheNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.MetaViaAdMobNetworkStatusProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionAdapterStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus.ReflectionNetworkStatusMapperService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingToolsService
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.infrastructure.DefaultTestingToolsRepository
import com.weldedor.android.xmediator.core.debuggingsuite.x3m.report.infrastructure.X3MInMemoryNetworkRepository
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Holds the SDK's dependencies. Most of them are created lazily, on first access.
 */
object DependencyContainer {
    /**
     * Null until initialize stores it. requireApplication turns a null here into an
     * IllegalStateException, so every DataStore, Room or Context-based factory depends on
     * initialize having run.
     */
    var application: Application? = null
    /**
     * Lateinit, so reading it before initialize throws UninitializedPropertyAccessException.
     * hasAppKey tests this state, and the purchases, ad opportunity and app event factories fall
     * back to no-op implementations while it is unset.
     */
    lateinit var appKey: String
    /**
     * Taken from InitSettings in initialize and handed to AppInfo by createCoreInfo. It may stay
     * null.
     */
    var clientVersion: String? = null
    /**
     * Built by initialize around CompositeInterceptor and the shared cookie jar. The Gson-based
     * Retrofit instances and the settings API reuse this client, so they can only be created after
     * initialize.
     */
    lateinit var okHttpClient: OkHttpClient
    /**
     * Nothing in this object assigns it, so it must be set from outside before createPrebidLoader
     * runs; otherwise that call throws UninitializedPropertyAccessException.
     */
    lateinit var activityProvider: ToggleableActivityProvider
    val cookiesCleared = AtomicBoolean(false)

    /**
     * Every Lazy here uses Kotlin's default synchronized mode, so concurrent first reads still
     * build one instance. This single CookieManager backs the cookie jars of okHttpClient and the
     * kotlinx client and is given to each RequestHeadersInterceptor, so clearCookies affects all
     * of them.
     */
    val cookieManager: Lazy<CookieManager> = lazy { createCookieManager() }
    /**
     * Created eagerly. createCoreInfo turns it into the adapter map of AppInfo, and both
     * reflection-based status mappers read it.
     */
    val systemInfoProvider = SystemInfoProvider()
    val imageDownloader: Lazy<OkHttpImageDownloader> = lazy { createImageDownloader() }
    val cmpService: Lazy<CmpService> = lazy { createCmpService() }
    /**
     * Eager and shared: every WaterfallLoadAction from createWaterfallLoadAction receives this
     * same AdCache.
     */
    val adCache = AdCache(AdCacheStore())
    /**
     * One instance, read by userProperties, createWaterfallLoadAction and DefaultAppEventTracker.
     */
    val mediationNetworkManager = MediationNetworkManager()
    /**
     * The same UserProperties object is passed to request headers, waterfall loaders, batch
     * events, capping metrics and the purchases request factory, so values set on it are seen by
     * all of them.
     */
    val userProperties = UserProperties(mediationNetworkManager)
    val consentRepository: Lazy<LocalConsentRepository> = lazy { createConsentRepository() }
    val consentManager: Lazy<ConsentManager> = lazy { createConsentManager() }
    val enrichedConsentRepository: Lazy<CmpEnrichedConsentRepository> = lazy { createEnrichedConsentRepository() }
    val consentService: Lazy<ConsentService> = lazy { createConsentService() }
    /**
     * Replaceable, but createInitializationRepository reads it only once, when
     * initializationRepository is first built. Assigning it afterwards does not reach that
     * repository.
     */
    var initSettingsSource: InitSettingsSource = DefaultInitSettingsSource()
    val settingsService: Lazy<SettingsService> = lazy { createSettingsService() }
    val settingsApi: Lazy<SettingsApi> = lazy { createSettingsApi() }
    val packageName: Lazy<String> = lazy { readPackageName() }
    val versionName: Lazy<String> = lazy { readVersionName() }
    val coreInfo: Lazy<AppInfo> = lazy { createCoreInfo() }
    val dataStoreProvider: Lazy<DataStoreEventViewerSettings> = lazy { createDataStoreProvider() }
    val selectedNetworkRepository: Lazy<DataStoreSelectedNetworkRepository> = lazy { createSelectedNetworkRepository() }
    /**
     * The shared DispatcherProvider. Several factories below create a new DispatcherProvider
     * instead, so their services do not hold this instance.
     */
    val dispatcherProvider: Lazy<DispatcherProvider> = lazy { createDispatcherProvider() }
    val statsRepository: Lazy<StatsRepository> = lazy { createStatsRepository() }
    val clockProvider: Lazy<ClockProvider> = lazy { createClockProvider() }
    val timeProvider: Lazy<TimeMeasurementProvider> = lazy { createTimeMeasurement() }
    val batchEventTracker: Lazy<BatchEventTracker> = lazy { createBatchEventTracker() }
    val crashDataSource: Lazy<CrashDataSource> = lazy { createCrashDataSource() }
    val nativeCrashTracker: Lazy<NativeCrashTracker> = lazy { createNativeCrashTracker() }
    /**
     * Holds null below API 30, as createAppExitRepository decides. The null is passed on to
     * DefaultSessionInfoProvider unchanged.
     */
    val appExitRepository: Lazy<AppExitInfoRepository?> = lazy { createAppExitRepository() }
    val errorTrackingRepository: Lazy<ErrorTrackingRepository> = lazy { createErrorTrackingRepository() }
    val errorTrackingCommon: Lazy<ErrorTrackingCommon> = lazy { createErrorTrackingCommon() }
    val errorLogger: Lazy<ErrorLogger> = lazy { createErrorLogger() }
    val errorTrackingService: Lazy<ErrorTrackingService> = lazy { createErrorTrackingService() }
    val coroutineScope: Lazy<CoroutineScope> = lazy { createCoroutineScope() }
    val localSettingsRepository: Lazy<LocalSettingsRepository> = lazy { createLocalSettingsRepository() }
    /**
     * One WaterfallRepository, shared by AdRepositoryProvider and every FullscreenAd built by
     * createFullscreenAd.
     */
    val waterfallRepository: Lazy<WaterfallRepository> = lazy { createWaterfallRepository() }
    val crashService: Lazy<CrashService> = lazy { createCrashService() }
    val anrService: Lazy<AnrService> = lazy { createAnrService() }
    val errorInitService: Lazy<ErrorTrackingInitService> = lazy { createErrorInitService() }
    val cachingMediationNetworkWrapperProvider: Lazy<CachingMediationNetworkWrapperProvider> =
        lazy { createCachingMediationNetworkWrapperProvider() }
    val hostSwitchDataStore: Lazy<HostSwitchDataStore> = lazy { createHostSwitchDataStore() }
    val hostSwitchProvider: Lazy<HostSwitchProvider> = lazy { createHostSwitchProvider() }
    val hostSwitchInterceptor: Lazy<Interceptor> = lazy { createHostSwitchInterceptor() }
    /**
     * The three Retrofit instances differ by converter and client. customGsonRetrofit uses
     * okHttpClient plus custom DTO deserializers and fills CompositeInterceptor on first creation.
     * gsonRetrofit uses okHttpClient with default Gson. kotlinxRetrofit builds its own client and
     * uses kotlinx JSON.
     */
    val customGsonRetrofit: Lazy<Retrofit> = lazy { createCustomGsonRetrofit() }
    val gsonRetrofit: Lazy<Retrofit> = lazy { createGsonRetrofit() }
    val kotlinxRetrofit: Lazy<Retrofit> = lazy { createKotlinxRetrofit() }
    val initializationApi: Lazy<InitializationApi> = lazy { createInitializationApi() }
    val waterfallApi: Lazy<WaterfallApi> = lazy { createWaterfallApi() }
    val batchEventsApi: Lazy<BatchEventsApi> = lazy { createBatchEventsApi() }
    val errorTrackingApi: Lazy<ErrorTrackingApi> = lazy { createErrorTrackingApi() }
    val pingApi: Lazy<PingApi> = lazy { createPingApi() }
    val debuggingSuiteApi: Lazy<DebuggingSuiteInitApi> = lazy { createDebuggingSuiteApi() }
    val logsApi: Lazy<LogsApi> = lazy { createLogsApi() }
    val installationRepository: Lazy<DataStoreInstallationRepository> = lazy { createInstallationRepository() }
    val responseParser: Lazy<DefaultResponseParser> = lazy { createResponseParser() }
    val initializationRepository: Lazy<InitializationRepository> = lazy { createInitializationRepository() }
    val waterfallFallbackStore: Lazy<DataStoreWaterfallFallbackStore> = lazy { createWaterfallFallbackStore() }
    val initializationCache: Lazy<DataStoreInitializationCache> = lazy { createInitializationCache() }
    /**
     * Read once from the DataStore cache and then kept. It is null if nothing was cached at first
     * read, and a response stored later is not picked up through this value.
     */
    val initResponse: Lazy<InitializationResponseDto?> = lazy { loadCachedInitResponse() }
    val waterfallConfig: Lazy<WaterfallConfig> = lazy { createWaterfallConfig() }
    val waterfallResponseCache: Lazy<WaterfallResponseCache> = lazy { createWaterfallResponseCache() }
    val waterfallDataSource: Lazy<ApiWaterfallDataSource> = lazy { createWaterfallDataSource() }
    /**
     * Null whenever initResponse is null. The loader factories only dereference it behind the
     * circuit breaker toggle and a cache check.
     */
    val circuitBreakerWaterfallDataSource: Lazy<ApiWaterfallDataSource?> =
        lazy { createCircuitBreakerWaterfallDataSource() }
    val adExpirationTracker: Lazy<AdExpirationTracker> = lazy { createAdExpirationTracker() }
    /**
     * Wraps adExpirationTracker behind a lambda, so the real tracker is not built when
     * cachedAdsRegistry is created.
     */
    val lazyAdExpirationTracker: Lazy<LazyAdExpirationTracker> = lazy { createLazyAdExpirationTracker() }
    val cachedAdsRegistry: Lazy<CachedAdsRegistry> = lazy { createCachedAdsRegistry() }
    val instanceCachingRepository: Lazy<InMemoryInstanceCachingRepository> = lazy { createInstanceCachingRepository() }
    val instanceCachingService: Lazy<InstanceCachingService> = lazy { createInstanceCachingService() }
    val testModeWaterfallRepository: Lazy<TestModeWaterfallRepository> = lazy { createTestModeWaterfallRepository() }
    val cachedWaterfallLoader: Lazy<CachedWaterfallLoader> = lazy { createCachedWaterfallLoader() }
    val manualWaterfallLoader: Lazy<ManualWaterfallLoader> = lazy { createManualWaterfallLoader() }
    val manualAdLoaderFactory: Lazy<ManualAdLoaderFactory> = lazy { createManualAdLoaderFactory() }
    val cachedAdLoaderFactory: Lazy<CachedAdLoaderFactory> = lazy { createCachedAdLoaderFactory() }
    val deviceInfoProvider: Lazy<DefaultDeviceInfoProvider> = lazy { createDeviceInfoProvider() }
    val sessionInfoProvider: Lazy<DefaultSessionInfoProvider> = lazy { createSessionInfoProvider() }
    val adRepositoryFactory: Lazy<AdRepositoryFactory> = lazy { createAdRepositoryFactory() }
    val adEventNotifier: Lazy<DefaultAdEventNotifier> = lazy { createAdEventNotifier() }
    val adRepository: Lazy<AdRepositoryProvider> = lazy { createAdRepositoryProvider() }
    val adProviderFactory: Lazy<AdProviderFactory> = lazy { createAdProviderFactory() }
    val sessionStatsDatabase: Lazy<SessionStatsDatabase> = lazy { createSessionStatsDatabase() }
    val lastSessionStatsRepository: Lazy<RoomLastSessionStatsRepository> = lazy { createLastSessionStatsRepository() }
    val sessionStatsRepository: Lazy<DataStoreSessionStatsRepository> = lazy { createSessionStatsRepository() }
    val behavioralStatsService: Lazy<BehavioralStatsService> = lazy { createBehavioralStatsService() }
    val sessionTracker: Lazy<SessionTracker> = lazy { createSessionTracker() }
    val impressionTracker: Lazy<ImpressionTracker> = lazy { createImpressionTracker() }
    val sessionManager: Lazy<SessionManager> = lazy { createSessionManager() }
    val initializationStatusRepository: Lazy<InMemoryInitializationStatusRepository> =
        lazy { createInitializationStatusRepository() }
    val x3mNetworkRepository: Lazy<X3MInMemoryNetworkRepository> = lazy { createX3MNetworkRepository() }
    val networkRepository: Lazy<InMemoryNetworkRepository> = lazy { createNetworkRepository() }
    val abTestRepository: Lazy<HybridABTestRepository> = lazy { createABTestRepository() }
    /**
     * Eager, unlike most fields here, and handed straight to createMediationService.
     */
    val inMemoryMediationRepository: InMemoryMediationRepository = InMemoryMediationRepository()
    val oneShakeDetector: Lazy<OneShakeDetector> = lazy { createOneShakeDetector() }
    val adUtils: Lazy<AdUtils> = lazy { createAdUtils() }
    val packageManagerService: Lazy<PackageManagerServiceDefault> = lazy { createPackageManagerService() }
    val placementRepository: Lazy<InMemoryPlacementRepository> = lazy { createPlacementRepository() }
    val debuggingSuiteRepository: Lazy<DebuggingSuiteRepositoryDefault> = lazy { createDebuggingSuiteRepository() }
    val eventViewerRepository: Lazy<InMemoryEventViewerRepository> = lazy { createEventViewerRepository() }
    val testingToolsService: Lazy<TestingToolsService> = lazy { createTestingToolsService() }
    val getSelectedNetwork: Lazy<GetSelectedNetwork> = lazy { createGetSelectedNetwork() }
    val adapterStatusMapperService: Lazy<ReflectionAdapterStatusMapperService> =
        lazy { createAdapterStatusMapperService() }
    val networkStatusService: Lazy<NetworkStatusService> = lazy { createNetworkStatusService() }
    val mediationService: Lazy<MediationService> = lazy { createMediationService() }
    val abTestService: Lazy<ABTestService> = lazy { createABTestService() }
    val trackingDataStore: Lazy<TrackingDataStore> = lazy { createTrackingDataStore() }
    val consentInformationProvider: Lazy<DefaultConsentInformationProvider> =
        lazy { createConsentInformationProvider() }
    val loggersFactory: Lazy<LoggersFactory> = lazy { createLoggersFactory() }
    val adOpportunityRegistry: Lazy<AdOpportunityRegistry> = lazy { createAdOpportunityRegistry() }
    val fullscreenCappingChecker: Lazy<FullscreenCappingChecker> = lazy { createFullscreenCappingChecker() }
    /**
     * Only built when something reads it. createAdOpportunityTracker reads it only with capping
     * enabled, and otherwise uses DisabledCappingEngine.
     */
    val cappingEngine: Lazy<DefaultCappingEngine> = lazy { createCappingEngine() }
    val cappingRepository: Lazy<CappingRepository> = lazy { provideCappingRepository() }
    val cappingEvaluator: Lazy<CappingEvaluator> = lazy { createCappingEvaluator() }
    val cappingTimeWindowProvider: Lazy<CappingTimeWindowProvider> = lazy { createCappingTimeWindowProvider() }
    val cappingMetricsService: Lazy<CappingMetricsService> = lazy { createCappingMetricsService() }
    val cappingMetricsCollector: Lazy<CappingMetricsCollector> = lazy { createCappingMetricsCollector() }
    val impressionsCappingMetric: Lazy<ImpressionsCappingMetric> = lazy { createImpressionsCappingMetric() }
    val sessionCappingMetric: Lazy<SessionCappingMetric> = lazy { createSessionCappingMetric() }
    val purchasesCappingMetric: Lazy<PurchasesCappingMetric> = lazy { createPurchasesCappingMetric() }
    val userCappingMetric: Lazy<UserCappingMetric> = lazy { createUserCappingMetric() }
    val batchEventFactory: Lazy<BatchEventFactory> = lazy { createBatchEventFactory() }
    val networkStatusMapperService: Lazy<CacheNetworkStatusMapperService> =
        lazy { createNetworkStatusMapperService() }
    val adProviderRegistry: Lazy<AdProviderRegistry> = lazy { createAdProviderRegistry() }
    val appEventTracker: Lazy<AppEventTracker> = lazy { createAppEventTracker() }
    val purchasesRepository: Lazy<RoomPurchasesRepository> = lazy { createPurchasesRepository() }
    val purchasesTracker: Lazy<PurchasesTracker> = lazy { createPurchasesTracker() }
    val purchasesRemoteDataSource: Lazy<PurchasesRemoteDataSource> = lazy { createPurchasesRemoteDataSource() }
    val purchasesSyncService: Lazy<PurchasesSyncService> = lazy { createPurchasesSyncService() }
    val adOpportunityTracker: Lazy<AdOpportunityTracker> = lazy { createAdOpportunityTracker() }
    val impressionsRepository: Lazy<RoomImpressionsRepository> = lazy { createImpressionsRepository() }
    val impressionsRecorder: Lazy<ImpressionsRecorder> = lazy { createImpressionsRecorder() }
    val cappingInitializer: Lazy<CappingInitializer> = lazy { createCappingInitializer() }
    val cappingService: Lazy<CappingService> = lazy { createCappingService() }
    val adQualityService: Lazy<AdQualityService> = lazy { createAdQualityService() }
    val tpiService: Lazy<TpiService> = lazy { createTpiService() }

    /**
     * The toggles are read once, because behavioralStatsService keeps whichever implementation was
     * chosen. With reporting on, the default service pulls in sessionTracker, purchasesTracker and
     * their stores. The last-session repository is Room-backed only when isLastSessionStatsEnabled
     * is also on; otherwise the EmptyLastSessionStatsRepository object is used.
     */
    fun createBehavioralStatsService(): BehavioralStatsService {
        val toggles = XMediatorToggles
        return if (toggles.isBehavioralStatsReportEnabled) {
            DefaultBehavioralStatsService(
                sessionTracker.value,
                purchasesTracker.value,
                sessionStatsRepository.value,
                dispatcherProvider.value,
                clockProvider.value,
                sessionManager.value,
                if (toggles.isLastSessionStatsEnabled) lastSessionStatsRepository.value else EmptyLastSessionStatsRepository
            )
        } else {
            NoOpBehavioralStatsService()
        }
    }

    /**
     * Keeps the debugging suite's selected network in the application's DataStore.
     * requireApplication throws if initialize has not run.
     */
    fun createSelectedNetworkRepository(): DataStoreSelectedNetworkRepository {
        val dataStore = requireApplication().dataStore
        return DataStoreSelectedNetworkRepository(dataStore)
    }

    /**
     * Builds the plain waterfall chain: WaterfallApi, wrapped by CachingWaterfallApi, with
     * responses mapped by WaterfallResponseMapper inside ApiWaterfallDataSource.
     */
    fun createWaterfallDataSource(): ApiWaterfallDataSource {
        val api = waterfallApi.value
        val responseCache = waterfallResponseCache.value
        // Reading the Lazy again returns the same WaterfallResponseCache, so both cache arguments
        // are one object.
        val secondResponseCache = waterfallResponseCache.value
        val manager = sessionManager.value
        val cachingApi = CachingWaterfallApi(api, responseCache, secondResponseCache, manager)
        val mapper = WaterfallResponseMapper()
        return ApiWaterfallDataSource(cachingApi, mapper)
    }

    fun readPackageName(): String {
        return requireApplication().packageName
    }

    /**
     * Each call makes its own CachedPlacementsRepository. adOpportunityRegistry calls this only
     * once, so the registry keeps a single one.
     */
    fun createAdOpportunityRegistry(): AdOpportunityRegistry {
        val cachedPlacements = CachedPlacementsRepository()
        return AdOpportunityRegistry(cachedPlacements)
    }

    // Only available when an initialization response was cached.
    fun createCircuitBreakerWaterfallDataSource(): ApiWaterfallDataSource? {
        val response = initResponse.value
        return if (response != null) {
            val api = waterfallApi.value
            // The fallback store is backed by the application's secondaryDataStore, as
            // createWaterfallFallbackStore shows.
            val fallbackStore = waterfallFallbackStore.value
            val dispatchers = dispatcherProvider.value
            val mapper = WaterfallResponseMapper()
            // CircuitBreakerWaterfallApi wraps the plain WaterfallApi together with the cached
            // init response and is then wrapped by CachingWaterfallApi, the same outer layer
            // createWaterfallDataSource uses.
            val circuitBreakerApi = CircuitBreakerWaterfallApi(api, fallbackStore, dispatchers, response, mapper)
            val responseCache = waterfallResponseCache.value
            val secondResponseCache = waterfallResponseCache.value
            val manager = sessionManager.value
            val cachingApi = CachingWaterfallApi(circuitBreakerApi, responseCache, secondResponseCache, manager)
            val secondMapper = WaterfallResponseMapper()
            ApiWaterfallDataSource(cachingApi, secondMapper)
        } else {
            null
        }
    }

    fun createWaterfallResponseCache(): WaterfallResponseCache {
        return WaterfallResponseCache(0)
    }

    fun createLoggersFactory(): LoggersFactory {
        return LoggersFactory()
    }

    fun createX3MNetworkRepository(): X3MInMemoryNetworkRepository {
        return X3MInMemoryNetworkRepository()
    }

    /**
     * Puts MediationNetworkWrapperCache in front of a MediationNetworkWrapperProvider that carries
     * dispatchers, stats, consent, timing and userProperties. createWaterfallLoadAction and
     * createPrebidLoader share this one instance.
     */
    fun createCachingMediationNetworkWrapperProvider(): CachingMediationNetworkWrapperProvider {
        return CachingMediationNetworkWrapperProvider(
            MediationNetworkWrapperCache(),
            MediationNetworkWrapperProvider(
                dispatcherProvider.value,
                statsRepository.value,
                enrichedConsentRepository.value,
                timeProvider.value,
                userProperties
            )
        )
    }

    fun createLogsApi(): LogsApi {
        // LogsApi goes through kotlinxRetrofit, whose own client carries none of
        // CompositeInterceptor's interceptors.
        return kotlinxRetrofit.value.create(LogsApi::class.java)
    }

    fun createInstallationRepository(): DataStoreInstallationRepository {
        val dataStore = requireApplication().dataStore
        return DataStoreInstallationRepository(dataStore)
    }

    /**
     * With capping off, NoOpCappingInitializer is used, and no capping service, repository or
     * impressions recorder is built here.
     */
    fun createCappingInitializer(): CappingInitializer {
        return if (XMediatorToggles.isCappingEnabled) {
            DefaultCappingInitializer(cappingService.value, cappingRepository.value, impressionsRecorder.value)
        } else {
            NoOpCappingInitializer()
        }
    }

    fun createLocalSettingsRepository(): LocalSettingsRepository {
        val dataStore = requireApplication().dataStore
        val gson = Gson()
        val localSettings = DataStoreLocalSettings(dataStore, gson)
        return LocalSettingsRepository(localSettings)
    }

    /**
     * CappingRepository is an object, so every consumer gets the same instance.
     */
    fun provideCappingRepository(): CappingRepository {
        return CappingRepository
    }

    fun createMediationService(): MediationService {
        // Gets a new DispatcherProvider rather than the shared dispatcherProvider Lazy, as do
        // several debugging-suite services below.
        return MediationService(inMemoryMediationRepository, adapterStatusMapperService.value, DispatcherProvider())
    }

    fun createConsentInformationProvider(): DefaultConsentInformationProvider {
        return DefaultConsentInformationProvider(consentRepository.value)
    }

    /**
     * The collector, repository and time window provider are shared Lazies, and cappingEvaluator
     * in turn reads this service.
     */
    fun createCappingMetricsService(): CappingMetricsService {
        return CappingMetricsService(
            cappingMetricsCollector.value,
            cappingRepository.value,
            cappingTimeWindowProvider.value
        )
    }

    /**
     * Only called by initResponse's Lazy, so the cache is read once per process.
     */
    fun loadCachedInitResponse(): InitializationResponseDto? {
        return initializationCache.value.getResponse()
    }

    /**
     * Building this collector builds all four metrics, and through them sessionTracker,
     * impressionsRecorder, purchasesTracker and trackingDataStore.
     */
    fun createCappingMetricsCollector(): CappingMetricsCollector {
        return CappingMetricsCollector(
            sessionCappingMetric.value,
            impressionsCappingMetric.value,
            purchasesCappingMetric.value,
            userCappingMetric.value
        )
    }

    /**
     * CookieStore.removeAll returns true only when the store changed, so an already empty store
     * yields false. The call creates cookieManager if it did not exist yet.
     */
    fun clearCookies(): Boolean {
        return cookieManager.value.cookieStore.removeAll()
    }

    /**
     * Two scopes are made: one on the default dispatcher for the service and one on the main
     * dispatcher for its PeriodicTicker. Each has its own SupervisorJob, so a failing child
     * coroutine does not cancel its siblings.
     */
    fun createCappingService(): CappingService {
        val dispatchers = dispatcherProvider
        return CappingService(
            cappingMetricsService.value,
            CoroutineScope(dispatchers.value.defaultDispatcher.value + SupervisorJob()),
            AppStateObserver(),
            PeriodicTicker(
                CoroutineScope(dispatchers.value.mainDispatcher.value + SupervisorJob()),
                dispatchers.value
            ),
            dispatchers.value
        )
    }

    fun createCmpService(): CmpService {
        return CmpService(consentRepository.value)
    }

    fun createTpiService(): TpiService {
        // The scope gets only the IO dispatcher, so CoroutineScope adds a plain Job, under which
        // one failing child cancels the rest of this scope.
        return TpiService(userProperties, CoroutineScope(dispatcherProvider.value.ioDispatcher.value))
    }

    /**
     * Combines the local consent store with ConsentManager. consentService, the waterfall loaders,
     * batch events and prebid all read consent through this repository.
     */
    fun createEnrichedConsentRepository(): CmpEnrichedConsentRepository {
        return CmpEnrichedConsentRepository(consentRepository.value, consentManager.value)
    }

    /**
     * Needs the Application, its DataStore and errorTrackingService, which in turn builds
     * clockProvider.
     */
    fun createNativeCrashTracker(): NativeCrashTracker {
        val application = requireApplication()
        val dataStore = requireApplication().dataStore
        val service = errorTrackingService.value
        return NativeCrashTracker(application, dataStore, service)
    }

    fun createConsentRepository(): LocalConsentRepository {
        return LocalConsentRepository(0)
    }

    fun createNetworkRepository(): InMemoryNetworkRepository {
        return InMemoryNetworkRepository()
    }

    fun createConsentManager(): ConsentManager {
        return ConsentManager(requireApplication())
    }

    /**
     * One new DispatcherProvider is shared by the reflection mapper, the single extra network
     * status provider in the list and the caching wrapper around them.
     */
    fun createNetworkStatusMapperService(): CacheNetworkStatusMapperService {
        val dispatchers = DispatcherProvider()
        val service = ReflectionNetworkStatusMapperService(systemInfoProvider, dispatchers)
        val providers = listOf(MetaViaAdMobNetworkStatusProvider(dispatchers))
        return CacheNetworkStatusMapperService(service, providers, dispatchers)
    }

    fun createConsentService(): ConsentService {
        return ConsentService(consentManager.value, enrichedConsentRepository.value)
    }

    /**
     * Combines the in-memory network repository with the caching status mapper.
     * createGetSelectedNetwork reads this service.
     */
    fun createNetworkStatusService(): NetworkStatusService {
        return NetworkStatusService(x3mNetworkRepository.value, networkStatusMapperService.value, DispatcherProvider())
    }

    /**
     * ACCEPT_ALL stores every cookie a server sends, whatever its domain, whereas a new
     * CookieManager's default policy accepts only cookies from the original server.
     */
    fun createCookieManager(): CookieManager {
        val manager = CookieManager()
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        return manager
    }

    fun createInstanceCachingService(): InstanceCachingService {
        return InstanceCachingService(instanceCachingRepository.value)
    }

    fun createDispatcherProvider(): DispatcherProvider {
        return DispatcherProvider()
    }

    fun createPackageManagerService(): PackageManagerServiceDefault {
        return PackageManagerServiceDefault()
    }

    /**
     * SendCrashReport and CrashService use the same errorTrackingService and crashDataSource as
     * createAnrService and createErrorInitService.
     */
    fun createCrashService(): CrashService {
        val crashData = crashDataSource.value
        val service = errorTrackingService.value
        val sendCrashReport = SendCrashReport(service, crashData)
        val common = errorTrackingCommon.value
        return CrashService(sendCrashReport, common)
    }

    /**
     * PingApi uses gsonRetrofit and so okHttpClient. createHostSwitchInterceptor builds it only
     * when host switching is on.
     */
    fun createPingApi(): PingApi {
        return gsonRetrofit.value.create(PingApi::class.java)
    }

    /**
     * DebuggingSuiteInitApi, ErrorTrackingApi, InitializationApi, WaterfallApi, BatchEventsApi and
     * PurchasesApi all come from customGsonRetrofit.
     */
    fun createDebuggingSuiteApi(): DebuggingSuiteInitApi {
        return customGsonRetrofit.value.create(DebuggingSuiteInitApi::class.java)
    }

    fun createPlacementRepository(): InMemoryPlacementRepository {
        return InMemoryPlacementRepository()
    }

    /**
     * Depends on abTestService, mediationService and debuggingSuiteApi, so building it also builds
     * customGsonRetrofit and adds that Retrofit's interceptors to CompositeInterceptor.
     */
    fun createDebuggingSuiteRepository(): DebuggingSuiteRepositoryDefault {
        val networks = networkRepository.value
        val x3mNetworks = x3mNetworkRepository.value
        val abTests = abTestService.value
        val mediation = mediationService.value
        val api = debuggingSuiteApi.value
        val properties = userProperties
        val dispatchers = dispatcherProvider.value
        val packageManager = packageManagerService.value
        val placements = placementRepository.value
        return DebuggingSuiteRepositoryDefault(
            networks, x3mNetworks, abTests, mediation, api, properties, dispatchers, packageManager, placements
        )
    }

    fun createAdProviderRegistry(): AdProviderRegistry {
        return AdProviderRegistry()
    }

    fun createFullscreenCappingChecker(): FullscreenCappingChecker {
        return FullscreenCappingChecker()
    }

    fun createResponseParser(): DefaultResponseParser {
        return DefaultResponseParser()
    }

    fun createCappingEngine(): DefaultCappingEngine {
        return DefaultCappingEngine(cappingRepository.value, cappingEvaluator.value)
    }

    fun createUserCappingMetric(): UserCappingMetric {
        return UserCappingMetric(userProperties, trackingDataStore.value)
    }

    fun createAdUtils(): AdUtils {
        return AdUtils(requireApplication())
    }

    /**
     * Not backed by a Lazy, so each call gives a new LazyTracker. It receives two lambdas,
     * hasAppKey and createDefaultTracker, so nothing beyond the wrapper is built here.
     */
    fun createTracker(): LazyTracker {
        return LazyTracker({ hasAppKey() }, { createDefaultTracker() })
    }

    fun createDeviceInfoProvider(): DefaultDeviceInfoProvider {
        return DefaultDeviceInfoProvider(installationRepository.value, consentInformationProvider.value)
    }

    fun createInstanceCachingRepository(): InMemoryInstanceCachingRepository {
        return InMemoryInstanceCachingRepository()
    }

    /**
     * Each call builds a new DefaultTracker with its own IO scope. The SupervisorJob keeps one
     * failed child from cancelling the others, while the three trackers come from shared Lazies.
     */
    fun createDefaultTracker(): Tracker {
        return DefaultTracker(
            CoroutineScope(SupervisorJob() + DispatcherProvider().ioDispatcher.value),
            purchasesTracker.value,
            adOpportunityTracker.value,
            appEventTracker.value
        )
    }

    fun createErrorTrackingCommon(): ErrorTrackingCommon {
        return ErrorTrackingCommon(errorTrackingRepository.value)
    }

    /**
     * Needs both the toggle and an app key. Because the Lazy caches the result, reading
     * purchasesTracker before initialize sets appKey yields NoOpPurchasesTracker for the rest of
     * the process. The default tracker gets new IdGenerator and ClockProvider instances.
     */
    fun createPurchasesTracker(): PurchasesTracker {
        return if (XMediatorToggles.isPurchasesSegmentationEnabled && hasAppKey()) {
            DefaultPurchasesTracker(
                purchasesRepository.value,
                purchasesSyncService.value,
                sessionManager.value,
                IdGenerator(),
                ClockProvider()
            )
        } else {
            NoOpPurchasesTracker()
        }
    }

    fun createCoroutineScope(): CoroutineScope {
        return CoroutineScope(DispatcherProvider().ioDispatcher.value)
    }

    /**
     * PurchaseRequestFactory receives app, device, user, tracking and consent sources. coreInfo
     * among them reads appKey, so this needs initialize to have run.
     */
    fun createPurchasesSyncService(): PurchasesSyncService {
        val repository = purchasesRepository.value
        val remoteDataSource = purchasesRemoteDataSource.value
        val appInfo = coreInfo.value
        val deviceInfo = deviceInfoProvider.value
        val properties = userProperties
        val tracking = trackingDataStore.value
        val consent = enrichedConsentRepository.value
        val requestFactory = PurchaseRequestFactory(appInfo, deviceInfo, properties, tracking, consent)
        return PurchasesSyncService(repository, remoteDataSource, requestFactory)
    }

    /**
     * Must run before most other members. It stores application and appKey first, since later
     * Lazies read them, and then builds okHttpClient.
     */
    fun initialize(application: Application, appKey: String, initSettings: InitSettings) {
        this.application = application
        this.appKey = appKey
        clientVersion = initSettings.clientVersion
        // CompositeInterceptor is a single shared object, added to okHttpClient as one
        // interceptor. Interceptors added to it later, as createCustomGsonRetrofit does, also run
        // for requests on this client.
        CompositeInterceptor.add(LoggingInterceptor)
        val client = OkHttpClient.Builder()
            .addInterceptor(CompositeInterceptor)
            .cookieJar(JavaNetCookieJar(cookieManager.value))
            .build()
        okHttpClient = client
    }

    fun createErrorLogger(): ErrorLogger {
        return ErrorLogger(deviceInfoProvider.value)
    }

    fun createPurchasesRepository(): RoomPurchasesRepository {
        // Takes a Room DAO from the shared SessionStatsDatabase; the impressions and last-session
        // repositories use the same database.
        return RoomPurchasesRepository(sessionStatsDatabase.value.purchasesDao())
    }

    fun createABTestService(): ABTestService {
        return ABTestService(abTestRepository.value, DispatcherProvider())
    }

    fun createErrorTrackingService(): ErrorTrackingService {
        val clock = clockProvider.value
        return ErrorTrackingService(clock)
    }

    fun createPurchasesCappingMetric(): PurchasesCappingMetric {
        return PurchasesCappingMetric(purchasesTracker.value)
    }

    /**
     * Receives the lazy wrapper, not adExpirationTracker itself; see
     * createLazyAdExpirationTracker.
     */
    fun createCachedAdsRegistry(): CachedAdsRegistry {
        return CachedAdsRegistry(lazyAdExpirationTracker.value)
    }

    fun createErrorTrackingApi(): ErrorTrackingApi {
        return customGsonRetrofit.value.create(ErrorTrackingApi::class.java)
    }

    fun createInitializationCache(): DataStoreInitializationCache {
        val dataStore = requireApplication().dataStore
        return DataStoreInitializationCache(dataStore)
    }

    /**
     * With the toggle off, the NoOpAdExpirationTracker object is returned and no batch tracking is
     * built here.
     */
    fun createAdExpirationTracker(): AdExpirationTracker {
        return if (XMediatorToggles.isAdExpirationEventEnabled) {
            DefaultAdExpirationTracker(
                batchEventTracker.value,
                batchEventFactory.value,
                statsRepository.value,
                dispatcherProvider.value
            )
        } else {
            NoOpAdExpirationTracker
        }
    }

    fun createCrashDataSource(): CrashDataSource {
        return CrashDataSource(requireApplication(), clockProvider.value)
    }

    /**
     * Builds a separate OkHttpClient instead of okHttpClient, so neither CompositeInterceptor nor
     * LoggingInterceptor applies here. OkHttp runs application interceptors in the order added:
     * host switch, request headers, then compression.
     */
    fun createKotlinxRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
            .baseUrl(HostSupplier.getHost())
            .addConverterFactory(Json.asConverterFactory("application/json; charset=utf-8".toMediaType()))
        val clientBuilder = OkHttpClient.Builder()
        val provider = hostSwitchProvider.value
        // StaticHostSelector takes only the provider and no ping service, unlike the selector in
        // createHostSwitchInterceptor.
        val hostSelector = StaticHostSelector(provider)
        val hostSwitchClientBuilder = clientBuilder.addInterceptor(HostSwitchInterceptor(hostSelector))
        // Reads the lateinit appKey, so this throws if initialize has not run.
        val key = appKey
        val installation = installationRepository.value
        val properties = userProperties
        val deviceInfo = deviceInfoProvider.value
        val manager = cookieManager.value
        return builder.client(
            hostSwitchClientBuilder
                .addInterceptor(RequestHeadersInterceptor(key, installation, properties, deviceInfo, manager))
                .addInterceptor(CompressionInterceptor(0))
                .cookieJar(JavaNetCookieJar(cookieManager.value))
                .build()
        ).build()
    }

    fun createWaterfallConfig(): WaterfallConfig {
        return WaterfallConfig(0)
    }

    fun createCappingTimeWindowProvider(): CappingTimeWindowProvider {
        return CappingTimeWindowProvider(clockProvider.value, sessionManager.value, cappingRepository.value)
    }

    /**
     * Shares okHttpClient, so once createCustomGsonRetrofit has added to CompositeInterceptor, its
     * host switch, compression, error and header interceptors also run here.
     */
    fun createGsonRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
            .baseUrl(HostSupplier.getHost())
            .addConverterFactory(GsonConverterFactory.create())
        return builder.client(okHttpClient).build()
    }

    /**
     * Keeps the application, loader, config and dispatchers that createFullscreenAd later reads to
     * build a WaterfallAdLoader for uncached placements.
     */
    fun createManualAdLoaderFactory(): ManualAdLoaderFactory {
        return ManualAdLoaderFactory(
            requireApplication(),
            manualWaterfallLoader.value,
            waterfallConfig.value,
            dispatcherProvider.value
        )
    }

    fun createEventViewerRepository(): InMemoryEventViewerRepository {
        return InMemoryEventViewerRepository()
    }

    /**
     * Besides building Retrofit, first creation appends four interceptors to the shared
     * CompositeInterceptor. Since customGsonRetrofit is a Lazy, this happens once: host switching
     * first, then compression, error handling and request headers.
     */
    fun createCustomGsonRetrofit(): Retrofit {
        val gson = Gson()
        // CappingRulesDto and NetworkConfigDto get custom deserializers, and the capping one
        // receives a plain Gson of its own.
        val customGson = GsonBuilder()
            .registerTypeAdapter(CappingRulesDto::class.java, CappingRulesDeserializer(gson))
            .registerTypeAdapter(NetworkConfigDto::class.java, NetworkConfigDtoDeserializer())
            .create()
        // Reading hostSwitchInterceptor may first build pingApi and gsonRetrofit when host
        // switching is enabled.
        CompositeInterceptor.add(hostSwitchInterceptor.value)
        CompositeInterceptor.add(CompressionInterceptor(null))
        CompositeInterceptor.add(ErrorInterceptor(0))
        val key = appKey
        val installation = installationRepository.value
        val properties = userProperties
        val deviceInfo = deviceInfoProvider.value
        val manager = cookieManager.value
        CompositeInterceptor.add(RequestHeadersInterceptor(key, installation, properties, deviceInfo, manager))
        val builder = Retrofit.Builder()
            .baseUrl(HostSupplier.getHost())
            .addConverterFactory(GsonConverterFactory.create(customGson))
        return builder.client(okHttpClient).build()
    }

    // Uses the circuit breaker data source only when enabled and an initialization response was cached.
    fun createManualWaterfallLoader(): ManualWaterfallLoader {
        // The !! relies on circuitBreakerWaterfallDataSource being non-null, which holds only if
        // initResponse found a cached response when it was first read.
        val waterfall = if (XMediatorToggles.isCircuitBreakerEnabled && initializationCache.value.hasResponse()) {
            circuitBreakerWaterfallDataSource.value!!
        } else {
            waterfallDataSource.value
        }
        // The manual and cached loaders receive the same fifteen dependencies in the same order;
        // only the loader class differs.
        val testMode = testModeWaterfallRepository.value
        val dispatchers = dispatcherProvider.value
        val time = timeProvider.value
        val stats = statsRepository.value
        val appInfo = coreInfo.value
        val deviceInfo = deviceInfoProvider.value
        val properties = userProperties
        val sessionInfo = sessionInfoProvider.value
        val consent = enrichedConsentRepository.value
        val tracking = trackingDataStore.value
        val cachedAds = cachedAdsRegistry.value
        val instanceCaching = instanceCachingRepository.value
        val behavioralStats = behavioralStatsService.value
        val abTests = abTestService.value
        return ManualWaterfallLoader(
            waterfall, testMode, dispatchers, time, stats, appInfo, deviceInfo, properties, sessionInfo, consent,
            tracking, cachedAds, instanceCaching, behavioralStats, abTests
        )
    }

    /**
     * Passes a lambda instead of the tracker. Building adExpirationTracker reads
     * batchEventFactory, whose factory reads cachedAdsRegistry, whose factory reads this wrapper,
     * so a direct read here would close that loop during creation.
     */
    fun createLazyAdExpirationTracker(): LazyAdExpirationTracker {
        return LazyAdExpirationTracker { adExpirationTracker.value }
    }

    fun createCappingEvaluator(): CappingEvaluator {
        return CappingEvaluator(cappingMetricsService.value)
    }

    /**
     * Needs the toggle and an app key, and as with purchasesTracker a no-op choice made before
     * initialize sticks. With capping off it uses the DisabledCappingEngine object, so
     * cappingEngine is never built.
     */
    fun createAdOpportunityTracker(): AdOpportunityTracker {
        val toggles = XMediatorToggles
        return if (toggles.isAdOpportunityEventTrackerEnabled && hasAppKey()) {
            val batchFactory = batchEventFactory.value
            val batchTracker = batchEventTracker.value
            val engine = if (toggles.isCappingEnabled) cappingEngine.value else DisabledCappingEngine
            val cachedAds = cachedAdsRegistry.value
            val registry = adOpportunityRegistry.value
            val notifier = adEventNotifier.value
            DefaultAdOpportunityTracker(batchFactory, batchTracker, engine, cachedAds, registry, notifier)
        } else {
            NoOpAdOpportunityTracker()
        }
    }

    fun createErrorTrackingRepository(): ErrorTrackingRepository {
        return ErrorTrackingRepository()
    }

    /**
     * createFullscreenAd reads this factory's repository provider, loader factory, cached
     * placements and dispatchers directly instead of calling a method on it.
     */
    fun createAdProviderFactory(): AdProviderFactory {
        return AdProviderFactory(adRepository.value, manualAdLoaderFactory.value, dispatcherProvider.value)
    }

    /**
     * Building the shake detector builds debuggingSuiteRepository and, through it, the debugging
     * suite API and services.
     */
    fun createOneShakeDetector(): OneShakeDetector {
        return OneShakeDetector(requireApplication(), debuggingSuiteRepository.value)
    }

    fun createErrorInitService(): ErrorTrackingInitService {
        val crashData = crashDataSource.value
        val service = errorTrackingService.value
        return ErrorTrackingInitService(service, crashData)
    }

    fun createAdQualityService(): AdQualityService {
        return AdQualityService()
    }

    /**
     * Central guard for Context-based factories. initialize sets application, and without it every
     * such factory fails with this message.
     */
    fun requireApplication(): Application {
        val application = application
            ?: throw IllegalStateException("Application should not be null. Make sure to call XMediator.initialize() before requesting any ads.")
        return application
    }

    fun createSessionStatsRepository(): DataStoreSessionStatsRepository {
        val dataStore = requireApplication().dataStore
        val gson = Gson()
        return DataStoreSessionStatsRepository(dataStore, gson)
    }

    fun createAdRepositoryFactory(): AdRepositoryFactory {
        return AdRepositoryFactory(dispatcherProvider.value, cachedAdsRegistry.value, cachedAdLoaderFactory.value)
    }

    /**
     * Returns the same CookieManager as cookieManager and creates it on the first call.
     */
    fun provideCookieManager(): CookieManager {
        return cookieManager.value
    }

    fun createSessionCappingMetric(): SessionCappingMetric {
        return SessionCappingMetric(sessionTracker.value)
    }

    fun createCachedAdLoaderFactory(): CachedAdLoaderFactory {
        return CachedAdLoaderFactory(
            requireApplication(),
            cachedWaterfallLoader.value,
            waterfallConfig.value,
            dispatcherProvider.value
        )
    }

    fun createGetSelectedNetwork(): GetSelectedNetwork {
        return GetSelectedNetwork(debuggingSuiteRepository.value, selectedNetworkRepository.value, networkStatusService.value)
    }

    /**
     * One scope, on the default dispatcher with a SupervisorJob, is shared by the tracker and its
     * PeriodicTicker, so cancelling that job stops both.
     */
    fun createSessionTracker(): SessionTracker {
        return if (XMediatorToggles.isSegmentationSessionStatsEnabled) {
            val job: CompletableJob = SupervisorJob()
            val dispatchers = dispatcherProvider
            val scope = CoroutineScope(job + dispatchers.value.defaultDispatcher.value)
            DefaultSessionTracker(
                scope,
                AppStateObserver(),
                PeriodicTicker(scope, dispatchers.value),
                sessionManager.value,
                lastSessionStatsRepository.value,
                sessionStatsRepository.value,
                dispatchers.value
            )
        } else {
            NoOpSessionTracker()
        }
    }

    // Uses the circuit breaker data source only when enabled and an initialization response was cached.
    fun createCachedWaterfallLoader(): CachedWaterfallLoader {
        // Same choice and the same !! precondition as in createManualWaterfallLoader.
        val waterfall = if (XMediatorToggles.isCircuitBreakerEnabled && initializationCache.value.hasResponse()) {
            circuitBreakerWaterfallDataSource.value!!
        } else {
            waterfallDataSource.value
        }
        val testMode = testModeWaterfallRepository.value
        val dispatchers = dispatcherProvider.value
        val time = timeProvider.value
        val stats = statsRepository.value
        val appInfo = coreInfo.value
        val deviceInfo = deviceInfoProvider.value
        val properties = userProperties
        val sessionInfo = sessionInfoProvider.value
        val consent = enrichedConsentRepository.value
        val tracking = trackingDataStore.value
        val cachedAds = cachedAdsRegistry.value
        val instanceCaching = instanceCachingRepository.value
        val behavioralStats = behavioralStatsService.value
        val abTests = abTestService.value
        return CachedWaterfallLoader(
            waterfall, testMode, dispatchers, time, stats, appInfo, deviceInfo, properties, sessionInfo, consent,
            tracking, cachedAds, instanceCaching, behavioralStats, abTests
        )
    }

    /**
     * The resulting store is shared by batch events, capping metrics, request factories, waterfall
     * loaders and impression tracking.
     */
    fun createTrackingDataStore(): TrackingDataStore {
        val clock = clockProvider.value
        val dataStore = requireApplication().dataStore
        val manager = sessionManager.value
        val dispatchers = dispatcherProvider.value
        return TrackingDataStore(clock, dataStore, manager, dispatchers)
    }

    /**
     * getInstance is asked for the database once here; the purchases, impressions and last-session
     * repositories each take a DAO from it.
     */
    fun createSessionStatsDatabase(): SessionStatsDatabase {
        return SessionStatsDatabase.getInstance(requireApplication())
    }

    fun createAdRepositoryProvider(): AdRepositoryProvider {
        return AdRepositoryProvider(
            dispatcherProvider.value,
            cachedAdsRegistry.value,
            adRepositoryFactory.value,
            adEventNotifier.value,
            waterfallRepository.value
        )
    }

    fun createHostSwitchProvider(): HostSwitchProvider {
        return HostSwitchProvider(hostSwitchDataStore.value)
    }

    fun createLastSessionStatsRepository(): RoomLastSessionStatsRepository {
        return RoomLastSessionStatsRepository(sessionStatsDatabase.value.sessionStatsDao())
    }

    /**
     * Uses a new DispatcherProvider, as the other reflection mapper does.
     */
    fun createAdapterStatusMapperService(): ReflectionAdapterStatusMapperService {
        val dispatchers = DispatcherProvider()
        return ReflectionAdapterStatusMapperService(systemInfoProvider, dispatchers)
    }

    /**
     * With host switching on, a PingingHostSelector combines the stored host state with pings
     * through pingApi; otherwise NoOpHostSwitchInterceptor is used. The result joins
     * CompositeInterceptor in createCustomGsonRetrofit.
     */
    fun createHostSwitchInterceptor(): Interceptor {
        return if (XMediatorToggles.hostSwitchingEnabled) {
            val provider = hostSwitchProvider.value
            val api = pingApi.value
            val pingService = PingService(api)
            val dispatchers = dispatcherProvider.value
            val hostSelector = PingingHostSelector(provider, pingService, dispatchers)
            HostSwitchInterceptor(hostSelector)
        } else {
            NoOpHostSwitchInterceptor()
        }
    }

    /**
     * Session ids come from SessionIdProvider over a new IdGenerator. statsRepository,
     * trackingDataStore, capping and the waterfall loaders all share this manager.
     */
    fun createSessionManager(): SessionManager {
        return SessionManager(SessionIdProvider(IdGenerator()), dispatcherProvider.value)
    }

    /**
     * The scope has only a SupervisorJob and no dispatcher, so coroutines launched on it run on
     * Dispatchers.Default unless given another.
     */
    fun createImpressionTracker(): ImpressionTracker {
        return ImpressionTracker(
            sessionTracker.value,
            trackingDataStore.value,
            CoroutineScope(SupervisorJob()),
            impressionsRecorder.value
        )
    }

    fun createHostSwitchDataStore(): HostSwitchDataStore {
        val dataStore = requireApplication().dataStore
        return HostSwitchDataStore(dataStore)
    }

    /**
     * Built apart from the shared Retrofit Lazies but on the same okHttpClient and default Gson,
     * so settingsApi also needs initialize first.
     */
    fun createSettingsApi(): SettingsApi {
        val builder = Retrofit.Builder()
            .baseUrl(HostSupplier.getHost())
            .addConverterFactory(GsonConverterFactory.create())
        return builder.client(okHttpClient).build().create(SettingsApi::class.java)
    }

    /**
     * ANR reports use the same errorTrackingService and crashDataSource as crash reports but also
     * need the Application.
     */
    fun createAnrService(): AnrService {
        val application = requireApplication()
        val common = errorTrackingCommon.value
        val crashData = crashDataSource.value
        val service = errorTrackingService.value
        val sendAnrReport = SendAnrReport(service, crashData)
        return AnrService(application, common, sendAnrReport)
    }

    /**
     * Uses a new default OkHttpClient, so image downloads carry no shared cookies, headers or host
     * switching.
     */
    fun createImageDownloader(): OkHttpImageDownloader {
        return OkHttpImageDownloader(OkHttpClient(), InMemoryImagesRepository)
    }

    fun createSettingsService(): SettingsService {
        val api = settingsApi.value
        return SettingsService(api)
    }

    fun createPurchasesRemoteDataSource(): PurchasesRemoteDataSource {
        // PurchasesApi is created here instead of in its own Lazy, but it still goes through
        // customGsonRetrofit.
        val api = customGsonRetrofit.value.create(PurchasesApi::class.java)
        return PurchasesRemoteDataSource(api)
    }

    fun createImpressionsRepository(): RoomImpressionsRepository {
        return RoomImpressionsRepository(sessionStatsDatabase.value.impressionsDao())
    }

    fun createClockProvider(): ClockProvider {
        return ClockProvider()
    }

    /**
     * Reads the lateinit appKey and the package and version Lazies; clientVersion may be null.
     * Because coreInfo caches this result, later changes to clientVersion are not reflected.
     */
    fun createCoreInfo(): AppInfo {
        val key = appKey
        val packageNameValue = packageName.value
        val versionNameValue = versionName.value
        val client = clientVersion
        val adapters = systemInfoProvider.asMap()
        return AppInfo(key, packageNameValue, versionNameValue, client, adapters)
    }

    fun createImpressionsRecorder(): ImpressionsRecorder {
        // With the toggle off, NoOpImpressionsRecorder is used, and neither the Room repository
        // nor the database is built here.
        return if (XMediatorToggles.isImpressionDatabaseEventsEnabled) {
            DefaultImpressionsRecorder(impressionsRepository.value, ClockProvider(), sessionManager.value)
        } else {
            NoOpImpressionsRecorder()
        }
    }

    fun createStatsRepository(): StatsRepository {
        return StatsRepository(sessionManager.value)
    }

    fun createAppEventTracker(): AppEventTracker {
        // Follows the same toggle-plus-app-key rule as the purchases and ad opportunity trackers.
        return if (XMediatorToggles.isAppEventTrackerEnabled && hasAppKey()) {
            DefaultAppEventTracker(mediationNetworkManager, batchEventFactory.value, batchEventTracker.value)
        } else {
            NoOpAppEventTracker()
        }
    }

    fun createImpressionsCappingMetric(): ImpressionsCappingMetric {
        return ImpressionsCappingMetric(impressionsRecorder.value)
    }

    fun createDataStoreProvider(): DataStoreEventViewerSettings {
        val dataStore = requireApplication().dataStore
        return DataStoreEventViewerSettings(dataStore)
    }

    /**
     * appExitRepository is null below API 30, and that null is passed on as is.
     */
    fun createSessionInfoProvider(): DefaultSessionInfoProvider {
        return DefaultSessionInfoProvider(statsRepository.value, appExitRepository.value)
    }

    fun createInitializationApi(): InitializationApi {
        return customGsonRetrofit.value.create(InitializationApi::class.java)
    }

    fun createTestModeWaterfallRepository(): TestModeWaterfallRepository {
        return TestModeWaterfallRepository()
    }

    // Falls back to an empty version name when the package info can't be read.
    fun readVersionName(): String {
        var result = ""
        // Catching Exception also covers requireApplication failing, so calling this before
        // initialize yields an empty string, and the versionName Lazy then keeps it.
        try {
            val packageManager: PackageManager = requireApplication().packageManager
            // Flags 0 ask for no extra package data; a null versionName leaves the empty default
            // in place.
            val name = packageManager.getPackageInfo(packageName.value, 0).versionName
            if (name != null) {
                result = name
            }
        } catch (e: Exception) {
        }
        return result
    }

    fun createInitializationRepository(): InitializationRepository {
        val api = initializationApi.value
        val parser = responseParser.value
        // Captures initSettingsSource as it stands at first creation.
        val settingsSource = initSettingsSource
        return InitializationRepository(api, parser, settingsSource)
    }

    fun createTestingToolsService(): TestingToolsService {
        return TestingToolsService(x3mNetworkRepository.value, DefaultTestingToolsRepository())
    }

    // Application exit reasons are only available from API 30.
    fun createAppExitRepository(): AppExitInfoRepository? {
        return if (Build.VERSION.SDK_INT >= 30) AppExitInfoRepository(requireApplication()) else null
    }

    fun createInitializationStatusRepository(): InMemoryInitializationStatusRepository {
        return InMemoryInitializationStatusRepository()
    }

    fun createTimeMeasurement(): TimeMeasurementProvider {
        return TimeMeasurementProvider()
    }

    /**
     * Building the factory builds coreInfo, deviceInfoProvider, enrichedConsentRepository,
     * trackingDataStore and cachedAdsRegistry if they are not yet present, and it needs appKey
     * through coreInfo.
     */
    fun createBatchEventFactory(): BatchEventFactory {
        val appInfo = coreInfo.value
        val properties = userProperties
        val deviceInfo = deviceInfoProvider.value
        val consent = enrichedConsentRepository.value
        val tracking = trackingDataStore.value
        val cachedAdsInfo = CachedAdsInfoProvider(cachedAdsRegistry.value)
        val idGenerator = IdGenerator()
        return BatchEventFactory(idGenerator, properties, consent, cachedAdsInfo, tracking, deviceInfo, appInfo)
    }

    fun createAdEventNotifier(): DefaultAdEventNotifier {
        return DefaultAdEventNotifier()
    }

    fun createWaterfallRepository(): WaterfallRepository {
        return WaterfallRepository()
    }

    fun createBatchEventsApi(): BatchEventsApi {
        return customGsonRetrofit.value.create(BatchEventsApi::class.java)
    }

    /**
     * Uses the property reference's isInitialized, so no exception is thrown when appKey was never
     * set.
     */
    fun hasAppKey(): Boolean {
        return ::appKey.isInitialized
    }

    fun createWaterfallApi(): WaterfallApi {
        return customGsonRetrofit.value.create(WaterfallApi::class.java)
    }

    /**
     * Batch settings are read from Configuration once, at creation. behavioralStatsService is
     * passed in, so building this tracker builds that service too.
     */
    fun createBatchEventTracker(): BatchEventTracker {
        val settings = Configuration.tracking.batchSettings
        val api = batchEventsApi.value
        val repository = BatchEventsRepository(api)
        val appInfo = coreInfo.value
        val headersProvider = BatchHeadersProvider(appInfo)
        val dispatchers = dispatcherProvider.value
        val behavioralStats = behavioralStatsService.value
        return DefaultBatchEventTracker(settings, repository, headersProvider, dispatchers, behavioralStats)
    }

    fun isInitialized(): Boolean {
        // Compares the in-memory status with INITIALIZED; any other status, including the
        // repository's starting one, gives false.
        val isInitialized = initializationStatusRepository.value.getStatus() == InitializationStatus.INITIALIZED
        XMediatorLogger.debug(Category.initialization) { "isInitialized: $isInitialized" }
        return isInitialized
    }

    fun createWaterfallFallbackStore(): DataStoreWaterfallFallbackStore {
        // Uses secondaryDataStore rather than dataStore for the fallback responses of the circuit
        // breaker API.
        val dataStore = requireApplication().secondaryDataStore
        val parser = responseParser.value
        return DataStoreWaterfallFallbackStore(dataStore, parser)
    }

    fun createABTestRepository(): HybridABTestRepository {
        val dataStore = requireApplication().dataStore
        return HybridABTestRepository(dataStore)
    }

    // Placements with ad caching are served from their ad repository, the rest load a waterfall on demand.
    fun createFullscreenAd(
        adType: AdType,
        fullscreenFormat: AdCacheType.FullscreenFormat,
        placementId: String
    ): FullscreenAd {
        // A new short UUID for each ad ties together its logger, event tracker, opportunity
        // context and the FullscreenAd itself.
        val uuid = UUID.randomUUID().short()
        val logger = AdTypeLogger(adType, uuid, placementId)
        val eventTracker = createEventTracker(placementId, adType, uuid)
        val factory = adProviderFactory.value
        val adCacheType = AdCacheType.Fullscreen(fullscreenFormat)
        val cachedPlacements = factory.cachedPlacementsRepository
        val adProvider: AdProvider
        // isCached decides per placement id using the factory's cached placements repository. A
        // hit reuses the shared ad repository for this fullscreen cache type.
        if (AdCachingPolicy(adCacheType, cachedPlacements).isCached(placementId)) {
            val repository = factory.adRepositoryProvider.get(adCacheType)
            val dispatchers = factory.dispatcherProvider
            adProvider = CachedAdProvider(repository, adCacheType, dispatchers)
        } else {
            // Builds the WaterfallAdLoader directly from the fields kept by manualAdLoaderFactory,
            // so each uncached ad gets its own loader.
            val loaderFactory = factory.manualAdLoaderFactory
            val application = loaderFactory.application
            val loader = loaderFactory.manualWaterfallLoader
            val config = loaderFactory.waterfallConfig
            val dispatchers = loaderFactory.dispatcherProvider
            val waterfallAdLoader = WaterfallAdLoader(application, loader, adCacheType, config, dispatchers)
            adProvider = ManualAdProvider(waterfallAdLoader, adCacheType)
        }
        val dispatchers = dispatcherProvider.value
        val time = timeProvider.value
        val impressions = impressionTracker.value
        val registry = adOpportunityRegistry.value
        val adOpportunityContext = AdOpportunityContext(uuid, placementId, adType, registry)
        val adTracker = FullscreenAdTracker(adType, eventTracker, time, impressions, adOpportunityContext)
        val waterfalls = waterfallRepository.value
        val cappingChecker = fullscreenCappingChecker.value
        val expirationListener = lazyAdExpirationTracker.value
        // Each ad gets its own Throttler, while the waterfall repository, capping checker and
        // expiration listener are shared.
        val throttler = Throttler()
        return FullscreenAd(
            uuid, placementId, adType, dispatchers, logger, adTracker, eventTracker, throttler, adProvider, waterfalls,
            cappingChecker, expirationListener
        )
    }

    /**
     * Called for each load: every call makes a new WaterfallInstanceLoader, while the wrapper
     * provider, local settings, network manager and adCache are shared.
     */
    fun createWaterfallLoadAction(
        timeMeasurementTimeProvider: TimeMeasurementProvider,
        uuid: String,
        adCacheType: AdCacheType,
        size: Banner.Size?,
        saveAdInstance: SaveAdInstance,
        internalLoadResultFactory: InternalLoadResultFactory
    ): WaterfallLoadAction {
        val application = requireApplication()
        val adType = adCacheType.toAdType()
        val dispatchers = dispatcherProvider.value
        val wrapperProvider = cachingMediationNetworkWrapperProvider.value
        val localSettings = localSettingsRepository.value
        val networkManager = mediationNetworkManager
        val instanceLoader = WaterfallInstanceLoader(
            uuid, application, adType, size, dispatchers, wrapperProvider, localSettings, networkManager
        )
        val cache = adCache
        // This policy uses a new CachedPlacementsRepository, not the one held by
        // AdProviderFactory.
        val cachedPlacements = CachedPlacementsRepository()
        val cachingPolicy = AdCachingPolicy(adCacheType, cachedPlacements)
        return WaterfallLoadAction(
            instanceLoader, cache, timeMeasurementTimeProvider, cachingPolicy, uuid, adCacheType, saveAdInstance,
            internalLoadResultFactory
        )
    }

    /**
     * Reads activityProvider, which must have been assigned before this call.
     */
    fun createPrebidLoader(
        placementId: String,
        bidderAdapterFactory: BidderAdapterFactory,
        serverBidderAdapterFactory: ServerBidderAdapterFactory,
        application: Application,
        uuid: String
    ): PrebidLoader {
        val wrapperProvider = cachingMediationNetworkWrapperProvider.value
        val consentRepository = enrichedConsentRepository.value
        val time = timeProvider.value
        val provider = activityProvider
        return PrebidLoader(
            placementId, bidderAdapterFactory, serverBidderAdapterFactory, wrapperProvider, consentRepository, time,
            application, uuid, provider
        )
    }

    /**
     * Builds a tracker for one ad. Stats are recorded per ad type, tracking settings come from
     * Configuration for that type, and SaveViewerEvent writes to the debugging suite's event
     * viewer. Reading debuggingSuiteRepository here builds the debugging suite services when the
     * first ad is created.
     */
    fun createEventTracker(placementId: String, adType: AdType, uuid: String): AdEventTracker {
        val statsTracker = AdTypeStatsTracker(adType, statsRepository.value)
        val configuration = Configuration
        val trackingConfig = configuration.forAdType(adType)
        val batchTracker = batchEventTracker.value
        val payloadFactory = EventPayloadFactory(placementId, adType, configuration)
        val saveViewerEvent = SaveViewerEvent(
            clockProvider.value,
            eventViewerRepository.value,
            dataStoreProvider.value,
            debuggingSuiteRepository.value
        )
        val instanceCaching = instanceCachingRepository.value
        val dispatchers = dispatcherProvider.value
        val idGenerator = IdGenerator()
        val batchFactory = batchEventFactory.value
        return AdEventTracker(
            statsTracker, trackingConfig, batchTracker, batchFactory, payloadFactory, saveViewerEvent, uuid,
            instanceCaching, idGenerator, dispatchers
        )
    }
}
