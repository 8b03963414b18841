package com.dorrodex.ad_sdks

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.facebook.shimmer.ShimmerFrameLayout
import com.dorrodex.R
import com.dorrodex.utils.AdManager
import com.dorrodex.utils.hide
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.logAdsRelease
import com.dorrodex.utils.printAdsLog
import com.dorrodex.utils.reportAdImpressionFailed
import com.dorrodex.utils.reportMediationImpression
import com.dorrodex.utils.show
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import java.util.concurrent.ConcurrentHashMap

// =================================================
// BANNER AD
// =================================================

// Track the active banner's caller-supplied callbacks and shimmer so the global
// lifecycle listener (registered once, reused across reloads) can route events
// back to the most recent caller.
private data class BannerLoadCallbacks(
    val onLoaded: ((Boolean) -> Unit)?,
    val onFailed: ((Any?) -> Unit)?,
    val onClicked: (() -> Unit)?,
    val shimmer: ShimmerFrameLayout?
)

/**
 * Single slot shared by every placement: each load replaces it, so listener events for any
 * placement go to the most recent caller's callbacks.
 */
private var bannerLoadCallbacks: BannerLoadCallbacks? = null
private var bannerShimmer: ShimmerFrameLayout? = null
private var globalBannerListener: BannerAds.Listener? = null

/** Ad space registered for each placement id when its banner is shown. */
private val bannerAdSpaces = ConcurrentHashMap<String, String>()

/**
 * Register the global banner lifecycle listener (idempotent — runs only once).
 *
 * Events are routed to the most recent caller via [bannerLoadCallbacks].
 */
fun registerGlobalBannerImpressionListener(appContext: Context) {
    if (globalBannerListener != null) return
    val listener = object : BannerAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            logAdsRelease("XMediator Banner Ad: onLoaded - $placementId")
            printAdsLog("BannerAdsManager->LoadedXMediatorBannerAd: $placementId")
            // The shimmer is hidden on every load result, successful or not, before the caller is
            // notified.
            bannerLoadCallbacks?.shimmer?.hide()
            bannerLoadCallbacks?.shimmer?.hideShimmer()
            if (loadResult.isSuccessful()) {
                bannerLoadCallbacks?.onLoaded?.invoke(true)
            } else {
                // The ad space is only recorded when a banner is shown, so a failure before any
                // show reports an empty ad space.
                reportAdImpressionFailed(appContext, "banner", "load_failed", placementId, bannerAdSpaces[placementId] ?: "")
                bannerLoadCallbacks?.onFailed?.invoke("load_failed")
            }
        }
        override fun onClicked(placementId: String) {
            logAdsRelease("XMediator Banner Ad: onClicked - $placementId")
            bannerLoadCallbacks?.onClicked?.invoke()
        }
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            // Empty until showXMediatorBanner has run for this placement.
            val adSpace = bannerAdSpaces[placementId] ?: ""
            logAdsRelease("XMediator Banner Ad: onImpression - $placementId, revenue: ${impressionData.revenue}, adSpace: $adSpace")
            reportMediationImpression(appContext, "banner", placementId, adSpace, impressionData)
        }
    }
    try {
        XMediatorAds.getBanner().addListener(listener)
        // Assigned only after addListener succeeds; once set, the early return above makes every
        // later call a no-op.
        globalBannerListener = listener
    } catch (e: Exception) {
        // Listener stays null so a later call can retry the registration.
        logAdsRelease("XMediator Banner Ad: global listener registration failed — ${e.message}")
    }
}

/**
 * Loads a banner ad using the xMediator SDK via [XMediatorAds.getBanner().create].
 */
fun Context.loadXMediatorBannerAd(
    placementId: String = "YOUR_BANNER_PLACEMENT_ID",
    container: ViewGroup?,
    shimmer: ShimmerFrameLayout? = null,
    bannerSize: Banner.Size = Banner.Size.Phone,
    onAdLoaded: ((Boolean) -> Unit)? = null,
    onAdFailedCallback: ((Any?) -> Unit)? = null,
    onAdClickedCallback: (() -> Unit)? = null,
) {
    try {
        if (!AdManager.isInitialized()) {
            logAdsRelease("XMediator Banner Ad: load skipped — SDK not initialized")
            shimmer?.hide()
            shimmer?.hideShimmer()
            reportAdImpressionFailed(this, "banner", "sdk_not_initialized", placementId, bannerAdSpaces[placementId] ?: "")
            onAdFailedCallback?.invoke(null)
            return
        }
        // A null container returns without showing the shimmer and without invoking any callback.
        if (container == null) return
        shimmer?.show()
        bannerShimmer = shimmer

        // Register the global lifecycle listener once and reuse it across reloads —
        // only hand routing to the most recent caller via bannerLoadCallbacks.
        registerGlobalBannerImpressionListener(applicationContext)
        // Replaces the previous caller's routing before create, so events from this load reach
        // these callbacks.
        bannerLoadCallbacks = BannerLoadCallbacks(onAdLoaded, onAdFailedCallback, onAdClickedCallback, shimmer)

        logAdsRelease("XMediator Banner Ad: Loading - $placementId")
        printAdsLog("BannerAdsManager->LoadingXMediatorBannerAd: $placementId")

        // The outcome is not returned here; it arrives through the global listener's onLoaded.
        XMediatorAds.getBanner().create(placementId, bannerSize)

    } catch (e: Exception) {
        e.printStackTrace()
        // Falls back to "exception" when the exception carries no message.
        reportAdImpressionFailed(this, "banner", e.message ?: "exception", placementId, bannerAdSpaces[placementId] ?: "")
        shimmer?.hide()
        shimmer?.hideShimmer()
        onAdFailedCallback?.invoke(e.message)
    }
}

