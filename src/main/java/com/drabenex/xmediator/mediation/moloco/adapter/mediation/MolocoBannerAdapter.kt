/*
 * Loads and shows one Moloco banner for a bid response. `load` checks that the activity is still
 * alive, then asks Moloco to create an MREC, tablet or standard banner, passing the adapter itself
 * as the completion handler. `invoke` then stores the created banner, starts its load with the bid
 * response, attaches a show listener and exposes the banner as `view`. Load outcomes go to
 * `loadListener` and show events go to `showListener`, so both need to be set before `load` to
 * receive callbacks. `destroy` detaches the show listener and destroys the banner.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.buildAdErrorMessage
import com.drabenex.xmediator.mediation.moloco.utils.moloco
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Banner
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

/**
 * Implementing the function type lets the adapter pass itself as Moloco's `completionHandler`.
 */
class MolocoBannerAdapter(
    private val loadParams: MolocoLoadParams,
    private val bannerSize: BannerSize,
    private val activityWeakReference: WeakReference<Activity>,
) : BannerAdapter, (Banner?, MolocoAdError.AdCreateError?) -> Unit {
    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null
    override var view: View? = null

    override var networkImpressionAware: Boolean = false

    /**
     * Assigned only in `invoke` when creation succeeds, so `destroy` has nothing to act on until
     * then.
     */
    private var molocoBanner: Banner? = null

    /**
     * Completion handler for Moloco's banner creation calls.
     */
    override fun invoke(createdBanner: Banner?, molocoAdError: MolocoAdError.AdCreateError?) {
        // A null banner counts as a load failure. With no SDK error, the defaults are code -100,
        // type UNKNOWN_ERROR and a generic message.
        if (createdBanner == null) {
            val errorCode = molocoAdError?.errorCode ?: -100
            val errorType = molocoAdError?.name ?: "UNKNOWN_ERROR"
            val message = molocoAdError?.description ?: "Moloco didn't return specific error"
            XMediatorLogger.info(category = Category.moloco) {
                "Failed to create banner: $errorType - code: $errorCode - description: $message"
            }
            loadListener?.onFailedToLoad(
                error = AdapterLoadError.RequestFailed(
                    adapterResponseErrorCode = errorCode,
                    adapterResponseErrorType = errorType,
                    adapterResponseErrorMessage = message
                )
            )
        } else {
            XMediatorLogger.debug(category = Category.moloco) { "Banner created successfully" }
            // After creation, the banner's load with the bid response as `adLoadId` is the step
            // that reports success or failure to `loadListener`. Setting `view` lets the host
            // attach the banner.
            molocoBanner = createdBanner
            molocoBanner?.load(adLoadId = loadParams.bidResponse, listener = getBannerLoadListener())
            molocoBanner?.setAdShowListener(getBannerShowListener())
            view = molocoBanner
        }
    }

    override fun load() {
        XMediatorLogger.debug(category = Category.moloco) { "Adapter load() called" }
        // The activity is only checked for presence; it is not passed to Moloco.
        val activity = activityWeakReference.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterResponseErrorCode = null,
                    adapterResponseErrorType = "MISSING_ACTIVITY",
                    adapterResponseErrorMessage = null
                )
            )
        } else {
            // Mrec goes to `createMREC` and Tablet goes to `createBannerTablet`. Every other size
            // falls through to `createBanner`.
            when (bannerSize) {
                BannerSize.Mrec -> Moloco.createMREC(
                    mediationInfo = MolocoAdapter.mediationInfo,
                    adUnitId = loadParams.placement,
                    extras = null,
                    completionHandler = this
                )

                BannerSize.Tablet -> Moloco.createBannerTablet(
                    mediationInfo = MolocoAdapter.mediationInfo,
                    adUnitId = loadParams.placement,
                    extras = null,
                    completionHandler = this
                )

                else -> Moloco.createBanner(
                    mediationInfo = MolocoAdapter.mediationInfo,
                    adUnitId = loadParams.placement,
                    extras = null,
                    completionHandler = this
                )
            }
        }
    }

    /**
     * The show listener is cleared first, so no show events reach `showListener` once `destroy`
     * runs. `view` keeps its reference.
     */
    override fun destroy() {
        XMediatorLogger.debug(category = Category.moloco) { "Adapter destroy() called" }
        molocoBanner?.setAdShowListener(null)
        molocoBanner?.destroy()
    }

    private fun getBannerLoadListener() = object : AdLoad.Listener {
        override fun onAdLoadFailed(adError: MolocoAdError) {
            XMediatorLogger.info(category = Category.moloco) { adError.buildAdErrorMessage() }
            // The code is the ordinal of the SDK's error type enum, so its value follows that
            // enum's declaration order.
            loadListener?.onFailedToLoad(
                error = AdapterLoadError.RequestFailed(
                    adapterResponseErrorCode = adError.errorType.ordinal,
                    adapterResponseErrorType = adError.errorType.name,
                    adapterResponseErrorMessage = adError.description
                )
            )
        }

        override fun onAdLoadSuccess(ad: MolocoAd) {
            XMediatorLogger.debug(category = Category.moloco) { "onAdLoadSuccess" }
            // Success carries no impression, token or JSON data.
            loadListener?.onLoaded(
                infoResponse = AdapterLoadInfo(
                    impression = null,
                    biddingToken = null,
                    json = null
                )
            )
        }
    }

    private fun getBannerShowListener() = object : BannerAdShowListener {
        // Only logged; no `showListener` call is made here.
        override fun onAdShowSuccess(ad: MolocoAd) {
            XMediatorLogger.debug(category = Category.moloco) { "onAdShowSuccess" }
        }

        override fun onAdShowFailed(adError: MolocoAdError) {
            XMediatorLogger.error(category = Category.moloco) { adError.buildAdErrorMessage() }
            // The message passed on is the error type name, while the description appears only in
            // the log.
            showListener?.onFailedToShow(
                error = AdapterShowError.ShowFailed(
                    errorCode = adError.errorType.ordinal,
                    message = adError.errorType.name
                )
            )
        }

        override fun onAdClicked(ad: MolocoAd) {
            XMediatorLogger.debug(category = Category.moloco) { "onAdClicked" }
            showListener?.onClicked()
        }

        // Moloco's hidden event is reported as a dismissal.
        override fun onAdHidden(ad: MolocoAd) {
            XMediatorLogger.debug(category = Category.moloco) { "onAdHidden" }
            showListener?.onDismissed()
        }
    }
}
