/*
 * Pairs an AdMob banner and a Yandex banner with their listeners and the container that shows
 * them, so callers can pick one by region and release both together. disposeBannerAd nulls every
 * field, which leaves an empty pair.
 */
package com.dorrodex.ad_sdks

import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView

data class CombinedBannerAdPair(
    var admobBannerAd: AdView? = null,
    var yandexBannerAd: BannerAdView? = null
) {
    private var adContainer: ViewGroup? = null

    var admobAdListener: AdListener? = null
    var yandexBannerAdEventListener: BannerAdEventListener? = null

    fun getAdContainer(): ViewGroup? {
        return this.adContainer
    }

    fun setAdContainer(mAdContainer: ViewGroup?) {
        this.adContainer = mAdContainer
    }

    fun disposeBannerAd() {
        this.admobBannerAd?.let {
            it.destroy()
            (it.parent as? ViewGroup)?.removeView(it)
            it.removeAllViews()
            it.onPaidEventListener = null
        }
        this.admobBannerAd = null
        this.admobAdListener = null
        this.yandexBannerAd?.let {
            // The Yandex listener is cleared before destroy, so nothing stays attached to the
            // banner during teardown.
            it.setBannerAdEventListener(null)
            it.destroy()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        this.yandexBannerAd = null
        this.yandexBannerAdEventListener = null
        adContainer?.removeAllViews()
        adContainer = null
    }

    fun getRegionBasedAd(isRussianRegion: Boolean): Any? {
        // Returns Any? because the two banner types share no common type here, so callers must
        // cast the result.
        return if (isRussianRegion) yandexBannerAd else admobBannerAd
    }
}
