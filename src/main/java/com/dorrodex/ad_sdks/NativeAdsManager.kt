/*
 * Loads and shows XMediator native ads into host view groups, and reports their impressions and
 * failures. loadNativeAd checks connectivity and shows a shimmer placeholder. It then calls
 * loadXMediatorNativeAd, which parks the caller's callbacks in pendingNativeLoads and starts the
 * SDK load. One shared listener, registered once, later resolves the parked callbacks by placement
 * id. showNativeAd records the placement's ad space and checks readiness. It then renders with a
 * layout chosen from the template and themes the rendered views. The listener uses
 * nativeImpressionContext and nativeAdSpaces, which the load and show paths fill, to report per
 * placement.
 */
package com.dorrodex.ad_sdks

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeComponent
import com.drabenex.xmediator.core.domain.native_.NativeComponentAction
import com.drabenex.xmediator.core.domain.native_.NativeLayout
import com.drabenex.xmediator.core.domain.native_.NativeOption
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import com.facebook.shimmer.ShimmerFrameLayout
import com.dorrodex.R
import com.dorrodex.utils.AdManager
import com.dorrodex.utils.backgroundColor
import com.dorrodex.utils.hide
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import com.dorrodex.utils.logAdsRelease
import com.dorrodex.utils.printAdsLog
import com.dorrodex.utils.reportAdImpressionFailed
import com.dorrodex.utils.reportMediationImpression
import com.dorrodex.utils.show
import com.dorrodex.utils.textColor
import com.weldedor.android.xmediator.core.api.NativeAds
import com.weldedor.android.xmediator.core.api.XMediatorAds
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Application context that the listener callbacks use for reporting; it is written by both load
 * and show, and until one of them runs the listener skips all reporting.
 */
@Volatile
private var nativeImpressionContext: Context? = null

/**
 * Doubles as the "already registered" flag: non-null means addListener succeeded, and it is reset
 * to null on failure so that the next load tries to register again.
 */
private var xMediatorNativeListener: NativeAds.Listener? = null

/** Callbacks of loads still waiting for the shared listener, by placement id. */
private val pendingNativeLoads = ConcurrentHashMap<String, PendingNativeLoad>()

/**
 * Ad space name per placement, so the single listener can report impressions and failures
 * with the right ad_space.
 */
private val nativeAdSpaces = ConcurrentHashMap<String, String>()

/**
 * Registers one listener for every native placement, so each callback has to route by placementId
 * through the shared maps rather than through per-load closures.
 */
private fun ensureNativeListenerRegistered() {
    if (xMediatorNativeListener != null) return
    xMediatorNativeListener = object : NativeAds.Listener {
        override fun onLoaded(placementId: String, loadResult: LoadResult) {
            // Only a load parked by loadXMediatorNativeAd has an entry; removing it means each
            // parked load is resolved at most once, and a result with no entry is dropped without
            // logging or reporting.
            val pending = pendingNativeLoads.remove(placementId) ?: return
            if (loadResult.isSuccessful) {
                logAdsRelease("XMediator Native Ad: onLoaded - $placementId")
                printAdsLog("NativeAdsManager->LoadedXMediatorNative: $placementId")
                pending.onSuccess(placementId)
            } else {
                logAdsRelease("XMediator Native Ad: load failed - $placementId")
                // nativeAdSpaces is only filled by showNativeAd, so a load failure for a placement
                // that has never been shown reports an empty ad space name.
                nativeImpressionContext?.let { ctx ->
                    reportAdImpressionFailed(ctx,
                        adPlatform = "native",
                        failureReason = "load_failed",
                        placementId = placementId,
                        adSpaceName = nativeAdSpaces[placementId].orEmpty(),
                    )
                }
                // The SDK failure path passes null to the caller, while the exception path in
                // loadXMediatorNativeAd passes the exception message.
                pending.onFail(null)
            }
        }

        // Revenue is logged even when no context has been stored yet, but the mediation impression
        // is only reported once one exists.
        override fun onImpression(placementId: String, impressionData: ImpressionData) {
            logAdsRelease("XMediator Native Ad: onImpression - $placementId, revenue: ${impressionData.revenue}")
            val ctx = nativeImpressionContext ?: return
            reportMediationImpression(
                context = ctx,
                adFormat = "native",
                placementId = placementId,
                adSpace = nativeAdSpaces[placementId].orEmpty(),
                impressionData = impressionData,
            )
        }

        override fun onShowed(placementId: String) {
            logAdsRelease("XMediator Native Ad: onShowed - $placementId")
        }

        // A show error without a message is reported with the reason "unknown".
        override fun onFailedToShow(placementId: String, showError: ShowError) {
            logAdsRelease("XMediator Native Ad: onFailedToShow - $placementId: ${showError.message}")
            nativeImpressionContext?.let { ctx ->
                reportAdImpressionFailed(ctx,
                    adPlatform = "native",
                    failureReason = showError.message ?: "unknown",
                    placementId = placementId,
                    adSpaceName = nativeAdSpaces[placementId].orEmpty(),
                )
            }
        }

        override fun onClicked(placementId: String) {
            logAdsRelease("XMediator Native Ad: onClicked - $placementId")
        }
    }
    // The listener object is built before this point, so on failure it is discarded and the field
    // returns to null.
    try {
        XMediatorAds.getNative().addListener(xMediatorNativeListener!!)
    } catch (e: Exception) {
        logAdsRelease("XMediator Native Ad: addListener failed — ${e.message}")
        xMediatorNativeListener = null
    }
}

