/*
 * Chooses which snapshot a promise is made from: the cache's best when present, otherwise the
 * value delivered by a callback.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepositoryLog

class AdPromiseFactory(
    private val cacheService: AdCache,
    private val adCacheType: AdCacheType,
) {
    companion object {

        fun createPromise(
            bestInstanceCache: CacheableAdSnapshot?,
            bestInstanceCallback: CacheableAdSnapshot?,
        ): CacheableAdSnapshot? {
            var instance = bestInstanceCache

            // For example, a null cache value and callback value X yields X, and two nulls yield
            // null; the callback path logs at info level, the cache path at debug.
            if (bestInstanceCache != null) {
                AdRepositoryLog.logDebug("") { describeCacheValue(bestInstanceCache) }
            } else {
                instance = bestInstanceCallback

                AdRepositoryLog.logInfo("") { describeCallbackValue(bestInstanceCallback) }
            }

            return instance
        }

        private fun describeCallbackValue(bestInstanceCallback: CacheableAdSnapshot?) =
            "create promise from callback value $bestInstanceCallback"

        private fun describeCacheValue(bestInstanceCache: CacheableAdSnapshot?) =
            "create promise from best instance cache $bestInstanceCache"
    }
}
