/*
 * Loads a splash app-open ad from AdMob or Yandex, chosen by a region flag, and hands it to the
 * caller wrapped in a SplashAppOpenAdPair with only that network's field set. Each loader attaches
 * its own event callbacks at load time, which route dismissal and show failure to the caller's
 * lambdas and log impressions under the app_open name with the ad unit. The showAppOpenAd
 * extension then displays either network's ad, but only from an Activity.
 */
@file:JvmName("SplashAppOpenAdPairKt")

package com.dorrodex.ad_managers

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logAdImpressionEvent
import com.dorrodex.utils.logAdsRelease
import com.dorrodex.utils.printAdsLog
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/**
 * The pair is read by position: first is the AdMob ad unit and second is the Yandex one. Only the
 * unit for the chosen network is used, and every callback is passed through unchanged.
 */
fun Context.loadSplashCombinedAppOpenAd(
    adUnitPair: Pair<String, String>,
    onLoaded: ((SplashAppOpenAdPair) -> Unit)? = null,
    onAdDismiss: (() -> Unit)? = null,
    onFailedToLoad: (() -> Unit)? = null,
    onFailedToShow: (() -> Unit)? = null,
    russiaRegion: Boolean
) {
    if (russiaRegion) {
        loadYandexAppOpen(adUnitPair.second, onLoaded, onAdDismiss, onFailedToLoad, onFailedToShow)
    } else {
        loadAdmobAppOpen(adUnitPair.first, onLoaded, onAdDismiss, onFailedToLoad, onFailedToShow)
    }
}

private fun Context.loadAdmobAppOpen(
    adunit: String,
    onLoaded: ((SplashAppOpenAdPair) -> Unit)? = null,
    onAdDismiss: (() -> Unit)? = null,
    onFailedToLoad: (() -> Unit)? = null,
    onFailedToShow: (() -> Unit)? = null
) {
    val adRequest = AdRequest.Builder().build()
    // Local holder for the loaded ad, filled in onAdLoaded; outside this call it is reachable only
    // through the pair passed to onLoaded.
    var appOpenAd: AppOpenAd? = null

    logAdsRelease("Admob Native Ad->LoadingAdMobNativeAd:  (id = $adunit)")
    printAdsLog("NativeAdsManager->LoadingAdMobNativeAd:  (id = $adunit)")

    AppOpenAd.load(
        this,
        adunit,
        adRequest,
        object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                Log.e("AppOpenAdX", "SplashAppOpen onAdLoaded ")
                appOpenAd = ad
                // These callbacks fire when the ad is shown later, unless
                // SplashAppOpenAdPair.showAd replaces them with its own callback before showing.
                appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent()
                        Log.e("AppOpenAdX", "SplashAppOpen onAdDismissed")
                        onAdDismiss?.invoke()
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.e("AppOpenAdX", "SplashAppOpen onAdImpression")
                        logAdImpressionEvent("app_open", adunit)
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
                // The pair carries only the AdMob ad, so its yandexAppOpenAd field stays null.
                onLoaded?.invoke(SplashAppOpenAdPair(admobAppOpenAd = appOpenAd))
            }

            // The caller gets no error details, because the load error goes only to the log.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                onFailedToLoad?.invoke()
                Log.e("AppOpenAdX", "SplashAppOpen onAdFailedToLoad $loadAdError")
            }
        })
}

private fun Context.loadYandexAppOpen(
    adunit: String,
    onLoaded: ((SplashAppOpenAdPair) -> Unit)? = null,
    onAdDismiss: (() -> Unit)? = null,
    onFailedToLoad: (() -> Unit)? = null,
    onFailedToShow: (() -> Unit)? = null
) {

    // A new loader is created with this Context on every call, so each request runs on its own
    // loader.
    val appOpenAdLoader = AppOpenAdLoader(this)
    val adRequest = AdRequestConfiguration.Builder(adunit).build()

    val splashAdLoadListener: AppOpenAdLoadListener = object : AppOpenAdLoadListener {
        override fun onAdLoaded(appOpenAd: com.yandex.mobile.ads.appopenad.AppOpenAd) {
            Log.e("AppOpenAdX", "SplashAppOpen_Yandex onAdLoaded")
            // onLoaded runs before the event listener below is attached, so the listener is set
            // only after the caller has received the pair.
            onLoaded?.invoke(SplashAppOpenAdPair(yandexAppOpenAd = appOpenAd))
            appOpenAd.setAdEventListener(object : AppOpenAdEventListener {
                override fun onAdShown() {
                    // Called when an ad is shown.
                    Log.e("AppOpenAdX", "SplashAppOpen_Yandex onAdShown")
                }

                override fun onAdFailedToShow(adError: com.yandex.mobile.ads.common.AdError) {
                    // Called when an ad could not be displayed.
                    onFailedToShow?.invoke()
                    Log.e("AppOpenAdX", "SplashAppOpen_Yandex onAdFailedToShow")
                }

                override fun onAdDismissed() {
                    // Called when an ad is dismissed.
                    onAdDismiss?.invoke()
                    Log.e("AppOpenAdX", "SplashAppOpen_Yandex onAdDismissed")
                }

                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.e("AppOpenAdX", "SplashAppOpen_Yandex onAdClicked")
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    Log.e("AppOpenAdX", "SplashAppOpen_Yandex onAdImpression")
                    // The impression is logged with the ad unit this load used, captured from the
                    // adunit parameter.
                    logAdImpressionEvent("app_open", adunit)
                }
            })
        }

        override fun onAdFailedToLoad(error: AdRequestError) {
            onFailedToLoad?.invoke()
            Log.e("AppOpenAdX", "SplashAppOpen_Yandex onAdFailedToLoad")
        }
    }

    // The listener is set before loadAd so that the load result has a listener to reach.
    appOpenAdLoader.setAdLoadListener(splashAdLoadListener)
    appOpenAdLoader.loadAd(adRequest)
}

/**
 * Works on any receiver. It returns true only when the context is an Activity and the receiver is
 * one of the two app-open ad types, after calling that ad's show. Any other receiver type, or a
 * context that is not an Activity, returns false without showing anything.
 */
fun Any.showAppOpenAd(context: Context): Boolean {
    if (context is Activity) {
        when (this) {
            is AppOpenAd -> {
                show(context)
                return true
            }

            is com.yandex.mobile.ads.appopenad.AppOpenAd -> {
                show(context)
                return true
            }

            else -> return false
        }
    } else {
        return false // Cannot show full-screen ad without Activity context
    }
}
