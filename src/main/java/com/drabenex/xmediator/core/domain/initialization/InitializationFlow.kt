/*
 * Runs the SDK start-up sequence. It prepares session tracking, lifecycle events, storage, consent
 * and user properties, then builds and sends an initialization request through the shared
 * Initializer. On failure it reports the error through onInitResult and returns early. On success
 * it applies the returned config to logging, networks, banners, ad quality, ad settings, adapters,
 * the ad repository and capping, then reports init and mediation results. Both callbacks run on
 * initializer.dispatchers.current, and onInitResult always comes before onMediationResult.
 */
package com.drabenex.xmediator.core.domain.initialization

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.domain.adquality.domain.entities.AdQualityServiceConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.initialization.entities.InitConfig
import com.drabenex.xmediator.core.domain.initialization.entities.InitSettingsExtractor
import com.drabenex.xmediator.core.domain.initialization.utils.InitLogTags
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterHandle
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager
import com.drabenex.xmediator.core.domain.tracking.TestDeviceFlag
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Takes every collaborator from initializer, the caller's settings, and two callbacks: one for the
 * init outcome and one for the per-network mediation outcome.
 */
internal class InitializationFlow(
	private val initializer: Initializer,
    private val settings: InitSettings,
    private val onInitResult: (InitResult) -> Unit,
    private val onMediationResult: (MediationResult) -> Unit,
) {

    /**
     * Steps run in sequence because later ones read state set by earlier ones, such as the data
     * store, consent and the stored request.
     */
    suspend fun run() {
        initializer.sessionTracker.startSession()
	    initializer.lifecycleObserver.subscribeToLifecycleEvents()

	    // The data store is given to the repository, the developer settings and the consent
	    // manager before consent is loaded. Consent passed in settings is applied only after the
	    // saved consent has been loaded.
	    initializer.repository.setDataStore(initializer.dataStore)
        DeveloperSettingsHelper.setDataStore(initializer.dataStore)
	    initializer.consentManager.loadConsent(initializer.dataStore)
        settings.consentInformation?.let { initializer.consentManager.applyConsentInformation(it) }
        settings.userProperties?.let { initializer.userPropertiesService.update(it) }

	    initializer.segmentationStatsReporter.report()
	    initializer.adStats.start()

        val request = initializer.requestFactory.create()

        // The request is stored before initialize is called, so it is recorded even when
        // initialization fails.
        initializer.repository.setInitializationRequest(request)

        val result = initializer.initialize(request)

        // Both toggle-guarded steps sit before the outcome check, so they run on success and on
        // failure.
        if (XMediatorToggles.isCleanSavedIsChildDirectedEnabled) {
	        initializer.consentManager.cleanSavedIsChildDirected()
        }
        if (XMediatorToggles.isDebuggerSuiteEnabled) {
	        initializer.repository.setAppDetails(initializer.appDetails)
        }

        val config = when (result) {
            is Either.Error -> {
                val initError = result.error
	            // The logger is started in failed mode only if logging is not already active.
	            if (!initializer.logState.isActive()) {
		            XMediatorLogger.startWithInitFailed()
	            }

	            initializer.networkConfigurator.onInitFailed()
	            initializer.finishInit()

	            if (XMediatorToggles.isDebuggerSuiteEnabled) {
                    initializer.repository.setInitializationResult(error(initError))
                }

	            XMediatorLogger.error(InitLogTags.TAG) {
                    formatInitError(result)
                }

                // The callback is switched onto the dispatcher. The return skips all config
                // handling, so no network, adapter or mediation work happens after a failure.
                withContext(initializer.dispatchers.current) {
                    onInitResult(initError)
                }
                return
            }
            is Either.Success -> result.value
        }

        // The device counts as a test device if the config says so or the toggle forces it.
        val isTestDevice = config.testDevice || XMediatorToggles.forceTestDevice
        initializer.testDeviceFlagStore.save(TestDeviceFlag(isTestDevice))

        // Logging starts with the app id and key from settings plus the server's debug info,
        // unless it is already active.
        if (!initializer.logState.isActive()) {
            XMediatorLogger.startWith(
                InitSettingsExtractor.extract(settings).appId,
              InitSettingsExtractor.extract(settings).appKey,
	            config.debugInfo
            )
        }

        initializer.prepareLogging()
        initializer.applyInitSettings(settings, config)
        initializer.finishInit()

        XMediatorLogger.info(InitLogTags.TAG) {
            initSuccessMessage()
        }

        initializer.networkConfigurator.configure(config.networkConfigs)
        initializer.bannerConfigs.apply(config.banners)

        // The segmentation snapshot is reported only when it exists and logging is not active.
        config.segmentationSnapshot?.let {
	        if (!initializer.logState.isActive()) {
                initializer.adStats.report(it)
            }
        }

        initializer.applyNetworkFlags(config)

        val adQualityEntry = config.adQualityEntry
        val adQualityTimeout = config.qualityTimeoutMs
        val userPropertiesService = initializer.userPropertiesService
        // Ad quality starts only when the config has an entry. The millisecond timeout becomes a
        // Duration, so 3000 becomes 3 seconds.
        adQualityEntry?.let {
            initializer.adQualityService.start(
	            initializer.application,
                AdQualityServiceConfiguration(
                    adQualityEntry.entryId,
                    adQualityEntry.mediationClassname,
                    adQualityEntry.params,
                    adQualityTimeout.toDuration(DurationUnit.MILLISECONDS),
                    null,
                ),
                userPropertiesService = userPropertiesService,
            )
        }

        initializer.applyAdSettings(config.adSettings)

        val networkManager = initializer.mediationNetworkManager
        // A class that fails to load (null) is skipped. A loaded class is registered only if it is
        // assignable to a supported adapter class. Each handle takes the next value of the shared
        // order counter, which keeps registration order.
        config.mediationClasses.forEach { mediationClass ->
            val cls = networkManager.loadNetworkClass(mediationClass.mediationClassname) ?: return@forEach
            if (MediationNetworkManager.supportedAdapterClasses.any { supportedClass -> supportedClass.isAssignableFrom(cls) }) {
                networkManager.registeredNetworks.add(
                    MediationAdapterHandle(
                        className = mediationClass.mediationClassname,
                        isInitialized = AtomicBoolean(false),
                        order = networkManager.nextOrder.getAndIncrement(),
                    )
                )
            }
        }

        // With the toggle on, mediation runs to completion before the init callback. Otherwise the
        // value is null and mediation runs after that callback.
        val mediationResultAsync = if (XMediatorToggles.initCallbackWaitsForAdapters) {
            coroutineScope {
                initializer.runMediation(mediationConfig = config)
            }
        } else {
            null
        }

        // The ad provider configuration, if present, is set on the repository's shared state
        // before the loader runs.
        config.adProviderConfiguration?.let { InitializationRepository.adRepositoryState = it }
        initializer.adRepositoryLoader.load()

        config.cappingConfiguration?.let {
            initializer.cappingService.configure(it)
        }

        if (XMediatorToggles.isPurchasesNotifyUnconvertedEnabled) {
            // coroutineScope suspends run until notifyUnconverted and any children it launches
            // finish.
            coroutineScope {
                initializer.purchaseTracking.notifyUnconverted()
            }
        }

        withContext(initializer.dispatchers.current) {
            onInitResult(InitResult.Success(config.config))
        }

        // Reuses the earlier mediation result, or runs mediation now, after the init callback.
        val mediationResult = mediationResultAsync ?: coroutineScope {
            initializer.runMediation(mediationConfig = config)
        }
        XMediatorLogger.info(InitLogTags.TAG) { describeMediationResults(mediationResult) }

        withContext(initializer.dispatchers.current) {
            onMediationResult(mediationResult)
        }
    }

    companion object {

        /**
         * The cast assumes an Error and would throw on a Success. It is called only from the error
         * branch.
         */
        private fun formatInitError(result: Either<InitResult.Error, InitConfig>): String {
            val failureSource = result as Either.Error
            return "Initialization failure: Code=${failureSource.error.errorCode}, " +
                    "Message=${failureSource.error.message}"
        }

        private fun initSuccessMessage(): String = "Init finished with success"

        /**
         * Maps each network result to text and embeds the list's string form, for example "[A
         * success, B failed with error timeout]".
         */
        private fun describeMediationResults(result: MediationResult): String {
            return "Mediation initialization results: ${result.networks.map { networkResult ->
                when(networkResult) {
                    is NetworkInitResult.Success -> {
                        "${networkResult.name} success"
                    }
                    is NetworkInitResult.Failure -> {
                        "${networkResult.name} failed with error ${networkResult.error.message}"
                    }
                }
            }}"
        }
    }
}
