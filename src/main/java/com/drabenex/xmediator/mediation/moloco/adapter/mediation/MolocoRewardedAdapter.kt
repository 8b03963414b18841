/*
 * Adapts one Moloco rewarded interstitial to the mediation rewarded adapter contract. onLoad
 * checks that the activity is still alive and asks Moloco to create the ad, with this adapter as
 * the creation callback. invoke either reports the creation failure or keeps the ad and loads it
 * with the bid response, and the result reaches loadListener through createLoadListener. The
 * stored ad is shared by isReady, onShowed and onDestroy, which only affect an ad once creation
 * has succeeded. During display, lifecycle events go to showListener and the reward goes to
 * rewardListener.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.buildAdErrorMessage
import com.drabenex.xmediator.mediation.moloco.utils.moloco
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import com.moloco.sdk.publisher.RewardedInterstitialAdShowListener
import java.lang.ref.WeakReference

/**
 * Implementing Function2 lets this instance serve directly as the creation callback for
 * Moloco.createRewardedInterstitial.
 */
internal class MolocoRewardedAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
) : RewardedAdapter(), Function2<RewardedInterstitialAd?, MolocoAdError.AdCreateError?, Unit> {

    /**
     * Assigned only when invoke receives a non-null ad. Before that, and after a creation failure,
     * it is null.
     */
    private var rewardedAd: RewardedInterstitialAd? = null

    /**
     * A null ad gives false. Otherwise the answer comes from Moloco's own isLoaded.
     */
    override val isReady: Boolean
        get() = rewardedAd?.isLoaded() == true

    override fun onLoad() {
        XMediatorLogger.debug(Category.moloco) { "Adapter load() called" }
        // Only the presence of the activity is checked, and it is not passed on to Moloco. When it
        // is missing, the load fails with MISSING_ACTIVITY and no creation request is made.
        if (activityWeakReference.get() == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorMessage = "MISSING_ACTIVITY",
                )
            )
            return
        }

        // The outcome comes back asynchronously through invoke, not as a return value.
        Moloco.createRewardedInterstitial(
            MolocoAdapter.mediationInfo,
            loadParams.placement,
            null,
            this
        )
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.moloco) { "Adapter show() called" }
        // With no created ad this is a no-op, and neither showListener nor rewardListener hears
        // anything.
        rewardedAd?.show(createShowListener())
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.moloco) { "Adapter destroy() called" }
        rewardedAd?.destroy()
    }

    private fun createShowListener(): RewardedInterstitialAdShowListener =
        object : RewardedInterstitialAdShowListener {
            override fun onAdShowSuccess(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.moloco) { "onAdShowSuccess" }
                showListener?.onShowed()
            }

            override fun onAdShowFailed(molocoAdError: MolocoAdError) {
                // Show failures report the error type's enum position as the code and its name as
                // the message. For example, ordinal 1 becomes code 1.
                XMediatorLogger.error(Category.moloco, molocoAdError::buildAdErrorMessage)
                showListener?.onFailedToShow(
                    AdapterShowError.ShowFailed(
                        molocoAdError.errorType.ordinal,
                        molocoAdError.errorType.name
                    )
                )
            }

            override fun onAdClicked(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.moloco) { "onAdClicked" }
                showListener?.onClicked()
            }

            override fun onAdHidden(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.moloco) { "onAdHidden" }
                showListener?.onDismissed()
            }

            // Video start and completion are only logged; neither grants the reward.
            override fun onRewardedVideoStarted(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.moloco) { "onRewardedVideoStarted" }
            }

            override fun onRewardedVideoCompleted(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.moloco) { "onRewardedVideoCompleted" }
            }

            // This is the only callback that triggers onEarnReward, so the reward follows Moloco's
            // rewarded signal rather than video completion or onAdHidden.
            override fun onUserRewarded(molocoAd: MolocoAd) {
                XMediatorLogger.debug(Category.moloco) { "onUserRewarded" }
                rewardListener?.onEarnReward()
            }
        }

    private fun createLoadListener(): AdLoad.Listener = object : AdLoad.Listener {
        override fun onAdLoadSuccess(molocoAd: MolocoAd) {
            XMediatorLogger.debug(Category.moloco) { "onLoaded" }
            loadListener?.onLoaded(
                AdapterLoadInfo()
            )
        }

        override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
            XMediatorLogger.debug(Category.moloco, molocoAdError::buildAdErrorMessage)
            // The load error carries the error type's ordinal and name plus Moloco's description,
            // so it holds more detail than a show error.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    molocoAdError.errorType.ordinal,
                    molocoAdError.errorType.name,
                    molocoAdError.description
                )
            )
        }
    }

    override fun invoke(rewardedInterstitialAd: RewardedInterstitialAd?, error: MolocoAdError.AdCreateError?) {
        when (rewardedInterstitialAd) {
            null -> {
                // Each field falls back separately. A null error yields code -100, type
                // UNKNOWN_ERROR and the generic description, while a present error keeps its own
                // values.
                val errorCode = error?.errorCode ?: -100
                val errorType = error?.name ?: "UNKNOWN_ERROR"
                val description = error?.description ?: "Moloco didn't return specific error"

                XMediatorLogger.info(Category.moloco) {
                    "Failed to create rewarded: $errorType - code: $errorCode - description: $description"
                }

                loadListener?.onFailedToLoad(
                    AdapterLoadError.RequestFailed(
                        errorCode,
                        errorType,
                        description,
                    )
                )
            }

            else -> {
                // The ad is kept before loading so that onShowed and onDestroy can reach it.
                // isReady becomes true only once Moloco reports the load complete.
                rewardedAd = rewardedInterstitialAd
                rewardedInterstitialAd.load(
                    loadParams.bidResponse,
                    createLoadListener()
                )
            }
        }
    }
}
