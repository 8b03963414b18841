package com.talnevia.elysiumsdk.tracker

/**
 * Parameters for the `ad_impression` revenue event.
 *
 * @property adUnit Ad unit ID that served the ad.
 * @property adNetwork Name of the network that filled the impression.
 * @property adMediation Mediation provider used.
 * @property adFormat Ad format. See [AdFormat].
 * @property revenueEur Ad revenue.
 * @property placement Placement identifier used to split revenue by ad location.
 */
data class AdImpressionEventParams(
    val adUnit: String,
    val adNetwork: String,
    val adFormat: AdFormat,
    val revenueEur: Double,
    val placement: String,
    val adMediation: String
) {
    /**
     * value is the string form of the format, kept apart from the constant name so renaming a
     * constant leaves it unchanged.
     */
    enum class AdFormat(val value: String) {
        BANNER("banner"),
        INTERSTITIAL("interstitial"),
        APP_OPEN("app_open"),
        REWARDED("rewarded"),
        NATIVE("native"),
    }
}
