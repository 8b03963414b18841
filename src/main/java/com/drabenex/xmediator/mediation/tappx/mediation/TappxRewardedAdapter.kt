/*
 * Adapts a Tappx rewarded video to RewardedAdapter. onLoad() creates the video with auto-show off
 * and starts the request, onShowed() plays it, and onDestroy() releases it and nulls the field.
 * The listener object turns SDK callbacks into events on the inherited loadListener, showListener
 * and rewardListener. A playback failure becomes a show error, closing becomes a dismissal, and
 * completion grants the reward, each through its own callback.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.toAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.short_
import com.drabenex.xmediator.mediation.tappx.utils.tappx
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxRewardedVideo
import com.tappx.sdk.android.TappxRewardedVideoListener
import java.util.UUID

class TappxRewardedAdapter(
    private val loadParams: TappxLoadParams,
    private val applicationContext: Context
) : RewardedAdapter() {

    private val tag = "Rewarded |${UUID.randomUUID().short_()}|"
    private var tappxRewardedVideo: TappxRewardedVideo? = null

    /**
     * Reports false whenever no video object exists, that is, before onLoad() and after
     * onDestroy().
     */
    override val isReady: Boolean
        get() = tappxRewardedVideo?.isReady ?: false

    override fun onLoad() {
        XMediatorLogger.info(Category.tappx) { "$tag: onLoad" }
        tappxRewardedVideo = TappxRewardedVideo(
            applicationContext,
            loadParams.appKey
        ).apply {
            // Keeps the loaded video from playing until onShowed() calls show().
            setAutoShowWhenReady(false)
            setListener(listener)
            loadAd(loadParams.toAdRequest(applicationContext))
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.info(Category.tappx) { "$tag: onShowed" }
        // Does nothing if onLoad() was never called or onDestroy() has already run.
        tappxRewardedVideo?.show()
    }

    override fun onDestroy() {
        XMediatorLogger.info(Category.tappx) { "$tag: onDestroy" }
        tappxRewardedVideo?.destroy()
        tappxRewardedVideo = null
    }

    private val listener = object : TappxRewardedVideoListener {
        override fun onRewardedVideoLoaded(ad: TappxRewardedVideo) {
            XMediatorLogger.info(Category.tappx) { "$tag: onAdLoaded" }
            loadListener?.onLoaded()
        }

        override fun onRewardedVideoLoadFailed(ad: TappxRewardedVideo, error: TappxAdError) {
            XMediatorLogger.info(Category.tappx) { "$tag: load fail Code: ${error.ordinal} Message: ${error.name}" }
            // Only the enum name is forwarded as the message. The ordinal appears only in the log.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(message = error.name))
        }

        override fun onRewardedVideoStart(ad: TappxRewardedVideo) {
            // Unused
        }

        override fun onRewardedVideoPlaybackFailed(ad: TappxRewardedVideo?) {
            XMediatorLogger.info(Category.tappx) { "$tag: show fail" }
            // A playback failure is reported as a show error through showListener, kept apart from
            // load failures.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onRewardedVideoClicked(ad: TappxRewardedVideo) {
            XMediatorLogger.info(Category.tappx) { "$tag: onAdClicked" }
            showListener?.onClicked()
        }

        override fun onRewardedVideoClosed(ad: TappxRewardedVideo) {
            XMediatorLogger.info(Category.tappx) { "$tag: onAdDismissed" }
            showListener?.onDismissed()
        }

        // Completion is the only event that triggers the reward. A close without it produces only
        // onDismissed.
        override fun onRewardedVideoCompleted(ad: TappxRewardedVideo?) {
            XMediatorLogger.info(Category.tappx) { "$tag: onUserEarnedReward" }
            rewardListener?.onEarnReward()
        }
    }
}
