/*
 * Loads and shows interstitial, banner and native ads through either Google Mobile Ads (AdMob) or
 * Yandex, choosing the network on each call from an isRussianRegion flag. Each adId pair holds the
 * AdMob entry first and the Yandex entry second, and an entry may carry a display name after a
 * '#'. Load functions put the loaded ad and its listeners into a Combined*AdPair holder and pass
 * that holder to the caller's loaded callback. Show functions read the field for the same network,
 * attach display listeners or bind layout views, and hide the shimmer placeholder. Callers must
 * pass the same isRussianRegion value to load and show, because show reads only the chosen
 * network's field.
 */
package com.dorrodex.ad_sdks

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.applovin.mediation.AppLovinExtras
import com.applovin.mediation.ApplovinAdapter
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.dorrodex.R
import com.dorrodex.utils.backgroundColor
import com.dorrodex.utils.disappear
import com.dorrodex.utils.getAdaptiveAdSize
import com.dorrodex.utils.getYandexInlineAdSize
import com.dorrodex.utils.hide
import com.dorrodex.utils.log
import com.dorrodex.utils.logAdImpressionEvent
import com.dorrodex.utils.logAdsRelease
import com.dorrodex.utils.printAdsLog
import com.dorrodex.utils.setAdPaidEventListener
import com.dorrodex.utils.show
import com.dorrodex.utils.textColor
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

import timber.log.Timber

// region Admob Interstitial Ads

