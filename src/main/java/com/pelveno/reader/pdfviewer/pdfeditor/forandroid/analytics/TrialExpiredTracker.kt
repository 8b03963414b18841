package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker

/**
 * Tracks trial expiration analytics to:
 * - Amplitude
 * - AppsFlyer (via logEvent)
 */
object TrialExpiredTracker {

    /**
     * The same event name goes to both Amplitude and AppsFlyer, so renaming it changes both
     * platforms at once.
     */
    const val EVENT_NAME = "trial_expired"

    /**
     * Track trial_expired event to all analytics platforms.
     *
     * @param params TrialExpiredParams containing all event parameters
     */
    fun track(params: TrialExpiredParams) {
        // Amplitude
        IntegrationSDK.logToAmplitude(
            params.toBundle(),
            EVENT_NAME,
        )

        // AppsFlyer
        AppsFlyerEventTracker.logEvent(
            EVENT_NAME,
            params.toPropertyMap(),
        )

    }

    /**
     * Convenience method to track from a raw payload map.
     */
    fun track(payload: Map<String, Any?>) {
        val params =
            TrialExpiredParams.fromMap(payload)
        // Both overloads go through this one path, so a raw map reaches both platforms exactly
        // like typed params.
        track(params)
    }
}
