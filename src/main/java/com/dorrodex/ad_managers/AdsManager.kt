/*
 * Wraps the ad_sdks load and show helpers for interstitial, banner and native ads with a
 * connectivity check and handling of the host layout's visibility. Each load function fails at
 * once through its failure callback when isInternetConnected() is false. Otherwise it passes its
 * arguments to the matching ad_sdks loader. The pair handed to the loaded callback is what the
 * show functions take later. The show functions make adLayout visible, find its child with id
 * R.id.shimmer, and pass that shimmer on so the ad_sdks code can stop it.
 */
package com.dorrodex.ad_managers

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.dorrodex.R
import com.dorrodex.ad_sdks.CombinedBannerAdPair
import com.dorrodex.ad_sdks.CombinedInterAdPair
import com.dorrodex.ad_sdks.CombinedNativeAdPair
import com.dorrodex.ad_sdks.inflateYandexNativeAd
import com.dorrodex.ad_sdks.loadCombinedNativeAd
import com.dorrodex.ad_sdks.loadCombineBanner
import com.dorrodex.ad_sdks.loadCombineInterstitialAd
import com.dorrodex.ad_sdks.showAdMobBanner
import com.dorrodex.ad_sdks.showAdmobNativeAd
import com.dorrodex.ad_sdks.showCombineInterstitialAd
import com.dorrodex.ad_sdks.showCombinedBanner
import com.dorrodex.ad_sdks.showYandexNativeAd
import com.dorrodex.utils.hide
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.printAdsLog
import com.dorrodex.utils.show

fun Context.loadCombinedInterstitialAd(
    adId: Pair<String, String>,
    isRussianRegion: Boolean,
    onAdLoadedCallback: ((interstitialAdPair: CombinedInterAdPair) -> Unit)? = null,
    onAdFailCallback: (errorMsg: Any?) -> Unit
) {
    // When offline, the SDK loader is never called and the caller gets null as the error, so it
    // can carry on without an ad.
    if (isInternetConnected()) {
        this.loadCombineInterstitialAd(
            adId = adId,
            onAdLoadedCallback = onAdLoadedCallback,
            onAdFailCallback = onAdFailCallback,
            isRussianRegion = isRussianRegion
        )
    } else
        onAdFailCallback.invoke(null)
}

fun Activity.showCombinedInterstitialAd(
    interAdPair: CombinedInterAdPair?,
    onAdCloseCallback: () -> Unit,
    onAdClickedCallback: (() -> Unit)? = null,
    isRussianRegion: Boolean
) {
    // A null pair means nothing was loaded, so onAdCloseCallback runs at once and a caller waiting
    // for the close to move on is not left waiting.
    interAdPair?.let {
        showCombineInterstitialAd(
            combineInterAdPair = it,
            onAdCloseCallback = onAdCloseCallback,
            onAdClickedCallback = onAdClickedCallback,
            isRussianRegion = isRussianRegion
        )
    } ?: onAdCloseCallback.invoke()
}

fun Context.loadCombinedBannerAd(
    adId: Pair<String, String>,
    isRussianRegion: Boolean,
    container: ViewGroup?,
    shimmer: ShimmerFrameLayout? = null,
    adSize: AdSize = AdSize.SMART_BANNER,
    onAdLoaded: (combinedBannerAd: CombinedBannerAdPair) -> Unit,
    onAdFailCallback: ((errorMsg: Any?) -> Unit)? = null,
    onAdClickedCallback: (() -> Unit)? = null
) {
    if (isInternetConnected()) {
        this.loadCombineBanner(
            adId = adId,
            isRussianRegion = isRussianRegion,
            container = container,
            shimmer = shimmer,
            onAdLoaded = onAdLoaded,
            onAdFailCallback = onAdFailCallback,
            onAdClickedCallback = onAdClickedCallback
        )
    } else {
        // No SDK callback will run when offline, so this path hides the shimmer itself. The
        // container is left untouched.
        onAdFailCallback?.invoke(null)
        shimmer?.hide()
        shimmer?.hideShimmer()
    }
}

/**
 * The shimmer is searched only inside adLayout, so it is null when adLayout is null or has no
 * child with that id.
 */
fun showBannerAd(container: ViewGroup?, adLayout: ViewGroup? = null) {
    val shimmer = adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)
    // With a null adLayout the comparison is true, but the safe call then does nothing.
    if (adLayout?.visibility != View.VISIBLE) {
        adLayout?.show()
    }
    showAdMobBanner(container, shimmer)
}

/**
 * This follows the same visibility steps as showBannerAd, but passes the pair from
 * loadCombinedBannerAd and the region flag to showCombinedBanner.
 */
