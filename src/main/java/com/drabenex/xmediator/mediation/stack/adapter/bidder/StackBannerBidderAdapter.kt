/*
 * Runs one BidMachine banner auction per getBids call and turns its outcome into an Either for the
 * mediation layer. getBids updates consent and creates a builder with the mapped size. It then
 * hands the builder to loadAd inside wrapCallback. loadAd attaches a listener, then builds and
 * sends the request. The listener resumes the shared continuation with a priced response carrying
 * the BannerRequest, or with a RequestFailed error on failure or expiry.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context

import com.drabenex.xmediator.core.domain.banner.BannerSize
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

import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize as BMBannerAdSize
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError

/**
 * A new builder and request are created on every getBids call, so the same instance can be asked
 * for bids more than once.
 */
class StackBannerBidderAdapter(
    private val bannerSize: BannerSize,
    val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    companion object {
        /**
         * Key in the response content map for the BannerRequest returned by a successful auction.
         */
        const val BAN_REQUEST_KEY = "banner_request"
    }

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is refreshed on every call, before any request is built.
        Stack.updateConsent(consentConfiguration)
        val bannerRequestBuilder = BannerRequest.Builder()
            .setSize(getBannerSize(bannerSize))
        // getBids returns the value that a listener callback passes to this continuation.
        return wrapCallback { safeContinuation ->
            loadAd(bannerRequestBuilder, safeContinuation)
        }
    }

    private fun loadAd(
        bannerRequestBuilder: BannerRequest.Builder,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        bannerRequestBuilder.setListener(object : BannerRequest.AdRequestListener {
            override fun onRequestSuccess(bannerRequest: BannerRequest, auctionResult: AuctionResult) {
                // The auction price is converted to Float. bidType is copied from the slot
                // unchanged and may be null.
                safeContinuation.resume(
                    success(
                        BidderAdapterResponse(
                            price = auctionResult.price.toFloat(),
                            content = mapOf(BAN_REQUEST_KEY to bannerRequest),
                            bidType = bidSlot.bidType
                        )
                    )
                )
            }

            override fun onRequestFailed(bannerRequest: BannerRequest, bmError: BMError) {
                // The error code and message are logged here and are also carried in the returned
                // error.
                XMediatorLogger.warning(Category.stack) { "onRequestFailed: Banner ${bmError.code}-${bmError.message}" }
                safeContinuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(
                            errorCode = bmError.code,
                            adapterErrorMsg = bmError.message
                        )
                    )
                )
            }

            override fun onRequestExpired(bannerRequest: BannerRequest) {
                XMediatorLogger.warning(Category.stack) { "onRequestExpired: Banner ${bidSlot.bidID}-${bidSlot.bidType}" }
                // Expiry supplies no BMError, so the error carries only the fixed message
                // "expired" and no code.
                safeContinuation.resume(error(AdapterLoadError.RequestFailed(errorMsg = "expired")))
            }
        }).also {
            // setListener has already run on this builder, so the built request reports back to
            // the listener above.
            val bannerRequest: BannerRequest = bannerRequestBuilder.build()
            bannerRequest.request(context)
        }
    }

    private fun getBannerSize(bannerSize: BannerSize): BMBannerAdSize {
        return when (bannerSize) {
            // The SDK's size is picked by form factor. For example, Tablet becomes 728x90, and any
            // size not matched here falls back to 320x50.
            BannerSize.Phone -> BMBannerAdSize.Size_320x50
            BannerSize.Tablet -> BMBannerAdSize.Size_728x90
            BannerSize.Mrec -> BMBannerAdSize.Size_300x250
            else -> BMBannerAdSize.Size_320x50
        }
    }

}
