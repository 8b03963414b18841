/*
 * Runs the one-time startup of the mediation SDK for an app key and reports the outcome through an
 * init callback and a mediation callback. A call to initialize passes several gates in a fixed
 * order: the container check, a lock flag, an app-key match and the started/requested flags. It
 * then either replays an earlier success, retries, or does the first full setup before launching
 * runInitialization on a background coroutine. Every init result goes through notifyInitResult,
 * which records it in the shared InitState before forwarding it. getInitStatus reads that same
 * state, and later initialize calls decide their path from it.
 */
package com.drabenex.xmediator.core.domain.initialization

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.room.Room
import com.drabenex.android.xmediator.device_properties.customProperties
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyFactory
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyKey
import com.drabenex.android.xmediator.device_properties.saveDeviceProperty
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.di.DependencyContainer
import com.drabenex.xmediator.core.di.dataStore
import com.drabenex.xmediator.core.domain.adprovider.AdProvider
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryImpl
import com.drabenex.xmediator.core.domain.initialization.entities.InitStatus
import com.drabenex.xmediator.core.domain.initialization.entities.extract
import com.drabenex.xmediator.core.domain.initialization.settings.InitSettingsParams
import com.drabenex.xmediator.core.domain.initialization.settings.InitSettingsSourceImpl
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.stats.StatsRepositoryImpl
import com.drabenex.xmediator.core.infrastructure.errortracking.domain.action.ErrorTrackingAction
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.infrastructure.room.XMediatorDatabase
import com.drabenex.xmediator.core.utils.AdvertisingIdProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.TimeUtils
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.AppLifecycleLogger
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.domain.context.DefaultActivityProvider
import com.weldedor.android.xmediator.core.domain.context.ToggleableActivityProvider
import com.weldedor.android.xmediator.core.domain.context.TopActivitiesLifecycleCallbacks
import com.weldedor.android.xmediator.core.domain.context.TopActivityProvider
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DefaultInitializer : InitStatusProvider {

    /**
     * Shared by every initialize call and by getInitStatus, so the outcome recorded by one call
     * decides the path taken by the next.
     */
    val state = InitState()

    class InitState {
        // Set by the first call that gets past the app-key check and cleared only by an error
        // result. While it is true, further calls either replay the success or log that init is in
        // progress.
        val initStarted = AtomicBoolean(false)
        // Never cleared once set. A second attempt that finds it true after an error skips the
        // one-time setup and goes through startInitJob instead.
        val initRequested = AtomicBoolean(false)
        // Holds the key of the attempt that was accepted. It is null before the first attempt and
        // again after any error, so a different key is accepted only in those states.
        var appKey: String? = null
        // Only ever assigned false, by an error result. It stays null until something fails and is
        // not cleared by a later success.
        var lastSuccessFlag: Boolean? = null
        var mediationResult: MediationResult? = null
        var successResult: InitResult.Success? = null

        // The three error cases undo the start by clearing the key, reopening initStarted and
        // flagging failure. A success only stores the result, and neither case touches
        // initRequested.
        fun recordResult(initResult: InitResult) {
            when (initResult) {
                InitResult.Error.AppDisabled,
                InitResult.Error.ReInit,
                InitResult.Error.RequestFailed -> {
                    appKey = null
                    initStarted.set(false)  // ALLOWS NEW INIT
                    lastSuccessFlag = false
                }

                is InitResult.Success -> {
                    successResult = initResult
                }
            }
        }
    }

    /**
     * The branch order matters. For example, after RequestFailed (successResult null,
     * lastSuccessFlag false) the result is FAILED, and it stays FAILED during a retry until a
     * success arrives. After that, INITIALIZED wins because the success check comes before the
     * else.
     */
    override fun getInitStatus(): InitStatus {
        return when {
            state.initRequested.get().not() -> InitStatus.NOT_ATTEMPTED
            state.successResult == null && state.lastSuccessFlag == null -> InitStatus.INITIALIZING
            state.successResult != null -> InitStatus.INITIALIZED
            else -> InitStatus.FAILED
        }
    }

    override fun initialize(
        activity: Activity,
        appKey: String,
        initSettings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        XMediatorLogger.debug(Category.initialization) { preInitCalledMessage() }

        // When the container already reports being initialized, the call ends with ReInit before
        // any state or lock is touched.
        if (DependencyContainer.checkInitialized()) {
            initCallback(InitResult.Error.ReInit)
            return
        }

        // Acts as a lock. Only the caller that flips the flag from false to true continues, and a
        // concurrent or overlapping call gets ReInit.
        if (DependencyContainer.cookiesCleared.compareAndSet(false, true).not()) {
            initCallback(InitResult.Error.ReInit)
            return
        }

        // The container and activity providers are set up on every call that takes the lock,
        // before the key and state checks run.
        val applicationContext = activity.application
        DependencyContainer.initialize(applicationContext, appKey, initSettings)
        initializeActivityProviders(activity)

        // Every result that passes through this wrapper reopens the lock after the caller's
        // callback runs. The paths that return without calling it leave the flag set.
        val releaseLock: (InitResult) -> Unit = {
            initCallback(it)
            DependencyContainer.cookiesCleared.set(false)
        }

        // A key that differs from the accepted one ends the call here with ReInit, delivered
        // through releaseLock.
        if (!handleAppKeyChecks(appKey, releaseLock)) return

        // getAndSet both tests and claims the start, so a second concurrent call sees true and
        // returns without starting another run.
        if (state.initStarted.getAndSet(true)) {
            val successResult = state.successResult
            if (successResult != null) {
                onAlreadyInitialized(successResult, releaseLock, mediationCallback)
            } else {
                logInitInProgressWarning()
            }
            return
        }

        // Initialization was attempted before: retry it
        if (state.initRequested.getAndSet(true)) {
            startInitJob(activity, initSettings, appKey, releaseLock, mediationCallback)
            return
        }

        // Everything from here to the coroutine runs only on the first attempt in the process.
        initializeDataStores(applicationContext)

        // Caller-supplied user properties are applied only when present; null leaves the existing
        // ones as they are.
        initSettings.userProperties?.let { DependencyContainer.userProperties.update(it) }

        DependencyContainer.initSettingsSource = InitSettingsSourceImpl(
            InitSettingsParams(
                initSettings.test,
                initSettings.verbose,
                DependencyContainer.coreInfo,
                DependencyContainer.providerService,
                DependencyContainer.userProperties
            ),
            DependencyContainer.settingsRepository,
            DependencyContainer.adProviderSource
        )

        // The order inside the coroutine matters: developer test-mode settings and the advertising
        // ID are stored, and init settings are loaded, before runInitialization builds the
        // Initializer that reads them.
        CoroutineScope(Dispatchers.IO).launch {
            initDeveloperSettings(activity)
            saveAdvertisingId(activity)
            DependencyContainer.initSettingsSource.load()

            runInitialization(activity, initSettings, releaseLock, mediationCallback)
        }
    }

    /**
     * Override test mode is initialised only when the debugging-suite toggle is on, while the
     * plain test mode is always initialised from the activity's data store.
     */
    private suspend fun initDeveloperSettings(activity: Activity) {
        if (XMediatorToggles.debuggingSuiteDeveloperSettings) {
            DeveloperSettingsHelper.initOverrideTestMode(activity.dataStore)
        }
        DeveloperSettingsHelper.initTestMode(activity.dataStore)
    }

    /**
     * Fetches the advertising ID on the IO dispatcher and stores it as the ADS_IFA custom device
     * property. The application context is cast to Application, so a context of another type would
     * throw here.
     */
    private suspend fun saveAdvertisingId(activity: Activity) {
        val advertisingIdProvider = AdvertisingIdProvider()
        val application = activity.applicationContext as Application
        val advertisingId: String = withContext(Dispatchers.IO) {
            advertisingIdProvider.getAdvertisingId(application)
        }
        customProperties.saveDeviceProperty(DevicePropertyFactory.create(DevicePropertyKey.ADS_IFA) to advertisingId)
    }

    /**
     * Registers top-activity lifecycle tracking and installs a provider that can switch between
     * the given activity and the tracked top activity.
     */
    private fun initializeActivityProviders(activity: Activity) {
        TopActivitiesLifecycleCallbacks.registerWith(activity)
        DependencyContainer.activityProvider =
            ToggleableActivityProvider(DefaultActivityProvider(activity), TopActivityProvider())
    }

    /**
     * Returns true and stores the key when no key is recorded or the key matches. For example,
     * after "A" is accepted, a call with "B" gets ReInit, but once an error has cleared the key,
     * "B" is accepted.
     */
    private fun handleAppKeyChecks(appKey: String, releaseLock: (InitResult) -> Unit): Boolean {
        val prevAppKey = state.appKey
        when {
            prevAppKey != null && appKey != prevAppKey -> {
                XMediatorLogger.warning(Category.initialization) { mediationReinitMessage(appKey) }
                releaseLock(InitResult.Error.ReInit)
                return false
            }

            else -> {
                state.appKey = appKey
            }
        }
        return true
    }

    /**
     * The stored success goes through releaseLock, so the lock reopens. The last mediation result,
     * if one was cached, is then replayed on the main dispatcher; without a cached one, only the
     * init callback fires.
     */
    private fun onAlreadyInitialized(
        successResult: InitResult.Success,
        releaseLock: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        XMediatorLogger.debug(Category.initialization) { reinitSameKeyMessage() }
        releaseLock(successResult)
        CoroutineScope(Dispatchers.Main).launch {
            state.mediationResult?.let { mediationCallback(it) }
        }
    }

    private fun logInitInProgressWarning() {
        XMediatorLogger.warning(Category.initialization) { initInProgressMessage() }
    }

    /**
     * Points the initialization repository at the init session. Then, behind their toggles, it
     * wires the stats repository to a database and collects system info.
     */
    private fun initializeDataStores(applicationContext: Context) {
        InitializationRepository.sessionManager = DependencyContainer.initSession

        if (XMediatorToggles.devicePropertiesEnabled) {
            val statsRepository = DependencyContainer.statsRepository
            val sessionManager = statsRepository.sessionManager
            // Reuses the existing database instance, or builds one under a lock on the database
            // class and stores it. fallbackToDestructiveMigration makes Room recreate the tables,
            // dropping their data, when no migration path is available.
            val database = XMediatorDatabase.instance ?: synchronized(XMediatorDatabase) {
                Room.databaseBuilder(
                    applicationContext.applicationContext,
                    XMediatorDatabase::class.java,
                    "xmediator_db"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { XMediatorDatabase.instance = it }
            }
            // Replaces the stats repository's backing store while keeping the session manager it
            // already had.
            statsRepository.repository = StatsRepositoryImpl(
                database,
                sessionManager,
                CoroutineDispatchers().io,
                TimeUtils.getEpochHoursFromNow
            )
        }

        if (XMediatorToggles.adapterVersionsEnabled) {
            DependencyContainer.systemInfoProvider.collect(applicationContext.applicationContext)
        }
    }

    /**
     * Retry entry point. It reloads the init settings from the source created on the first attempt
     * and then runs the same initialization flow.
     */
    fun startInitJob(
        activity: Activity,
        settings: InitSettings,
        appKey: String,
        initCallback: (InitResult) -> Unit,
        onMediationResult: (MediationResult) -> Unit
    ) {
        XMediatorLogger.info(Category.initialization) { retryInitMessage(appKey, settings) }
        // Loading runs on IO before runInitialization so the Initializer sees freshly loaded
        // settings.
        CoroutineScope(Dispatchers.IO).launch {
            DependencyContainer.initSettingsSource.load()

            runInitialization(activity, settings, initCallback, onMediationResult)
        }
    }

    /**
     * Assembles an Initializer from the container's dependencies and starts its run in the
     * Initializer's own scope. The callbacks are wrapped so that every result is first recorded in
     * state.
     */
    fun runInitialization(
        activity: Activity,
        settings: InitSettings,
        initCallback: (InitResult) -> Unit,
        mediationCallback: (MediationResult) -> Unit
    ) {
        // With the app disabled, AppDisabled is recorded through notifyInitResult, which resets
        // initStarted, and no Initializer is built.
        if (XMediatorToggles.isAppDisabled) {
            XMediatorLogger.debug(Category.initialization) { appDisabledMessage() }
            notifyInitResult(InitResult.Error.AppDisabled, initCallback)
            return
        }

        // extract resolves the effective test and verbose flags from the settings. The same pair
        // is passed to both InitFlowParams and ErrorTrackingAction.
        val testEnabled = extract(settings).testEnabled
        val verboseEnabled = extract(settings).verboseEnabled

        val applicationContext = activity.application

        val initializer = Initializer(
            initSession = DependencyContainer.initSession,
            dispatcherProvider = DependencyContainer.dispatcherProvider,
            initFlowParams = InitFlowParams(
                testEnabled = testEnabled,
                verboseEnabled = verboseEnabled,
                appDetails = DependencyContainer.coreInfo,
                waterfallRequest = DependencyContainer.providerService,
                waterfallRequestBuilder = DependencyContainer.appExitProvider,
                enrichedConsentRepository = DependencyContainer.enrichedConsentRepository,
                userProperties = DependencyContainer.userProperties,
                initSession = DependencyContainer.initSession,
                sessionTracker = DependencyContainer.localStorage,
                statsReporter = DependencyContainer.statsReporter,
                abTestService = DependencyContainer.abTestService
            ),
            mediationConfig = DependencyContainer.mediationConfig,
            initRepository = DependencyContainer.initializationRepository,
            context = applicationContext,
            activityProvider = WeakReference(activity),
            timeProvider = DependencyContainer.timeProvider,
            statsRepositoryLegacy = DependencyContainer.statsRepository,
            userPropertiesController = DependencyContainer.userProperties,
            crashToExceptionService = DependencyContainer.crashService,
            anrService = DependencyContainer.anrService,
            errorTrackingAction = ErrorTrackingAction(
                coroutineScope = DependencyContainer.coroutineScope,
                crashDataSource = DependencyContainer.crashDataSource,
                nativeCrashTracker = DependencyContainer.nativeCrashTracker,
                errorLogger = DependencyContainer.errorLogger,
                errorTrackingApi = DependencyContainer.errorReportsApi,
                coreInfo = DependencyContainer.coreInfo,
                userProperties = DependencyContainer.userProperties,
                waterfallRequest = DependencyContainer.providerService,
                waterfallRequestBuilder = DependencyContainer.appExitProvider,
                testEnabled = testEnabled,
                verboseEnabled = verboseEnabled,
                consentRepository = DependencyContainer.enrichedConsentRepository,
                sessionTracker = DependencyContainer.localStorage
            ),
            appLifecycleLogger = AppLifecycleLogger(),
            consentRepository = DependencyContainer.consentRepository,
            statsRepository = DependencyContainer.initStatsRepository,
            userSettingsStore = DependencyContainer.userSettingsStore,
            eventViewerRepository = DependencyContainer.eventViewerRepository,
            debuggingSuiteRepository = DependencyContainer.debuggingSuiteRepository,
            coreInfo = DependencyContainer.coreInfo,
            trackingBatchSender = DependencyContainer.dataStoreProvider,
            motionDetector = DependencyContainer.oneShakeDetector,
            developerSettingsDataStore = applicationContext.dataStore,
            localStorage = DependencyContainer.localStorage,
            localSettingsRepository = DependencyContainer.localSettingsRepository,
            errorInitService = DependencyContainer.errorInitService,
            adProvider = AdProvider(
                adRepository = AdRepositoryImpl(
                    adRepositoryCoordinator = DependencyContainer.adRepositoryCoordinator,
                    adUtils = DependencyContainer.adUtils,
                    adEntityStore = DependencyContainer.adRepositoryLink
                )
            ),
            sessionTracker = DependencyContainer.sessionTracker,
            statsReporter = DependencyContainer.statsReporter,
            initSettingsSource = DependencyContainer.initSettingsSource,
            mediationNetworkManager = DependencyContainer.mediationNetworkManager,
            purchasesSegmentation = DependencyContainer.purchasesSegmentation,
            viewabilityConfigurationService = DependencyContainer.waterfallRepository,
            capping = DependencyContainer.coreClock,
            adQualityService = DependencyContainer.adQualityService,
            trackingPipeline = DependencyContainer.trackingPipeline
        )

        // Recording happens before forwarding, so getInitStatus already reflects the result by the
        // time the caller's callback runs.
        val notifyActivity: (InitResult) -> Unit = { initResult ->
            notifyInitResult(initResult, initCallback)
        }

        // Routes mediation results through the cache, which onAlreadyInitialized replays on later
        // calls with the same key.
        val notifyMediationResult: (MediationResult) -> Unit = { mediationResult ->
            notifyMediationResult(mediationCallback, mediationResult)
        }

        initializer.scope.launch {
            initializer.run(settings, notifyActivity, notifyMediationResult)
        }
    }

    private fun retryInitMessage(
        appKey: String,
        settings: InitSettings
    ) = "Retrying Init XMediator 1.159.1 | AppKey: $appKey | AppVersion: ${DependencyContainer.versionName} | Client version: ${settings.clientVersion}"

    private fun appDisabledMessage() = "App disabled, skipping initialization"

    private fun initInProgressMessage() =
        "Initialization was called again while a previous one was still in progress"

    private fun reinitSameKeyMessage() = "Mediation Init was called again, with same key"

    private fun mediationReinitMessage(appKey: String) =
        "Mediation reinitialization failure, with key $appKey"

    private fun preInitCalledMessage() = "Called PreInitSettingsInitializer #initialize"

    /**
     * Caches the latest result before forwarding, so a later same-key initialize can replay it.
     */
    private fun notifyMediationResult(
        mediationCallback: (MediationResult) -> Unit,
        it: MediationResult
    ) {
        state.mediationResult = it
        mediationCallback(it)
    }

    /**
     * Stores the result in state first, which for errors reopens initStarted and clears the key,
     * and then forwards it.
     */
    private fun notifyInitResult(
        it: InitResult,
        initCallback: (InitResult) -> Unit
    ) {
        state.recordResult(it)
        initCallback(it)
    }
}
