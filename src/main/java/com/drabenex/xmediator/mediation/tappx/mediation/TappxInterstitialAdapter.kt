/*
 * Drives a Tappx interstitial through the RewardedAdapter hooks. onLoad() creates the SDK object
 * with auto-show off and starts the request, onShowed() displays it, and onDestroy() releases it.
 * One listener object relays the SDK's load, show, click and dismiss events to the inherited
 * loadListener and showListener. The readiness check and every call on the ad go through the
 * single nullable field, so show and destroy calls made before loading or after destroying do
 * nothing.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.toAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.short_
import com.drabenex.xmediator.mediation.tappx.utils.tappx
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxInterstitial
import com.tappx.sdk.android.TappxInterstitialListener
import java.util.UUID

class TappxInterstitialAdapter(
    private val loadParams: TappxLoadParams,
    private val applicationContext: Context
) : RewardedAdapter() {

    private val tag = "Interstitial |${UUID.randomUUID().short_()}|"
    private var tappxInterstitial: TappxInterstitial? = null

    /**
     * Reports false before onLoad() and after onDestroy(), because the field is null at those
     * times.
     */
    override val isReady: Boolean
        get() = tappxInterstitial?.isReady ?: false

    override fun onLoad() {
        XMediatorLogger.info(Category.tappx) { "$tag: onLoad" }
        tappxInterstitial = TappxInterstitial(
            applicationContext,
            loadParams.appKey
        ).apply {
            // Auto-show is turned off here, so the loaded ad is displayed only when onShowed()
            // calls show().
            setAutoShowWhenReady(false)
            setListener(listener)
            loadAd(loadParams.toAdRequest(applicationContext))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.tappx) { "$tag: onShowed" }
        // The activity argument is not passed on. show() is called on the stored ad, or skipped if
        // the field is null.
        tappxInterstitial?.show()
    }

    override fun onDestroy() {
        XMediatorLogger.info(Category.tappx) { "$tag: onDestroy" }
        tappxInterstitial?.destroy()
        tappxInterstitial = null
    }

    private val listener = object : TappxInterstitialListener {
        override fun onInterstitialLoaded(interstitialAd: TappxInterstitial) {
            XMediatorLogger.info(Category.tappx) { "$tag: onAdLoaded" }
            loadListener?.onLoaded()
        }

        override fun onInterstitialLoadFailed(interstitialAd: TappxInterstitial, error: TappxAdError) {
            // The ordinal is written only to the log. Just the enum name reaches the load error.
            XMediatorLogger.warning(Category.tappx) { "$tag: load fail Code: ${error.ordinal} Message: ${error.name}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(message = error.name))
        }

        override fun onInterstitialShown(interstitialAd: TappxInterstitial?) {
            XMediatorLogger.info(Category.tappx) { "$tag: onAdShowed" }
            showListener?.onShowed()
        }

        override fun onInterstitialClicked(interstitialAd: TappxInterstitial?) {
            XMediatorLogger.info(Category.tappx) { "$tag: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onInterstitialDismissed(interstitialAd: TappxInterstitial?) {
            XMediatorLogger.info(Category.tappx) { "$tag: onAdDismissed" }
            showListener?.onDismissed()
        }
    }
}