/**
 * Turns a template into an SDK render configuration: a layout resource with bindings from native
 * components to view ids, plus options that set listed components to GONE when the ad lacks them.
 */
private fun nativeRenderConfiguration(template: XMediatorNativeTemplate): NativeRenderConfiguration {
    val layout = when (template) {
        // HOME_INLINE uses the same layout, bindings and options as the READER_TOP group below.
        XMediatorNativeTemplate.HOME_INLINE -> NativeLayout.LayoutResource(
            R.layout.layout_native_ad_medium_admob,
            componentBindings = mapOf(
                NativeComponent.TITLE_LABEL to R.id.tvAdTitle,
                NativeComponent.BODY_LABEL to R.id.tvAdDesc,
                NativeComponent.ADVERTISER_LABEL to R.id.ad_advertiser,
                NativeComponent.ICON_IMAGE_VIEW to R.id.ivAdImg,
                NativeComponent.OPTIONS_VIEW to R.id.native_ad_options,
                NativeComponent.CALL_TO_ACTION_BUTTON to R.id.btnRedirection,
                NativeComponent.STAR_RATING_VIEW to R.id.tvAdRating,
                NativeComponent.PRICE_LABEL to R.id.tvAdPrice,
                NativeComponent.AD_BADGE to R.id.adtextHolder,
            ),
        )

        // The only template that binds MEDIA_VIEW; body, icon, rating, price, store and advertiser
        // are set to GONE instead of being bound.
        XMediatorNativeTemplate.HOME_MAIN_MEDIA -> NativeLayout.LayoutResource(
            R.layout.file_empty_view_ads_layout,
            componentBindings = mapOf(
                NativeComponent.TITLE_LABEL to R.id.tvAdTitle,
                NativeComponent.OPTIONS_VIEW to R.id.native_ad_options,
                NativeComponent.MEDIA_VIEW to R.id.ad_media,
                NativeComponent.CALL_TO_ACTION_BUTTON to R.id.btnRedirection,
                NativeComponent.AD_BADGE to R.id.adtextHolder,
            ),
        )

        // These three templates share one branch; because there is no else branch, a new template
        // constant needs an arm in both when blocks.
        XMediatorNativeTemplate.READER_TOP,
        XMediatorNativeTemplate.LANGUAGE,
        XMediatorNativeTemplate.EXIT_SHEET,
        -> NativeLayout.LayoutResource(
            R.layout.layout_native_ad_medium_admob,
            componentBindings = mapOf(
                NativeComponent.TITLE_LABEL to R.id.tvAdTitle,
                NativeComponent.BODY_LABEL to R.id.tvAdDesc,
                NativeComponent.ADVERTISER_LABEL to R.id.ad_advertiser,
                NativeComponent.ICON_IMAGE_VIEW to R.id.ivAdImg,
                NativeComponent.OPTIONS_VIEW to R.id.native_ad_options,
                NativeComponent.CALL_TO_ACTION_BUTTON to R.id.btnRedirection,
                NativeComponent.STAR_RATING_VIEW to R.id.tvAdRating,
                NativeComponent.PRICE_LABEL to R.id.tvAdPrice,
                NativeComponent.AD_BADGE to R.id.adtextHolder,
            ),
        )
    }
    // The option lists mirror the bindings above: the medium layout drops media and store, and the
    // media layout drops every text or image component it does not bind.
    val options = when (template) {
        XMediatorNativeTemplate.HOME_INLINE -> listOf(
            NativeOption.Unavailable(NativeComponent.MEDIA_VIEW, NativeComponentAction.GONE),
            NativeOption.Unavailable(NativeComponent.STORE_LABEL, NativeComponentAction.GONE),
        )

        XMediatorNativeTemplate.HOME_MAIN_MEDIA -> listOf(
            NativeOption.Unavailable(NativeComponent.BODY_LABEL, NativeComponentAction.GONE),
            NativeOption.Unavailable(NativeComponent.ICON_IMAGE_VIEW, NativeComponentAction.GONE),
            NativeOption.Unavailable(NativeComponent.STAR_RATING_VIEW, NativeComponentAction.GONE),
            NativeOption.Unavailable(NativeComponent.PRICE_LABEL, NativeComponentAction.GONE),
            NativeOption.Unavailable(NativeComponent.STORE_LABEL, NativeComponentAction.GONE),
            NativeOption.Unavailable(NativeComponent.ADVERTISER_LABEL, NativeComponentAction.GONE),
        )

        XMediatorNativeTemplate.READER_TOP,
        XMediatorNativeTemplate.LANGUAGE,
        XMediatorNativeTemplate.EXIT_SHEET,
        -> listOf(
            NativeOption.Unavailable(NativeComponent.MEDIA_VIEW, NativeComponentAction.GONE),
            NativeOption.Unavailable(NativeComponent.STORE_LABEL, NativeComponentAction.GONE),
        )
    }
    return NativeRenderConfiguration(layout = layout, options = options)
}

