/*
 * Reports a trial_converted event through IntegrationSDK.logToAmplitude and to AppsFlyer; the map
 * overload first parses a raw payload into params.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker

object TrialConvertedTracker {
    const val EVENT_NAME = "trial_converted"

    fun track(params: TrialConvertedParams) {
        IntegrationSDK.logToAmplitude(params.toBundle(), EVENT_NAME)
        AppsFlyerEventTracker.logEvent(EVENT_NAME, params.toPropertyMap())
    }

    fun track(payload: Map<String, Any?>) {
        track(TrialConvertedParams.fromMap(payload))
    }
}
