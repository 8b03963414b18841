/*
 * Reports a subscription_expired event through IntegrationSDK.logToAmplitude and to AppsFlyer; the
 * map overload first parses a raw payload into params.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker

object SubscriptionExpiredTracker {
    const val EVENT_NAME = "subscription_expired"

    fun track(params: SubscriptionExpiredParams) {
        IntegrationSDK.logToAmplitude(params.toBundle(), EVENT_NAME)
        AppsFlyerEventTracker.logEvent(EVENT_NAME, params.toPropertyMap())
    }

    fun track(payload: Map<String, Any?>) {
        track(SubscriptionExpiredParams.fromMap(payload))
    }
}
