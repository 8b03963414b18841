/*
 * Wraps an Ogury rewarded ad for the mediation core, following the same load, show and teardown
 * path as the interstitial wrapper and adding reward delivery. onLoad creates the ad, attaches the
 * listener and starts loading; onShowed displays the held ad; onDestroy detaches and drops it. SDK
 * callbacks are passed on to the core's load, show and reward listeners.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.ogury
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryReward
import com.ogury.ad.OguryRewardedAd
import com.ogury.ad.OguryRewardedAdListener

internal class OguryRewardedAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Context,
) : RewardedAdapter() {
    private var rewarded: OguryRewardedAd? = null
    /**
     * Set by the first reward callback and never reset in this class, so one adapter instance
     * reports at most one reward, even across reloads.
     */
    private var rewardGiven: Boolean = false

    /**
     * Same "_test" suffix rule as the interstitial wrapper: ad unit "abc" in test mode becomes
     * "abc_test".
     */
    private val adunitId
        get() = loadParams.adunitId.let { if (loadParams.test) "${it}_test" else it }

    override fun isReady(): Boolean = rewarded?.isLoaded ?: false

    override fun onLoad() {
        val adunitId = adunitId
        XMediatorLogger.debug(Category.ogury) { "Rewarded - Loading adunit $adunitId" }

        val ad = OguryRewardedAd(applicationContext, adunitId)
        ad.setListener(rewardedListener)
        // Assigned before load() so that isReady and onShowed target this ad once its loaded
        // callback fires.
        rewarded = ad
        ad.load()
    }

    override fun onShowed(activity: Activity) {
        rewarded?.show()
    }

    override fun onDestroy() {
        // Clearing the listener keeps late callbacks, a reward among them, from reaching the core
        // after teardown.
        rewarded?.setListener(null)
        rewarded = null
    }

    private val rewardedListener = object : OguryRewardedAdListener {
        override fun onAdLoaded(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.info(Category.ogury) { "Rewarded - onAdLoaded" }
            loadListener?.onLoaded()
        }

        override fun onAdClicked(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.debug(Category.ogury) { "Rewarded - onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdClosed(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.debug(Category.ogury) { "Rewarded - onAdClosed" }
            showListener?.onDismissed()
        }

        override fun onAdError(rewardedAd: OguryRewardedAd, error: OguryAdError) {
            // The error type picks the channel: load errors fail the load with RequestFailed, and
            // show errors fail the show with ShowFailed, each keeping the SDK code.
            when (error.type) {
                OguryAdError.Type.LOAD_ERROR -> {
                    XMediatorLogger.info(Category.ogury) { "Rewarded - load onAdError: ${error.code} - ${error.message}" }
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code))
                }
                OguryAdError.Type.SHOW_ERROR -> {
                    XMediatorLogger.warning(Category.ogury) { "Rewarded - show onAdError: ${error.code} - ${error.message}" }
                    showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code))
                }
            }
        }

        override fun onAdImpression(rewardedAd: OguryRewardedAd) {
            XMediatorLogger.info(Category.ogury) { "Rewarded - onAdImpression" }
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdRewarded(ad: OguryRewardedAd, reward: OguryReward) {
            XMediatorLogger.info(Category.ogury) { "Rewarded - onAdRewarded" }
            // Only the first reward callback is passed on; later ones are logged and then dropped.
            if (!rewardGiven) {
                rewardListener?.onEarnReward()
                rewardGiven = true
            }
        }
    }
}
