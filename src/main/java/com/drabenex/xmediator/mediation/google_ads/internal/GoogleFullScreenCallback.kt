/*
 * Relays Google full-screen content callbacks to a BiddableAd. Each callback first records an
 * event name, or an error description on failure, in the ad's logger. It then calls the ad's
 * matching send method with that same logger.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class GoogleFullScreenCallback(private val ad: BiddableAd) : FullScreenContentCallback() {
    override fun onAdClicked() {
        ad.logger.record(::clickedEventName)
        ad.sendClick(ad.logger)
    }

    override fun onAdImpression() {
        ad.logger.record(::impressionEventName)
        ad.sendImpression(ad.logger, false)
    }

    override fun onAdDismissedFullScreenContent() {
        ad.logger.record(::dismissedEventName)
        ad.sendDismiss(ad.logger)
    }

    override fun onAdShowedFullScreenContent() {
        ad.logger.record(::showedEventName)
        ad.sendShowed(ad.logger)
    }

    /**
     * Unlike the other callbacks, this one logs through recordError and carries the SDK's AdError
     * code into AdapterShowError.ShowFailed.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        ad.logger.recordError { adError.describeError() }
        ad.sendShowFailed(
            AdapterShowError.ShowFailed(
                errorCode = adError.code,
            ),
            ad.logger,
        )
    }

    companion object {
        /**
         * Error text comes from AdEventHelper.errorMessage, wrapped as an extension so
         * recordError's lambda stays short.
         */
        private fun AdError.describeError(): String {
            return AdEventHelper.errorMessage(this)
        }

        /**
         * Each name matches the overridden callback that records it.
         */
        private fun clickedEventName() = "onAdClicked"
        private fun dismissedEventName() = "onAdDismissedFullScreenContent"
        private fun impressionEventName() = "onAdImpression"
        private fun showedEventName() = "onAdShowedFullScreenContent"
    }
}
