/*
 * Builds one ad cache per cache type and keeps it in a process-wide map, so every caller asking
 * for the same type gets the same AdInstanceCache. A new cache wraps a named InstanceCache. It
 * takes its size limit from the matching initialization config and gets this factory's expiration
 * scheduler.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.api.Native
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.cache.InstanceCache
import com.drabenex.xmediator.core.domain.tracking.expiration.ExpirationScheduler
import com.drabenex.xmediator.core.domain.tracking.expiration.NoOpExpirationService
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import java.util.concurrent.ConcurrentHashMap

internal class AdCacheFactory (
    private val expirationService: ExpirationScheduler
    ) {

    /**
     * With no scheduler passed in, NoOpExpirationService is used.
     */
    constructor(): this(NoOpExpirationService)

    fun getOrCreateCache(adCacheType: AdCacheType): AdCache {
        // The lookup and the store happen under one lock, so only one cache is ever built per
        // type; building another would reset the type's shared observer list.
        synchronized(caches) {
            // Keys are the type's toString(), the same text used below to match the config, so two
            // types that print the same share one cache.
            caches[adCacheType.toString()]?.let { cache -> return cache }

            // The name only labels the InstanceCache per variant; for example, every Adaptive
            // banner size is named "BannerAdaptive".
            val cache: InstanceCache<CacheableAd> = when (adCacheType) {
                is AdCacheType.Native -> when (adCacheType.size) {
                    Native.Size.COMPACT -> InstanceCache("NativeCompact")
                    Native.Size.STANDARD -> InstanceCache("NativeStandard")
                }
                is AdCacheType.Fullscreen -> when (adCacheType.kind) {
                    AdCacheType.FullscreenKind.Interstitial -> InstanceCache("Interstitial")
                    AdCacheType.FullscreenKind.Rewarded -> InstanceCache("Rewarded")
                    AdCacheType.FullscreenKind.AppOpen -> InstanceCache("AppOpen")
                }
                is AdCacheType.Banner -> when (adCacheType.bannerSize) {
                    AdCacheType.BannerSize.Phone -> InstanceCache("BannerPhone")
                    AdCacheType.BannerSize.Tablet -> InstanceCache("BannerTablet")
                    AdCacheType.BannerSize.Mrec -> InstanceCache("BannerMrec")
                    is AdCacheType.BannerSize.Adaptive -> InstanceCache("BannerAdaptive")
                }
            }

            val adCacheTypeName = adCacheType.toString()

            // Uses the first config whose cacheTypeKey prints the same text; with no match, or no
            // configs loaded, the limit is 10 items.
            val maxSize = InitializationRepository.adRepositoryState.configs
                .firstOrNull { config -> config.cacheTypeKey.toString() == adCacheTypeName }
                ?.cacheLimit
                ?.size
                ?: 10

            return AdInstanceCache(
                instanceCache = cache,
                maxSize = maxSize,
                adCacheType = adCacheType,
                expirationService = expirationService
            )
                .also {
                    caches[adCacheType.toString()] = it
                }
        }
    }

    companion object {
        /**
         * The map lives in the companion, so every factory shares it; the scheduler of whichever
         * factory first builds a type stays with that cache.
         */
        private val caches: MutableMap<String, AdCache> = ConcurrentHashMap()
    }
}