/**
 * Either flag overrides the caller's choice; for example, HOME_MAIN_MEDIA with isListingAd = true
 * renders with READER_TOP, and with both flags false it stays HOME_MAIN_MEDIA.
 */
private fun resolveTemplate(
    requested: XMediatorNativeTemplate,
    emptyLayoutAd: Boolean,
    isListingAd: Boolean,
): XMediatorNativeTemplate {
    if (!emptyLayoutAd && !isListingAd) return requested
    // Empty-layout and listing ads use the READER_TOP layout.
    return XMediatorNativeTemplate.READER_TOP
}

/**
 * Recolors the rendered ad for light or dark mode; each child lookup is null-safe, so a layout
 * that lacks one of these ids is still themed where it can be.
 */
private fun applyNativeHostTheming(adView: ViewGroup, isDarkModeEnable: Boolean, isListingAd: Boolean) {
    // Without the ad_parent_view root nothing is themed, which is the case when the SDK has not
    // put the layout into adView.
    val adParent = adView.findViewById<ViewGroup>(R.id.ad_parent_view) ?: return
    try {
        val ivAdImg = adParent.findViewById<ImageView>(R.id.ivAdImg)
        val adMediaContainer = adParent.findViewById<FrameLayout>(R.id.ad_media)
        val tvAdTitle = adParent.findViewById<TextView>(R.id.tvAdTitle)
        val tvAdDesc = adParent.findViewById<TextView>(R.id.tvAdDesc)

        if (isDarkModeEnable) {
            ivAdImg?.backgroundColor(R.color.large_ads_background_night)
            adMediaContainer?.backgroundColor(R.color.large_ads_background_night)
            tvAdTitle?.textColor(android.R.color.white)
            tvAdDesc?.textColor(R.color.colorAdDescDark)
            // Listing ads get a different parent background from other placements in each mode.
            if (isListingAd)
                adParent.setBackgroundColor(Color.parseColor("#222524"))
            else
                adParent.setBackgroundColor(Color.parseColor("#282828"))
        } else {
            ivAdImg?.backgroundColor(R.color.large_ads_background_light)
            adMediaContainer?.backgroundColor(R.color.large_ads_background_light)
            tvAdTitle?.textColor(android.R.color.black)
            tvAdDesc?.textColor(R.color.colorAdDesc)
            if (isListingAd)
                adParent.setBackgroundColor(Color.parseColor("#F9F9F9"))
            else
                adParent.setBackgroundColor(Color.parseColor("#EAEAEA"))
        }
    } catch (e: Exception) {
        // Theming errors are only printed, so showNativeAd still goes on to make the ad visible.
        e.printStackTrace()
    }
}

