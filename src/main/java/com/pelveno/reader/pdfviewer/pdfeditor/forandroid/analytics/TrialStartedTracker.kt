package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker

/**
 * Tracks trial start analytics to:
 * - Amplitude
 * - AppsFlyer using start_trial
 */
object TrialStartedTracker {

    /**
     * Amplitude and AppsFlyer get different names for the same trial start. Changing one leaves
     * the other platform's event as it is.
     */
    const val AMPLITUDE_EVENT = "trial_started"

    const val APPSFLYER_EVENT = "start_trial"

    /**
     * track trial started
     *
     * @param params TrialStartedParams containing all event parameters
     */
    fun track(params: TrialStartedParams) {
        // 1. Amplitude
        IntegrationSDK.logToAmplitude(
            params.toBundle(),
            AMPLITUDE_EVENT
        )

        // 2. AppsFlyer
        AppsFlyerEventTracker.logEvent(
            APPSFLYER_EVENT,
            params.toPropertyMap()
        )
    }

    /**
     * track trial started from a raw payload map
     */
    fun track(payload: Map<String, Any?>) {
        val params =
            TrialStartedParams.fromMap(payload)
        // Both overloads go through this one path, so a raw map reaches both platforms exactly
        // like typed params.
        track(params)
    }
}
