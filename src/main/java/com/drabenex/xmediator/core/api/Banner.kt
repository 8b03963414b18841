/*
 * Uses the viewability configuration to decide whether a waterfall result should use an impression
 * callback, and logs the chosen configuration at debug level.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.BannerConfiguration
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.infrastructure.repositories.ViewabilityConfigurationService
import com.drabenex.xmediator.core.utils.getMediationKey
import com.drabenex.xmediator.core.utils.getNetworkName
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal fun WaterfallResult.useImpressionCallback(
    viewabilityConfigurationService: ViewabilityConfigurationService
): Boolean {
    val network = responseAdapter
    // The network-specific configuration is looked up by placement, mediation key, network key and
    // network name. The placement's default is used when responseAdapter is null or when that
    // lookup yields null.
    val configuration =
        network?.let {
            viewabilityConfigurationService.getConfigurationForNetwork(
                placementId = this.placementId,
                mediationKey = it.getMediationKey(),
                networkKey = network.getNetworkKey(),
                networkName = network.getNetworkName()
            )
        }
            ?: viewabilityConfigurationService.getDefaultConfiguration(this.placementId)

    XMediatorLogger.debug(Category.banner) { describeViewabilityConfiguration(configuration) }

    return configuration.useImpressionCallback
}

private fun describeViewabilityConfiguration(configuration: BannerConfiguration): String =
    "ViewabilityConfiguration from service $configuration"
