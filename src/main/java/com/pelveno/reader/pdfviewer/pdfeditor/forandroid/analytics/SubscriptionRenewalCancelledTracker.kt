/*
 * Reports a subscription_renewal_cancelled event through IntegrationSDK.logToAmplitude and to
 * AppsFlyer; the map overload parses a raw payload into params before sending.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker

object SubscriptionRenewalCancelledTracker {
    const val EVENT_NAME = "subscription_renewal_cancelled"

    fun track(params: SubscriptionRenewalCancelledParams) {
        IntegrationSDK.logToAmplitude(params.toBundle(), EVENT_NAME)
        AppsFlyerEventTracker.logEvent(EVENT_NAME, params.toPropertyMap())
    }

    fun track(payload: Map<String, Any?>) {
        track(SubscriptionRenewalCancelledParams.fromMap(payload))
    }
}