fun showCombineBannerAd(
    container: ViewGroup?,
    adLayout: ViewGroup? = null,
    isRussianRegion: Boolean,
    combinedBannerAdPair: CombinedBannerAdPair?
) {
    val shimmer = adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)
    if (adLayout?.visibility != View.VISIBLE) {
        adLayout?.show()
    }
    showCombinedBanner(
        adPair = combinedBannerAdPair,
        isRussianRegion = isRussianRegion,
        container = container,
        shimmer = shimmer
    )
}

fun Context.loadCombinedNativeAd(
    adId: Pair<String, String>,
    isRussianRegion: Boolean,
    adLayout: ViewGroup? = null,
    onAdLoadedCallback: ((combinedNativeAd: CombinedNativeAdPair) -> Unit)? = null,
    onAdFailedCallback: (errorMsg: Any?) -> Unit,
    onAdOpenedCallback: (() -> Unit)? = null,
    isFromReader: Boolean = false,
    adChoices: Int = 1
) {
    // The layout and shimmer are shown before the request so the placeholder is visible while the
    // ad loads.
    val shimmer = adLayout?.findViewById<ShimmerFrameLayout>(R.id.shimmer)
    printAdsLog("Before inter net check")
    if (isInternetConnected()) {
        adLayout?.show()
        shimmer?.show()
        // This calls the explicitly imported ad_sdks loader of the same name, because Kotlin gives
        // explicit imports priority over same-package declarations. The SDK's error is dropped and
        // null is passed on.
        this.loadCombinedNativeAd(
            adId = adId,
            isRussianRegion = isRussianRegion,
            onAdOpenedCallback = onAdOpenedCallback,
            onAdLoadedCallback = onAdLoadedCallback,
            adChoices = adChoices,
            onAdFailedCallback = {
                onAdFailedCallback.invoke(null)
                // The reader keeps its ad slot visible even when loading fails
                if (!isFromReader) {
                    adLayout?.hide()
                    shimmer?.hide()
                    shimmer?.hideShimmer()
                }
            })
    } else {
        // When offline, the shimmer is stopped and hidden but adLayout keeps its visibility,
        // unlike the SDK failure path above.
        onAdFailedCallback.invoke("")
        shimmer?.hideShimmer()
        shimmer?.hide()
    }
}

fun showNativeAd(
    nativeAd: Any?,
    adView: NativeAdView,
    adLayout: ViewGroup? = null,
    emptyLayoutAd: Boolean = false,
    isDarkModeEnable: Boolean = false,
    isListingAd: Boolean = false
) {
    // Anything that is not an AdMob NativeAd, null included, is ignored and no view is touched.
    if (nativeAd is NativeAd) {
        var shimmer: ShimmerFrameLayout? = null
        adLayout?.let {
            shimmer = adLayout.findViewById(R.id.shimmer)
            if (it.visibility != View.VISIBLE) it.show()
        }
        showAdmobNativeAd(
            nativeAd = nativeAd,
            adView = adView,
            shimmer = shimmer,
            isEmptyLayoutAd = emptyLayoutAd,
            isDarkModeEnable = isDarkModeEnable,
            isListingAd = isListingAd
        )
    }
}

fun showCombinedNativeAd(
    activity: AppCompatActivity,
    combinedNativeAd: CombinedNativeAdPair,
    frameLayout: FrameLayout,
    yandexLayout: Int,
    admobAdView: NativeAdView,
    adLayout: ViewGroup? = null,
    emptyLayoutAd: Boolean = false,
    isDarkModeEnable: Boolean = false
) {
    // Both branches below share shimmer, and it is set only when adLayout is given.
    var shimmer: ShimmerFrameLayout? = null
    combinedNativeAd.admobNativeAd?.let {
        frameLayout.hide()
        adLayout?.let { adLayout ->
            shimmer = adLayout.findViewById(R.id.shimmer)
            if (adLayout.visibility != View.VISIBLE) adLayout.show()
        }
        showAdmobNativeAd(
            nativeAd = it,
            adView = admobAdView,
            shimmer = shimmer,
            isEmptyLayoutAd = emptyLayoutAd,
            isDarkModeEnable = isDarkModeEnable
        )
    }
    // The Yandex branch hides the AdMob view and puts a view inflated from yandexLayout into
    // frameLayout. If inflation returns null, nothing is shown and the shimmer keeps running.
    combinedNativeAd.yandexNativeAd?.let { yandexAd ->
        adLayout?.let { adLayout ->
            shimmer = adLayout.findViewById(R.id.shimmer)
            if (adLayout.visibility != View.VISIBLE) adLayout.show()
        }
        admobAdView.hide()
        activity.inflateYandexNativeAd(yandexLayout)?.let {
            // This is posted to frameLayout's queue so the swap runs on the UI thread after the
            // current pass. removeAllViews before addView keeps a single ad in the frame across
            // repeated calls.
            frameLayout.post {
                shimmer?.hide()
                frameLayout.show()
                frameLayout.removeAllViews()
                showYandexNativeAd(yandexAd, it, shimmer)
                frameLayout.addView(it)
            }
        }
    }
}
