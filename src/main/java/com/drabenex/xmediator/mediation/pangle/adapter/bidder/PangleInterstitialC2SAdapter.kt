/*
 * Runs a client-side Pangle interstitial bid. getBids suspends through wrapCallback while loadAd
 * requests an interstitial for the bid slot's ID with a default request. The load listener resumes
 * with RequestFailed on error. On success it resumes with a BidderAdapterResponse carrying the
 * PAGInterstitialAd under ITT_REQUEST_KEY, its price as the eCPM and the slot's bid type. Unlike
 * the banner path, there is no size to pass and the request start is not logged.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBidding
import kotlin.coroutines.coroutineContext

/**
 * Private to this file, which lets the banner adapter use the same alias name.
 */
private typealias ResultOut = SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>

class PangleInterstitialC2SAdapter(
    private val bidSlot: BidSlot,
) : BidderAdapter {

    private val tag = "Interstitial"

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { safeContinuation -> loadAd(safeContinuation) }

    private fun loadAd(callbackContext: ResultOut) {
        // The bid slot ID doubles as the placement ID passed to Pangle.
        PAGInterstitialAd.loadAd(
            bidSlot.bidID,
            PAGInterstitialRequest(),
            loadListener(callbackContext)
        )
    }

    private fun loadListener(callbackContext: ResultOut)  =
        object: PAGInterstitialAdLoadListener {
            override fun onError(code: Int, message: String?) {
                // The code and message are kept in RequestFailed so the caller sees Pangle's
                // reason.
                callbackContext.resume(error(AdapterLoadError.RequestFailed(code, message = message)))
                XMediatorLogger.warning(Category.pangleBidding) { "$tag: load fail Code: $code Message: $message" }
            }

            override fun onAdLoaded(ad: PAGInterstitialAd) {
                XMediatorLogger.info(Category.pangleBidding) { "$tag: onAdLoaded" }

                // The eCPM is set only when the "price" extra is a Double, e.g. 2.0 becomes 2.0f;
                // a missing key or another type gives a null eCPM.
                val bidderAdapterResponse = BidderAdapterResponse(
                    ecpm = (ad.mediaExtraInfo.get("price") as? Double)?.toFloat(),
                    data = mapOf(ITT_REQUEST_KEY to ad),
                    bidType = bidSlot.bidType
                )
                callbackContext.resume(success(bidderAdapterResponse))
            }
        }

    companion object {
        /**
         * Readers of the bid response must use this constant to retrieve the loaded interstitial.
         */
        const val ITT_REQUEST_KEY = "interstitial_request"
    }
}
