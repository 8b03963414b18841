// Stand-in for AdMob's interstitial ad type; the stand-in never creates one.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo

/**
 * Has no load or show, unlike AdMob's InterstitialAd.
 */
abstract class InterstitialAd {
    abstract val responseInfo: ResponseInfo?
    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)
}
