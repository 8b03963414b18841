/*
 * Pairs an AdMob interstitial and a Yandex interstitial with their load and event callbacks, so
 * callers can check readiness by region and drop both at once. isLoaded only checks that the
 * region's ad reference is non-null, so it stays true until disposeInterAd clears that reference.
 */
package com.dorrodex.ad_sdks

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAd as YandexInterstitialAd

data class CombinedInterAdPair(
    var admobInterAd: InterstitialAd? = null,
    var yandexInterAd: YandexInterstitialAd? = null
) {

    var admobFullScreenCallback: FullScreenContentCallback? = null

    var admobLoadCallback: InterstitialAdLoadCallback? = null

    var yandexAdEventListener: InterstitialAdEventListener? = null

    var yandexAdLoadListener: InterstitialAdLoadListener? = null

    fun disposeInterAd() {
        this.admobLoadCallback = null
        this.admobFullScreenCallback?.let {
            admobFullScreenCallback = null
        }
        // Detaches the event listener from the Yandex ad itself before the reference is dropped.
        // This is a no-op when no ad is held.
        this.yandexInterAd?.setAdEventListener(null)
        this.yandexAdLoadListener = null
        this.yandexInterAd = null
        this.admobInterAd = null
    }

    fun isLoaded(isRussianRegion: Boolean): Boolean {
        return if (isRussianRegion) {
            yandexInterAd != null
        } else {
            admobInterAd != null
        }
    }
}
