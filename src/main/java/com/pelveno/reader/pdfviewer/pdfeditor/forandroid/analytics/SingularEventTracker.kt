/*
 * Sends app analytics events to Singular and, for the onboarding and paywall events, also to
 * Firebase Analytics and through IntegrationSDK.logToAmplitude. Each public method writes a debug
 * log line and builds its attributes as a JSONObject for Singular and, where other services are
 * involved, as a Bundle. It then sends them inside one try block, so any exception is logged
 * rather than thrown. Ad revenue goes through Singular's ad revenue call instead of a custom
 * event, and only when the value is positive and a currency is present. The object keeps no state
 * between calls.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import org.json.JSONObject

object SingularEventTracker {
    private const val TAG = "SingularEventTracker"

    /**
     * Tracks when app is opened/session starts
     */
    fun trackAppOpen(screenName: String) {
        Log.d(TAG, "Event called: SESSION | screenName: $screenName")
        try {
            // Device model and OS release are read from android.os.Build at call time, and the
            // event is sent to Singular only, under the name app_open.
            val eventArgs = JSONObject().apply {
                put("sng_att_screen_name", screenName)
                put("sng_att_app_version", "5.4.2")
                put("sng_att_device_model", Build.MODEL)
                put("sng_att_os_version", Build.VERSION.RELEASE)
            }
            Singular.eventJSON("app_open", eventArgs)
            Log.d(TAG, "Event SESSION tracked successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error tracking app_open event: ${e.message}", e)
        }
    }

    /**
     * Tracks when a user completes a step in the onboarding flow for the first time
     */
    fun trackOnboardingFirstComplete(
        screenName: String,
        step: Int,
        totalSteps: Int,
        source: String,
        context: Context,
    ) {
        Log.d(TAG, "Event called: sng_onboarding_first_completed | screenName: $screenName, step: $step, totalSteps: $totalSteps, source: $source")
        try {
            // The same four values are built twice because Singular takes JSON while Firebase and
            // Amplitude take a Bundle, so keys and value types must stay matched in both copies.
            val eventArgsJson = JSONObject().apply {
                put("sng_att_screen_name", screenName)
                put("sng_att_step", step)
                put("sng_att_total_steps", totalSteps)
                put("sng_att_source", source)
            }
            val eventArgsBundle = Bundle().apply {
                putString("sng_att_screen_name", screenName)
                putInt("sng_att_step", step)
                putInt("sng_att_total_steps", totalSteps)
                putString("sng_att_source", source)
            }

            // All three sends share one try, so an exception from Singular skips the Firebase and
            // Amplitude calls; the single Bundle is handed to both of those.
            Singular.eventJSON("sng_onboarding_first_completed", eventArgsJson)
            FirebaseAnalytics.getInstance(context).logEvent("sng_onboarding_first_completed", eventArgsBundle)
            IntegrationSDK.logToAmplitude(eventArgsBundle, "sng_onboarding_first_completed")
            Log.d(TAG, "Event sng_onboarding_first_completed tracked successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error tracking onboarding_first_completed event: ${e.message}", e)
        }
    }

    /**
     * Tracks when a user completes a step in the onboarding flow for the last time
     */
    fun trackOnboardingLastComplete(
        screenName: String,
        nextScreen: String,
        totalSteps: Int,
        status: String,
        context: Context,
    ) {
        Log.d(
            TAG,
            "Event called: sng_onboarding_last_completed | screenName: $screenName, nextScreen: $nextScreen, totalSteps: $totalSteps, status: $status",
        )
        try {
            // Mirrors the first-completed event, with next-screen and status strings in place of
            // step and source, and the JSON and Bundle copies must keep the same keys.
            val eventArgsJson = JSONObject().apply {
                put("sng_att_screen_name", screenName)
                put("sng_att_next_screen", nextScreen)
                put("sng_att_total_steps", totalSteps)
                put("sng_att_status", status)
            }
            val eventArgsBundle = Bundle().apply {
                putString("sng_att_screen_name", screenName)
                putString("sng_att_next_screen", nextScreen)
                putInt("sng_att_total_steps", totalSteps)
                putString("sng_att_status", status)
            }

            // The three services are called in sequence, so a failure in an earlier send stops the
            // later ones.
            Singular.eventJSON("sng_onboarding_last_completed", eventArgsJson)
            FirebaseAnalytics.getInstance(context).logEvent("sng_onboarding_last_completed", eventArgsBundle)
            IntegrationSDK.logToAmplitude(eventArgsBundle, "sng_onboarding_last_completed")
            Log.d(TAG, "Event sng_onboarding_last_completed tracked successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error tracking onboarding_last_completed event: ${e.message}", e)
        }
    }

    /**
     * Tracks when a user views the paywall
     */
    fun trackPaywallView(
        paywallName: String,
        variationId: String,
        screenName: String,
        source: String,
        context: Context,
    ) {
        Log.d(TAG, "Event called: sng_paywall_viewed | paywallName: $paywallName, variationId: $variationId, screenName: $screenName, source: $source")
        try {
            val eventArgs = JSONObject().apply {
                put("sng_att_paywall_name", paywallName)
                put("sng_att_variation_id", variationId)
                put("sng_att_screen_name", screenName)
                put("sng_att_source", source)
            }

            // Log sng_paywall_viewed event to Singular
            Singular.eventJSON("sng_paywall_viewed", eventArgs)

            // Firebase and Amplitude get this event under the name paywall_view, with unprefixed
            // keys from createPaywallShowBundle. A new Bundle is built for each of the two calls.
            FirebaseAnalytics.getInstance(context).logEvent(
                "paywall_view",
                createPaywallShowBundle(
                    paywallName = paywallName,
                    variationID = variationId,
                    screenName = "paywall",
                    source = "onboarding_complete",
                ),
            )

            IntegrationSDK.logToAmplitude(
                createPaywallShowBundle(
                    paywallName = paywallName,
                    variationID = variationId,
                    screenName = "paywall",
                    source = "onboarding_complete",
                ),
                "paywall_view",
            )

            Log.d(TAG, "Event sng_paywall_viewed tracked successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error tracking paywall_viewed event: ${e.message}", e)
        }
    }

    /**
     * Tracks revenue from ad impressions
     */
    fun trackAdRevenue(adValue: AdValue, format: String) {
        Log.d(TAG, "Event called: ad_revenue | format: $format, valueMicros: ${adValue.valueMicros}, currency: ${adValue.currencyCode}")
        try {
            // valueMicros holds millionths of the currency unit, so 1_500_000 micros becomes 1.5.
            val revenueUsd = adValue.valueMicros / 1_000_000.0
            val currency = adValue.currencyCode

            // Only track revenue if there's actual revenue
            // Test ads or missing revenue data report 0 revenue
            if (revenueUsd <= 0.0) {
                Log.d(TAG, "Skipping ad revenue tracking: revenue is $revenueUsd (test ad or no revenue data available)")
                return
            }

            // Log revenue to Singular only if we have a non-empty currency
            if (revenueUsd > 0.0 && currency.isNotEmpty() && currency.isNotEmpty()) {
                // The platform label admob_sdk, the currency code and the converted amount are
                // passed to Singular's ad revenue API.
                val singularAdData = SingularAdData("admob_sdk", currency, revenueUsd)
                Singular.adRevenue(singularAdData)
                Log.d(TAG, "Event ad_revenue tracked successfully | Tracked $format ad revenue = $revenueUsd $currency")
            } else {
                if (currency.isEmpty() || currency.isEmpty()) {
                    Log.w(TAG, "Skipping ad revenue tracking: invalid currency: $currency")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error tracking ad revenue: ${e.message}", e)
        }
    }

    fun trackDeepLinkOpen(deepLinkUrl: String) {
        Log.d(TAG, "Event called: sng_deep_link_opened | deepLinkUrl: $deepLinkUrl")
        try {
            // The timestamp is the device clock in epoch milliseconds when the call runs, and the
            // event goes to Singular only.
            val eventArgs = JSONObject().apply {
                put("sng_att_deep_link_url", deepLinkUrl)
                put("sng_att_timestamp", System.currentTimeMillis())
            }
            Singular.eventJSON("sng_deep_link_opened", eventArgs)
            Log.d(TAG, "Event sng_deep_link_opened tracked successfully")
        } catch (e: Exception) {
            Log.e(TAG, "Error tracking deep link: ${e.message}", e)
        }
    }

    /**
     * Shared by the Firebase and Amplitude paywall calls, using plain keys rather than the
     * sng_att_ prefix of the Singular JSON.
     */
    private fun createPaywallShowBundle(
        paywallName: String,
        variationID: String,
        screenName: String,
        source: String,
    ): Bundle {
        return Bundle().apply {
            putString("paywall_name", paywallName)
            putString("variation_id", variationID)
            putString("screen_name", screenName)
            putString("source", source)
        }
    }
}
