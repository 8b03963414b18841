/*
 * Runs one BidMachine interstitial auction per getBids call and maps its callbacks to an Either.
 * getBids updates consent and creates a builder restricted to the content type implied by the
 * slot's bid type. It then hands the builder to loadAd inside wrapCallback, where a listener is
 * attached and the request is built and sent. Success resumes the continuation with the price and
 * the InterstitialRequest stored under ITT_REQUEST_KEY. Failure and expiry resume it with
 * RequestFailed.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.stack

import io.bidmachine.AdContentType
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

/**
 * Holds only the slot, the context and the consent settings, and builds a fresh request on each
 * getBids call.
 */
class StackInterstitialBidderAdapter(
    val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    companion object {
        /**
         * Key in the response content map for the InterstitialRequest returned by a successful
         * auction.
         */
        const val ITT_REQUEST_KEY = "interstitial_request"
    }

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is pushed before the builder is created, on every bid attempt.
        Stack.updateConsent(consentConfiguration)
        val interstitialRequestBuilder = InterstitialRequest.Builder()
            .setAdContentType(getAdContentType())
        // Whichever listener callback fires first supplies the value getBids returns through this
        // continuation.
        return wrapCallback { safeContinuation ->
            loadAd(interstitialRequestBuilder, safeContinuation)
        }
    }

    private fun loadAd(
        requestBuilder: InterstitialRequest.Builder,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        requestBuilder
            .setListener(object : InterstitialRequest.AdRequestListener {
                override fun onRequestSuccess(interstitialRequest: InterstitialRequest, auctionResult: AuctionResult) {
                    // The price is narrowed to Float, and the slot's bidType is echoed back so the
                    // response matches the requested format.
                    safeContinuation.resume(
                        success(
                            BidderAdapterResponse(
                                price = auctionResult.price.toFloat(),
                                content = mapOf(ITT_REQUEST_KEY to interstitialRequest),
                                bidType = bidSlot.bidType
                            )
                        )
                    )
                }

                override fun onRequestFailed(interstitialRequest: InterstitialRequest, bmError: BMError) {
                    // Unlike the banner adapter, this log line has no format label.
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

                override fun onRequestExpired(interstitialRequest: InterstitialRequest) {
                    XMediatorLogger.warning(Category.stack) { "onRequestExpired: ${bidSlot.bidID}-${bidSlot.bidType}" }
                    // No SDK error exists for expiry, so only the text "expired" is reported.
                    safeContinuation.resume(error(AdapterLoadError.RequestFailed(errorMsg = "expired")))
                }
            }).also {
                // The listener is set before build, so the request made here calls back into it.
                val request = requestBuilder.build()
                request.request(context)
            }
    }

    /**
     * This when has no else branch, so adding a BidType value stops it compiling until a mapping
     * is added. A null bidType requests all content types, MRAID requests static ads and VAST
     * requests video.
     */
    private fun getAdContentType() = when (bidSlot.bidType) {
        null -> AdContentType.All
        BidType.MRAID -> AdContentType.Static
        BidType.VAST -> AdContentType.Video
    }

}
