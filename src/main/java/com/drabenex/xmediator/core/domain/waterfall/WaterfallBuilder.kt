/*
 * Assembles a WaterfallResult for a placement from a fetched waterfall config, its entries and the
 * caller's optional request options. createWaterfallResult draws a fresh request id and gathers
 * stats-based extras. It picks the banner refresh mode from feature toggles and the first network
 * entry, and reads an impression timeout from the request options. The stats repository is queried
 * twice per build, once for the extras and once for the result's stats.
 */
package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.banner.BannerRefreshMode
import com.drabenex.xmediator.core.domain.stats.StatsRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.RefreshConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallEntry
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.infrastructure.providers.IdGenerator
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.utils.XMediatorToggles

class WaterfallBuilder(private val statsRepository: StatsRepository) {

    private val uuidGenerator: IdGenerator = UuidGenerator()

    suspend fun createWaterfallResult(
        placement: String,
        adType: AdType,
        config: WaterfallConfig,
        customProperties: CustomProperties,
        results: List<WaterfallEntry>,
        requestOptions: WaterfallRequest?
    ): WaterfallResult {
        val requestId = uuidGenerator.generate()
        val waterfallId = config.id
        val extras = collectExtras(
            waterfallConfig = config,
            placement = placement,
            adType = adType
        )

        val stats = statsRepository.getStats(placement)

        val waterfallProps = config.properties
        val autorefreshEnabled = requestOptions?.autorefreshEnabled
        // The order of branches matters. With the network-autorefresh toggle off, the config's
        // mode always wins. With it on, refresh is disabled if the first network's SDK
        // autorefreshes or the request sets autorefreshEnabled to true. Otherwise the config's
        // mode is kept, and a null request counts as not asking.
        var refreshMode = when {
            !XMediatorToggles.isNetworkAutorefreshConfigurationEnabled -> config.refreshMode
            autorefreshSdkEnabled(results) -> BannerRefreshMode.disabled
            XMediatorToggles.isNetworkAutorefreshConfigurationEnabled && autorefreshEnabled == true -> BannerRefreshMode.disabled
            else -> config.refreshMode
        }

        val type = requestOptions.getImpressionTimeoutParam()
        val refreshConfig = RefreshConfig(refreshMode, type)

        return WaterfallResult(
            requestId = requestId,
            placement = placement,
            waterfallId = waterfallId,
            results = results,
            adLifecycle = config.lifecycle,
            extras = extras,
            stats = stats,
            customProperties = customProperties,
            waterfallProperties = waterfallProps,
            refreshConfig = refreshConfig,
            bannerAdType = adType,
            waterfallMetadata = config.metadata,
        )
    }

    private suspend fun collectExtras(
        waterfallConfig: WaterfallConfig,
        placement: String,
        adType: AdType
    ): Map<String, Any?> {
        val extras = mutableMapOf<String, Any?>()
        // With the populate-extras toggle off, the result gets an empty extras map and stats are
        // not read here.
        if (!XMediatorToggles.isPopulateExtrasEnabled) return extras

        // A confidence timeout of Long.MAX_VALUE is written as -1L; any other value, such as 3000,
        // is copied unchanged.
        extras["waterfall_confidence_timeout"] =
            if (waterfallConfig.confidenceTimeout == Long.MAX_VALUE) -1L else waterfallConfig.confidenceTimeout

        val stats = statsRepository.getStats(placement)
        // Renames stat keys. A key containing cpm_last becomes bta_cpm, or bta_hist_cpm if it also
        // contains hist_, so hist_cpm_last gives bta_hist_cpm. A key containing impression_count
        // becomes bta_count or bta_hist_count in the same way. All other keys stay as they are. If
        // two keys map to one name, mapKeys keeps the later value.
        extras.putAll(stats.toMutableMap().mapKeys { entry ->
            when {
                entry.key.contains("cpm_last") -> "bta${if (entry.key.contains("hist_")) "_hist" else ""}_cpm"
                entry.key.contains("impression_count") -> "bta${if (entry.key.contains("hist_")) "_hist" else ""}_count"
                else -> entry.key
            }
        })

        // Waterfall properties are added last, so one with the same key as a stat or the timeout
        // overrides it.
        waterfallConfig.properties?.let { extras.putAll(it) }
        return extras
    }

    /**
     * Looks only at the first NetworkEntry. With none, a null name is passed to the toggle check.
     */
    private fun autorefreshSdkEnabled(networkEntries: List<WaterfallEntry>): Boolean {
        val networkName = networkEntries
            .filterIsInstance<WaterfallEntry.NetworkEntry>()
            .firstOrNull()
            ?.networkInfo
            ?.name
        return XMediatorToggles.autorefreshNetworkSdkEnabled(networkName)
    }

    /**
     * The option is read through toString, so an Int 300 or a string "300" both give 300L. A
     * missing request, a missing option or a value like "3.5" falls back to 50L.
     */
    private fun WaterfallRequest?.getImpressionTimeoutParam(): Long {
        return this
            ?.options
            ?.get("impression_timeout")
            ?.toString()
            ?.toLongOrNull() ?: 50L
    }

}
