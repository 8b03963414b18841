/*
 * Wraps the mediation SDK's interstitial API as functions to load, show and check readiness of
 * interstitial ads, and reports every failure path through reportAdImpressionFailed. Load and show
 * each add their own listener to the shared interstitial object. A single process-wide listener,
 * added by whichever of them runs first, reports impressions using the ad space that the latest
 * show stored for that placement in interstitialAdSpaces. Load keeps its listener in a file-level
 * variable so the next load or disposeXMediatorInterstitial can remove it, while show listeners
 * remove themselves when the ad is dismissed or fails to show. The load, show and readiness
 * functions first check AdManager.isInitialized and turn exceptions into failure or close
 * callbacks.
 */
package com.dorrodex.ad_sdks

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.dorrodex.utils.AdManager
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.logAdsRelease
import com.dorrodex.utils.printAdsLog
import com.dorrodex.utils.reportAdImpressionFailed
import com.dorrodex.utils.reportMediationImpression
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.util.concurrent.ConcurrentHashMap

// Default placement ID
private const val INTERSTITIAL_PLACEMENT_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID"

// Store adSpace per placementId so the global listener can include it in impression callbacks
private val interstitialAdSpaces = ConcurrentHashMap<String, String>()

// Global listener registered once, on the first load or show; reports impressions.
private var globalInterstitialImpressionListener: InterstitialAds.Listener? = null

/**
 * Idempotent: it returns early while a listener is stored. Only onImpression does any work; the
 * other callbacks are empty because the per-load and per-show listeners handle those events.
 */
fun registerGlobalInterstitialImpressionListener(appContext: Context) {
    if (globalInterstitialImpressionListener != null) return
    val listener = object : InterstitialAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {}
        override fun onShowed(placementId: String) {}
        override fun onClicked(placementId: String) {}
        override fun onDismissed(placementId: String) {}
        override fun onFailedToShow(placementId: String, showError: ShowError) {}
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            // The ad space comes from the most recent showXMediatorInterstitialAd call for this
            // placement; a placement never shown through it reports an empty string.
            val adSpace = interstitialAdSpaces[placementId] ?: ""
            logAdsRelease("XMediator Interstitial Ad: onImpression - $placementId, revenue: ${impressionData.revenue}, adSpace: $adSpace")
            reportMediationImpression(appContext, "interstitial", placementId, adSpace, impressionData)
        }
    }
    globalInterstitialImpressionListener = listener
    try {
        XMediatorAds.getInterstitial().addListener(listener)
    } catch (e: Exception) {
        logAdsRelease("XMediator Interstitial Ad: global listener registration failed — ${e.message}")
        // Resetting to null lets the next load or show try the registration again instead of
        // hitting the early return.
        globalInterstitialImpressionListener = null
    }
}

/**
 * Holds the listener from the most recent load so that the next load and
 * disposeXMediatorInterstitial can remove it; finishing a load does not clear it.
 */
private var xMediatorInterstitialListener: InterstitialAds.Listener? = null

/**
 * Results arrive asynchronously. onAdLoaded(true) runs only when the SDK reports a successful
 * LoadResult. onAdLoadFailed gets null when the SDK is uninitialized, "load_failed" for an
 * unsuccessful result, or the exception message when any step throws. Because only one load
 * listener is kept, a second load before the first completes replaces the first caller's
 * callbacks.
 */
