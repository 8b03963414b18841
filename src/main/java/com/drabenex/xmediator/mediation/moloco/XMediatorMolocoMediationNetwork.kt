/*
 * Connects the mediation framework to the Moloco SDK for both server bidding and banner,
 * interstitial and rewarded ads. `initialize` parses the init params, stores the application
 * context and starts `Moloco.initialize`, which also sets the shared `MolocoAdapter.mediationInfo`
 * that the bid token and ad creation calls reuse. The server bidder adapters read the stored
 * context, so `getServerParams` returns an error until `initialize` has parsed its params
 * successfully. Ad adapters are built per request from `MolocoLoadParams`. Consent goes to
 * `MolocoPrivacy` after a successful init and again whenever `isInitialized` finds the SDK ready.
 */
package com.drabenex.xmediator.mediation.moloco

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
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoBannerAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoInterstitialAdapter
import com.drabenex.xmediator.mediation.moloco.adapter.mediation.MolocoRewardedAdapter
import com.drabenex.xmediator.mediation.moloco.entities.Consent
import com.drabenex.xmediator.mediation.moloco.entities.MolocoAdapter
import com.drabenex.xmediator.mediation.moloco.entities.MolocoInitParams
import com.drabenex.xmediator.mediation.moloco.entities.MolocoLoadParams
import com.drabenex.xmediator.mediation.moloco.utils.moloco
import com.moloco.sdk.publisher.Initialization
import com.moloco.sdk.publisher.MediationInfo
import com.moloco.sdk.publisher.Moloco
import com.moloco.sdk.publisher.privacy.MolocoPrivacy
import java.lang.ref.WeakReference

class XMediatorMolocoMediationNetwork : ServerBidderNetwork, MediationNetwork {
    /**
     * Set only by `initialize`, after its params parse successfully. It stays null before that,
     * and `getServerParams` then fails with MISSING_ACTIVITY.
     */
    private var context: Context? = null
    private var initialized: Boolean = false

    /**
     * If the params fail to parse, the parse error is returned and neither the context nor the SDK
     * is touched. The context is stored before the SDK call, so it stays set even when Moloco
     * initialization later fails.
     */
    override suspend fun initialize(
        params: Map<String, Any?>,
        applicationContext: Context,
        activity: WeakReference<Activity>,
    ): Either<AdapterLoadError, Unit> =
        when (val initParamsEither = MolocoInitParams.create(params)) {
            is Either.Error -> error(initParamsEither.error)
            is Either.Success -> {
                // The adapter's own `MolocoInitParams` entity, distinct from the SDK class of the
                // same simple name used in `initMoloco`.
                val initParams = initParamsEither.value
                context = applicationContext
                initMoloco(applicationContext, initParams)
            }
        }

    /**
     * Banner, interstitial and video all get the same adapter, because the token request does not
     * depend on the ad format.
     */
    override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
        success(createServerBidderAdapter())

    /**
     * Creates a server bidder adapter for Moloco.
     */
    private fun createServerBidderAdapter(): ServerBidderAdapter = object : ServerBidderAdapter {
        // `wrapCallback` suspends until `completion.resume` is called. Each branch below resumes
        // exactly once, either from the SDK callback or directly when there is no context. A token
        // counts as valid only with no SDK error and a non-blank value, and it is returned under
        // the key buyer_uid.
        override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
            wrapCallback { completion ->
                context?.let { applicationContext ->
                    Moloco.getBidToken(MolocoAdapter.mediationInfo, applicationContext) { bidToken, adCreateError ->
                        if (adCreateError == null && bidToken.isNotBlank()) {
                            val result = mapOf("buyer_uid" to bidToken)
                            XMediatorLogger.debug(category = Category.moloco) { "BidToken success: $result" }
                            completion.resume(success(ServerBidderAdapterResponse(result)))
                        } else {
                            XMediatorLogger.error(category = Category.moloco) {
                                "Invalid bid token or bid request endpoint. Token: $bidToken"
                            }
                            // Fields from the SDK error win when it is present. With no SDK error
                            // and a blank token, the result is code -200, type EMPTY_TOKEN and
                            // message "Bid token is empty".
                            val errorCode = adCreateError?.errorCode ?: if (bidToken.isBlank()) -200 else -300
                            val errorType = adCreateError?.name ?: if (bidToken.isBlank()) "EMPTY_TOKEN" else "UNKNOWN_ERROR"
                            val message = adCreateError?.description
                                ?: if (bidToken.isBlank()) "Bid token is empty" else "Moloco didn't return specific error"

                            completion.resume(
                                error(
                                    AdapterLoadError.RequestFailed(
                                        adapterResponseErrorCode = errorCode,
                                        adapterResponseErrorType = errorType,
                                        adapterResponseErrorMessage = message,
                                    )
                                )
                            )
                        }
                    }
                } ?: run {
                    // No context means `initialize` has not stored one yet, so no SDK call is
                    // attempted.
                    XMediatorLogger.debug(category = Category.moloco) { "Moloco has not been initialized, context is null" }
                    completion.resume(
                        error(
                            AdapterLoadError.RequestFailed(
                                adapterResponseErrorCode = null,
                                adapterResponseErrorType = "MISSING_ACTIVITY",
                                adapterResponseErrorMessage = null
                            )
                        )
                    )
                }
            }
    }

