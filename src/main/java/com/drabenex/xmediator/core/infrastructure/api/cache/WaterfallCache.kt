/*
 * Holds waterfall responses in memory with a time to live for each key. setTtl must register a TTL
 * before saveWaterfall will store anything for that key, and a save without a TTL is dropped.
 * getCachedWaterfall returns a response only while its age, measured on timeProvider from the
 * moment it was saved, is below that TTL. Both maps are concurrent, and clear empties them
 * together.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider2
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

internal class WaterfallCache(private val timeProvider: TimeProvider = TimeProvider2()) {
    private val waterfallCache = ConcurrentHashMap<PlacementCacheKey, WaterfallResponseDTOCacheable>()
    /**
     * TTL for each key, in the same units as timeProvider.now(); an entry here is what allows a
     * key to be cached.
     */
    private val ttlCache = ConcurrentHashMap<PlacementCacheKey, Long>()

    data class WaterfallResponseDTOCacheable(val waterfall: WaterfallResponseDTO, val timestamp: Long)

    /**
     * A non-null TTL overwrites the previous one and leaves the saved response alone. A null TTL
     * for a known key removes both the TTL and the response. A null TTL for an unknown key does
     * nothing.
     */
    fun setTtl(placement: PlacementCacheKey, ttl: Long?) {
        if (ttl != null) {
            XMediatorLogger.debug(Category.Waterfall) { saveTtlMessage(ttl, placement) }
            ttlCache[placement] = ttl
        } else if (ttlCache.containsKey(placement)) {
            XMediatorLogger.debug(Category.Waterfall) { ttlRemovalMessage(placement) }
            waterfallCache.remove(placement)
            ttlCache.remove(placement)
        }
    }

    fun getCachedWaterfall(placementCacheKey: PlacementCacheKey): WaterfallResponseDTO? {
        val ttl = ttlCache[placementCacheKey]
        if (ttl == null) {
            XMediatorLogger.debug(Category.Waterfall) { noCacheMessage(placementCacheKey) }
            return null
        }
        // A TTL can exist without a response, for example after setTtl but before the first save,
        // or after an expiry.
        val (waterfall, timestamp) = waterfallCache[placementCacheKey] ?: run {
            XMediatorLogger.debug(Category.Waterfall) { noCacheEntryMessage(placementCacheKey) }
            return null
        }
        // Example: a response saved at 1000 with a ttl of 500 is a hit at 1499, where diff is 499.
        // At 1500 it has expired, because diff is 500.
        val diff = timeProvider.now() - timestamp
        return if (diff >= ttl) {
            XMediatorLogger.debug(Category.Waterfall) { cacheExpiredMessage(placementCacheKey, diff, ttl) }
            // Only the response is removed; the TTL stays, so the next successful save for this
            // key is stored again.
            waterfallCache.remove(placementCacheKey)
            null
        } else {
            XMediatorLogger.debug(Category.Waterfall) { cacheHitMessage(placementCacheKey) }
            waterfall
        }
    }

    fun saveWaterfall(placementCacheKey: PlacementCacheKey, waterfall: WaterfallResponseDTO) {
        if (ttlCache[placementCacheKey] != null) {
            XMediatorLogger.debug(Category.Waterfall) { saveMessage(placementCacheKey) }
            waterfallCache[placementCacheKey] = WaterfallResponseDTOCacheable(waterfall, timeProvider.now())
        }
    }

    fun clear() {
        XMediatorLogger.debug(Category.Waterfall) { clearMessage() }
        waterfallCache.clear()
        ttlCache.clear()
    }

    private companion object {
        fun saveTtlMessage(ttl: Long?, placement: PlacementCacheKey) =
            "Saving ttl $ttl for placement $placement"
        fun ttlRemovalMessage(placement: PlacementCacheKey) =
            "Removing cache for placement $placement because ttl is null"
        fun noCacheMessage(placement: PlacementCacheKey) =
            "Cache empty for placement $placement"
        fun noCacheEntryMessage(placement: PlacementCacheKey) =
            "Cache empty for placement $placement"
        fun cacheExpiredMessage(placement: PlacementCacheKey, diff: Long, ttl: Long) =
            "Cache expired for placement $placement $diff >= $ttl"
        fun cacheHitMessage(placement: PlacementCacheKey) =
            "Returning cached response for placement $placement"
        fun saveMessage(placement: PlacementCacheKey) =
            "Saving response for placement $placement"
        fun clearMessage() = "Clearing cache repository"
    }
}
