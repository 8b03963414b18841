/*
 * Test app-open adapter that splits its work between two helpers: TestBannerBehavior performs the
 * load and TestFullScreenBehavior performs the show. The banner helper's callbacks reach the
 * adapter through companion functions that flip the loaded flag and forward to loadListener. The
 * full-screen helper pulls showListener through a lambda, so it sees whichever listener is set
 * when show runs, not when the adapter was built. After onDestroy both helpers are null and later
 * load or show calls do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.fullscreen

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.appopen.AppOpenAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.TestLoadParams
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.inline.TestBannerBehavior

internal class TestAppOpenAdapter(
    loadParams: TestLoadParams,
    applicationContext: Context,
    adType: AdType,
) : AppOpenAdapter() {

    /**
     * The callbacks capture this adapter, so a load result from the helper updates this instance's
     * state and listener.
     */
    private var bannerBehavior: TestBannerBehavior? = TestBannerBehavior(
        loadParams = loadParams,
        onLoaded = { markLoaded(this) },
        onFailedToLoad = { error -> notifyLoadFailed(this, error) },
    )

    // App open ads grant no reward, so the reward listener is always null
    private var fullScreenBehavior: TestFullScreenBehavior? = TestFullScreenBehavior(
        loadParams = loadParams,
        applicationContext = applicationContext,
        getShowListener = { showListener },
        getRewardListener = { null },
        adType = adType,
    )

    /**
     * Becomes true on the first successful load and stays true, because a failed load leaves it
     * unchanged.
     */
    private var loaded = false

    override fun isReady() = loaded

    /**
     * Each helper is destroyed before its reference is cleared, and the safe calls make a second
     * onDestroy a no-op.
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
         * The flag is set before the listener is told, so a listener that calls isReady inside
         * onLoaded already sees true.
         */
        private fun markLoaded(adapter: TestAppOpenAdapter) {
            adapter.loaded = true
            adapter.loadListener?.onLoaded(
                AdapterLoadInfo(subNetworkId = "sub_network_test"),
            )
        }

        private fun notifyLoadFailed(adapter: TestAppOpenAdapter, error: AdapterLoadError) {
            adapter.loadListener?.onFailedToLoad(error)
        }
    }
}
