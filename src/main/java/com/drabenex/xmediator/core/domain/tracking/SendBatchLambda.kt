/*
 * Packages one batch send as a suspend callable: invoking it sends the stored waterfall result and
 * fullscreen info through the notifier's batch, passing requestId as the creativeId argument.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.domain.fullscreen.FullscreenInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

class SendBatchLambda(
    private val batchHolder: AdNotifierService,
    private val loadResult: WaterfallResult,
    private val fullscreenInfo: FullscreenInfo,
    private val requestId: String
) {
    suspend operator fun invoke() {
        batchHolder.batch.sendBatch(
            waterfallResult = loadResult,
            fullscreenInfo = fullscreenInfo,
            creativeId = requestId
        )
    }
}
