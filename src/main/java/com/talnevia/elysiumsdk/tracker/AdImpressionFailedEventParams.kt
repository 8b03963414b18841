package com.talnevia.elysiumsdk.tracker

/**
 * Parameters for the `ad_impression_failed` failure event.
 *
 * @property adUnit Ad unit ID used for the load attempt.
 * @property adNetwork Name of the attempted ad network.
 * @property adFormat Ad format. See [AdImpressionEventParams.AdFormat].
 * @property errorCode Load error code, stringified.
 * @property errorMessage Load error message.
 * @property placement Placement identifier for the failed ad experience.
 */
data class AdImpressionFailedEventParams(
    val adUnit: String,
    val adNetwork: String,
    val adFormat: AdImpressionEventParams.AdFormat,
    val errorCode: String,
    val errorMessage: String,
    val placement: String
)
