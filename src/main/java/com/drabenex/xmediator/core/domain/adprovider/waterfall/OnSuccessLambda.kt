/*
 * Handles one instance's successful load. If the owner has already completed, the success goes
 * straight to the load listener, if there is one. Otherwise the resolver helper stores a rebuilt
 * success and is notified, the instance is no longer pending, and the waterfall continues.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.os.SystemClock
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult
import com.drabenex.xmediator.core.domain.waterfall.entities.result.ResolutionSource

internal class OnSuccessLambda (
    private val owner: WaterfallAdProvider,
    private val success: LoadResult.Success
) {
    suspend operator fun invoke() {
        // After completion, none of the resolver's state is touched, and the waterfall does not
        // continue.
        if (owner.isCompleted) {
            owner.loadListener?.onSuccess(success)
            return
        }
        val resolver = owner.waterfallResolverHelper
        val actionStartTime = SystemClock.uptimeMillis()
        // The resolution info is tagged with the WATERFALL_RESULT source; the other fields are
        // copied unchanged.
        val resolutionInfo = resolver.updateResolution(success.resolutionInfo, ResolutionSource.WATERFALL_RESULT)
        resolver.successResult = LoadResult.Success(
            auctionId = success.auctionId,
            adapter = success.adapter,
            adapterLoadInfo = success.adapterLoadInfo,
            resolutionInfo = resolutionInfo,
            mapping = success.mapping
        )
        resolver.onSuccess(resolver.successResult, actionStartTime)
        // The removal uses the instance id from the incoming resolution info, not from the updated
        // copy.
        owner.waterfallResolverHelper.pendingInstances.remove(success.resolutionInfo.instance.id)
        owner.continueWaterfall()
    }
}
