/*
 * Reports a subscription_started event through IntegrationSDK.logToAmplitude, AppsFlyer and
 * Firebase Analytics. The map overload parses a raw payload into params and delegates to the
 * params overload.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.content.Context
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.google.firebase.analytics.FirebaseAnalytics

object SubscriptionStartedTracker {
    const val EVENT_NAME = "subscription_started"

    fun track(context: Context, params: SubscriptionStartedParams) {
        // The Bundle and property map are built once; the same Bundle goes to Amplitude and
        // Firebase, and the map goes to AppsFlyer.
        val bundle = params.toBundle()
        val properties = params.toPropertyMap()
        // Amplitude & AppsFlyer
        IntegrationSDK.logToAmplitude(bundle, EVENT_NAME)
        AppsFlyerEventTracker.logEvent(EVENT_NAME, properties)

        // Firebase Analytics
        FirebaseAnalytics.getInstance(context.applicationContext).logEvent(
            EVENT_NAME,
            bundle,
        )
    }

    fun track(context: Context, payload: Map<String, Any?>) {
        val params = SubscriptionStartedParams.fromMap(payload)
        track(context, params)
    }
}
