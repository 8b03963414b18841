/*
 * Bridges one Moloco interstitial into the mediation adapter contract. onLoad checks that the
 * activity is still alive and asks Moloco to create an interstitial, passing this adapter as the
 * creation callback. invoke then either reports a creation failure or keeps the ad and starts
 * loading it with the bid response. The load result reaches loadListener through
 * createLoadListener. The stored ad is the state that isReady, onShowed and onDestroy share, so
 * they only act after a successful creation, and each show builds a fresh listener that relays
 * display events to showListener.
 */
package com.drabenex.xmediator.mediation.moloco.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.buildAdErrorMessage
import com.drabenex.xmediator.mediation.moloco.utils.moloco
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.InterstitialAd
import com.moloco.sdk.publisher.InterstitialAdShowListener
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import java.lang.ref.WeakReference

/**
 * Implements Function2 so the instance itself can be handed to Moloco.createInterstitial as the
 * callback that receives either the created ad or a creation error.
 */
internal class MolocoInterstitialAdapter(
    private val loadParams: MolocoLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
) : InterstitialAdapter(), Function2<InterstitialAd?, MolocoAdError.AdCreateError?, Unit> {

    /**
     * Set only in the success branch of invoke. It stays null after a failed creation or when
     * onLoad stopped early, and every use below treats null as nothing to act on.
     */
    private var molocoInterstitialAd: InterstitialAd? = null

    /**
     * A null ad yields false instead of throwing. The result is true only when an ad exists and
     * Moloco reports it loaded.
     */
    override val isReady: Boolean
        get() = molocoInterstitialAd?.isLoaded() == true

    override fun onLoad() {
        XMediatorLogger.debug(Category.moloco) { "Adapter load() called" }
        val activity = activityWeakReference.get()
        // With the activity gone, loading fails at once with MISSING_ACTIVITY. Moloco is never
        // asked to create an ad, so invoke is not called for this attempt.
        if (activity == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    errorMessage = "MISSING_ACTIVITY",
                )
            )
            return
        }

        // The created ad comes back later in invoke, not as a return value. The load outcome
        // arrives after that, through createLoadListener.
        Moloco.createInterstitial(MolocoAdapter.mediationInfo, loadParams.placement, null, this)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.moloco) { "Adapter show() called" }
        // If no ad was created, this call does nothing and no show callback reaches showListener.
        molocoInterstitialAd?.show(createShowListener())
    }

    override fun onDestroy() {
        XMediatorLogger.debug(Category.moloco) { "Adapter destroy() called" }
        molocoInterstitialAd?.destroy()
    }

    private fun createShowListener(): InterstitialAdShowListener = object : InterstitialAdShowListener {
        override fun onAdShowSuccess(molocoAd: MolocoAd) {
            XMediatorLogger.debug(Category.moloco) { "onAdShowSuccess" }
            showListener?.onShowed()
        }

        override fun onAdShowFailed(molocoAdError: MolocoAdError) {
            // The Moloco error type is mapped by its enum position and name. For example, a type
            // at ordinal 2 becomes code 2, with its name as the message.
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
    }

    private fun createLoadListener(): AdLoad.Listener = object : AdLoad.Listener {
        override fun onAdLoadSuccess(molocoAd: MolocoAd) {
            XMediatorLogger.info(Category.moloco) { "onLoaded" }
            loadListener?.onLoaded(
                AdapterLoadInfo()
            )
        }

        override fun onAdLoadFailed(molocoAdError: MolocoAdError) {
            XMediatorLogger.info(Category.moloco, molocoAdError::buildAdErrorMessage)
            // Load failures map the error type the same way as show failures, but they also carry
            // Moloco's description.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    molocoAdError.errorType.ordinal,
                    molocoAdError.errorType.name,
                    molocoAdError.description
                )
            )
        }
    }

    /**
     * The null branch handles a failed creation, and each missing piece of the error falls back to
     * its own default. A null error therefore gives code -100, type UNKNOWN_ERROR and the generic
     * description.
     */
    override fun invoke(interstitialAd: InterstitialAd?, error: MolocoAdError.AdCreateError?) {
        when (interstitialAd) {
            null -> {
                val errorCode = error?.errorCode ?: -100
                val errorType = error?.name ?: "UNKNOWN_ERROR"
                val description = error?.description ?: "Moloco didn't return specific error"

                XMediatorLogger.info(Category.moloco) {
                    "Failed to create interstitial: $errorType - code: $errorCode - description: $description"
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
                // The ad is stored before loading starts so that isReady, onShowed and onDestroy
                // can reach it. isReady stays false until Moloco marks the ad loaded.
                molocoInterstitialAd = interstitialAd
                // The bid response from loadParams is passed as given. Success or failure is
                // reported by the listener built here, not by this call.
                interstitialAd.load(loadParams.bidResponse, createLoadListener())
            }
        }

    }
}
