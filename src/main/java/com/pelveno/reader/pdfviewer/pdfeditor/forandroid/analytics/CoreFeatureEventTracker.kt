/*
 * Logs core feature events to Amplitude, Firebase and AppsFlyer, and tags each one with whether
 * this is the first time that feature was tracked for this install. The first-use flag lives in a
 * private preferences file. The first track call for a feature consumes the flag, so every later
 * call for that feature reports false.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.google.firebase.analytics.FirebaseAnalytics

object CoreFeatureEventTracker {

    private const val PREFS_NAME = "core_feature_first_use"

    /**
     * featureName is both the event name sent to each destination and part of the preference key,
     * so renaming a value resets its first-use state.
     */
    enum class Feature(val featureName: String) {
        SHARE_PDF("share_pdf"),
        EDIT_STARTED("edit_started"),
        EDIT_SUCCESS("edit_success"),
        ADD_WITH_GALLERY("add_with_gallery")
    }

    fun trackSharePdf(context: Context) = track(context, Feature.SHARE_PDF)

    fun trackEditStarted(context: Context) = track(context, Feature.EDIT_STARTED)

    fun trackEditSuccess(context: Context) = track(context, Feature.EDIT_SUCCESS)

    fun trackAddWithGallery(context: Context) = track(context, Feature.ADD_WITH_GALLERY)

    fun track(context: Context, feature: Feature) {
        val appContext = context.applicationContext
        val isFirstUse = consumeFirstUse(appContext, feature)

        val params = Bundle().apply {
            putString("feature_name", feature.featureName)
            putBoolean("is_first_use", isFirstUse)
        }

        IntegrationSDK.logToAmplitude(params, feature.featureName)
        FirebaseAnalytics.getInstance(appContext).logEvent(feature.featureName, params)
        AppsFlyerEventTracker.logEvent(
            eventName = feature.featureName,
            params = mapOf(
                "feature_name" to feature.featureName,
                "is_first_use" to isFirstUse
            )
        )
    }

    /**
     * Reads the flag with a default of true, so a missing key counts as first use, and then stores
     * false. For example, the first trackSharePdf call reports true and the next one reports
     * false.
     */
    private fun consumeFirstUse(context: Context, feature: Feature): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val key = "first_use_${feature.featureName}"
        val isFirstUse = prefs.getBoolean(key, true)
        if (isFirstUse) {
            prefs.edit {
                putBoolean(key, false)
            }
        }
        return isFirstUse
    }
}