    /**
     * A params parse failure is passed through unchanged. On success the banner adapter gets the
     * parsed params, the requested size and the activity reference.
     */
    override suspend fun createBannerAdapter(
        bannerSize: BannerSize,
        params: Map<String, Any?>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, BannerAdapter> =
        when (val loadParams = MolocoLoadParams.createFrom(params)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(
                MolocoBannerAdapter(loadParams.value, bannerSize, activityWeakReference)
            )
        }

    /**
     * Follows the same parse-or-fail pattern as the banner adapter, without a size.
     */
    override suspend fun createInterstitialAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, InterstitialAdapter> =
        when (val loadParams = MolocoLoadParams.createFrom(params)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(MolocoInterstitialAdapter(loadParams.value, activityWeakReference))
        }

    override suspend fun createRewardedAdapter(
        params: Map<String, Any?>,
        application: Application,
        activityWeakReference: WeakReference<Activity>
    ): Either<AdapterLoadError, RewardedAdapter> =
        when (val loadParams = MolocoLoadParams.createFrom(params)) {
            is Either.Error -> error(loadParams.error)
            is Either.Success -> success(MolocoRewardedAdapter(loadParams.value, activityWeakReference))
        }

    /**
     * The mediation info is assigned before the SDK call. This lets every later `getBidToken` and
     * `create*` call share the `MediationInfo` built from `initParams.name`.
     */
    private suspend fun initMoloco(
        applicationContext: Context,
        initParams: MolocoInitParams
    ): Either<AdapterLoadError, Unit> = wrapCallback { completion ->

        MolocoAdapter.mediationInfo = MediationInfo(initParams.name)

        // The SDK class is written fully qualified because the imported entity `MolocoInitParams`
        // has the same simple name.
        val params = com.moloco.sdk.publisher.init.MolocoInitParams(
            applicationContext,
            initParams.appKey,
            MolocoAdapter.mediationInfo
        )
        // Consent from the init params is applied only on SUCCESS. Any other outcome logs the SDK
        // description and resumes with `AdapterLoadError.Initialization`.
        Moloco.initialize(params) { initResponse ->
            if (initResponse.initialization == Initialization.SUCCESS) {
                XMediatorLogger.debug(category = Category.moloco) { "Initialization: success" }
                updateConsent(initParams.consent)
                completion.resume(success(Unit))
            } else {
                XMediatorLogger.error(category = Category.moloco) { "Initialization: error ${initResponse.description}" }
                completion.resume(error(AdapterLoadError.Initialization))
            }
        }
    }

    /**
     * Asks the SDK directly instead of relying on any stored state. When the SDK is ready, consent
     * is rebuilt from the current params and reapplied, so consent changes reach Moloco on each
     * check.
     */
    override suspend fun isInitialized(
        params: Map<String, Any?>,
        applicationContext: Context,
    ): Either<AdapterLoadError, Boolean> {
        val initialized = Moloco.isInitialized()
        if (initialized) {
            updateConsent(Consent.createFrom(params))
        }
        return success(initialized)
    }

    /**
     * The framework's child-directed flag is mapped onto Moloco's age-restricted-user setting.
     */
    private fun updateConsent(consent: Consent) {
        val privacySettings = MolocoPrivacy.PrivacySettings(
            hasUserConsent = consent.hasUserConsent,
            isAgeRestrictedUser = consent.isChildDirected,
            doNotSell = consent.doNotSell
        )
        MolocoPrivacy.setPrivacy(privacySettings)
    }
}
