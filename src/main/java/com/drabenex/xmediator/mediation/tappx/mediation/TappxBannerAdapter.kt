/*
 * Wraps a Tappx banner as a BannerAdapter. load() builds a TappxBanner from the app key and
 * requested size, attaches the listener object and starts the request. The SDK answers through
 * that listener, which publishes the loaded banner as view and relays load results to loadListener
 * and clicks to showListener. destroy() releases the SDK banner and nulls the field, so a second
 * destroy() does nothing.
 */
package com.drabenex.xmediator.mediation.tappx.mediation

import android.content.Context
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.entities.toAdRequest
import com.drabenex.xmediator.mediation.tappx.utils.short_
import com.drabenex.xmediator.mediation.tappx.utils.tappx
import com.tappx.sdk.android.TappxAdError
import com.tappx.sdk.android.TappxBanner
import com.tappx.sdk.android.TappxBannerListener
import java.util.UUID

class TappxBannerAdapter(
    private val loadParams: TappxLoadParams,
    private val bannerSize: BannerSize,
    private val applicationContext: Context
) : BannerAdapter {

    /**
     * Random per-instance label prefixed to every log line, so messages from several banner
     * adapters can be told apart.
     */
    private val tag = "Banner |${UUID.randomUUID().short_()}|"
    /**
     * Kept only so destroy() can release it; null before load() and after destroy().
     */
    private var tappxBanner: TappxBanner? = null

    override var loadListener: LoadableListener? = null
    override var showListener: AdapterShowListener? = null

    /**
     * Stays null until onBannerLoaded assigns the loaded banner to it.
     */
    override var view: View? = null
    override var networkImpressionAware: Boolean = false

    override fun load() {
        XMediatorLogger.info(Category.tappx) { "$tag: load" }

        tappxBanner = TappxBanner(
            applicationContext,
            loadParams.appKey
        ).apply {
            // The listener property is initialized during construction, so it is already set by
            // the time load() runs.
            setListener(listener)
            setAdSize(bannerSize.toAdSize())
            loadAd(loadParams.toAdRequest(applicationContext))
        }
    }

    override fun destroy() {
        XMediatorLogger.info(Category.tappx) { "$tag: onDestroy" }
        tappxBanner?.destroy()
        tappxBanner = null
    }

    /**
     * Maps the mediation size to a fixed Tappx format: Phone gives 320x50, Tablet gives 728x90 and
     * Mrec gives 300x250. Any other size falls back to 320x50.
     */
    private fun BannerSize.toAdSize(): TappxBanner.AdSize {
        return when (this) {
            BannerSize.Phone -> TappxBanner.AdSize.BANNER_320x50
            BannerSize.Tablet -> TappxBanner.AdSize.BANNER_728x90
            BannerSize.Mrec -> TappxBanner.AdSize.BANNER_300x250
            else -> TappxBanner.AdSize.BANNER_320x50
        }
    }

    private val listener = object : TappxBannerListener {
        override fun onBannerLoaded(bannerView: TappxBanner) {
            // Auto-refresh is switched off on the loaded banner, so the SDK does not swap in new
            // ads by itself.
            bannerView.setEnableAutoRefresh(false)
            XMediatorLogger.info(Category.tappx) { "$tag: onLoad" }
            // view is assigned before onLoaded fires, so a listener that reads view inside that
            // callback already sees the banner.
            view = bannerView
            loadListener?.onLoaded()
        }

        override fun onBannerLoadFailed(banner: TappxBanner?, error: TappxAdError) {
            XMediatorLogger.info(Category.tappx) { "$tag: onFailedToLoad $error" }
            // The error enum's position becomes the numeric code, and its constant name becomes
            // the message.
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(code = error.ordinal, message = error.name)
            )
        }

        override fun onBannerClicked(bannerView: TappxBanner) {
            XMediatorLogger.info(Category.tappx) { "$tag: onClicked" }
            showListener?.onClicked()
        }

        // Expand and collapse are only logged. Nothing is forwarded to the mediation listeners.
        override fun onBannerExpanded(banner: TappxBanner?) {
            XMediatorLogger.info(Category.tappx) { "$tag: onBannerExpanded" }
        }

        override fun onBannerCollapsed(banner: TappxBanner?) {
            XMediatorLogger.info(Category.tappx) { "$tag: onBannerCollapsed" }
        }
    }
}
