/*
 * Runs one BidMachine rewarded auction per getBids call and converts the result into an Either.
 * getBids updates consent and creates a builder carrying the slot's bid ID as placement ID. It
 * then passes that builder to loadAd inside wrapCallback. loadAd attaches a listener and sends the
 * request. The listener resumes the continuation with the price and the RewardedRequest under
 * REW_REQUEST_KEY, or with RequestFailed on failure or expiry.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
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
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.stack

import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError

/**
 * Each getBids call builds a new rewarded request from the stored slot and context.
 */
class StackVideoBidderAdapter(
    val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    companion object {
        /**
         * Key in the response content map for the RewardedRequest returned by a successful
         * auction.
         */
        const val REW_REQUEST_KEY = "rewarded_request"
    }

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is updated before each request is assembled.
        Stack.updateConsent(consentConfiguration)
        val rewardedRequestBuilder = RewardedRequest.Builder()
            .setPlacementId(bidSlot.bidID) as RewardedRequest.Builder
        return wrapCallback { safeContinuation ->
            loadAd(rewardedRequestBuilder, safeContinuation)
        }
    }

    private fun loadAd(
        requestBuilder: RewardedRequest.Builder,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        requestBuilder.setListener(object : RewardedRequest.AdRequestListener {
            override fun onRequestSuccess(rewardedRequest: RewardedRequest, auctionResult: AuctionResult) {
                // The price becomes a Float, and the slot's bidType, which may be null, is passed
                // through.
                safeContinuation.resume(
                    success(
                        BidderAdapterResponse(
                            price = auctionResult.price.toFloat(),
                            content = mapOf(REW_REQUEST_KEY to rewardedRequest),
                            bidType = bidSlot.bidType
                        )
                    )
                )
            }

            override fun onRequestFailed(rewardedRequest: RewardedRequest, bmError: BMError) {
                // The same code and message are logged and then forwarded in the error.
                XMediatorLogger.warning(Category.stack) { "onRequestFailed: ${bmError.code}-${bmError.message}" }
                safeContinuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(
                            errorCode = bmError.code,
                            adapterErrorMsg = bmError.message
                        )
                    )
                )
            }

            override fun onRequestExpired(rewardedRequest: RewardedRequest) {
                XMediatorLogger.warning(Category.stack) { "onRequestExpired: ${bidSlot.bidID}-${bidSlot.bidType}" }
                // Expiry carries no error code, only the fixed message "expired".
                safeContinuation.resume(error(AdapterLoadError.RequestFailed(errorMsg = "expired")))
            }
        }).also {
            // build runs after setListener, so the sent request reports back to the listener
            // above.
            val request = requestBuilder.build()
            request.request(context)
        }
    }
}
