/*
 * Adapts an already loaded BiddableAd to the InterstitialAdapter contract without making a network
 * request of its own. The show listener, readiness, show and destroy all delegate to the wrapped
 * ad. onLoad only reports whether that ad is ready. An optional PlacementTracker gates loading on
 * its find result and marks the placement afterwards.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Interstitial adapter backed by a pre-loaded [BiddableAd].
 */
class BiddableInterstitialAdapter(
    private val placementId: String,
    private val biddableAd: BiddableAd,
    private val bidId: String?,
    private val usedPlacements: PlacementTracker?,
) : InterstitialAdapter() {
    /**
     * The listener is stored on the BiddableAd rather than in this adapter, so the ad's own
     * callbacks reach whatever listener was last set here.
     */
    override var showListener: AdapterShowListener?
        get() = biddableAd.showListener
        set(value) {
            biddableAd.showListener = value
        }

    override val isReady: Boolean
        get() = biddableAd.isReady()

    override fun onDestroy() {
        biddableAd.destroy()
    }

    override fun onLoad() {
        val placements = usedPlacements
        // A null tracker skips this check. If a tracker is present and find returns null, the load
        // fails with RequestFailed "ALREADY_USED" and returns before markUsed runs.
        if (placements != null && placements.find(placementId) == null) {
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    message = "ALREADY_USED",
                ),
            )
            return
        }

        // Readiness is read at load time. A ready ad reports onLoaded carrying bidId, which may be
        // null.
        if (biddableAd.isReady()) {
            loadListener?.onLoaded(
                adapterLoadInfo = AdapterLoadInfo(
                    bidId = bidId,
                ),
            )
        } else {
            XMediatorLogger.error(Category.googleAds, ::notReadyMessage)
            loadListener?.onFailedToLoad(AdapterLoadError.Unexpected)
        }

        // This runs after both the ready and the not-ready outcomes. For example, an unready ad on
        // placement "p" reports Unexpected and still marks "p" used.
        usedPlacements?.tracker?.markUsed(placementId)
    }

    override fun onShowed(activity: Activity) {
        biddableAd.show(activity)
    }

    companion object {
        private fun notReadyMessage() = "Interstitial biddable ad view is not ready."
    }
}
