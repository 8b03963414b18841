/*
 * Shows XMediator app open ads and reports impressions and failures. On the first show, one global
 * listener is registered, and it reports impressions for every placement using the ad space stored
 * in a shared map. Each show also attaches its own listener that forwards clicks and closes to the
 * caller and removes itself on dismissal or show failure. Every early exit releases the caller
 * through onAdCloseCallback.
 */
package com.dorrodex.ad_sdks

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.dorrodex.utils.AdManager
import com.dorrodex.utils.logAdsRelease
import com.dorrodex.utils.reportAdImpressionFailed
import com.dorrodex.utils.reportMediationImpression
import com.weldedor.android.xmediator.core.api.AppOpenAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.util.concurrent.ConcurrentHashMap

private var globalAppOpenImpressionListener: AppOpenAds.Listener? = null
private var xMediatorAppOpenListener: AppOpenAds.Listener? = null


/**
 * Maps a placement id to the ad space from the latest show of that placement; a later show
 * overwrites the entry, and the impression listener uses an empty string when there is no entry.
 */
private val appOpenAdSpaces = ConcurrentHashMap<String, String>()

/**
 * Registers a global listener on the XMediator app open adapter so it reports
 * impression events for all app open ads.
 */
fun registerGlobalAppOpenImpressionListener(appContext: Context) {
    // After registration succeeds, later calls do nothing, so calling this on every show adds only
    // one listener.
    if (globalAppOpenImpressionListener != null) return
    globalAppOpenImpressionListener = object : AppOpenAds.Listener {
        override fun onShowed(placementId: String) {}
        override fun onLoaded(placementId: String, loadResult: LoadResult) {}
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            val adSpace = appOpenAdSpaces[placementId] ?: ""
            logAdsRelease("XMediator App Open Ad: onImpression - $placementId, revenue: ${impressionData.revenue}, adSpace: $adSpace")
            reportMediationImpression(appContext, "app_open", placementId, adSpace, impressionData)
        }
        override fun onFailedToShow(placementId: String, showError: ShowError) {}
        override fun onClicked(placementId: String) {}
        override fun onDismissed(placementId: String) {}
    }
    try {
        XMediatorAds.getAppOpen().addListener(globalAppOpenImpressionListener!!)
    } catch (e: Exception) {
        logAdsRelease("XMediator App Open Ad: global listener registration failed — ${e.message}")
        // Clearing the field on failure lets the next show try to register again.
        globalAppOpenImpressionListener = null
    }
}

fun Activity.showXMediatorAppOpenAd(
    placementId: String = "YOUR_APP_OPEN_PLACEMENT_ID",
    adSpace: String,
    onAdClickedCallback: (() -> Unit)? = null,
    onAdCloseCallback: (() -> Unit)? = null
) {
    try {
        if (!AdManager.isInitialized()) {
            logAdsRelease("XMediator App Open Ad: show skipped — SDK not initialized")
            onAdCloseCallback?.invoke()
            return
        }
        // Stored before the show so the global listener can attribute the impression to this ad
        // space.
        appOpenAdSpaces[placementId] = adSpace
        // Ensure the global listener is registered for impression reporting
        registerGlobalAppOpenImpressionListener(applicationContext)
        // Per-show listener; impressions are left to the global listener, so only that listener
        // reports them.
        val listener = object : AppOpenAds.Listener {
            override fun onShowed(placementId: String) {
                logAdsRelease("XMediator App Open Ad: onShowed - $placementId")
            }

            override fun onLoaded(placementId: String, loadResult: LoadResult) {
            }

            override fun onImpression(placementId: String, impressionData: ImpressionData) {
                // Handled by the global listener
            }

            // A show failure is treated as a close so the caller resumes, and the listener
            // detaches so it does not fire for later ads.
            override fun onFailedToShow(placementId: String, showError: ShowError) {
                logAdsRelease("XMediator App Open Ad: onFailedToShow - $placementId: ${showError.message}")
                reportAdImpressionFailed(this@showXMediatorAppOpenAd, "app_open", showError.message ?: "unknown", placementId, adSpace)
                onAdCloseCallback?.invoke()
                XMediatorAds.getAppOpen().removeListener(this)
            }

            override fun onClicked(placementId: String) {
                logAdsRelease("XMediator App Open Ad: onClicked - $placementId")
                onAdClickedCallback?.invoke()
            }

            override fun onDismissed(placementId: String) {
                logAdsRelease("XMediator App Open Ad: onDismissed - $placementId")
                onAdCloseCallback?.invoke()
                XMediatorAds.getAppOpen().removeListener(this)
            }
        }
        XMediatorAds.getAppOpen().addListener(listener)
        // An exception from isReady counts as not ready.
        val isReady = try {
            XMediatorAds.getAppOpen().isReady(placementId)
        } catch (e: Exception) {
            false
        }
        if (isReady) {
            XMediatorAds.getAppOpen().show(placementId, this, adSpace)
        } else {
            logAdsRelease("XMediator App Open Ad: Not ready - $placementId")
            reportAdImpressionFailed(this, "app_open", "ad_not_ready", placementId, adSpace)
            // The listener was attached before the readiness check, so it is removed here because
            // no dismissal will ever come.
            XMediatorAds.getAppOpen().removeListener(listener)
            onAdCloseCallback?.invoke()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // The exception message, or "exception" when the message is null, is reported as the
        // failure reason.
        reportAdImpressionFailed(this, "app_open", e.message ?: "exception", placementId, adSpace)
        onAdCloseCallback?.invoke()
    }
}



fun disposeXMediatorAppOpen() {
    xMediatorAppOpenListener?.let { XMediatorAds.getAppOpen().removeListener(it) }
    xMediatorAppOpenListener = null
}

/**
 * Shows an app open ad through XMediator.
 */
fun Activity.showAppOpenAd(
    placementId: String = "YOUR_APP_OPEN_PLACEMENT_ID",
    adSpace: String = "app-launch",
    onAdClickedCallback: (() -> Unit)? = null,
    onAdCloseCallback: (() -> Unit)? = null
) {
    // Adds only the default ad space; all behaviour lives in showXMediatorAppOpenAd.
    showXMediatorAppOpenAd(placementId, adSpace, onAdClickedCallback, onAdCloseCallback)
}

fun Activity.isAppOpenReady(): Boolean {
    // Returns false before SDK initialization or when the query throws; this check passes no
    // placement id.
    if (!AdManager.isInitialized()) return false
    return try {
        XMediatorAds.getAppOpen().isReady()
    } catch (e: Exception) {
        false
    }
}