fun Context.loadXMediatorInterstitialAd(
    placementId: String = INTERSTITIAL_PLACEMENT_ID,
    onAdLoaded: ((Boolean) -> Unit)? = null,
    onAdLoadFailed: (Any?) -> Unit
) {
    try {
        if (!AdManager.isInitialized()) {
            logAdsRelease("XMediator Interstitial Ad: load skipped — SDK not initialized")
            reportAdImpressionFailed(this, "interstitial", "sdk_not_initialized", placementId)
            onAdLoadFailed(null)
            return
        }
        logAdsRelease("XMediator Interstitial Ad: Loading - $placementId")
        printAdsLog("InterstitialAdsManager->LoadingXMediatorInterstitialAd: $placementId")

        // Register the global impression listener (no-op if already registered)
        registerGlobalInterstitialImpressionListener(this.applicationContext)

        // Remove the previous load-specific listener before registering a fresh one so
        // that callbacks are not delivered to stale listener instances.
        xMediatorInterstitialListener?.let { old ->
            XMediatorAds.getInterstitial().removeListener(old)
        }

        // Create and register listener
        xMediatorInterstitialListener = object : InterstitialAds.Listener {
            // This parameter shadows the outer placementId, so logging and reporting use the ID
            // the SDK passes in.
            override fun onLoaded(placementId: String, loadResult: LoadResult) {
                logAdsRelease("XMediator Interstitial Ad: onLoaded - $placementId")
                printAdsLog("InterstitialAdsManager->LoadedXMediatorInterstitialAd: $placementId")
                if (loadResult.isSuccessful) {
                    onAdLoaded?.invoke(true)
                } else {
                    // The ad space is whatever an earlier show stored for this placement, or empty
                    // if no show has run yet.
                    reportAdImpressionFailed(this@loadXMediatorInterstitialAd, "interstitial", "load_failed", placementId, interstitialAdSpaces[placementId] ?: "")
                    onAdLoadFailed("load_failed")
                }
            }

            override fun onShowed(placementId: String) {
                logAdsRelease("XMediator Interstitial Ad: onShowed - $placementId")
            }

            override fun onClicked(placementId: String) {
                logAdsRelease("XMediator Interstitial Ad: onClicked - $placementId")
            }

            override fun onDismissed(placementId: String) {
                logAdsRelease("XMediator Interstitial Ad: onDismissed - $placementId")
            }

            override fun onFailedToShow(placementId: String, showError: ShowError) {
                logAdsRelease("XMediator Interstitial Ad: onFailedToShow - $placementId: ${showError.message}")
                reportAdImpressionFailed(this@loadXMediatorInterstitialAd, "interstitial", showError.message ?: "unknown", placementId, interstitialAdSpaces[placementId] ?: "")
            }

            override fun onImpression(placementId: String, impressionData: ImpressionData) {
                // Global listener handles impression reporting — no-op here
            }
        }
        // Added before load so that the listener is already in place when the SDK reports the load
        // result.
        XMediatorAds.getInterstitial().addListener(xMediatorInterstitialListener!!)
        XMediatorAds.getInterstitial().load(placementId)
    } catch (e: Exception) {
        // Any throw from removeListener, addListener or load ends here with one failure report and
        // the exception message passed to onAdLoadFailed.
        e.printStackTrace()
        reportAdImpressionFailed(this, "interstitial", e.message ?: "exception", placementId)
        onAdLoadFailed(e.message)
    }
}

/**
 * onAdCloseCallback is called on every exit path: after dismiss, after a show failure, when the ad
 * is not ready, when the SDK is uninitialized and when an exception is thrown. Callers can
 * therefore resume their flow in one place. onAdClickedCallback fires only from the SDK's click
 * event.
 */
