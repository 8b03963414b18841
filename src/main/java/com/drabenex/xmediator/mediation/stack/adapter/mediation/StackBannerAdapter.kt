/*
 * Wraps a BidMachine banner as a BannerAdapter. load builds a BannerView from the application
 * context, exposes it through view, registers one shared listener object and loads the request
 * given at construction. The listener turns SDK callbacks into loadListener and showListener
 * calls, so results arrive later and asynchronously. Events that come while a listener is null are
 * dropped. destroy releases the request and then the view.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stack
import io.bidmachine.banner.BannerListener
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerView
import io.bidmachine.utils.BMError

class StackBannerAdapter(
    private val bannerRequest: BannerRequest,
    private val applicationContext: Context
) : BannerAdapter {

    /**
     * Set by the caller; the SDK callbacks below read it at the moment each event arrives.
     */
    override var loadListener: LoadableListener? = null
    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    /**
     * Left true, and onAdImpression does forward the SDK's impression through onNetworkImpression.
     */
    override var networkImpressionAware: Boolean = true

    /**
     * Holds the view created by load; view refers to the same object until destroy clears view.
     */
    private var bannerView: BannerView? = null

    private val listener: BannerListener = object : BannerListener {
        override fun onAdLoaded(ad: BannerView) {
            XMediatorLogger.debug(Category.stack) { "onLoaded" }
            // The creative id comes from the request's auction result, so it is null when the
            // request has none.
            loadListener?.onLoaded(bannerRequest.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: BannerView, bmError: BMError) {
            XMediatorLogger.debug(Category.stack) { "onFailedToLoad: Banner ${bmError.code}-${bmError.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = bmError.code,
                    message = bmError.message
                )
            )
        }

        override fun onAdImpression(ad: BannerView) {
            XMediatorLogger.debug(Category.stack) { "onNetworkImpression" }
            showListener?.onNetworkImpression()
        }

        override fun onAdShowFailed(ad: BannerView, bmError: BMError) {
            XMediatorLogger.error(Category.stack) { "onFailedToShow: Banner ${bmError.code}-${bmError.message}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(bmError.code, bmError.message))
        }

        override fun onAdClicked(ad: BannerView) {
            XMediatorLogger.debug(Category.stack) { "onClicked" }
            showListener?.onClicked()
        }

        // Expiry is only logged; no listener hears of it.
        override fun onAdExpired(ad: BannerView) {
            XMediatorLogger.warning(Category.stack) { "onAdExpired: ${bannerRequest.auctionResult?.creativeFormat}-${bannerRequest.auctionResult?.id}" }
        }
    }

    override fun load() {
        bannerView = BannerView(applicationContext)
        // view is assigned before loading starts, so a caller can read it as soon as load returns,
        // before onAdLoaded.
        view = bannerView
        bannerView?.let {
            it.setListener(listener)
            it.load(bannerRequest)
        }
    }

    override fun destroy() {
        // The request is destroyed before the view; only view is cleared, and bannerView keeps its
        // reference.
        bannerRequest.destroy()
        bannerView?.destroy()
        view = null
    }
}
