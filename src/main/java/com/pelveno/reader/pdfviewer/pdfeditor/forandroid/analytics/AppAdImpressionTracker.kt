/*
 * Sends one ad impression to four places: a Firebase event, a background pulse post through the
 * integration SDK, an AppsFlyer ad revenue log and a session tracker record. track builds the same
 * fields (unit, network, format, revenue, placement) for each of them. Only the pulse post runs
 * off the caller's thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.content.Context
import android.os.Bundle
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.AdImpressionSessionTracker
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AppAdImpressionTracker {
    /**
     * The SupervisorJob stops one failed pulse post from cancelling the scope, so later
     * impressions can still launch posts on the IO dispatcher.
     */
    private val pulseScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private const val FIREBASE_EVENT = "ad_impression_trigger"
    private const val PULSE_EVENT = "ad_impression"
    private const val TAG = "AppAdImpressionTracker"

    fun track(params: AdImpressionEventParams, context: Context) {
        // The application context is used so the coroutine launched below does not keep the
        // calling activity alive.
        val appContext = context.applicationContext
        val firebaseParams = Bundle().apply {
            putString("ad_unit", params.adUnit)
            putString("ad_network", params.adNetwork)
            putString("ad_format", params.adFormat.value)
            putDouble("amount", params.revenueEur)
            putString("placement", params.placement)
        }
        FirebaseAnalytics.getInstance(appContext).logEvent(FIREBASE_EVENT, firebaseParams)
        // The post is not awaited here, so track returns before the post finishes.
        pulseScope.launch {
            IntegrationSDK.postEventPulse(
                appContext,
                appContext.packageName,
                PULSE_EVENT,
                mapOf(
                    "ad_unit" to params.adUnit,
                    "ad_network" to params.adNetwork,
                    "ad_format" to params.adFormat.value,
                    "amount" to params.revenueEur,
                    "placement" to params.placement
                )
            )
        }
        AppsFlyerEventTracker.logAdRevenue(
            monetizationNetwork = params.adNetwork,
            currency = "USD",
            amount = params.revenueEur,
            additionalParameters = mapOf(
                "ad_unit" to params.adUnit,
                "ad_format" to params.adFormat.value,
                "placement" to params.placement
            )
        )
        AdImpressionSessionTracker.record(params)
    }
}