fun Context.loadCombineInterstitialAd(
    adId: Pair<String, String>,
    adLoaded: ((CombinedInterAdPair) -> Unit)? = null,
    adLoadFailed: (Any) -> Unit,
    isRussianRegion: Boolean
) {
    // Only the second entry of adId is read in the Yandex branch, and only the first entry in the
    // AdMob branch.
    if (isRussianRegion) {

        val yandexId = try {
            // Splits on '#' into unit id and name, so "unitA#home" gives ["unitA", "home"] and
            // "unitA" gives ["unitA", "unitA"]. An entry with more than one '#' yields extra parts
            // that are ignored.
            if (adId.second.contains("#")) adId.second.split("#") else listOf(adId.second,adId.second)
        }catch (e: Exception){
            listOf(adId.second, adId.second)
        }

        // Index 0 is the id sent to the SDK, and index 1 is used only in log text.
        val adUnitId = yandexId[0]
        val name = yandexId[1]

        logAdsRelease("Loading Yandex interstitial ad name - $name")
        printAdsLog("InterstitialAdsManager->LoadingYandexInterstitialAd: $name")


        // A new holder is created on each call, so two loads never share one holder. The load
        // listener is kept on the holder that is later handed to the caller.
        val interAdPair = CombinedInterAdPair()

        interAdPair.yandexAdLoadListener = object : InterstitialAdLoadListener {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {

                logAdsRelease("Yandex Inter Ad : onAdLoaded - $name")
                printAdsLog("Yandex Inter Ad : onAdLoaded")

                // The ad is stored before adLoaded runs, so the callback receives a holder whose
                // yandexInterAd is already set.
                interAdPair.yandexInterAd = interstitialAd
                adLoaded?.invoke(interAdPair)
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                //The process of ad download has failed

                logAdsRelease("Yandex Inter Ad : onFailedToLoad - $name - ${error.description}")
                printAdsLog("Yandex Inter Ad : onFailedToLoad ${error.description}")

                // The Yandex branch passes the AdRequestError object, while the AdMob branch
                // passes only the message String. adLoadFailed takes Any to accept both, and
                // callers must handle both types.
                adLoadFailed.invoke(error)
            }
        }

        // The loader uses the application context, and the listener is set in apply before loadAd,
        // so the load result reaches the holder's listener.
        InterstitialAdLoader(applicationContext).apply {
            // Setting up the ad loading listener
            setAdLoadListener(interAdPair.yandexAdLoadListener)
        }.loadAd(AdRequestConfiguration.Builder(adUnitId).build())

    } else {
        // Exceptions thrown while the request is built or started are printed and swallowed. In
        // that case neither adLoaded nor adLoadFailed is called.
        try {
            val admobId = try {
                if (adId.first.contains("#")) adId.first.split("#") else listOf(adId.first, adId.first)
            }catch (e: Exception){
                listOf(adId.first, adId.first)
            }

            val adUnitId = admobId[0]
            val name = admobId[1]

            logAdsRelease("Admob Interstitial Ad: Loading  - $name (id = $adUnitId)")
            printAdsLog("InterstitialAdsManager->LoadingAdMobInterstitialAd: $name (id = $adUnitId)")

            // The AppLovin mediation extras mute audio and are attached to the request for
            // ApplovinAdapter only; other networks do not receive them.
            val extras = AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build()

            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras).build()

            val interAdPair = CombinedInterAdPair()
            interAdPair.admobLoadCallback = object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: com.google.android.gms.ads.interstitial.InterstitialAd) {
                    logAdsRelease("Admob Interstitial Ad: onAdLoaded - $name")
                    printAdsLog("InterstitialAdsManager->LoadedAdMobInterstitialAd: $name")

                    val unitId = interstitialAd.adUnitId
                    // The paid-event listener is registered with the loaded ad's own unit id and
                    // this Context before the ad is handed to the caller.
                    interstitialAd.setAdPaidEventListener(unitId,this@loadCombineInterstitialAd)
                    interAdPair.admobInterAd = interstitialAd
                    adLoaded?.invoke(interAdPair)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    logAdsRelease("Admob Interstitial Ad: onAdFailedToLoad - $name : ${loadAdError.message}")
                    printAdsLog("InterstitialAdsManager->FailedAdMobInterstitialAd: $name")
                    // Only the message String is forwarded here, not the LoadAdError itself.
                    adLoadFailed.invoke(loadAdError.message)
                }
            }

            // admobLoadCallback is a nullable property, so let unwraps it. It was assigned just
            // above, so the load is always started.
            interAdPair.admobLoadCallback?.let {
                com.google.android.gms.ads.interstitial.InterstitialAd.load(
                    applicationContext,
                    adUnitId,
                    request,
                    it
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
}

fun Activity.showCombineInterstitialAd(
    interAdPair: CombinedInterAdPair,
    onAdClickedCallback: (() -> Unit)? = null,
    onAdCloseCallback: () -> Unit,
    isRussianRegion: Boolean
) {

    // The flag must match the one used when loading. Otherwise the field read here is null and
    // nothing is shown.
    if (isRussianRegion) {

        // If the holder has no Yandex ad, nothing is shown and onAdCloseCallback is never called,
        // so the caller must treat that case itself.
        interAdPair.yandexInterAd?.let {
            interAdPair.yandexAdEventListener = object : InterstitialAdEventListener {

                override fun onAdShown() {
                    // Called when ad is shown.
                    logAdsRelease("Yandex Interstitial Ad: onAdShown")
                }

                // On dismiss, the listener is detached first and the caller's close callback runs
                // next. disposeInterAd runs last, so the callback can still read the holder before
                // it is disposed.
                override fun onAdDismissed() {
                    // Called when ad is dismissed.
                    it.setAdEventListener(null)

                    logAdsRelease("Yandex Interstitial Ad: onAdDismissed")

                    onAdCloseCallback.invoke()
                    interAdPair.disposeInterAd()
                }

                override fun onAdFailedToShow(adError: AdError) {
                    // Called when an InterstitialAd failed to show.
                    logAdsRelease("Yandex Interstitial Ad: onAdFailedToShow - Error: ${adError.description}")

                    // A failure to show reports a close but does not dispose the holder, so the ad
                    // reference stays in it.
                    onAdCloseCallback.invoke()
                }

                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                    logAdsRelease("Yandex Interstitial Ad: onAdClicked")
                    onAdClickedCallback?.invoke()
                }

                override fun onAdImpression(impressionData: ImpressionData?) {
                    logAdsRelease("Yandex Interstitial Ad: onAdImpression")
                    // The Yandex ad has no unit id here, so its toString() is logged as the
                    // identifier. An empty string is used once the holder has been cleared.
                    logAdImpressionEvent(this@showCombineInterstitialAd, "interstitial", interAdPair.yandexInterAd?.toString() ?: "")
                }

            }

            // The event listener is attached before show(), so the shown and impression events
            // raised by show() reach it.
            it.setAdEventListener(interAdPair.yandexAdEventListener)
            it.show(this)
        }

    } else {

        // If no AdMob ad was loaded, the call does nothing and no callback fires.
        interAdPair.admobInterAd?.let {

            interAdPair.admobFullScreenCallback = object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    super.onAdClicked()
                    logAdsRelease("Admob Interstitial Ad: onAdClicked")
                    onAdClickedCallback?.invoke()
                }

                /** Called when the ad failed to show full screen content.  */
                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)

                    logAdsRelease("Admob Interstitial Ad: onAdFailedToShowFullScreenContent - Error: ${adError.message}")

                    // The close callback runs on a show failure so the caller can continue, but
                    // the holder is not disposed, unlike after a dismiss.
                    onAdCloseCallback.invoke()
                }

                /** Called when ad dismissed the full screen content.  */
                override fun onAdDismissedFullScreenContent() {

                    logAdsRelease("Admob Interstitial Ad: onAdDismissedFullScreenContent")

                    onAdCloseCallback.invoke()
                    // Disposal comes after onAdCloseCallback, matching the Yandex order above.
                    interAdPair.disposeInterAd()
                }

                override fun onAdImpression() {
                    logAdsRelease("Admob Interstitial Ad: onAdImpression")
                    super.onAdImpression()
                    // The impression is logged with the ad's unit id, or an empty string if the
                    // holder no longer holds the ad.
                    logAdImpressionEvent(this@showCombineInterstitialAd, "interstitial", interAdPair.admobInterAd?.adUnitId ?: "")
                }

                /** Called when ad showed the full screen content.  */
                override fun onAdShowedFullScreenContent() {
                    logAdsRelease("Admob Interstitial Ad: onAdShowedFullScreenContent")
                    super.onAdShowedFullScreenContent()
                }


            }

            // The callback must be set before show() so that full-screen events from this show
            // reach it.
            it.fullScreenContentCallback = interAdPair.admobFullScreenCallback
            it.show(this)
        }

    }
}