/**
 * Attaches a ready xMediator banner view into the given [container].
 */
fun showXMediatorBanner(
    placementId: String = "YOUR_BANNER_PLACEMENT_ID",
    container: ViewGroup?,
    shimmer: ShimmerFrameLayout?,
    adSpace: String,
) {
    try {
        if (!AdManager.isInitialized()) {
            logAdsRelease("XMediator Banner Ad: show skipped — SDK not initialized")
            shimmer?.hide()
            shimmer?.hideShimmer()
            container?.hide()
            return
        }
        // Remember adSpace for this placement — read by the global listener
        // for impression and failure reports.
        bannerAdSpaces[placementId] = adSpace
        // Fallback registration for a show without a prior load.
        // registerGlobalBannerImpressionListener is idempotent — no-op if already attached.
        container?.context?.applicationContext?.let { registerGlobalBannerImpressionListener(it) }
        // The ad space is set on the SDK before the view is fetched and attached.
        XMediatorAds.getBanner().setAdSpace(placementId, adSpace)
        val bannerView = XMediatorAds.getBanner().getView(placementId)
        if (bannerView != null && container != null) {
            (bannerView.parent as? ViewGroup)?.removeView(bannerView)
            container.removeAllViews()
            container.addView(
                bannerView, FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
        }
        // The container is made visible even when no banner view was available.
        container?.show()
        shimmer?.hide()
        shimmer?.hideShimmer()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Tears down the active banner.
 */
fun disposeXMediatorBanner(placementId: String = "YOUR_BANNER_PLACEMENT_ID") {
    try {
        // Cleared first so events still raised for the disposed banner reach no caller. The global
        // listener and the recorded ad space are kept.
        bannerLoadCallbacks = null
        XMediatorAds.getBanner().getView(placementId)?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
        }
        bannerShimmer = null
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Check if the cached banner is ready for this placement.
 */
fun isXMediatorBannerReady(): Boolean {
    // Returns false without touching the SDK when it is not initialized.
    if (!AdManager.isInitialized()) return false
    return try {
        XMediatorAds.getBanner().isReady("YOUR_BANNER_PLACEMENT_ID")
    } catch (e: Exception) {
        false
    }
}

// =================================================
// Convenience wrappers using the default banner placement.
// =================================================

/**
 * @param onAdLoaded `(Boolean)` — invoked with `true` once the banner has loaded successfully.
 */
fun Context.loadBannerAd(
    container: ViewGroup?,
    shimmer: ShimmerFrameLayout? = null,
    onAdLoaded: ((Boolean) -> Unit)? = null,
    onAdFailCallback: ((Any?) -> Unit)? = null,
    onAdClickedCallback: (() -> Unit)? = null,
) {
    if (isInternetConnected()) {
        loadXMediatorBannerAd(
            "YOUR_BANNER_PLACEMENT_ID",
            container,
            shimmer,
            Banner.Size.Phone,
            onAdLoaded,
            onAdFailCallback,
            onAdClickedCallback,
        )
    } else {
        // No ad space is passed on the offline path.
        reportAdImpressionFailed(this, "banner", "no_internet", "YOUR_BANNER_PLACEMENT_ID")
        onAdFailCallback?.invoke(null)
        shimmer?.hide()
        shimmer?.hideShimmer()
    }
}

fun showBannerAd(adSpace: String, container: ViewGroup?, adLayout: ViewGroup? = null) {
    // Null when no adLayout is given or it holds no view with this id; the shimmer calls
    // downstream are then skipped.
    val shimmerView: ShimmerFrameLayout? = adLayout?.findViewById(R.id.shimmer)
    // The wrapper is revealed before the banner is attached so the container inside it can become
    // visible.
    if (adLayout != null && adLayout.visibility != View.VISIBLE) adLayout.show()
    showXMediatorBanner("YOUR_BANNER_PLACEMENT_ID", container, shimmerView, adSpace)
}
