/*
 * Loads one app-open ad as soon as it is built, then shows it when asked, using Yandex when the
 * remote region flag marks the Russian region and AdMob otherwise. The constructor calls fetchAd,
 * which calls loadCallback exactly once with true or false. combineAppOpenAd, isLoadingAd and
 * isShowingAd are shared by the load listeners, the show listeners and showAdIfAvailable.
 * showAdIfAvailable attaches a show listener for the current network and waits 100 ms on the main
 * looper. It then shows the ad, unless a subscription screen, an AdActivity or premium status
 * blocks it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isSubscriptionFragmentShowing
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoader
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The first part of combineAdId is the AdMob unit and the second is the Yandex unit, each written
 * as "id#name". A part with no '#' makes the destructuring throw IndexOutOfBoundsException, and
 * any text after a second '#' is ignored.
 */
class AppOpenManagerSplash(
    private var combineAdId: Pair<String, String>,
    private val loadCallback: (isLoaded: Boolean) -> Unit,
) : KoinComponent {

    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val repository: FilesRepository by inject()
    private val context by inject<Context>()

    /**
     * Holds at most one loaded ad: a successful load replaces the whole pair, leaving the other
     * network's field null.
     */
    private var combineAppOpenAd: CombinedAppOpenAdPair? = null
    private var admobAppOpenLoadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var yandexAppOpenLoadListener: AppOpenAdLoadListener? = null

    /**
     * isLoadingAd stops fetchAd from starting a second request while one is pending. isShowingAd
     * is set by the show listeners and cleared when the ad is dismissed.
     */
    private var isLoadingAd = false
    private var isShowingAd = false

    /**
     * Because loading starts here, loadCallback can already be called with false before the
     * constructor returns, when a precondition fails.
     */
    init {
            fetchAd()
    }

        private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }
    /**
     * Only the network picked by the current region flag counts, so a loaded ad of the other
     * network reads as unavailable.
     */
    private fun isAdAvailable(): Boolean {
        return getCombineAOA() != null
    }
    // Loaded ad of the network used in the current region, if any
    private fun getCombineAOA(): Any? {
        val ad = if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) combineAppOpenAd?.yandexAppOpenAd else combineAppOpenAd?.admobAppOpenAd
        return ad
    }

    private fun fetchAd() {
        // All five conditions must hold. For example, a premium user skips the network request and
        // gets loadCallback(false) at once.
        if (!isAdAvailable() && !isLoadingAd && context.isInternetConnected() && !sharedPreferencesManager.readPremiumStatus() && isAdEnabled(
                context, sharedPreferencesManager, repository.getRemoteAdSettings().appOpenAdSplash
            )
        ) {
            if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) {
                // For "abc#Splash", id is "abc" and name is "Splash". The name is used only in the
                // log line.
                val (id, name) = combineAdId.second.split("#")
                if (isAdAvailable()) {
                    println("SplashIssue -> AdmobAppOpenAdSplash already loaded: $name")
                }
                val appOpenAdLoader = AppOpenAdLoader(context)
                val reqConfig = AdRequestConfiguration.Builder(id).build()
                yandexAppOpenLoadListener = object : AppOpenAdLoadListener {
                    override fun onAdLoaded(appOpenAd: com.yandex.mobile.ads.appopenad.AppOpenAd) {
                        // The AdMob slot is set to null, so only the Yandex ad remains available.
                        combineAppOpenAd = CombinedAppOpenAdPair(null, appOpenAd)
                        // The flag is cleared before the callback runs, so a fetch started from
                        // the callback is not blocked.
                        isLoadingAd = false
                        loadCallback.invoke(true)
                    }

                    override fun onAdFailedToLoad(error: AdRequestError) {
                        isLoadingAd = false
                        loadCallback.invoke(false)
                    }
                }
                appOpenAdLoader.setAdLoadListener(yandexAppOpenLoadListener)
                // The flag is raised before loadAd, so an overlapping fetchAd call sees a load in
                // progress.
                isLoadingAd = true
                appOpenAdLoader.loadAd(reqConfig)
            } else {
                val (id, name) = combineAdId.first.split("#")
                if (isAdAvailable()) {
                    println("SplashIssue-> AdmobAppOpenAdSplash already loaded: $name")
                }
                admobAppOpenLoadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        super.onAdLoaded(ad)
                        // This replaces the pair, which drops any Yandex ad held until now.
                        combineAppOpenAd = CombinedAppOpenAdPair(ad, null)
                        isLoadingAd = false
                        loadCallback.invoke(true)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        isLoadingAd = false
                        loadCallback.invoke(false)
                    }
                }
                // The flag is raised before AppOpenAd.load starts the asynchronous request.
                isLoadingAd = true
                AppOpenAd.load(
                    context,
                    id,
                    getAdRequest(),
                    admobAppOpenLoadCallback!!
                )
            }
        } else {
            // Reached when an ad is already held, a load is pending, there is no connection, the
            // user is premium or the placement is disabled; each reports false.
            loadCallback.invoke(false)
        }
    }


    /**
     * showCallback gets true only after the ad is dismissed, and false when nothing is available,
     * an ad is already showing, the delayed check blocks it, or the show fails. An exception
     * caught here ends the call without calling showCallback.
     */
    fun showAdIfAvailable(currentActivity: Activity, showCallback: (isShown: Boolean) -> Unit) {
        try {
            log("SplashIssue", "isAdAvailable: ${isAdAvailable()}")
            log("SplashIssue", "isShowingAd: $isShowingAd")
            if (!isShowingAd && isAdAvailable()) {
                if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) {
                    // The Yandex listener clears the ad and isShowingAd on both dismissal and
                    // failure.
                    val eventListener = AdEventListener(showCallback)
                    combineAppOpenAd?.yandexAppOpenAd?.setAdEventListener(eventListener)
                } else {
                    val fullScreenContentCallback: FullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                // The ad is single-use: it is cleared on dismissal so that
                                // isAdAvailable reports false afterwards.
                                combineAppOpenAd?.admobAppOpenAd = null
                                isShowingAd = false
                                log("SplashIssue", "onAdDismissedFullScreenContent")
                                showCallback.invoke(true)
                            }

                            override fun onAdShowedFullScreenContent() {
                                log("SplashIssue", "onAdShowedFullScreenContent")
                                isShowingAd = true
                            }

                            // This path neither clears admobAppOpenAd nor changes isShowingAd; it
                            // only reports false.
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                log("SplashIssue", "onAdFailedToShowFullScreenContent")
                                showCallback.invoke(false)
                            }
                        }
                    combineAppOpenAd?.admobAppOpenAd?.fullScreenContentCallback =
                        fullScreenContentCallback
                }

                // The blocking checks and the region flag are read again when the delayed task
                // runs, 100 ms later, rather than at the time of the call.
                Handler(Looper.getMainLooper()).postDelayed({
                    log("SplashIssue", "readePremiumStatus: ${sharedPreferencesManager.readPremiumStatus()}")
                    log("SplashIssue", "currentActivity: $currentActivity")
                    log("SplashIssue", "isShowing: ${currentActivity != null && isSubscriptionFragmentShowing(currentActivity)}")
                    // && binds tighter than ||, so any one of three conditions blocks the show: a
                    // visible subscription screen, an activity that is itself an AdActivity, or
                    // premium status.
                    if (currentActivity != null && isSubscriptionFragmentShowing(currentActivity) || currentActivity is AdActivity || sharedPreferencesManager.readPremiumStatus()) {
                        showCallback.invoke(false)
                    } else {
                        if (repository.getRemoteAdSettings().regionInfo.isRussianRegion) combineAppOpenAd?.yandexAppOpenAd?.show(
                            currentActivity
                        ) else combineAppOpenAd?.admobAppOpenAd?.show(currentActivity)
                    }
                }, 100)


            } else {
                showCallback.invoke(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * It is an inner class so that it can clear combineAppOpenAd and isShowingAd on the enclosing
     * manager.
     */
    private inner class AdEventListener(private val showCallback: (isShown: Boolean) -> Unit) :
        AppOpenAdEventListener {


        override fun onAdShown() {
            isShowingAd = true
            log("SplashIssue", "Splash - yandex: onAdShown")
        }

        /**
         * Clearing the ad first makes isAdAvailable false before showCallback(true) reaches the
         * caller.
         */
        override fun onAdDismissed() {
            log("SplashIssue", "Splash - yandex: onAdDismissed")
            // Clean resources here.
            combineAppOpenAd?.yandexAppOpenAd = null
            isShowingAd = false
            showCallback.invoke(true)
        }


        /**
         * The ad is dropped on failure, so it is not offered again.
         */
        override fun onAdFailedToShow(adError: com.yandex.mobile.ads.common.AdError) {
            log("SplashIssue", "Splash - yandex: onAdFailedToShow")
            combineAppOpenAd?.yandexAppOpenAd = null
            isShowingAd = false
            showCallback.invoke(false)
        }

        /**
         * Clicks and impressions need no handling, but the interface requires both overrides.
         */
        override fun onAdClicked() {
        }

        override fun onAdImpression(impressionData: ImpressionData?) {
        }
    }
}
