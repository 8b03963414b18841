// Stand-in for the XMediator ads SDK: it starts at once and serves no ad (every load ends in no fill, nothing is ready).
package com.weldedor.android.xmediator.core.api

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration
import java.util.concurrent.CopyOnWriteArrayList

object XMediatorAds {
    @Volatile
    private var initialized = false
    private val interstitial = InterstitialAds()
    private val appOpen = AppOpenAds()
    private val banner = BannerAds()
    private val native = NativeAds()

    /** Answers initialised on the main looper, as the SDK does once its start-up is done. */
    @JvmStatic
    fun startWith(activity: Activity, appKey: String, initSettings: InitSettings, callback: (InitResult) -> Unit) {
        // Nothing is contacted: whatever the key or settings, initialised turns true and the
        // callback gets a default InitResult on the next main-looper turn.
        Handler(Looper.getMainLooper()).post {
            initialized = true
            callback(InitResult())
        }
    }

    @JvmStatic fun isInitialized(): Boolean = initialized
    @JvmStatic fun getInterstitial(): InterstitialAds = interstitial
    @JvmStatic fun getAppOpen(): AppOpenAds = appOpen
    @JvmStatic fun getBanner(): BannerAds = banner
    @JvmStatic fun getNative(): NativeAds = native
}

/** Keeps one format's listeners and tells them every event on the main looper. */
abstract class PlacementAds<L> internal constructor() {
    private val listeners = CopyOnWriteArrayList<L>()
    fun addListener(listener: L) { listeners.add(listener) }
    fun removeListener(listener: L) { listeners.remove(listener) }
    internal fun post(event: (L) -> Unit) {
        Handler(Looper.getMainLooper()).post { listeners.forEach(event) }
    }
}

class InterstitialAds internal constructor() : PlacementAds<InterstitialAds.Listener>() {
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult)
        fun onShowed(placementId: String)
        fun onClicked(placementId: String)
        fun onDismissed(placementId: String)
        fun onFailedToShow(placementId: String, showError: ShowError)
        fun onImpression(placementId: String, impressionData: ImpressionData)
    }

    /**
     * Unlike the real SDK, no ad is requested: each load posts onLoaded with LoadResult(false), so
     * isReady stays false and show can only post onFailedToShow.
     */
    fun load(placementId: String) = post { it.onLoaded(placementId, LoadResult(false)) }
    fun isReady(placementId: String): Boolean = false
    fun show(placementId: String, activity: Activity, adSpace: String) =
        post { it.onFailedToShow(placementId, ShowError("No ad ready")) }
}

class AppOpenAds internal constructor() : PlacementAds<AppOpenAds.Listener>() {
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult)
        fun onShowed(placementId: String)
        fun onClicked(placementId: String)
        fun onDismissed(placementId: String)
        fun onFailedToShow(placementId: String, showError: ShowError)
        fun onImpression(placementId: String, impressionData: ImpressionData)
    }

    fun load(placementId: String) = post { it.onLoaded(placementId, LoadResult(false)) }
    fun isReady(): Boolean = false
    fun isReady(placementId: String): Boolean = false
    fun show(placementId: String, activity: Activity, adSpace: String) =
        post { it.onFailedToShow(placementId, ShowError("No ad ready")) }
}

class BannerAds internal constructor() : PlacementAds<BannerAds.Listener>() {
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult)
        fun onClicked(placementId: String)
        fun onImpression(placementId: String, impressionData: ImpressionData)
    }

    fun create(placementId: String, size: Banner.Size) = post { it.onLoaded(placementId, LoadResult(false)) }
    fun setAdSpace(placementId: String, adSpace: String) {}
    /**
     * Always null here, so a banner never has a view to add to a layout.
     */
    fun getView(placementId: String): View? = null
    fun isReady(placementId: String): Boolean = false
}

class NativeAds internal constructor() : PlacementAds<NativeAds.Listener>() {
    interface Listener {
        fun onLoaded(placementId: String, loadResult: LoadResult)
        fun onShowed(placementId: String)
        fun onClicked(placementId: String)
        fun onFailedToShow(placementId: String, showError: ShowError)
        fun onImpression(placementId: String, impressionData: ImpressionData)
    }

    fun load(placementId: String) = post { it.onLoaded(placementId, LoadResult(false)) }
    fun isReady(placementId: String): Boolean = false
    fun show(adView: ViewGroup, placementId: String, configuration: NativeRenderConfiguration, adSpaceName: String) =
        post { it.onFailedToShow(placementId, ShowError("No ad ready")) }
}
