/*
 * Wraps an InstanceCache of CacheableAd as the AdCache for one cache type, adding a duplicate
 * check, a size limit, expiration and observer notices. Ads enter through add, which rejects a
 * loadable already held, schedules expiration, tells observers and then trims to maxSize. They
 * leave through popBest, an expiration callback or eviction. Observers are kept in a companion map
 * keyed by type, so every instance of a type reads the same list. Each snapshot handed out is
 * built after refresh(), from result and metadata.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepositoryLog
import com.drabenex.xmediator.core.domain.cache.InstanceCache
import com.drabenex.xmediator.core.domain.tracking.expiration.ExpirationScheduler
import com.drabenex.xmediator.core.domain.waterfall.entities.result.CacheableAd
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResultDescriptions
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class AdInstanceCache(
    private val instanceCache: InstanceCache<CacheableAd>,
    val maxSize: Int,
    private val adCacheType: AdCacheType,
    private val expirationService: ExpirationScheduler
) : AdCache {

    private val logTag: String = "$adCacheType(cache)"
    /**
     * Evicted ads are released on this scope; SupervisorJob keeps one failing release from
     * cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + CoroutineDispatchers().default)

    init {
        // Replaces any list already held for this type, dropping its observers, which is why the
        // factory builds only one instance per type.
        observersByType[adCacheType] = CopyOnWriteArrayList()
    }

    /**
     * Taking an ad here cancels its expiration and tells observers through notifyRemoved; an empty
     * cache returns null and sends no notice.
     */
    override fun popBest(): CacheableAd? {
        val ad = instanceCache.popBest()

        logInfo(this.logTag) { describePopResult(ad, this) }
        logDebug(this.logTag) { describePop(ad, this) }

        ad?.let { notifyRemoved(it) }

        return ad
    }

    override fun peekBest(): CacheableAdSnapshot? {
        // Best means the maximum by the ads' own ordering; unlike popBest, the ad stays cached and
        // no observer is told.
        val best = instanceCache.items.maxOrNull()?.run {
            refresh()
            CacheableAdSnapshot(result, metadata)
        }

        logDebug(this.logTag) { describeBest(best) }

        return best
    }

    override fun snapshot(): List<CacheableAdSnapshot> {
        return instanceCache.getAll().map {
            it.refresh()
            CacheableAdSnapshot(it.result, it.metadata)
        }
    }

    override fun size(): Int {
        return instanceCache.items.size
    }

    /**
     * Returns false either for a duplicate loadable or when InstanceCache.add refuses the ad.
     */
    override fun add(cacheableAd: CacheableAd): Boolean {
        val instances = instanceCache.getAll()
        val loadables = instances.map { it.loadable }

        // Duplicates are matched by loadable, not by the ad object; the cache is still trimmed
        // before returning, so the limit is applied on this path too.
        if (loadables.contains(cacheableAd.loadable)) {
            evict(maxSize)

            logInfo(logTag) { describeExists(cacheableAd, this) }

            return false
        }

        val added = instanceCache.add(cacheableAd)

        logInfo(logTag) { describeAdded(cacheableAd, added, this) }
        logDebug(this.logTag) { describeAddedResult(added, this) }

        // Expiration is scheduled and observers told only for ads actually stored.
        if (added) notifyAdded(cacheableAd)

        // Trimming runs after the notice: with maxSize 3 and three items held, observers hear of a
        // fourth ad before evict(3) is asked to trim to three.
        evict(maxSize)

        return added
    }

    override fun registerObserver(observer: AdCacheObserver) {
        val registered = observersByType[adCacheType]?.add(observer)

        logDebug(logTag) { describeRegistered(observer, registered, this) }

        // If the cache already holds items, the best one is announced again
        instanceCache.items.maxOrNull()?.let { notifyAdded(it) }
    }

    /**
     * Takes the observer off the shared list for this type; it gets no final notice.
     */
    override fun unregisterObserver(observer: AdCacheObserver) {
        val unregistered = observersByType[adCacheType]?.remove(observer)

        logDebug(this.logTag) { describeUnregister(observer, unregistered, this) }
    }

    private fun notifyAdded(ad: CacheableAd) {
        // Expiration is keyed by loadable; when it fires, expire removes the ad and reports it
        // only if the removal succeeds.
        expirationService.scheduleExpiration(ad.loadable, ad.run { refresh(); result }) {
            expire(ad)
        }

        logDebug(this.logTag) { describeNotifyAdded(this, ad) }

        // Each observer gets its own freshly refreshed snapshot.
        observersByType[adCacheType]?.forEach {
            it.onAdded(ad.run {
                refresh(); CacheableAdSnapshot(
                result,
                metadata
            )
            })
        }
    }

    private fun notifyRemoved(ad: CacheableAd) {
        expirationService.cancelExpiration(ad.loadable)

        // One snapshot is built and shared by every observer of this removal.
        val cacheable = ad.run {
            refresh(); CacheableAdSnapshot(
            result,
            metadata
        )
        }

        logDebug(this.logTag){ describeNotifyRemoved(this, cacheable) }

        observersByType[adCacheType]?.forEach {
            it.onRemoved(cacheable)
        }
    }

    private fun expire(ad: CacheableAd) {
        // When remove returns false, as for an ad no longer held, no removal notice is sent.
        if (instanceCache.remove(ad)) {
            logDebug(logTag) { describeExpired(ad, this) }
            notifyRemoved(ad)
        }
    }

    private fun evict(upToSize: Int) {
        // Evicted ads skip notifyRemoved: observers are not told, and the scheduler gets onEvicted
        // instead of cancelExpiration.
        val evictedItems = instanceCache.evict(upToSize)

        if (!evictedItems.isNullOrEmpty()){
            logDebug(this.logTag){ describeRemoval(evictedItems, this)}

            evictedItems.forEach { loadable ->
                expirationService.onEvicted(loadable.loadable)

                // launch returns at once, so release runs on the scope's dispatcher after evict
                // has moved on.
                scope.launch { release(loadable) }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances and keyed by cache type; each CopyOnWriteArrayList lets notices
         * iterate while observers register or unregister.
         */
        private val observersByType: MutableMap<AdCacheType, CopyOnWriteArrayList<AdCacheObserver>> =
            mutableMapOf()

        private fun describePopResult(ad: CacheableAd?, cache: AdInstanceCache) =
            "Pop best is = $ad newSize ${cache.instanceCache.items.size}"

        private fun describePop(ad: CacheableAd?, cache: AdInstanceCache) =
            "Pop best is = $ad items in cache = ${cache.instanceCache.getAll().map {
                it.refresh(); CacheableAdSnapshot(
                it.result,
                it.metadata
            )
            }}"

        private fun describeBest(best: CacheableAdSnapshot?) =
            "Get best is = $best"

        private fun describeUnregister(
            observer: AdCacheObserver,
            unregistered: Boolean?,
            cache: AdInstanceCache
        ) =
            "Observer = $observer is unregister = $unregistered total observers = ${observersByType[cache.adCacheType]?.size}"

        private fun describeExpired(
            ad: CacheableAd,
            cache: AdInstanceCache
        ) =
            "Instance expired = $ad, cache = ${cache.instanceCache.getAll()}"

        private fun describeExists(
            ad: CacheableAd,
            cache: AdInstanceCache
        ) =
            "Instance $ad exists in cache, cache size = ${cache.instanceCache.items.size}"

        private fun describeAddedResult(
            added: Boolean,
            cache: AdInstanceCache
        ) =
            "Instance added = $added, cache = ${cache.instanceCache.getAll()}"

        private fun describeAdded(
            ad: CacheableAd,
            added: Boolean,
            cache: AdInstanceCache
        ) =
            "Instance $ad is added = $added, cache size = ${cache.instanceCache.items.size}"

        private fun describeRemoval(
            evictedItems: List<CacheableAd>,
            cache: AdInstanceCache
        ) =
            "removing ${evictedItems.size} size ${cache.instanceCache.items.size}"

        private fun describeRegistered(
            observer: AdCacheObserver,
            registered: Boolean?,
            cache: AdInstanceCache
        ) =
            "Observer = $observer is registered = $registered, total observers = ${observersByType[cache.adCacheType]?.size}"

        private fun describeNotifyRemoved(
            cache: AdInstanceCache,
            cacheable: CacheableAdSnapshot
        ) =
            "notify ${observersByType[cache.adCacheType]?.size} observers remove ${ResultDescriptions.describe(cacheable.metadata)}"

        private fun describeNotifyAdded(
            cache: AdInstanceCache,
            ad: CacheableAd
        ) =
            "notify ${observersByType[cache.adCacheType]?.size} observers added $ad"

        /**
         * The message is built inside the lambda handed to the logger, so the describe functions,
         * with their refresh calls and full cache listings, run only if the logger invokes it.
         */
        private fun logDebug(prefix: String, function: () -> String) =
            XMediatorLogger.debug(AdRepositoryLog.tag) { formatLazy(prefix, function) }

        private fun logInfo(prefix: String, function: () -> String) =
            XMediatorLogger.info(AdRepositoryLog.tag) { formatMessage(prefix, function) }

        private fun formatLazy(prefix: String, function: () -> String) =
            "$prefix -> ${function()}"

        private fun formatMessage(prefix: String, function: () -> String) =
            "$prefix -> ${function()}"
    }
}