/**
 * Loads an XMediator native ad for [placementId]; the result arrives through the shared listener.
 */
fun Context.loadXMediatorNativeAd(
    placementId: String,
    onAdLoaded: ((String) -> Unit)?,
    onLoadFailed: (Any?) -> Unit,
) {
    // Fails before any callbacks are parked, so the listener is never involved and the failure is
    // reported without an ad space.
    if (!AdManager.isInitialized()) {
        logAdsRelease("XMediator Native Ad: load skipped — SDK not initialized")
        reportAdImpressionFailed(this,
            adPlatform = "native",
            failureReason = "sdk_not_initialized",
            placementId = placementId,
        )
        onLoadFailed(null)
        return
    }

    // The application context is stored rather than the receiver, so the shared listener does not
    // keep an Activity reachable through this field.
    nativeImpressionContext = applicationContext
    ensureNativeListenerRegistered()
    // Parked before load is called so the entry is present whenever the listener fires; a second
    // load for the same placement replaces the first caller's callbacks.
    pendingNativeLoads[placementId] = PendingNativeLoad(
        onSuccess = { loadedPlacementId -> onAdLoaded?.invoke(loadedPlacementId) },
        onFail = onLoadFailed,
    )

    logAdsRelease("XMediator Native Ad: Loading - $placementId")
    printAdsLog("NativeAdsManager->LoadingXMediatorNativeAd: $placementId")
    try {
        XMediatorAds.getNative().load(placementId = placementId)
    } catch (e: Exception) {
        logAdsRelease("XMediator Native Ad: load failed — ${e.message}")
        reportAdImpressionFailed(this,
            adPlatform = "native",
            failureReason = e.message ?: "exception",
            placementId = placementId,
            adSpaceName = nativeAdSpaces[placementId].orEmpty(),
        )
        // Removing the entry means a later onLoaded for this placement finds nothing and does not
        // call back a second time.
        pendingNativeLoads.remove(placementId)?.onFail?.invoke(e.message)
    }
}

/**
 * Keeps the part before the first "#", trimmed; for example "12345#home" becomes "12345", and "
 * 12345 " becomes "12345".
 */
fun parseXMediatorNativePlacementId(adId: String): String =
    if (adId.contains("#")) adId.substringBefore("#").trim() else adId.trim()

/**
 * Entry point that pairs the SDK load with the placeholder UI: it reveals adLayout and its shimmer
 * while loading, and its success path leaves both as they are for showNativeAd to update.
 */
fun loadNativeAd(
    context: Context,
    adId: String,
    adLayout: ViewGroup? = null,
    onAdLoaded: ((String) -> Unit)? = null,
    onAdFailedCallback: (Any?) -> Unit,
    onAdOpenedCallback: (() -> Unit)? = null,
    isFromReader: Boolean = false,
): Unit = with(context) {

    val shimmerViewBanner = adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)

    val placementId = parseXMediatorNativePlacementId(adId)

    printAdsLog("Before internet check")
    // The offline branch never reaches the SDK, so no callbacks are parked.
    if (isInternetConnected()) {

        adLayout?.show()
        shimmerViewBanner?.show()

        loadXMediatorNativeAd(
            placementId = placementId,
            onAdLoaded = onAdLoaded,
            onLoadFailed = {

                onAdFailedCallback(null)

                if (!isFromReader) {
                    // Reader screens keep the container and shimmer visible after a failed load;
                    // other screens hide them.
                    adLayout?.hide()
                    shimmerViewBanner?.hide()
                    shimmerViewBanner?.hideShimmer()
                }
            }
        )

    } else {

        // Offline failures carry no ad space name, because showNativeAd has not recorded one.
        reportAdImpressionFailed(this,
            adPlatform = "native",
            failureReason = "no_internet",
            placementId = placementId,
        )

        // The caller receives an empty string here instead of null, which distinguishes the
        // offline case.
        onAdFailedCallback("")

        // Only the shimmer is hidden; adLayout keeps whatever visibility it had.
        shimmerViewBanner?.hideShimmer()
        shimmerViewBanner?.hide()
    }
}

