/*
 * Pairs an AdMob native ad and a Yandex native ad with their listeners. disposeNativeAd destroys
 * the AdMob ad and clears all four fields.
 */
package com.dorrodex.ad_sdks

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.nativead.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAd as YandexNativeAd

data class CombinedNativeAdPair(
    var admobNativeAd: NativeAd? = null,
    var yandexNativeAd: YandexNativeAd? = null
) {

    var mYandexNativeAdLoadListener: NativeAdLoadListener? = null

    var mAdmobNativeAdListener: AdListener? = null

    fun disposeNativeAd() {
        // The paid-event listener is detached before destroy is called. Both calls are skipped
        // when no AdMob ad is held.
        this.admobNativeAd?.setOnPaidEventListener(null)
        this.admobNativeAd?.destroy()
        this.admobNativeAd = null
        this.yandexNativeAd = null
        this.mYandexNativeAdLoadListener = null
        this.mAdmobNativeAdListener = null
    }
}
