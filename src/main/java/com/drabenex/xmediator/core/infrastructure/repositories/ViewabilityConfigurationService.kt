/*
 * Stores string-keyed banner viewability configurations in MemoryRepository and resolves one for a
 * placement by trying keys from most to least specific, ending at a built-in default. Lookups read
 * whatever map updateConfigurations last stored. getConfiguration may then force
 * onlyShowWhenVisible to true, based on the mediation key, toggles and the adapter's SDK
 * impression toggles.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.consent.infrastructure.KeyFormatter
import com.drabenex.xmediator.core.domain.banner.BannerConfiguration
import com.drabenex.xmediator.core.domain.initialization.utils.initialization
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ViewabilityConfigurationService {

    fun updateConfigurations(configurations: Map<String, BannerConfiguration>) {
        XMediatorLogger.debug(Category.initialization) {
            "ViewabilityConfigurationService#updateConfigurations: $configurations"
        }
        // Replaces the whole map rather than merging, so keys missing from the new map fall
        // through to less specific keys.
        MemoryRepository.configurations = configurations
    }

    fun getConfiguration(
        adType: AdType,
        mediationKey: MediationKey,
        adNetwork: String,
        adapterName: String,
    ): BannerConfiguration {
        val toggles = XMediatorToggles

        // When this toggle matches an exact key, that entry is returned as is and skips the
        // impression guard, so onlyShowWhenVisible is not forced.
        if (toggles.viewabilityEarlyFullKeysMatch) {
            MemoryRepository.configurations["${mediationKey.value}.$adNetwork.${adType.value}"]?.let { return it }
        }

        // Tried in order, for example mediation value k, network net and type value b give
        // "k.net.b", "k.net", the formatted default network key, "k", "default.b", then "default".
        val listOfKeys = listOf(
            "${mediationKey.value}.$adNetwork.${adType.value}",
            "${mediationKey.value}.$adNetwork",
            KeyFormatter.format(prefix = "default.", key = adNetwork),
            mediationKey.value,
            "default.${adType.value}",
            "default"
        )

        val base = listOfKeys.firstNotNullOfOrNull { MemoryRepository.configurations[it] }
            ?: BannerConfiguration.DefaultBannerConfiguration

        val shouldApply = mediationKey == MediationKey.X3M
                || toggles.isEnabled("skip_force_mediation_sdk_impression")
                || toggles.isEnabled("force_mediation_${mediationKey.value}_sdk_impression_disabled")

        // When shouldApply is false the guard is true, and native is always true, so only an
        // applied check whose SDK impression is off returns base unchanged.
        val sdkImpressionGuard = if (!shouldApply) true else when (adType) {

            AdType.BANNER -> isSdkImpressionEnabled(toggles, adapterName, "banner")

            AdType.INTERSTITIAL,
            AdType.REWARDED,
            AdType.APP_OPEN,
                -> isSdkImpressionEnabled(toggles, adapterName, "fullscreen")

            AdType.NATIVE -> true
        }

        // Copies every field from base but forces onlyShowWhenVisible to true.
        return if (sdkImpressionGuard)
            BannerConfiguration(
                refreshIntervalMs = base.refreshIntervalMs,
                minVisibleTimeMs = base.minVisibleTimeMs,
                minVisibleArea = base.minVisibleArea,
                onlyShowWhenVisible = true,
                visibleTimeoutMs = base.visibleTimeoutMs,
                impressionDelayMs = base.impressionDelayMs,
                maxRefreshes = base.maxRefreshes
            )
        else base
    }

    /**
     * Consults only the two default keys, ignoring any mediation key or network entries.
     */
    fun getDefaultConfiguration(adType: AdType): BannerConfiguration {
        return listOf("default.${adType.value}", "default").firstNotNullOfOrNull {
            MemoryRepository.configurations[it]
        } ?: BannerConfiguration.DefaultBannerConfiguration
    }
}
