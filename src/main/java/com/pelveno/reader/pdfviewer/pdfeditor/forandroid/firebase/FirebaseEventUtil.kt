/*
 * Context extensions send each analytics event to two sinks, Firebase Analytics and
 * IntegrationSDK.logToAmplitude, with the same tag and parameters; the debug hook runs first but
 * has no effect.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase

import android.content.Context
import android.os.Bundle
import com.talnevia.elysiumsdk.IntegrationSDK
import com.google.firebase.analytics.FirebaseAnalytics

fun Context.logFirebaseEvent(tag: String, message: String = "") {
    logFirebaseDebugEvent(tag)
    // The message becomes a parameter whose key is the event name itself, so logFirebaseEvent("x",
    // "y") sends event x carrying x=y.
    FirebaseAnalytics.getInstance(this@logFirebaseEvent).logEvent(tag, Bundle().apply {
        putString(tag, message)
    })
    IntegrationSDK.logToAmplitude(Bundle().apply { putString(tag, message) }, tag)
}

fun Context.logFirebaseEvent(tag: String, bundle: Bundle) {
    logFirebaseDebugEvent(tag)
    FirebaseAnalytics.getInstance(this@logFirebaseEvent).logEvent(tag, bundle)
    IntegrationSDK.logToAmplitude(bundle, tag)
}

fun Context.logAdImpressionEvent(adFormat: String = "", adUnit: String = "") {
    // adFormat and adUnit are not attached to the event
    logFirebaseEvent(FirebaseEventsKeys.AD_IMPRESSION, Bundle())
}

private fun logFirebaseDebugEvent(tag: String) {
    // Intentionally does nothing
}
