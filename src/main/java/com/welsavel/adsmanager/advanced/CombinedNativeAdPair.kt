/*
 * Holds an optional AdMob and an optional Yandex native ad; isLoaded is true when either is
 * non-null.
 */
package com.welsavel.adsmanager.advanced

import androidx.annotation.Keep

import com.google.android.gms.ads.nativead.NativeAd

@Keep
data class CombinedNativeAdPair(
    var admobNativeAd: NativeAd? = null,
    var yandexNativeAd: com.yandex.mobile.ads.nativeads.NativeAd? = null
) {
    fun isLoaded(): Boolean {
        return admobNativeAd != null || yandexNativeAd != null
    }
}
