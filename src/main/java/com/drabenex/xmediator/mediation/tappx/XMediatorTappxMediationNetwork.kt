/*
 * Connects the Tappx network to the mediation layer through a per-instance initialized flag and
 * three factory methods for interstitial, rewarded and banner adapters. initialize sets the flag
 * without reading its arguments, and isInitialized only reports it back. Each factory parses the
 * raw map into TappxLoadParams. It passes a parse error through unchanged, and otherwise builds
 * the adapter with the application context rather than an activity.
 */
package com.drabenex.xmediator.mediation.tappx

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.mediation.tappx.entities.TappxLoadParams
import com.drabenex.xmediator.mediation.tappx.mediation.TappxBannerAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxInterstitialAdapter
import com.drabenex.xmediator.mediation.tappx.mediation.TappxRewardedAdapter
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class XMediatorTappxMediationNetwork : MediationNetwork {

    /**
     * Atomic so that a true set by initialize on one thread is seen by isInitialized calls on
     * another.
     */
    private val isInitialized = AtomicBoolean(false)

    /**
     * Ignores params and context; answers false until initialize has run on this instance and true
     * ever after.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> = success(isInitialized.get())

    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        activity: WeakReference<Activity>
    ): Either<AdapterLoadError, Unit> {
        // Nothing is validated here, so this call always succeeds and marks the network ready.
        isInitialized.set(true)
        return success(Unit)
    }

    /**
     * On success the adapter gets the parsed params; a blank or missing app_key surfaces as the
     * InvalidConfiguration error from TappxLoadParams.createFrom.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityWeakReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, InterstitialAdapter?> =
        when (val loadParams = TappxLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                TappxInterstitialAdapter(
                    params = loadParams.value,
                    applicationContext = application.applicationContext
                )
            )
        }

    /**
     * Same parse-then-build path as the interstitial factory, producing a rewarded adapter
     * instead.
     */
    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityWeakReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, RewardedAdapter?> =
        when (val loadParams = TappxLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                TappxRewardedAdapter(
                    params = loadParams.value,
                    applicationContext = application.applicationContext
                )
            )
        }

    /**
     * Same parse path as the other factories; only this one also passes the requested banner size
     * to its adapter.
     */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityWeakReference: WeakReference<Activity?>
    ): Either<AdapterLoadError, BannerAdapter?> =
        when (val loadParams = TappxLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                TappxBannerAdapter(
                    params = loadParams.value,
                    bannerSize = bannerSize,
                    applicationContext = application.applicationContext
                )
            )
        }
}
