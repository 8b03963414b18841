/*
 * Wraps an Ogury interstitial so the mediation core can load, check and show it. onLoad builds a
 * fresh ad for the configured ad unit, attaches the listener object and starts loading; onShowed
 * displays the held ad, and onDestroy detaches and drops it. SDK callbacks are passed on to the
 * core's load and show listeners, with errors split by type.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ogury.utils.ogury
import com.ogury.ad.OguryAdError
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryInterstitialAdListener

internal class OguryInterstitialAdapter(
    private val loadParams: OguryLoadParams,
    private val applicationContext: Context,
) : InterstitialAdapter() {
    private var interstitial: OguryInterstitialAd? = null

    /**
     * Appends "_test" when test mode is on, so ad unit "abc" with test=true loads "abc_test"; the
     * getter recomputes the value on each read.
     */
    private val adunitId
        get() = loadParams.adunitId.let { if (loadParams.test) "${it}_test" else it }

    /**
     * False until an ad exists and reports itself loaded, and false again once onDestroy has
     * cleared it.
     */
    override fun isReady(): Boolean = interstitial?.isLoaded ?: false

    override fun onLoad() {
        val adunitId = adunitId
        XMediatorLogger.debug(Category.ogury) { "Interstitial - Loading adunit $adunitId" }

        val ad = OguryInterstitialAd(applicationContext, adunitId)
        ad.setListener(interstitialListener)
        // Assigned before load() so that isReady and onShowed refer to this ad by the time its
        // loaded callback fires.
        interstitial = ad
        ad.load()
    }

    override fun onShowed(activity: Activity) {
        interstitial?.show()
    }

    override fun onDestroy() {
        // Detaching the listener stops late SDK callbacks from reaching the core listeners after
        // teardown.
        interstitial?.setListener(null)
        interstitial = null
    }

    private val interstitialListener = object : OguryInterstitialAdListener {
        override fun onAdLoaded(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.info(Category.ogury) { "Interstitial - onAdLoaded" }
            loadListener?.onLoaded()
        }

        override fun onAdError(
            interstitialAd: OguryInterstitialAd,
            error: OguryAdError,
        ) {
            // Load errors become RequestFailed and show errors become ShowFailed, and both carry
            // the SDK's error code.
            when (error.type) {
                OguryAdError.Type.LOAD_ERROR -> {
                    XMediatorLogger.info(Category.ogury) { "Interstitial - load onAdError: ${error.code} - ${error.message}" }
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(error.code))
                }
                OguryAdError.Type.SHOW_ERROR -> {
                    XMediatorLogger.warning(Category.ogury) { "Interstitial - show onAdError: ${error.code} - ${error.message}" }
                    showListener?.onFailedToShow(AdapterShowError.ShowFailed(error.code))
                }
            }
        }

        override fun onAdClosed(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.debug(Category.ogury) { "Interstitial - onAdClosed" }
            showListener?.onDismissed()
        }

        override fun onAdClicked(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.debug(Category.ogury) { "Interstitial - onAdClicked" }
            showListener?.onClicked()
        }

        override fun onAdImpression(interstitialAd: OguryInterstitialAd) {
            XMediatorLogger.info(Category.ogury) { "Interstitial - onAdImpression" }
            // An impression reports both that the ad was shown and that the network counted an
            // impression, in that order.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }
    }
}
