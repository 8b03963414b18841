/*
 * Keeps an AdMob app-open ad and a Yandex app-open ad together with their load and display
 * listeners, so both can be released in one call.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads

import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.yandex.mobile.ads.appopenad.AppOpenAdEventListener
import com.yandex.mobile.ads.appopenad.AppOpenAdLoadListener
import com.yandex.mobile.ads.appopenad.AppOpenAd as YandexAppOpenAd

data class CombinedAppOpenAdPair(
    var admobAppOpenAd: AppOpenAd? = null,
    var yandexAppOpenAd: YandexAppOpenAd? = null
) {
    /**
     * Declared in the body rather than the constructor, so listeners are left out of the data
     * class's equals, hashCode, toString and copy.
     */
    var admobFullScreenContentCallback: FullScreenContentCallback? = null
    var yandexAppOpenAdEventListener: AppOpenAdEventListener? = null

    var admobAppOpenLoadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    var yandexAppOpenLoadListener: AppOpenAdLoadListener? = null

    fun disposeAOA() {
        // Listeners are detached from each ad before the ad references are cleared.
        admobAppOpenAd?.fullScreenContentCallback = null
        yandexAppOpenAd?.setAdEventListener(null)

        admobFullScreenContentCallback = null
        yandexAppOpenAdEventListener = null

        admobAppOpenLoadCallback = null
        yandexAppOpenLoadListener = null

        admobAppOpenAd = null
        yandexAppOpenAd = null
    }
}
