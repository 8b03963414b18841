/*
 * Connects the Ogury SDK to the mediation layer by turning raw string params into init or load
 * settings, pushing consent into Ogury, and starting the SDK or building interstitial and rewarded
 * adapters. Consent is applied before Ogury.start and again each time an adapter is created, so
 * the SDK always sees the latest privacy flags from the params in hand. Initialization suspends in
 * wrapCallback until the start listener resumes the continuation. That listener gets this network
 * instance and the parsed init params, and isInitialized answers through initOrchestrator for the
 * same kind of params.
 */
package com.drabenex.xmediator.mediation.ogury

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.ogury.sdk.Ogury
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

class XMediatorOguryMediationNetwork : MediationNetwork {

    /**
     * Queried by isInitialized with the parsed init params; the instance holding it is also handed
     * to the start listener in initialize.
     */
    internal val initOrchestrator = SingleInit()

    override suspend fun isInitialized(
        params: Map<String, Any>?,
        applicationContext: Context
    ): Either<AdapterLoadError, Boolean> {
        // A parse failure is returned as an error, so a bad configuration is reported as such
        // rather than as "not initialized".
        return when (val result = OguryInitParams.createFrom(params as? Map<String, String>)) {
            is Either.Error -> error(result.error)
            is Either.Success -> initOrchestrator.isInitializedFor(result.value)
        }
    }

    override suspend fun initialize(
        params: Map<String, Any>?,
        applicationContext: Context,
        activity: WeakReference<Activity>?
    ): Either<AdapterLoadError, Unit> {
        // Null params fall back to an empty map, leaving createFrom to decide which required keys
        // are missing.
        return when (val result = OguryInitParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> {
                val initParams = result.value
                // Consent is read from the raw params, not the parsed ones, and is pushed before
                // start so the SDK begins with the current privacy settings.
                updateConsent(applicationContext, Consent.createFrom(params))
                // The call suspends until OguryStartListener resumes the continuation; Ogury is
                // given the application context rather than the passed activity.
                wrapCallback(coroutineContext) { safeContinuation ->
                    Ogury.start(applicationContext.applicationContext, initParams.assetKey, OguryStartListener(safeContinuation, this@XMediatorOguryMediationNetwork, initParams))
                }
            }
        }
    }

    override suspend fun createInterstitialAdapter(
        params: Map<String, Any>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError.InvalidConfiguration, InterstitialAdapter> {
        // Consent is refreshed on every adapter creation, even when the load params then fail to
        // parse.
        updateConsent(application, Consent.createFrom(params))
        return when (val result = OguryLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(OguryInterstitialAdapter(result.value, application))
        }
    }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any>?,
        application: Application,
        activityWeakReference: WeakReference<Activity>?
    ): Either<AdapterLoadError, RewardedAdapter> {
        updateConsent(application, Consent.createFrom(params))
        return when (val result = OguryLoadParams.createFrom(params as? Map<String, String> ?: emptyMap())) {
            is Either.Error -> error(result.error)
            is Either.Success -> success(OguryRewardedAdapter(result.value, application))
        }
    }

    /**
     * Both US opt-out keys are written only when doNotSell is known, but child privacy is applied
     * on every call, falling back to unspecified when the flag is null.
     */
    private fun updateConsent(context: Context, consent: Consent) {
        consent.doNotSell?.let {
            Ogury.setPrivacyData(context, "us_optout", it)
            Ogury.setPrivacyData(context, "us_optout_partner", it)
        }
        Ogury.applyChildPrivacy(getOguryChildTreatment(consent))
    }

    // 0: unspecified, 1: not child-directed, 2: child-directed
    private fun getOguryChildTreatment(consent: Consent): Int = when (consent.isChildDirected) {
        null -> 0
        true -> 2
        false -> 1
    }
}
