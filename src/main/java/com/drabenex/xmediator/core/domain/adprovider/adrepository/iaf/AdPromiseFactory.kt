/*
 * Chooses the snapshot a fullscreen ad promise is built from. It peeks every cache service, keeps
 * the snapshot whose ad has the highest adPriority, and uses the snapshot passed in only when no
 * cache yields one. The public constructor values are read back by the repository service when it
 * builds an AdPromise.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCache
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepositoryLogger
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd.CacheableAdSnapshot
import com.drabenex.xmediator.core.domain.waterfall.entities.result.adPriority
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope

internal class AdPromiseFactory(
    val primaryAdCacheType: AdCacheType,
    val cacheServices: LinkedHashMap<AdCacheType, AdCache>,
    val fillerServices: LinkedHashMap<AdCacheType, AdCache>,
    val coroutineScope: CoroutineScope,
    uuidGenerator: UuidGenerator,
    val viewabilityConfigurationService: ViewabilityConfigurationService,
    val coroutineDispatchers: CoroutineDispatchers,
) {

    private val logTag = "IAFAdPromiseFactory"

    /**
     * A cached snapshot always wins over the fallback, even when the fallback ad has a higher
     * priority; the fallback is returned only when every cache peek gives null.
     */
    fun createPromise(fallbackSnapshot: CacheableAdSnapshot): CacheableAdSnapshot {
        return getBestInstanceFromCache() ?: run {
            AdRepositoryLogger.log(logTag) { "create promise from callback value = $fallbackSnapshot" }
            fallbackSnapshot
        }
    }

    private fun getBestInstanceFromCache(): CacheableAdSnapshot? {
        // The first cached ad with the highest priority wins.
        val bestCacheableAdPair =
            cacheServices.toList()
                .mapNotNull { it.second.peek()?.let { snapshot -> Pair(it.first, snapshot) } }
                .maxByOrNull { adPriority(it.second.cacheableAd) }

        // Null here means no cache held an ad, which sends createPromise to its fallback branch.
        return bestCacheableAdPair?.second?.also {
            IafLogger.log(logTag) { "create promise from best instance cache = $it" }
        }
    }
}
