/*
 * A banner ad promise that starts with an EmptyLoadable and the waterfall result it was built
 * with. Calling loadFromCache takes the best ad out of the cache and adopts its loadable and
 * refreshed result.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.utils.AdRepositoryLog
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.AdPromise
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class AdPromiseBanner(
    private val cacheService: AdCache,
    internalLoadResult: WaterfallResult
) : AdPromise {

    override var internalLoadResult: WaterfallResult = internalLoadResult
    override var loadable: Loadable = EmptyLoadable()
    override fun loadFromCache(): Loadable {
        val instance = cacheService.popBest()

        // On an empty cache both fields keep their earlier values, so a first call returns the
        // EmptyLoadable and a later one returns the loadable taken before.
        if (instance != null) {
            loadable = instance.loadable
            instance.refresh()
            internalLoadResult = instance.result
        } else {
            logWarning { cacheEmptyMessage() }
        }
        return loadable
    }

    companion object {
        private fun logWarning(function: () -> String) =
            XMediatorLogger.warning(AdRepositoryLog.tag, function)

        private fun cacheEmptyMessage() =
            "AdPromiseBanner Cache is empty when consuming"
    }
}
