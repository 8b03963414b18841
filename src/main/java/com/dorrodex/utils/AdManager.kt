/*
 * Starts the XMediator SDK with only one start in flight and fans the outcome out to every caller
 * that asked meanwhile. Each caller queues a callback in pendingInitCallbacks, and the first
 * caller that finds no init running calls startWith, whose completion drains the queue.
 * initializationInFlight is reset on completion and on a thrown exception, so a call after a
 * failure tries again.
 */
package com.dorrodex.utils

import android.app.Activity
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ConsentInformation
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.dorrodex.ad_sdks.XMediatorPlacementIds
import com.dorrodex.ad_sdks.registerGlobalAppOpenImpressionListener
import com.dorrodex.ad_sdks.registerGlobalBannerImpressionListener
import com.dorrodex.ad_sdks.registerGlobalInterstitialImpressionListener
import com.weldedor.android.xmediator.core.api.XMediatorAds

/**
 * XMediator SDK lifecycle.
 *
 * After a successful [XMediatorAds.startWith], **interstitial**, **app open**, and a
 * **banner** are preloaded (placements from [XMediatorPlacementIds]). [registerGlobalBannerImpressionListener],
 * [registerGlobalInterstitialImpressionListener], and [registerGlobalAppOpenImpressionListener]
 * are installed for each successful init.
 */
object AdManager {

    /** Shared XMediator app key. */
    private const val XMEDIATOR_APP_KEY: String = "YOUR_XMEDIATOR_APP_KEY"

    /**
     * Volatile because it is cleared inside the SDK completion callback outside the lock, and the
     * next caller's check must see that.
     */
    @Volatile
    private var initializationInFlight: Boolean = false

    /**
     * Every add, copy and clear of this list happens inside synchronized(pendingInitCallbacks).
     */
    private val pendingInitCallbacks = mutableListOf<(Boolean) -> Unit>()

    /**
     * Starts XMediator once. [callback] is invoked when init completes
     * (`true` if the SDK reports itself initialized, otherwise `false`).
     */
    fun initializeXMediatorSdk(
        activity: Activity,
        appVersion: String,
        isDebug: Boolean,
        callback: (Boolean) -> Unit,
    ) {
        // Queuing before any check means the callback is served either by the immediate dispatch
        // below or by the dispatch of an init already in flight.
        synchronized(pendingInitCallbacks) {
            pendingInitCallbacks.add(callback)
        }
        if (isInitialized()) {
            // This drains every queued callback with true, not only this caller's.
            dispatchInitCallbacks(true)
            return
        }
        // The check-and-set under the lock lets only one caller start the SDK; for example, two
        // calls made close together both queue, the second returns here, and both callbacks run
        // when the first call's init completes.
        synchronized(this) {
            if (initializationInFlight) {
                return
            }
            initializationInFlight = true
        }
        try {
            XMediatorAds.startWith(
                activity,
                XMEDIATOR_APP_KEY,
                buildInitSettings(isDebug, appVersion),
            ) { result: InitResult ->
                log("AdsSdkInitialize", "XMediator SDK initialized: $result")
                initializationInFlight = false
                // Success is read from isInitialized, not from result.
                val success = isInitialized()
                if (success) {
                    registerGlobalBannerImpressionListener(activity.applicationContext)
                    registerGlobalInterstitialImpressionListener(activity.applicationContext)
                    registerGlobalAppOpenImpressionListener(activity.applicationContext)
                    loadAds()
                }
                dispatchInitCallbacks(success)
            }
        } catch (e: Exception) {
            log("AdsSdkInitialize", "XMediator SDK init failed: ${e.message}")
            // Clearing the flag lets the next call reach startWith again instead of waiting on an
            // init that is no longer running.
            initializationInFlight = false
            dispatchInitCallbacks(false)
        }
    }

    /**
     * block runs only on success; on failure it is dropped and the caller gets no signal.
     */
    fun runWhenInitialized(
        activity: Activity,
        appVersion: String,
        isDebug: Boolean,
        block: () -> Unit,
    ) {
        initializeXMediatorSdk(activity, appVersion, isDebug) { success ->
            if (success) {
                block()
            }
        }
    }

    /**
     * The list is copied and cleared under the lock and the callbacks run outside it, so a
     * callback that calls initializeXMediatorSdk again queues into the emptied list rather than
     * the one being iterated.
     */
    private fun dispatchInitCallbacks(success: Boolean) {
        val snapshot: List<(Boolean) -> Unit>
        synchronized(pendingInitCallbacks) {
            snapshot = pendingInitCallbacks.toList()
            pendingInitCallbacks.clear()
        }
        snapshot.forEach { it(success) }
    }

    private fun buildInitSettings(
        isDebug: Boolean,
        appVersion: String,
    ): InitSettings {
        val userProperties = UserProperties()
        // Consent is left unset, as are all other consent fields, so the SDK takes the user's
        // choice from the consent platform's stored keys.
        val consent = ConsentInformation()
        // isDebug turns on both test mode and verbose SDK logging, and user properties stay at
        // their defaults.
        return InitSettings.Builder()
            .setClientVersion(appVersion)
            .setTest(isDebug)
            .setVerbose(isDebug)
            .setUserProperties(userProperties)
            .setConsentInformation(consent)
            .build()
    }

    /**
     * After init succeeds — **interstitial**, **app open**, and **banner** preloads.
     */
    private fun loadAds() {
        // All three loads share one try, so an exception from the interstitial load skips app open
        // and banner; the failure is only logged and init still counts as successful.
        try {
            XMediatorAds.getInterstitial().load(XMediatorPlacementIds.INTERSTITIAL)
            XMediatorAds.getAppOpen().load(XMediatorPlacementIds.APP_OPEN)
            XMediatorAds.getBanner().create(XMediatorPlacementIds.BANNER, Banner.Size.Phone)
        } catch (e: Exception) {
            log("AdsSdkInitialize", "XMediator preload ads failed: ${e.message}")
        }
    }

    /**
     * Any exception from the SDK check counts as not initialized, which sends
     * initializeXMediatorSdk down the start path.
     */
    fun isInitialized(): Boolean =
        try {
            XMediatorAds.isInitialized()
        } catch (_: Exception) {
            false
        }
}
