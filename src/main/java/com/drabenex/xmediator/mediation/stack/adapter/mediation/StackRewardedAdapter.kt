/*
 * Wraps a BidMachine rewarded ad as a RewardedAdapter, which supplies loadListener, showListener
 * and rewardListener. onLoad creates the ad from the application context, attaches the single
 * listener object and loads the stored request. isReady defers to the SDK's canShow, and onShowed
 * asks the SDK to show. SDK callbacks are translated one to one, except that an impression also
 * counts as the show and expiry counts as a show failure. Granting the reward is driven only by
 * onAdRewarded. onDestroy releases the request and then the ad.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.stack
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedListener
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

class StackRewardedAdapter(
    private val rewardedRequest: RewardedRequest,
    private val applicationContext: Context
) : RewardedAdapter() {

    /**
     * Null until onLoad runs; isReady and onShowed depend on it being set.
     */
    private var rewardedAd: RewardedAd? = null

    private val listener: RewardedListener = object : RewardedListener {
        override fun onAdLoaded(ad: RewardedAd) {
            XMediatorLogger.debug(Category.stack) { "onLoaded" }
            // Unlike the expiry log, which reads the request, the creative id here comes from the
            // loaded ad's auction result.
            loadListener?.onLoaded(ad.auctionResult?.creativeId)
        }

        override fun onAdLoadFailed(ad: RewardedAd, bmError: BMError) {
            XMediatorLogger.debug(Category.stack) { "onFailedToLoad: Rewarded ${bmError.code}-${bmError.message}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    code = bmError.code,
                    message = bmError.message
                )
            )
        }

        override fun onAdImpression(ad: RewardedAd) {
            XMediatorLogger.debug(Category.stack) { "onNetworkImpression" }
            // onShowed comes before onNetworkImpression, so the show is reported only when the SDK
            // signals an impression.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(ad: RewardedAd) {
            XMediatorLogger.debug(Category.stack) { "onClicked" }
            showListener?.onClicked()
        }

        override fun onAdExpired(ad: RewardedAd) {
            XMediatorLogger.warning(Category.stack) { "onAdExpired: ${rewardedRequest.auctionResult?.creativeFormat}-${rewardedRequest.auctionResult?.id}" }
            // Expiry becomes a show failure with message "expired" and no SDK error code.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(message = "expired"))
        }

        override fun onAdShowFailed(ad: RewardedAd, bmError: BMError) {
            XMediatorLogger.error(Category.stack) {
                "onFailedToShow: Rewarded ${bmError.code}-${bmError.message}"
            }
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    bmError.code,
                    bmError.message
                )
            )
        }

        // finished is ignored, so dismissal is reported the same way whatever its value.
        override fun onAdClosed(ad: RewardedAd, finished: Boolean) {
            XMediatorLogger.debug(Category.stack) { "onDismissed" }
            showListener?.onDismissed()
        }

        override fun onAdRewarded(ad: RewardedAd) {
            XMediatorLogger.debug(Category.stack) { "onEarnReward" }
            // If rewardListener is null the reward event is lost.
            rewardListener?.onEarnReward()
        }
    }

    override fun onLoad() {
        rewardedAd = RewardedAd(applicationContext)
        rewardedAd?.let {
            it.setListener(listener)
            it.load(rewardedRequest)
        }
    }

    /**
     * Gives false when onLoad has not run (rewardedAd null) or canShow is false.
     */
    override fun isReady(): Boolean = rewardedAd?.canShow() ?: false

    /**
     * The activity is not passed on; show takes no arguments.
     */
    override fun onShowed(activity: Activity) {
        rewardedAd?.show()
    }

    override fun onDestroy() {
        // The request is destroyed first, then the ad; rewardedAd keeps its reference.
        rewardedRequest.destroy()
        rewardedAd?.destroy()
    }
}