fun Activity.showXMediatorInterstitialAd(
    placementId: String = INTERSTITIAL_PLACEMENT_ID,
    adSpace: String = "default-interstitial",
    onAdClickedCallback: (() -> Unit)? = null,
    onAdCloseCallback: () -> Unit
) {
    try {
        if (!AdManager.isInitialized()) {
            logAdsRelease("XMediator Interstitial Ad: show skipped — SDK not initialized")
            onAdCloseCallback()
            return
        }
        // Store adSpace so the global listener includes it in impression callbacks
        interstitialAdSpaces[placementId] = adSpace

        // Ensure global impression listener is active at show time
        registerGlobalInterstitialImpressionListener(this.applicationContext)

        // Listener for show-flow events; removed again on dismiss, on failure or when the ad is not ready.
        val showListener = object : InterstitialAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) {}
            override fun onShowed(placementId: String) {
                logAdsRelease("XMediator Interstitial Ad: onShowed - $placementId")
            }
            override fun onClicked(placementId: String) {
                logAdsRelease("XMediator Interstitial Ad: onClicked - $placementId")
                onAdClickedCallback?.invoke()
            }
            override fun onDismissed(placementId: String) {
                logAdsRelease("XMediator Interstitial Ad: onDismissed - $placementId")
                onAdCloseCallback()
                // The close callback runs before the removal, and the removal stops this show's
                // listener from firing on later shows.
                XMediatorAds.getInterstitial().removeListener(this)
            }
            override fun onFailedToShow(placementId: String, showError: ShowError) {
                logAdsRelease("XMediator Interstitial Ad: onFailedToShow - $placementId: ${showError.message}")
                reportAdImpressionFailed(this@showXMediatorInterstitialAd, "interstitial", showError.message ?: "unknown", placementId, adSpace)
                onAdCloseCallback()
                XMediatorAds.getInterstitial().removeListener(this)
            }
            override fun onImpression(placementId: String, impressionData: ImpressionData) {
                // Global listener handles impression reporting — no-op here
            }
        }
        // Registered before isReady and show so that events triggered by show reach it.
        XMediatorAds.getInterstitial().addListener(showListener)

        // An exception from isReady counts as not ready, so it takes the not-ready branch below
        // instead of the outer catch.
        val isReady = try { XMediatorAds.getInterstitial().isReady(placementId) } catch (e: Exception) { false }
        if (isReady) {
            XMediatorAds.getInterstitial().show(placementId, this, adSpace)
        } else {
            logAdsRelease("XMediator Interstitial Ad: Not ready - $placementId")
            reportAdImpressionFailed(this, "interstitial", "ad_not_ready", placementId, adSpace)
            // show was never called, so the dismiss and failure handlers that normally remove this
            // listener will not run for this attempt.
            XMediatorAds.getInterstitial().removeListener(showListener)
            onAdCloseCallback()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Unlike the uninitialized path, an exception is reported with the caller's adSpace before
        // the close callback runs.
        reportAdImpressionFailed(this, "interstitial", e.message ?: "exception", placementId, adSpace)
        onAdCloseCallback()
    }
}

/**
 * Returns false instead of throwing, both before initialization and when the SDK call fails.
 */
fun isXMediatorInterstitialReady(placementId: String = INTERSTITIAL_PLACEMENT_ID): Boolean {
    if (!AdManager.isInitialized()) return false
    return try {
        XMediatorAds.getInterstitial().isReady(placementId)
    } catch (e: Exception) {
        false
    }
}

fun disposeXMediatorInterstitial() {
    // Only the load listener is removed. Show listeners remove themselves, and impression
    // reporting continues after this call.
    xMediatorInterstitialListener?.let { XMediatorAds.getInterstitial().removeListener(it) }
    xMediatorInterstitialListener = null
    // globalInterstitialImpressionListener is not removed here
}

// Wrappers using the default placement
fun Context.loadInterstitialAd(
    onAdLoaded: ((Boolean) -> Unit)? = null,
    onAdFailCallback: (Any?) -> Unit
) {
    // Connectivity is checked before the SDK is touched. When offline, the failure is reported as
    // no_internet and onAdFailCallback receives null, the same argument as the uninitialized case.
    if (isInternetConnected()) {
        loadXMediatorInterstitialAd(
            placementId = INTERSTITIAL_PLACEMENT_ID,
            onAdLoaded = onAdLoaded,
            onAdLoadFailed = onAdFailCallback
        )
    } else {
        reportAdImpressionFailed(this, "interstitial", "no_internet", INTERSTITIAL_PLACEMENT_ID)
        onAdFailCallback(null)
    }
}

/**
 * The parameter order differs from showXMediatorInterstitialAd, with close before click. The named
 * arguments below map each callback to its matching parameter.
 */
fun Activity.showInterstitialAd(adSpace: String, onAdCloseCallback: () -> Unit, onAdClickedCallback: (() -> Unit)? = null) {
    showXMediatorInterstitialAd(
        placementId = INTERSTITIAL_PLACEMENT_ID,
        adSpace = adSpace,
        onAdClickedCallback = onAdClickedCallback,
        onAdCloseCallback = onAdCloseCallback
    )
}

fun isInterstitialAdReady(): Boolean {
    // Checks the default placement, so it returns false before SDK initialization or when that
    // placement has no loaded ad.
    return isXMediatorInterstitialReady()
}