// endregion


// region Admob Banner Ads

fun Context.loadCombineBanner(
    adId: Pair<String, String>,
    isRussianRegion: Boolean,
    container: ViewGroup?,
    shimmer: ShimmerFrameLayout?,
    onAdLoadedCallback: (CombinedBannerAdPair) -> Unit,
    onAdFailedCallback: ((Any) -> Unit)?,
    onAdClickedCallback: (() -> Unit)?
) {
    // A null container returns at once, so no shimmer is shown and no callback is ever invoked.
    if (container == null) return

    try {

        val bannerAdPair = CombinedBannerAdPair()
        // The shimmer is turned on here and hidden by this function only on failure (or on AdMob
        // close). On success, the caller hides it through showCombinedBanner or showAdMobBanner.
        shimmer?.show()

        if (isRussianRegion) {

            val yandexId = try {
                if (adId.second.contains("#")) adId.second.split("#") else listOf(adId.second,adId.second)
            }catch (e: Exception){
                listOf(adId.second, adId.second)
            }

            val adUnitId = yandexId[0]
            val name = yandexId[1]

            logAdsRelease("Yandex Banner Ad: Loading - $name")
            printAdsLog("BannerAdsManager->LoadingYandexBannerAd: $name")

            val bannerAdaptiveSticky = BannerAdView(applicationContext)
            // The banner size is computed from the container by getYandexInlineAdSize, so the
            // container should already be laid out.
            bannerAdaptiveSticky.setAdSize(getYandexInlineAdSize(container))
            bannerAdaptiveSticky.setAdUnitId(adUnitId)

            bannerAdPair.yandexBannerAdEventListener = object : BannerAdEventListener {
                override fun onAdLoaded() {
                    logAdsRelease("Yandex Banner Ad : onAdLoaded - $name")
                    printAdsLog("Yandex Banner Ad : onAdLoaded")

                    // The view is stored in the holder only when loading succeeds.
                    // showCombinedBanner relies on this to decide whether to show or hide the
                    // container.
                    bannerAdPair.yandexBannerAd = bannerAdaptiveSticky
                    onAdLoadedCallback.invoke(bannerAdPair)
                }

                override fun onAdFailedToLoad(error: AdRequestError) {
                    logAdsRelease("Yandex Banner Ad : onAdFailedToLoad - $name : ${error.code}")
                    printAdsLog("Yandex Banner Ad : onAdFailedToLoad : ${error.code}")

                    // Failure forwards the AdRequestError object, then hides the shimmer.
                    onAdFailedCallback?.invoke(error)
                    shimmer?.hide()
                    shimmer?.hideShimmer()
                }

                override fun onImpression(impressionData: ImpressionData?) {
                    logAdsRelease("Yandex Banner Ad : onAdImpression - $name")
                    printAdsLog("Yandex Banner Ad : onAdImpression")
                }

                override fun onAdClicked() {
                    logAdsRelease("Yandex Banner Ad : onAdClicked - $name")
                    printAdsLog("Yandex Banner Ad : onAdClicked")
                }

                override fun onLeftApplication() {
                    logAdsRelease("Yandex Banner Ad : onLeftApplication - $name")
                    printAdsLog("Yandex Banner Ad : onLeftApplication")
                }

                override fun onReturnedToApplication() {
                    logAdsRelease("Yandex Banner Ad : onReturnedToApplication - $name")
                    printAdsLog("Yandex Banner Ad : onReturnedToApplication")
                }

            }

            bannerAdaptiveSticky.setBannerAdEventListener(bannerAdPair.yandexBannerAdEventListener)
            // loadAd starts asynchronously, and the view is attached to the container below
            // without waiting for the result.
            bannerAdaptiveSticky.loadAd(com.yandex.mobile.ads.common.AdRequest.Builder().build())

            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Any previous banner in the container is removed first, so only one banner view sits
            // in it. adContainer is recorded only in this Yandex branch.
            container.removeAllViews()
            container.addView(bannerAdaptiveSticky, params)
            bannerAdPair.adContainer = container

        } else {

            val admobId = try {
                if (adId.first.contains("#")) adId.first.split("#") else listOf(adId.first, adId.first)
            }catch (e: Exception){
                listOf(adId.first, adId.first)
            }

            val adUnitId = admobId[0]
            val name = admobId[1]

            logAdsRelease("Admob Banner Ad: Loading - $name (id = $adUnitId)")
            printAdsLog("BannerAdsManager->LoadingAdMobBannerAd: $name (id = $adUnitId)")

            // create a new banner view
            val adView = AdView(applicationContext).apply {
                // Inside apply, this.adUnitId is the AdView property, and the right-hand side is
                // the local id parsed above.
                this.adUnitId = adUnitId
                setAdSize(getAdaptiveAdSize(container))
            }

            val extras = AppLovinExtras.Builder()
                .setMuteAudio(true)
                .build()

            val request = AdRequest.Builder()
                .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras).build()

            bannerAdPair.admobAdListener = object : AdListener() {
                override fun onAdClicked() {
                    super.onAdClicked()

                    logAdsRelease("Admob Banner Ad->onAdClicked: $name")
                    onAdClickedCallback?.invoke()

                }

                // When the ad closes, the container itself is hidden along with the shimmer.
                override fun onAdClosed() {
                    logAdsRelease("Admob Banner Ad->onAdClosed: $name")
                    container.hide()
                    shimmer?.hide()
                    shimmer?.hideShimmer()
                }

                // This failure path writes only to printAdsLog, not logAdsRelease. It forwards the
                // LoadAdError object and hides the shimmer.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    printAdsLog("BannerAdsManager->FailedAdMobBannerAd: $name : ${loadAdError.message}")
                    onAdFailedCallback?.invoke(loadAdError)

                    shimmer?.hide()
                    shimmer?.hideShimmer()
                }

                override fun onAdImpression() {
                    super.onAdImpression()
                    logAdsRelease("Admob Banner Ad->onAdImpression: $name")
                    // The impression is logged with the unit id read back from the AdView.
                    logAdImpressionEvent(this@loadCombineBanner, "banner", adView.adUnitId)
                }

                override fun onAdLoaded() {

                    logAdsRelease("Admob Banner Ad->onAdLoaded: $name")
                    printAdsLog("BannerAdsManager->LoadedAdMobBannerAd: $name")

                    // The paid-event listener is registered with the parsed unit id and the
                    // application context once the banner has loaded.
                    adView.setAdPaidEventListener(adUnitId, applicationContext)
                    bannerAdPair.admobBannerAd = adView

                    onAdLoadedCallback.invoke(bannerAdPair)
                }

                override fun onAdOpened() {
                    logAdsRelease("Admob Banner Ad->onAdOpened: $name")
                }

                override fun onAdSwipeGestureClicked() {
                    super.onAdSwipeGestureClicked()
                    logAdsRelease("Admob Banner Ad->onAdSwipeGestureClicked: $name")
                }
            }

            // The listener is set before loadAd, so load results reach it.
            bannerAdPair.admobAdListener?.let {
                adView.adListener = it
            }

            // The AdView is added to the container right after loading starts, replacing whatever
            // was there, before any result arrives.
            adView.loadAd(request)
            container.removeAllViews()
            container.addView(adView)

        }

    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}

