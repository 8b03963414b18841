/*
 * Wraps an optional AdMob and an optional Yandex interstitial and shows whichever is present.
 */
package com.welsavel.adsmanager.advanced

import android.app.Activity
import android.content.Context

import androidx.annotation.Keep

import com.google.android.gms.ads.interstitial.InterstitialAd

import adutils.AdUtils

@Keep
data class CombinedInterAdPair(
    val admobInterAd: InterstitialAd? = null,
    val yandexInterAd: com.yandex.mobile.ads.interstitial.InterstitialAd? = null
) {
    fun isLoaded(): Boolean {
        return admobInterAd != null || yandexInterAd != null
    }

    fun showAd(context: Context): Boolean {
        // When ads are disabled, this returns false before either ad is looked at.
        if (AdUtils.isAdsDisabled(context)) return false
        // AdMob wins when both are set; with neither set, this returns false.
        val ad = admobInterAd ?: yandexInterAd ?: return false
        // Showing needs an Activity; any other Context returns false without showing.
        if (context is Activity) {
            when (ad) {
                is InterstitialAd -> ad.show(context)
                is com.yandex.mobile.ads.interstitial.InterstitialAd -> ad.show(context)
                else -> return false
            }
            return true
        }
        return false
    }
}
