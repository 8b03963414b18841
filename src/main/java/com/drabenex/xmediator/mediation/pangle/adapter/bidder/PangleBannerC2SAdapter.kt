/*
 * Runs a client-side Pangle banner bid. getBids suspends through wrapCallback while loadAd asks
 * Pangle for a banner using the bid slot's ID and the configured size. The load listener then
 * resumes the continuation with either a RequestFailed error or a BidderAdapterResponse. That
 * response carries the loaded PAGBannerAd under BAN_REQUEST_KEY, its price as the eCPM and the
 * slot's bid type, so whoever consumes the bid can pull the loaded ad back out.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize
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
 * File-private, so the interstitial adapter can declare the same alias name without a clash; this
 * is what the load listener resumes.
 */
private typealias ResultOut = SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>

class PangleBannerC2SAdapter(
    private val bannerSize: BannerSize,
    private val bidSlot: BidSlot
) : BidderAdapter {

    // Prefix for every log line from this adapter.
    private val tag = "Banner"

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { safeContinuation -> loadAd(safeContinuation) }

    private fun loadAd(callbackContext: ResultOut) {
        XMediatorLogger.debug(Category.pangleBidding) { "$tag: onLoad" }
        PAGBannerAd.loadAd(
            bidSlot.bidID,
            PAGBannerRequest(getBannerSize()),
            loadListener(callbackContext)
        )
    }

    // Width and height pass straight through, e.g. a 320x50 BannerSize becomes PAGBannerSize(320,
    // 50), with no unit conversion here.
    private fun getBannerSize(): PAGBannerSize = with(bannerSize) {
        PAGBannerSize(width, height)
    }

    private fun loadListener(callbackContext: ResultOut) = object : PAGBannerAdLoadListener{
        override fun onError(code: Int, message: String?) {
            XMediatorLogger.warning(Category.pangleBidding) { "$tag: load fail Code: $code Message: $message" }
            // Pangle's code and message are kept in RequestFailed so the caller sees the network's
            // own reason.
            callbackContext.resume(error(AdapterLoadError.RequestFailed(code, message = message)))
        }

        override fun onAdLoaded(ad: PAGBannerAd) {
            XMediatorLogger.info(Category.pangleBidding) { "$tag: onAdLoaded" }

            // The eCPM is set only when the "price" extra is a Double, e.g. 1.25 becomes 1.25f; a
            // missing key or another number type leaves ecpm null.
            val bidderAdapterResponse = BidderAdapterResponse(
                ecpm = (ad.mediaExtraInfo.get("price") as? Double)?.toFloat(),
                data = mapOf(BAN_REQUEST_KEY to ad),
                bidType = bidSlot.bidType
            )
            callbackContext.resume(success(bidderAdapterResponse))
        }
    }

    companion object {
        /**
         * Consumers of the bid response must read the loaded banner with this same key.
         */
        const val BAN_REQUEST_KEY = "banner_request"
    }
}
