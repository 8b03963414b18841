/*
 * Wraps a BidMachine interstitial as an InterstitialAdapter, whose inherited loadListener and
 * showListener receive the SDK events. onLoad creates the ad from the application context,
 * attaches the single listener object and loads the stored request. Readiness is whatever the
 * SDK's canShow reports, and onShowed simply asks the SDK ad to show. After a show, the listener
 * reports impression, click, expiry, failure and close to showListener. onDestroy releases the
 * request and then the ad.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stack
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.utils.BMError

class StackInterstitialAdapter(
    private val interstitialRequest: InterstitialRequest,
    private val applicationContext: Context

) : InterstitialAdapter() {

    /**
     * Null until onLoad runs, so isReady gives false and onShowed does nothing before then.
     */
    private var interstitialAd: InterstitialAd? = null

    private val listener: InterstitialListener = object : InterstitialListener {
        override fun onAdLoaded(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stack) { "onLoaded" }
            // The creative id is read from the request's auction result and is null when there is
            // none.
            loadListener?.onLoaded(interstitialRequest.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError) {
            XMediatorLogger.debug(Category.stack) { "onFailedToLoad: Interstitial ${bmError.code}-${bmError.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = bmError.code,
                    message = bmError.message
                )
            )
        }

        // One SDK impression yields onShowed followed by onNetworkImpression, so the show is
        // reported only when the SDK counts an impression.
        override fun onAdImpression(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stack) { "onNetworkImpression" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(ad: InterstitialAd) {
            XMediatorLogger.debug(Category.stack) { "onClicked" }
            showListener?.onClicked()
        }

        override fun onAdExpired(ad: InterstitialAd) {
            XMediatorLogger.warning(Category.stack) { "onAdExpired: ${interstitialRequest.auctionResult?.creativeFormat}-${interstitialRequest.auctionResult?.id}" }
            // Expiry is reported as a show failure with message "expired" and no code from the
            // SDK.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(message = "expired"))
        }

        override fun onAdShowFailed(ad: InterstitialAd, bmError: BMError) {
            XMediatorLogger.error(Category.stack) { "onFailedToShow: Interstitial ${bmError.code}-${bmError.message}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(bmError.code, bmError.message))
        }

        // The expired flag is ignored; every close reports onDismissed.
        override fun onAdClosed(ad: InterstitialAd, expired: Boolean) {
            XMediatorLogger.debug(Category.stack) { "onDismissed" }
            showListener?.onDismissed()
        }
    }

    override fun onLoad() {
        interstitialAd = InterstitialAd(applicationContext)
        interstitialAd?.let {
            it.setListener(listener)
            it.load(interstitialRequest)
        }
    }

    /**
     * For example, before onLoad interstitialAd is null and the elvis gives false; after loading
     * it mirrors canShow.
     */
    override fun isReady(): Boolean = interstitialAd?.canShow() ?: false

    /**
     * The activity argument is unused; show is called with no arguments.
     */
    override fun onShowed(activity: Activity) {
        interstitialAd?.show()
    }

    override fun onDestroy() {
        interstitialRequest.destroy()
        interstitialAd?.destroy()
    }
}
