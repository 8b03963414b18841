package com.dorrodex.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.tracker.AdAnalyticsMapper
import com.talnevia.elysiumsdk.tracker.AdImpressionEventParams
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * This is set only by stopAdClosingAction and stays true for about 1500 ms after each call.
 */
var ignoreAdClosingAction = false

var adRevenueTrackingCallback: ((AdValue, String, String) -> Unit)? = null

/**
 * Enhanced revenue tracking callback
 * Parameters: adSource (String), currency (String), amount (Double), adFormat (String), adUnit (String), placement (String)
 */
var adRevenueTrackingCallbackV2: ((
    adSource: String,
    currency: String,
    amount: Double,
    adFormat: String,
    adUnit: String,
    placement: String
) -> Unit)? = null

/**
 * XMediator-specific revenue tracking callback
 * Parameters: adNetwork (String), currency (String), revenue (Double), adFormat (String), placementId (String), adSpace (String)
 */
var mediationImpressionRevenueCallback: ((
    adNetwork: String,
    currency: String,
    revenue: Double,
    adFormat: String,
    placementId: String,
    adSpace: String
) -> Unit)? = null

/**
 * Ad impression failure callback for error tracking and reporting
 * Parameters: adType (String), error (String), context (Context), adUnit (String), placement (String)
 * Used to notify clients when ad impressions fail
 */
var onAdImpressionFailedCallback: ((
    adType: String,
    error: String,
    context: Context,
    adUnit: String,
    placement: String
) -> Unit)? = null

@JvmName("registerAdRevenueTrackingCallback") fun setAdRevenueTrackingCallback(callback: (AdValue, String, String) -> Unit) { adRevenueTrackingCallback = callback }
@JvmName("registerAdRevenueTrackingCallbackV2") fun setAdRevenueTrackingCallbackV2(callback: (String, String, Double, String, String, String) -> Unit) { adRevenueTrackingCallbackV2 = callback }
@JvmName("registerMediationImpressionRevenueCallback") fun setMediationImpressionRevenueCallback(callback: (String, String, Double, String, String, String) -> Unit) { mediationImpressionRevenueCallback = callback }
@JvmName("registerOnAdImpressionFailedCallback") fun setOnAdImpressionFailedCallback(callback: (String, String, Context, String, String) -> Unit) { onAdImpressionFailedCallback = callback }

/**
 * Helper function to report ad impression failures
 * 
 * @param context Android context
 * @param adPlatform Ad type
 * @param failureReason Error description
 * @param placementId Ad unit identifier
 * @param adSpaceName Placement identifier
 */
fun reportAdImpressionFailed(
    context: Context,
    adPlatform: String,
    failureReason: String,
    placementId: String,
    adSpaceName: String = ""
) {
    // The callback always receives the application context, never the caller's.
    onAdImpressionFailedCallback?.invoke(
        adPlatform,
        failureReason,
        context.applicationContext,
        placementId,
        adSpaceName
    )
}

/** View Calling.. */
fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    // GONE removes the view from layout, while disappear keeps its space.
    this.visibility = View.GONE
}

fun View.disappear() {
    this.visibility = View.INVISIBLE
}

/** Log Calling.. */
fun logAdsRelease(message: String) {
    Log.e("logAdsRelease", message)
}

/**
 * Universal analytics logging function for Firebase and Amplitude
 * Tracks events to both Firebase Analytics and Amplitude simultaneously
 * 
 * @param name Event name to log
 * @param bundle Event parameters bundle
 */
fun Context.sendLogs(
    name: String,
    bundle: Bundle = Bundle().apply {}
) {
    // The same event name and bundle go to Firebase and to Amplitude.
    val fAnalytics = FirebaseAnalytics.getInstance(this)
    fAnalytics.logEvent(name, bundle)
    IntegrationSDK.logToAmplitude(bundle, name)
}

