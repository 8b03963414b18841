/*
 * Answers fullscreen getAd requests by waiting for an ad to land in any cache, while it starts the
 * primary filler to fill those caches. getAd suspends through wrapCallback. startGetAd registers
 * one MultiAdCacheObserver on every cache and launches the fill on a background scope. The first
 * ad added to any cache builds an AdPromise from the best cached snapshot, unregisters the
 * observer everywhere and resumes the call. Only a success result is produced on this path.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCache
import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdRepositoryService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.FillerService
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRules
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdConfig
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.GetAdRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd.CacheableAdSnapshot
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallFailure
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallSuccess
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class FullscreenAdRepositoryService(
    primaryAdCacheType: AdCacheType,
    private val primaryFillerService: FillerService,
    private val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
    fillerServices: LinkedHashMap<AdCacheType, AdCache>,
    private val rules: List<AdCacheRules.Rule>,
    coroutineDispatchers: CoroutineDispatchers,
    uuidGenerator: UuidGenerator,
    viewabilityConfigurationService: ViewabilityConfigurationService
) : AdRepositoryService {

    private val logTag = "$primaryAdCacheType(IAFFullscreenAdRepositoryService)"
    /**
     * With SupervisorJob, a failing fill coroutine does not cancel the scope, so later getAd calls
     * can still launch fills.
     */
    private val scope = CoroutineScope(SupervisorJob() + coroutineDispatchers.background)
    /**
     * The factory shares this service's cacheServices map, so it picks its best instance from the
     * same caches the observer watches.
     */
    private val adPromiseFactory = AdPromiseFactory(
        primaryAdCacheType,
        cacheServices,
        fillerServices,
        scope,
        uuidGenerator,
        viewabilityConfigurationService,
        coroutineDispatchers
    )

    /**
     * Only the primary filler is started; the other filler services are passed on to promises and
     * not started here.
     */
    override suspend fun start(adConfig: AdConfig) {
        IafLogger.log(logTag) { "#start" }
        primaryFillerService.start(adConfig)
    }

    override suspend fun getAd(request: GetAdRequest): Either<WaterfallFailure, WaterfallSuccess> {
        IafLogger.log(logTag) { "#getAd $request" }
        return wrapCallback { continuation ->
            startGetAd(request, continuation)
        }
    }

    /**
     * The observer is registered on the caches before the fill is launched, so an ad added by this
     * fill cannot arrive before anyone listens.
     */
    private fun startGetAd(
        request: GetAdRequest,
        callback: SafeContinuation<Either<WaterfallFailure, WaterfallSuccess>>
    ) {

        val adPromise = MultiAdCacheObserver(
            cacheServices = cacheServices,
            callback = { result ->
                callback.resume(success(result))
            }
        )

        // map is used only for its side effect. The same observer instance goes on every cache, so
        // an add in any one of them resolves the request.
        cacheServices.map {
            it.value.addObserver(adPromise)
        }

        // The suspended getAd resumes only when some cache reports an added ad, not when fill
        // returns.
        scope.launch {
            primaryFillerService.fill(
                request.adSpace
            )
        }
    }

    /**
     * Nothing is released on close; the adSpace is only logged.
     */
    override suspend fun onClose(adSpace: String) {
        IafLogger.log(logTag) { "#onClose $adSpace" }
    }

    /**
     * Declared inner so that it can reach adPromiseFactory and rules of the enclosing service.
     */
    inner class MultiAdCacheObserver(
        private val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
        private val callback: (WaterfallSuccess) -> Unit,
    ) : AdCache.AdCacheObserver {
        // Only the first added ad resolves the request.
        private val notified = AtomicBoolean(false)
        override fun onAdAdded(added: CacheableAdSnapshot) {
            // getAndSet is atomic, so when two caches report adds at once on different threads,
            // only one of them goes on to build a promise.
            if (notified.getAndSet(true)) return
            // The added snapshot is only the fallback. If another cache already holds a
            // higher-priority ad, that ad's result is the one loaded.
            val result: WaterfallResult = adPromiseFactory.createPromise(added).result

            val ids = AdPromiseIds()
            AdPromise(
                primaryAdCacheType = adPromiseFactory.primaryAdCacheType,
                cacheServices = adPromiseFactory.cacheServices,
                fillerServices = adPromiseFactory.fillerServices,
                rules = rules,
                scope = adPromiseFactory.coroutineScope,
                loadResult = result,
                ids = ids,
                requestId = UUID.randomUUID().toString(),
                viewabilityConfigurationService = adPromiseFactory.viewabilityConfigurationService,
                coroutineDispatchers = adPromiseFactory.coroutineDispatchers,
            ).let {
                // The observer is removed from every cache before the callback runs, so later adds
                // no longer reach it at all, on top of the notified flag.
                cacheServices.map { entry ->
                    entry.value.removeObserver(this)
                }
                // The AdPromise itself is the WaterfallSuccess that resumes the suspended getAd.
                callback(it)
            }
        }

        override fun toString(): String = "MultiAdCacheObserver"
    }
}
