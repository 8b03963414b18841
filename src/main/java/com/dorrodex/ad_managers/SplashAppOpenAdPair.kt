/*
 * Holds the result of one splash app-open load, with at most the AdMob ad or the Yandex ad set,
 * and shows whichever one matches the region flag. Showing goes through the showAppOpenAd
 * extension, which needs an Activity context. For AdMob a fresh callback is attached right before
 * showing, while the Yandex ad keeps the event listener attached when it was loaded.
 */
package com.dorrodex.ad_managers

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logAdImpressionEvent

data class SplashAppOpenAdPair(
    val admobAppOpenAd: AppOpenAd? = null,
    val yandexAppOpenAd: com.yandex.mobile.ads.appopenad.AppOpenAd? = null
) {


    fun showAd(
        context: Context,
        russiaRegion: Boolean,
        onAdDismiss: (() -> Unit)? = null,
        onFailedToShow: (() -> Unit)? = null
    ): Boolean {
        // The region flag picks the branch before the null check, so a pair holding only an AdMob
        // ad with russiaRegion true falls to the else branch and returns false. A true result
        // means only that a show was requested for that region's ad.
        return when {
            russiaRegion && yandexAppOpenAd != null -> {
                yandexAppOpenAd.showAppOpenAd(context)
                true
            }

            !russiaRegion && admobAppOpenAd != null -> {
                // Assigning here replaces the callback set at load time, so the onAdDismiss and
                // onFailedToShow passed to this call are the ones that fire for this show.
                admobAppOpenAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        Log.e("AppOpenAdX", "SplashAppOpen onAdDismissed")
                        onAdDismiss?.invoke()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.e("AppOpenAdX", "SplashAppOpen onAdImpression")
                        val adUnit = this@SplashAppOpenAdPair.admobAppOpenAd?.adUnitId ?: ""
                        context.logAdImpressionEvent("app_open", adUnit)
                    }

                    override fun onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent()
                        Log.e("AppOpenAdX", "SplashAppOpen onAdShowed")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        Log.e("AppOpenAdX", "SplashAppOpen onAdClicked")
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        super.onAdFailedToShowFullScreenContent(adError)
                        Log.e("AppOpenAdX", "SplashAppOpen onAdFailedToShow")
                        onFailedToShow?.invoke()
                    }
                }
                admobAppOpenAd.showAppOpenAd(context)
                true
            }

            else -> false // Ad not loaded for the region
        }
    }

    // Function to check if the ad is loaded
    fun isAdLoaded(): Boolean {
        // Ignores the region, so an AdMob-only pair reports true even though showAd returns false
        // for it when russiaRegion is true.
        return admobAppOpenAd != null || yandexAppOpenAd != null
    }
}
