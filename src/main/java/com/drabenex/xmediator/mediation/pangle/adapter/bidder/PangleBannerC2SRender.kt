/*
 * Wraps an already loaded PAGBannerAd as a BannerAdapter. load() reports the win at the ad's
 * price, attaches the interaction listener, exposes the banner view and tells the load listener at
 * once, with no network round trip. Clicks and dismissals are forwarded to showListener, while
 * shows are only logged.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import android.view.View
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidding

class PangleBannerC2SRender(private var bannerAd: PAGBannerAd) : BannerAdapter {

    private val tag = "Banner"

    override fun load() {
        // Read the same way as in bidding, so the price is null unless the extra holds a Double.
        val price = (bannerAd.mediaExtraInfo.get("price") as? Double)
        bannerAd.win(price)
        // The listener is attached before onLoaded, so clicks on the exposed view already reach
        // showListener.
        bannerAd.setAdInteractionListener(interactionListener())
        // view stays null until load() runs, and is set before the listener hears of the load.
        view = bannerAd.bannerView
        // When no load listener is set, nothing is notified, but the view is still exposed.
        loadListener?.onLoaded()
    }

    override fun destroy() {
        bannerAd.destroy()
    }

    override var networkImpressionAware: Boolean = false

    override var view: View? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null


    private fun interactionListener() = object : PAGBannerAdInteractionListener {
        // Only logged; showListener hears nothing when the banner is shown.
        override fun onAdShowed() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdShowed" }
        }

        override fun onAdClicked() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdDismissed() {
            XMediatorLogger.debug(Category.pangleBidding) { "$tag: onAdDismissed" }
            showListener?.onDismissed()
        }
    }
}
