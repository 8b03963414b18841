/*
 * Builds the tracker's ad event parameter objects from raw ad callback values. Paid events and
 * plain impressions produce AdImpressionEventParams, and failed loads produce
 * AdImpressionFailedEventParams. Every mapper passes its network or adapter name through
 * parseAdNetwork, so each event carries a short name or "unknown".
 */
package com.talnevia.elysiumsdk.tracker

object AdAnalyticsMapper {

    /**
     * Maps a paid event from a loaded ad into an [AdImpressionEventParams].
     */
    fun fromPaidEvent(
        mediationAdUnitId: String,
        adFormat: AdImpressionEventParams.AdFormat,
        placement: String,
        adNetwork: String?,
        valueUsd: Double,
        adMediation: String
    ): AdImpressionEventParams {
        // The adNetwork argument is shortened the same way as an adapter class name.
        return AdImpressionEventParams(
            adUnit = mediationAdUnitId,
            adNetwork = parseAdNetwork(adNetwork),
            adFormat = adFormat,
            revenueEur = valueUsd,
            placement = placement,
            adMediation = adMediation
        )
    }

    /**
     * Maps a failed-load result into an [AdImpressionFailedEventParams].
     */
    fun fromFailedLoad(
        adUnitId: String,
        adFormat: AdImpressionEventParams.AdFormat,
        placementId: String,
        adMobReason: String,
        errorMessage: String,
        adapterClassName: String? = null
    ): AdImpressionFailedEventParams {
        // adMobReason is stored as errorCode, and placementId is stored as placement.
        return AdImpressionFailedEventParams(
            adUnit = adUnitId,
            adNetwork = parseAdNetwork(adapterClassName),
            adFormat = adFormat,
            errorCode = adMobReason,
            errorMessage = errorMessage,
            placement = placementId
        )
    }

    /**
     * Maps an impression that has no paid value. The revenue is fixed at 0.0 and the network comes
     * from the adapter class name.
     */
    fun fromImpression(
        adUnit: String,
        adFormat: AdImpressionEventParams.AdFormat,
        placement: String,
        adapterClassName: String? = null,
        adMediation: String
    ): AdImpressionEventParams = AdImpressionEventParams(
        adUnit = adUnit,
        adNetwork = parseAdNetwork(adapterClassName),
        adFormat = adFormat,
        revenueEur = 0.0,
        placement = placement,
        adMediation = adMediation
    )

    // Short adapter name, e.g. "com.foo.BarAdapter" -> "Bar"; "unknown" when nothing is left.
    private fun parseAdNetwork(adapterClassName: String?): String {
        // Null, empty or whitespace-only input gives "unknown".
        if (adapterClassName.isNullOrBlank()) return "unknown"
        // A name without dots is kept whole, so "Meta" stays "Meta". The suffix is removed only on
        // an exact, case-sensitive match.
        val shortName = adapterClassName.substringAfterLast('.').removeSuffix("Adapter")
        // A name that was just "Adapter" becomes empty after trimming and so maps to "unknown".
        return shortName.ifBlank { "unknown" }
    }
}