/**
 * Shows the container and stops the shimmer without checking whether any ad has loaded.
 */
fun showAdMobBanner(
    container: ViewGroup?, shimmer: ShimmerFrameLayout?) {
    try {
        container?.show()
        shimmer?.hide()
        shimmer?.hideShimmer()

    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Shows the container only if the holder has a banner for the chosen network. With isRussianRegion
 * true and yandexBannerAd null, for example, the container is hidden.
 */
fun showCombinedBanner(
    combinedBannerAdPair: CombinedBannerAdPair?,
    isRussianRegion: Boolean,
    container: ViewGroup?,
    shimmer: ShimmerFrameLayout?
) {
    try {
        // A null holder leaves the container and shimmer unchanged, so the shimmer keeps running.
        combinedBannerAdPair?.let {
            val adView = if (isRussianRegion) it.yandexBannerAd else it.admobBannerAd

            if (adView != null) {
                container?.show()
            } else {
                container?.hide()
            }

            shimmer?.hide()
            shimmer?.hideShimmer()
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
}


// endregion


// region Admob Native Ads


fun Context.loadCombinedNativeAd(
    adId: Pair<String, String>,
    isRussianRegion: Boolean,
    onAdOpenedCallback: (() -> Unit)?,
    onAdLoadedCallback: ((CombinedNativeAdPair) -> Unit)? = null,
    adChoices: Int = NativeAdOptions.ADCHOICES_TOP_RIGHT,
    onAdFailedCallback: (Any) -> Unit
) {

    // The same adId parsing as the interstitial and banner loaders applies: the second entry is
    // used for Yandex and the first for AdMob.
    printAdsLog("Loading native - isRussianRegion: $isRussianRegion")
    if (isRussianRegion) {

        val yandexId = try {
            if (adId.second.contains("#")) adId.second.split("#") else listOf(adId.second,adId.second)
        }catch (e: Exception){
            listOf(adId.second, adId.second)
        }

        val adUnitId = yandexId[0]
        val name = yandexId[1]

        logAdsRelease("Yandex Native Ad->Loading: $name")
        printAdsLog("NativeAdsManager->LoadingYandexNativeAd name: $name")
        printAdsLog("NativeAdsManager->LoadingYandexNativeAd id: $adUnitId")


        val nativeAdPair = CombinedNativeAdPair()

        // The listener is kept on the holder and registered with the loader below before loadAd.
        nativeAdPair.mYandexNativeAdLoadListener = object : NativeAdLoadListener {

            override fun onAdLoaded(nativeAd: NativeAd) {
                logAdsRelease("Yandex Native Ad : onAdLoaded. $name")
                printAdsLog("Yandex Native Ad : onAdLoaded")

                // The native ad is stored before the callback so the caller gets a filled holder.
                // onAdLoadedCallback is optional, so a load can finish with no one notified.
                nativeAdPair.yandexNativeAd = nativeAd
                onAdLoadedCallback?.invoke(nativeAdPair)
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                logAdsRelease("Yandex Native Ad : onAdFailedToLoad. $name | ${error.code} -> ${error.description}")
                printAdsLog("Yandex Native Ad : onAdFailedToLoad ${error.code} -> ${error.description}")

                // As with interstitials, the Yandex failure passes AdRequestError, while AdMob
                // passes LoadAdError.
                onAdFailedCallback.invoke(error)
            }
        }

        NativeAdLoader(applicationContext).apply {
            // Setting up the ad loading listener
            setNativeAdLoadListener(nativeAdPair.mYandexNativeAdLoadListener)
        }.loadAd(NativeAdRequestConfiguration.Builder(adUnitId).build())

    } else {

        val admobId = try {
            if (adId.first.contains("#")) adId.first.split("#") else listOf(adId.first,adId.first)
        }catch (e: Exception){
            listOf(adId.first, adId.first)
        }

        val adUnitId = admobId[0]
        val name = admobId[1]

        logAdsRelease("Admob Native Ad->LoadingAdMobNativeAd: $name (id = $adUnitId)")
        printAdsLog("NativeAdsManager->LoadingAdMobNativeAd: $name (id = $adUnitId)")

        // The builder collects options, the ad handler and the listener, and all of them must be
        // added before build() below.
        val builder = AdLoader.Builder(applicationContext, adUnitId)

        val nativeAdPair = CombinedNativeAdPair()
        // Video starts muted. AdChoices placement comes from the adChoices parameter, which
        // defaults to top right. The media aspect ratio value 2 is passed to the SDK as it stands.
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions =
            NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(adChoices)
                .setMediaAspectRatio(2)
                .build()

        builder.withNativeAdOptions(adOptions)
        // The loaded ad arrives here rather than in the listener's onAdLoaded, which only logs.
        // The paid listener is set, the ad is stored, and then the caller is called.
        builder.forNativeAd { nativeAd ->

            nativeAd.setAdPaidEventListener(adUnitId, applicationContext)

            nativeAdPair.admobNativeAd = nativeAd
            onAdLoadedCallback?.invoke(nativeAdPair)
        }

        nativeAdPair.mAdmobNativeAdListener = object : AdListener() {

            // A click on the native ad is reported to the caller through onAdOpenedCallback.
            override fun onAdClicked() {
                super.onAdClicked()
                logAdsRelease("AdmobNativeAd->onAdClicked: $name")
                onAdOpenedCallback?.invoke()
            }

            override fun onAdClosed() {
                super.onAdClosed()
                logAdsRelease("Admob Native Ad->onAdClosed: $name")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                logAdsRelease("Admob Native Ad->onAdFailedToLoad: $name :  ${loadAdError.message}")
                printAdsLog("NativeAdsManager->FailedAdMobNativeAd: $name :  ${loadAdError.message}")
                // The failure is forwarded as the LoadAdError object.
                onAdFailedCallback.invoke(loadAdError)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                logAdsRelease("Admob Native Ad->onAdImpression: $name")
                // The impression is logged with the parsed unit id and this Context.
                logAdImpressionEvent(this@loadCombinedNativeAd, "native", adUnitId)
            }

            override fun onAdLoaded() {
                logAdsRelease("Admob Native Ad->onAdLoaded: $name")
                printAdsLog("NativeAdsManager->LoadedAdMobNativeAd: $name")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                logAdsRelease("Admob Native Ad->onAdOpened: $name")
            }

            override fun onAdSwipeGestureClicked() {
                super.onAdSwipeGestureClicked()
                logAdsRelease("Admob Native Ad->onAdSwipeGestureClicked: $name")
            }
        }

        nativeAdPair.mAdmobNativeAdListener?.let {
            builder.withAdListener(it)
        }

        // build() fixes the configuration, so the options, handler and listener set above are
        // included and later changes would not be.
        val adLoader = builder.build()

        val extras = AppLovinExtras.Builder()
            .setMuteAudio(true)
            .build()

        val request = AdRequest.Builder()
            .addNetworkExtrasBundle(ApplovinAdapter::class.java, extras).build()

        // The request carries the same muted AppLovin extras as the other AdMob loads.
        adLoader.loadAd(request)
    }
}

/**
 * Returns null when adLayout is -1, when the context is not an Activity, or when inflation throws.
 * The layout is inflated with no parent and wrapped in a new NativeAdView.
 */
fun Context.inflateYandexNativeAd(adLayout: Int): NativeAdView? {
    try {
        if (adLayout != -1) {
            // Only an Activity context provides the layout inflater here
            val mYandexAdView = (this as? Activity)?.layoutInflater?.inflate(adLayout,null)

            mYandexAdView?.let {
                val nativeAdView = NativeAdView(this)
                nativeAdView.addView(it)

                return nativeAdView
            }
        }

    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Binds the Yandex ad to views found by fixed ids inside adView. findViewById returns null for ids
 * missing from the layout. The shimmer is hidden whether binding succeeds or throws, but adView is
 * hidden only when binding throws.
 */
fun NativeAd.showYandexNativeAd(adView: NativeAdView, shimmer: ShimmerFrameLayout?) {

    try {
        this@showYandexNativeAd.bindNativeAd(
            NativeAdViewBinder.Builder(adView)
                .setAgeView(adView.findViewById<TextView?>(R.id.yandex_ad_age))
                .setBodyView(adView.findViewById<TextView>(R.id.yandex_ad_body))
                .setCallToActionView(adView.findViewById<Button>(R.id.yandex_ad_call_to_action))
                .setDomainView(adView.findViewById<TextView>(R.id.yandex_ad_domain))
                .setFaviconView(adView.findViewById<ImageView>(R.id.yandex_ad_favicon))
                .setFeedbackView(adView.findViewById<AppCompatImageView>(R.id.yandex_ad_feedback))
                .setIconView(adView.findViewById<ImageView>(R.id.yandex_ad_icon))
                .setMediaView(adView.findViewById<MediaView>(R.id.yandex_ad_media))
                .setPriceView(adView.findViewById<TextView>(R.id.yandex_ad_price))
                .setRatingView(adView.findViewById<YandexRatingView>(R.id.yandex_ad_rating))
                .setReviewCountView(adView.findViewById<TextView>(R.id.yandex_ad_review_count))
                .setSponsoredView(adView.findViewById<TextView>(R.id.yandex_ad_sponsored))
                .setTitleView(adView.findViewById<TextView>(R.id.yandex_ad_title))
                .setWarningView(adView.findViewById<TextView?>(R.id.yandex_ad_warning)).build()
        )

        shimmer?.hideShimmer()
        shimmer?.hide()
    } catch (e: Exception) {
        e.printStackTrace()
        adView.hide()
        shimmer?.hideShimmer()
        shimmer?.hide()
    }

}

/**
 * Registers the asset views by id, fills headline, media, body, call to action and icon, then
 * calls setNativeAd, then applies theme colours. adView becomes visible only if all of this
 * finishes without an exception.
 */
fun showAdmobNativeAd(
    nativeAd: com.google.android.gms.ads.nativead.NativeAd,
    adView: com.google.android.gms.ads.nativead.NativeAdView,
    shimmer: ShimmerFrameLayout?,
    emptyLayoutAd: Boolean = false,
    isDarkModeEnable: Boolean = false,
    isListingAd: Boolean = false
) {

    try {

        // The asset views are registered before setNativeAd below, so the SDK knows which views
        // belong to which asset.
        adView.headlineView = adView.findViewById(R.id.tvAdTitle)
        adView.bodyView = adView.findViewById(R.id.tvAdDesc)
        adView.starRatingView = adView.findViewById(R.id.tvAdRating)
        adView.priceView = adView.findViewById(R.id.tvAdPrice)
        adView.iconView = adView.findViewById(R.id.ivAdImg)
        adView.callToActionView = adView.findViewById(R.id.btnRedirection)
        adView.mediaView = adView.findViewById(R.id.ad_media)

        // The emptyLayoutAd layout sets up media here and may rearrange the title area. The
        // general media block below can run again on the same media view.
        if (emptyLayoutAd) {
            try {
                adView.mediaView = adView.findViewById(R.id.ad_media)
                adView.mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)

                if (nativeAd.mediaContent == null) {
                    adView.mediaView?.hide()
                } else {
                    adView.mediaView?.show()
                    nativeAd.mediaContent?.let {
                        adView.mediaView?.setMediaContent(it)
                    }
                }

                // With no media content and no icon, for example, the logo container is hidden and
                // the title block's weight becomes 10 so it takes the freed space.
                if (nativeAd.mediaContent == null && nativeAd.icon == null) {
                    val adTitleLayout = adView.findViewById<LinearLayout>(R.id.ll_title_description)
                    val adImageLayout = adView.findViewById<FrameLayout>(R.id.cvLogoOuter)
                    adImageLayout.hide()

                    val params=adTitleLayout.layoutParams
                    if (params is LinearLayout.LayoutParams) {
                        params.weight = 10f
                    }
                    // The layout params are reassigned so the weight change is applied to the
                    // view.
                    adTitleLayout.layoutParams=params
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        (adView.headlineView as TextView).text = nativeAd.headline
        // Layouts without a media view skip this block. Otherwise, a missing mediaContent hides
        // the media view.
        if (adView.mediaView != null) {
            if (nativeAd.mediaContent == null) {
                adView.mediaView?.hide()
            } else {
                adView.mediaView?.let {
                    it.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                }

                // The listener is added before setMediaContent, so image children added to the
                // media view after that point get adjustViewBounds and CENTER_CROP.
                adView.mediaView?.setOnHierarchyChangeListener(object :ViewGroup.OnHierarchyChangeListener{
                    override fun onChildViewAdded(parent: View?, child: View?) {
                        if (child is ImageView) {
                            child.adjustViewBounds = true
                            child.scaleType = ImageView.ScaleType.CENTER_CROP
                        }

                        Timber.w("parent ${parent?.javaClass} child ${child?.javaClass}")

                    }

                    override fun onChildViewRemoved(parent: View?, child: View?) {

                    }

                })
                adView.mediaView?.show()
                nativeAd.mediaContent?.let {
                    adView.mediaView?.setMediaContent(it)
                }
            }
        }

        // A null body uses disappear(), while a null icon below uses hide(). Both extensions come
        // from the utils package.
        if (nativeAd.body == null) {
            adView.bodyView?.disappear()
        } else {
            adView.bodyView?.show()

            if (adView.bodyView != null) {
                (adView.bodyView as TextView).text = nativeAd.body
            }
        }

        // The call-to-action view is shown and filled only when the ad supplies call-to-action
        // text.
        if (nativeAd.callToAction == null) {
            adView.callToActionView?.disappear()
        } else {
            adView.callToActionView?.show()
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }

        // The icon view is shown only after its drawable has been set from the ad's icon.
        if (nativeAd.icon == null) {
            adView.iconView?.hide()
        } else {
            if (adView.iconView != null) {
                (adView.iconView as ImageView).setImageDrawable(nativeAd.icon?.drawable)
                adView.iconView?.show()
            }
        }

        // setNativeAd is called after every asset view is registered and filled.
        adView.setNativeAd(nativeAd)

        // The root may be absent from the layout, so every use below is null-safe.
        val clRoot = adView.findViewById<ConstraintLayout>(R.id.ad_parent_view)

        try {
            // Dark mode sets night background colours on the icon and media views and light text.
            // The root colour is a hard-coded value that differs between listing and non-listing
            // ads.
            if (isDarkModeEnable) {
                adView.iconView?.backgroundColor(R.color.large_ads_background_night)
                adView.mediaView?.backgroundColor(R.color.large_ads_background_night)
                (adView.headlineView as TextView?)?.textColor(android.R.color.white)
                (adView.bodyView as TextView?)?.textColor(R.color.colorAdDescDark)
                if (isListingAd)
                    clRoot?.setBackgroundColor(Color.parseColor("#222524"))
                else
                    clRoot?.setBackgroundColor(Color.parseColor("#282828"))
            } else {
                // Light mode uses the day colour resources. The root gets one of two hard-coded
                // colours, depending on isListingAd.
                adView.iconView?.backgroundColor(R.color.large_ads_background_light)
                adView.mediaView?.backgroundColor(R.color.large_ads_background_light)
                (adView.headlineView as TextView?)?.textColor(android.R.color.black)
                (adView.bodyView as TextView?)?.textColor(R.color.colorAdDesc)
                if (isListingAd)
                    clRoot?.setBackgroundColor(Color.parseColor("#F9F9F9"))
                else
                    clRoot?.setBackgroundColor(Color.parseColor("#EAEAEA"))
            }
        } catch (e: Exception) {
            // A failure while colouring is printed and ignored, so the ad is still shown.
            e.printStackTrace()
        }

        // adView is shown and the shimmer stopped only after binding succeeds.
        adView.show()
        shimmer?.hideShimmer()
        shimmer?.hide()
    } catch (e: Exception) {
        // Any failure while binding is printed and logged, adView is hidden, and the shimmer is
        // stopped.
        e.printStackTrace()
        log("AdmobNativeAdLogs", "ex: ${e.message}")
        adView.hide()
        shimmer?.hideShimmer()
        shimmer?.hide()
    }

}
// endregion
