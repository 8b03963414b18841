/*
 * Builds an AdLoader for each AdConfig, all bound to the same cache and cache type given at
 * construction.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdConfig
import com.drabenex.xmediator.core.utils.XMediatorToggles

class AdLoaderFactory(
    private val adCacheService: AdCache,
    private val adCacheType: AdCacheType
) {
    fun createLoader(config: AdConfig): AdLoader {
        // The toggle picks the retry policy; both suppliers are built from the same
        // config.retryConfig.
        val retrySupplier = if(XMediatorToggles.retryTimeSupplierSingleIncrementEnabled)
            SingleIncrementRetrySupplier(config.retryConfig)
        else
            RetrySupplier(config.retryConfig)

        return AdLoader(
            adConfig = config,
            cacheService = adCacheService,
            adCacheType = adCacheType,
            retrySupplier = retrySupplier
        )
    }
}
