/*
 * Test rewarded adapter that loads through TestBannerBehavior and shows through
 * TestFullScreenBehavior. Load results come back through companion functions that set the ready
 * flag and notify loadListener. Unlike the app-open variant, it hands its reward listener to the
 * full-screen helper, so a reward can be reported when the ad closes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerBehavior

internal class TestFullScreenAdapter(
    loadParams: TestLoadParams,
    applicationContext: Context,
    adType: AdType,
) : RewardedAdapter() {

    private var bannerBehavior: TestBannerBehavior? = TestBannerBehavior(
        loadParams = loadParams,
        onLoaded = { markLoaded(this) },
        onFailedToLoad = { error -> notifyLoadFailed(this, error) },
    )

    /**
     * Both listeners are read through lambdas at show time, so listeners assigned after
     * construction are still the ones that get notified.
     */
    private var fullScreenBehavior: TestFullScreenBehavior? = TestFullScreenBehavior(
        loadParams = loadParams,
        applicationContext = applicationContext,
        getShowListener = { showListener },
        getRewardListener = { rewardListener },
        adType = adType,
    )

    private var loaded = false

    override fun isReady() = loaded

    /**
     * Clearing both helpers makes any later onLoad or onShowed call a no-op.
     */
    override fun onDestroy() {
        bannerBehavior?.destroy()
        bannerBehavior = null

        fullScreenBehavior?.destroy()
        fullScreenBehavior = null
    }

    override fun onLoad() {
        bannerBehavior?.load()
    }

    override fun onShowed(activity: Activity) {
        fullScreenBehavior?.show()
    }

    companion object {
        /**
         * Sets ready before notifying, so isReady is already true when onLoaded runs.
         */
        private fun markLoaded(adapter: TestFullScreenAdapter) {
            adapter.loaded = true
            adapter.loadListener?.onLoaded(
                AdapterLoadInfo(subNetworkId = "sub_network_test"),
            )
        }

        /**
         * A failed load only forwards the error, so isReady keeps whatever value it had.
         */
        private fun notifyLoadFailed(adapter: TestFullScreenAdapter, error: AdapterLoadError) {
            adapter.loadListener?.onFailedToLoad(error)
        }
    }
}