/** Toast Calling.. */
fun Context.toast(message: String) {
    try {
        // The application context is used, and any failure is printed rather than thrown.
        Toast.makeText(this.applicationContext, message, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** Delay Calling.. */
fun delay(milliseconds: Long = 500, runnable: Runnable): Handler {
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(runnable, milliseconds)
    return handler
}

/** Log Calling.. */
fun log(message: String, timberLog: Boolean = false) {

    // Nothing is logged unless timberLog is true; the message is also used as the tag.
    if (timberLog) {
        Timber.tag(message).i(message)
    }

    return
}

/** Log Calling.. */
fun log(tag: String, message: String, timberLog: Boolean = false) {

    if (timberLog) {
        Timber.tag(tag).i(message)
    }

    return
}

/** Log Calling.. */
fun log(tag: Any, message: Any, timberLog: Boolean = false) {

    if (timberLog) {
        Timber.tag(tag.toString()).i(message.toString())
    }

    return
}

fun Context.isInternetConnected(): Boolean {
    val connManager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    
    // From Q on, only Wi-Fi, Ethernet and cellular transports count; any other transport returns
    // false. This checks the transport, not whether the internet is reachable.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val networkCapabilities = connManager.getNetworkCapabilities(connManager.activeNetwork)
        networkCapabilities?.let { capabilities ->
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        } ?: false
    } else {
        // Before Q, a network that is still connecting also counts as connected.
        connManager.activeNetworkInfo?.isConnectedOrConnecting == true
    }
}

/** StopAdClosingAction Calling.. */
suspend fun stopAdClosingAction() {
    ignoreAdClosingAction = true
    // This resolves to the coroutine delay, which suspends without blocking; the package-level
    // delay needs a Runnable and cannot match a single argument.
    delay(1500)
    ignoreAdClosingAction = false
}

/** BackgroundColor Calling.. */
fun CardView.backgroundColor(@ColorRes colorId: Int) {
    setCardBackgroundColor(ContextCompat.getColor(context, colorId))
}

/** BackgroundColor Calling.. */
fun View.backgroundColor(@ColorRes colorId: Int) {
    setBackgroundColor(ContextCompat.getColor(context, colorId))
}

/** BackgroundColor Calling.. */
fun View.background(@DrawableRes colorId: Int) {
    background = ContextCompat.getDrawable(context, colorId)
}

/** Text Color Calling.. */
fun TextView.textColor(@ColorRes colorId: Int) {
    setTextColor(ContextCompat.getColor(context, colorId))
}

/** Color Filter Calling.. */
fun ImageView.colorFilter(@ColorRes colorId: Int) {
    setColorFilter(ContextCompat.getColor(context, colorId))
}

fun AppCompatActivity.initializeXMediatorSdk(
    appVersion: String,
    isDebug: Boolean,
    callback: (Boolean) -> Unit
) {
    AdManager.initializeXMediatorSdk(this, appVersion, isDebug, callback)
}

/**
 * Universal AdMob paid event listener with enhanced revenue tracking
 * Supports all AdMob ad types with improved parameters passing
 *
 * @param admobId AdMob ad unit ID
 * @param context Android context
 * @param placement Ad space identifier (e.g., "banner_home", "interstitial_splash")
 */
fun Any.setAdPaidEventListener(
    admobId: String,
    context: Context,
    placement: String = ""
) {
    // Adapter keys are added only when a loaded adapter exists; the mediation keys are always
    // strings, defaulting to empty.
    fun getAdMouse(responseInfo: ResponseInfo?): Bundle {
        val bundle = Bundle()
        responseInfo?.loadedAdapterResponseInfo?.let { adapter ->
            bundle.putString("adSourceName", adapter.adSourceName)
            bundle.putString("adSourceId", adapter.adSourceId)
            bundle.putString("adSourceInstanceName", adapter.adSourceInstanceName)
            bundle.putString("adSourceInstanceId", adapter.adSourceInstanceId)
            bundle.putString("network", adapter.adapterClassName)
        }
        responseInfo?.responseExtras?.let { extras ->
            bundle.putString("mediationGroupName", extras.getString("mediation_group_name") ?: "")
            bundle.putString("mediationABTestName", extras.getString("mediation_ab_test_name") ?: "")
            bundle.putString("mediationABTestVariant", extras.getString("mediation_ab_test_variant") ?: "")
        }
        return bundle
    }

    // Ad type detection
    val adType = when (this) {
        is NativeAd -> "native"
        is InterstitialAd -> "interstitial"
        is AdView -> "banner"
        is AppOpenAd -> "app_open"
        else -> "unknown"
    }

    // Use provided placement or generate fallback
    val placementValue = placement.ifBlank { "admob-$adType" }

    // One lambda is shared by all four branches because each type declares its own
    // setOnPaidEventListener.
    val paidEventListener = { adValue: AdValue, responseInfo: ResponseInfo? ->
        val revenue = adValue.valueMicros / 1_000_000.0
        
        // Build analytics bundle
        val bundle = getAdMouse(responseInfo)
        bundle.putDouble("value", revenue)
        bundle.putString("currency", adValue.currencyCode)
        bundle.putInt("precision", adValue.precisionType)
        bundle.putString("adUnitId", admobId)
        bundle.putString("placement", placementValue)
        
        // Send to analytics systems
        context.sendLogs("PAID_AD_IMPRESSIONS", bundle)

        // Determine ad source
        val adSource = responseInfo?.loadedAdapterResponseInfo?.adSourceName 
            ?: "admob_sdk"

        // Get currency with fallback
        val currency = adValue.currencyCode.ifEmpty { "USD" }
        
        // Invoke enhanced callback
        adRevenueTrackingCallbackV2?.invoke(
            adSource,
            currency,
            revenue,
            adType,
            admobId,
            placementValue
        )

        // Legacy callback
        adRevenueTrackingCallback?.invoke(adValue, adType, admobId)
    }

    // The listener is attached only for these four types; any other receiver gets no listener and
    // produces no events.
    when (this) {
        is NativeAd -> setOnPaidEventListener { adValue ->
            paidEventListener(adValue, responseInfo)
        }
        is InterstitialAd -> setOnPaidEventListener { adValue ->
            paidEventListener(adValue, responseInfo)
        }
        is AdView -> setOnPaidEventListener { adValue ->
            paidEventListener(adValue, responseInfo)
        }
        is AppOpenAd -> setOnPaidEventListener { adValue ->
            paidEventListener(adValue, responseInfo)
        }
    }
}

/**
 * Function to report mediation impression via XMediator's onPaidEventListener
 * 
 * If mediationImpressionRevenueCallback is set, it will be called instead of
 * logging the impression through TalneviaEventTracker
 * 
 * This allows clients to:
 * - Use their own billing/analytics system
 * - Receive custom parameters (adFormat, placementId, adSpace)
 * 
 * @param context Android context
 * @param adFormat Ad format (interstitial, appopen, native, banner, video)
 * @param placementId XMediator placement ID from AdOptions
 * @param adSpace Ad placement space identifier
 * @param impressionData XMediator ImpressionData object from onPaidEventListener
 */
fun reportMediationImpression(
    context: Context,
    adFormat: String,
    placementId: String,
    adSpace: String,
    impressionData: ImpressionData
) {
    // The network falls back from adNetwork to mediation to "unknown", and a blank value counts as
    // missing.
    val adNetwork = impressionData.adNetwork?.takeIf { it.isNotBlank() } 
        ?: impressionData.mediation.takeIf { it.isNotBlank() } 
        ?: "unknown"
    // The currency is always reported as USD, whatever the impression data holds.
    val currency = "USD"
    val revenue = impressionData.revenue

    // Check if user wants to handle revenue tracking themselves
    val clientCallback = mediationImpressionRevenueCallback
    
    // Exactly one path runs: a set callback replaces the tracker call entirely. The callback is
    // read into a local first, so one value is both checked and invoked.
    if (clientCallback != null) {
        // Client wants to handle it themselves - call their callback
        clientCallback(
            adNetwork,
            currency,
            revenue,
            adFormat,
            placementId,
            adSpace
        )
    } else {
        val adMediation = impressionData.mediation.takeIf { it.isNotBlank() } 
            ?: "xmediator"

        context.applicationContext.logAdImpressionEvent(
            adFormat = adFormat,
            adUnit = placementId,
            placement = adSpace,
            provider = adNetwork,
            currency = currency,
            amount = revenue,
            adMediation = adMediation
        )
    }
}

fun Context.logAdImpressionEvent(
    adFormat: String = "",
    adUnit: String = "",
    placement: String = "",
    provider: String,
    currency: String,
    amount: Double,
    adMediation: String = "xmediator",
) {
    // Any exception from the mapper or the tracker is dropped, so a failed impression is not
    // reported anywhere.
    try {
        TalneviaEventTracker.trackAdImpression(
            AdAnalyticsMapper.fromPaidEvent(
                mediationAdUnitId = adUnit,
                adFormat = AdImpressionEventParams.AdFormat.entries.firstOrNull {
                    it.value.equals(adFormat, ignoreCase = true)
                } ?: AdImpressionEventParams.AdFormat.BANNER,
                placement = placement,
                adNetwork = provider,
                valueUsd = amount,
                adMediation = adMediation
            ),
            this.applicationContext
        )
    } catch (e: Exception) {
    }
}

/**
 * Type-safe fragment finder by tag
 * Returns null if fragment not found or type mismatch
 */
inline fun <reified T> AppCompatActivity.findFragment(fragmentTag: String): T? {
    // A safe cast is used, so a missing fragment or one of another type both give null.
    return supportFragmentManager.findFragmentByTag(fragmentTag) as? T
}

fun printAdsLog(message: String) {
}
