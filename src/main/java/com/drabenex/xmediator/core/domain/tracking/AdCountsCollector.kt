/*
 * Builds a snapshot of how many ads each cache holds, keyed by the cache type's string form.
 * collectAdCounts runs addAdCount for a fixed list of cache types and adds the adaptive banner
 * type only when its toggle is on. addAdCount fetches each cache through the factory and records
 * it only when its size is positive, so empty types are left out of the map rather than stored as
 * zero.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheFactory
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.utils.XMediatorToggles

internal class AdCountsCollector(
    private val adCacheServiceFactory: AdCacheFactory
) {
    fun collectAdCounts(): AdCountsResult {
        val adCounts = mutableMapOf<String, AdCount>()
        addAdCount(adCounts, AdCacheType.INTERSTITIAL)
        addAdCount(adCounts, AdCacheType.REWARDED)
        addAdCount(adCounts, AdCacheType.APP_OPEN)
        addAdCount(adCounts, AdCacheType.REWARDED_INTERSTITIAL)
        addAdCount(adCounts, AdCacheType.NATIVE)
        addAdCount(adCounts, AdCacheType.BANNER)
        addAdCount(adCounts, AdCacheType.MREC)
        addAdCount(adCounts, AdCacheType.LEADERBOARD)
        if (XMediatorToggles.adaptiveBannerEnabled) {
            addAdCount(adCounts, AdCacheType.ADAPTIVE_BANNER)
        }
        return AdCountsResult(AdCountsSnapshot(adCounts))
    }

    private fun addAdCount(
        adCounts: MutableMap<String, AdCount>,
        adType: AdCacheType,
    ) {
        // takeIf turns a size of 0 into null. For example, sizes of 3 for INTERSTITIAL and 0 for
        // REWARDED give a single INTERSTITIAL entry of 3.
        val size = adCacheServiceFactory.getOrCreateCache(adType).size.takeIf { it > 0 }
        if (size != null) {
            adCounts[adType.toString()] = AdCount(size)
        }
    }
}