/**
 * Renders a loaded ad into adView. Each failure exit (null id, SDK not initialized, not ready,
 * exception) hides adView and the shimmer, so the caller never sees a half-built ad.
 */
fun showNativeAd(
    nativePlacementId: String?,
    adView: ViewGroup,
    adLayout: ViewGroup? = null,
    nativeTemplate: XMediatorNativeTemplate = XMediatorNativeTemplate.READER_TOP,
    adSpace: String = "native",
    emptyLayoutAd: Boolean = false,
    isDarkModeEnable: Boolean = false,
    isListingAd: Boolean = false,
) {

    // A null id is not reported, unlike the other failure exits.
    if (nativePlacementId == null) {
        adView.hide()
        adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.hideShimmer()
        adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.hide()
        return
    }

    // Recorded before the readiness checks so that listener callbacks for this placement,
    // including later show failures, report under this ad space.
    nativeImpressionContext = adView.context.applicationContext
    nativeAdSpaces[nativePlacementId] = adSpace

    if (!AdManager.isInitialized()) {
        log("NativeAdsManager", "XMediator native show skipped — SDK not initialized")
        reportAdImpressionFailed(adView.context,
            adPlatform = "native",
            failureReason = "sdk_not_initialized",
            placementId = nativePlacementId,
            adSpaceName = adSpace,
        )
        adView.hide()
        adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.hideShimmer()
        adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.hide()
        return
    }

    // An SDK exception while checking readiness counts as not ready and takes the same reporting
    // and hiding path.
    val isReady = try {
        XMediatorAds.getNative().isReady(nativePlacementId)
    } catch (e: Exception) {
        false
    }
    if (!isReady) {
        log("NativeAdsManager", "XMediator native not ready: $nativePlacementId")
        reportAdImpressionFailed(adView.context,
            adPlatform = "native",
            failureReason = "ad_not_ready",
            placementId = nativePlacementId,
            adSpaceName = adSpace,
        )
        adView.hide()
        adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.hideShimmer()
        adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)?.hide()
        return
    }

    val shimmerViewContainer = adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)

    try {
        // Clears any previous ad, so the SDK renders into an empty group.
        adView.removeAllViews()
        // The container is revealed before rendering in case an earlier failed load hid it.
        if (adLayout != null && adLayout.visibility != View.VISIBLE) adLayout.show()
        shimmerViewContainer?.show()

        // For example, emptyLayoutAd = true makes the configuration use the READER_TOP layout
        // whatever nativeTemplate was passed.
        val effectiveTemplate = resolveTemplate(nativeTemplate, emptyLayoutAd, isListingAd)
        val config = nativeRenderConfiguration(effectiveTemplate)

        XMediatorAds.getNative().show(
            adView = adView,
            placementId = nativePlacementId,
            configuration = config,
            adSpaceName = adSpace,
        )

        // Must run after show: adView was emptied above, so before the SDK renders there is no
        // ad_parent_view and theming would return without doing anything.
        applyNativeHostTheming(adView, isDarkModeEnable, isListingAd)

        adView.show()
        shimmerViewContainer?.hideShimmer()
        shimmerViewContainer?.hide()
    } catch (e: Exception) {
        Timber.e(e)
        log("XMediatorNativeAdLogs", "ex: ${e.message}")
        reportAdImpressionFailed(adView.context,
            adPlatform = "native",
            failureReason = e.message ?: "exception",
            placementId = nativePlacementId,
            adSpaceName = adSpace,
        )
        adView.hide()
        shimmerViewContainer?.hideShimmer()
        shimmerViewContainer?.hide()
    }
}

fun disposeNativeAd(nativePlacementId: String?) {
    // No-op.
}
