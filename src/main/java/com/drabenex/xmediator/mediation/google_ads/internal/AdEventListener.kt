/*
 * Bridges Google ad-view callbacks to a GoogleAdHolder. Every callback records a label built by
 * the holder's eventLabel in its logger. Clicks and impressions also go to the holder's
 * showListener, and are only logged by name when no listener is set. Load failures go straight to
 * handleLoadFailure. The holder's ad, logger and listener are shared with the holder.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

internal class AdEventListener(
    private val adapter: GoogleAdHolder,
) : AdListener() {

    override fun onAdClicked() {
        adapter.logger.record {
            clickedLabel(adapter)
        }
        // The ?: branch runs when showListener is null, so the click is still logged by name
        // instead of reaching a listener.
        adapter.showListener?.run {
            onClicked()
        } ?: run {
            adapter.logger.logEvent("onClicked")
        }
    }

    override fun onAdClosed() {
        adapter.logger.record {
            closedLabel(adapter)
        }
    }

    /**
     * Load errors are not recorded here; handleLoadFailure receives the raw LoadAdError.
     */
    override fun onAdFailedToLoad(adError: LoadAdError) {
        adapter.handleLoadFailure(adError)
    }

    override fun onAdImpression() {
        adapter.logger.recordImpression {
            impressionLabel(adapter)
        }
        // The network impression is forwarded only while the ad's networkImpressionSent flag is
        // false. This listener reads the flag but never sets it, so the impression is recorded
        // even when forwarding is skipped.
        if (adapter.ad.networkImpressionSent.not()) {
            adapter.showListener?.run {
                onNetworkImpression()
            } ?: run {
                adapter.logger.logEvent("onNetworkImpression")
            }
        }
    }

    override fun onAdLoaded() {
        adapter.logger.record {
            loadedLabel(adapter)
        }
    }

    override fun onAdOpened() {
        adapter.logger.record {
            openedLabel(adapter)
        }
    }

    override fun onAdSwipeGestureClicked() {
        adapter.logger.record {
            swipeClickedLabel(adapter)
        }
    }

    /**
     * Each helper pairs one callback with its fixed event text, passed through the holder's
     * eventLabel.
     */
    companion object {
        private fun swipeClickedLabel(adapter: GoogleAdHolder): String {
            return adapter.eventLabel("Ad Swipe Gesture Clicked")
        }

        private fun openedLabel(adapter: GoogleAdHolder): String {
            return adapter.eventLabel("Ad Opened")
        }

        private fun loadedLabel(adapter: GoogleAdHolder): String {
            return adapter.eventLabel("Ad Loaded")
        }

        private fun impressionLabel(adapter: GoogleAdHolder): String {
            return adapter.eventLabel("Impression")
        }

        private fun closedLabel(adapter: GoogleAdHolder): String {
            return adapter.eventLabel("Ad Closed")
        }

        private fun clickedLabel(adapter: GoogleAdHolder): String {
            return adapter.eventLabel("Clicked")
        }
    }
}
