/*
 * Turns ad expirations into batch analytics events, but only when the reason is
 * BlockedByAdQuality; any other reason is only logged. The event is built and sent on a background
 * coroutine, so onExpired returns without waiting for stats collection or delivery.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration

import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.AdQualityServiceProvider
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.ExpirationReason
import com.drabenex.xmediator.core.domain.stats.StatsRepository2
import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.WaterfallStats
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ExpiredAdTracker(
    private val batchNotifierService: BatchNotifierService,
    private val batchEventFactory: BatchEventFactory,
    private val statsRepository: StatsRepository2,
    coroutineDispatchers: CoroutineDispatchers
) : ExpirationTracker {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope and stopping later reports,
     * and LoggingExceptionHandler logs such failures.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + coroutineDispatchers.default + LoggingExceptionHandler(CoroutineExceptionHandler)
    )

    override fun onExpired(loadResult: WaterfallResult, info: AdapterExpirationInfo) {
        XMediatorLogger.info(LogCategory) { describeTrackExpired(loadResult, info) }
        if (info.reason is ExpirationReason.BlockedByAdQuality) {
            scope.launch {
                val waterfallStats = WaterfallStats(loadResult.fillId, statsRepository)
                // The event carries the ad quality provider name, the block reason from the
                // expiration reason, and waterfall stats collected for this load result.
                val event = BatchPayload.AdEvent.AdBlocked(
                    AdQualityServiceProvider.name,
                    (info.reason as ExpirationReason.BlockedByAdQuality).reason,
                    waterfallStats.collect(loadResult)
                )
                // No client placement is given and the trigger is Plugin; the created event goes
                // straight to batchNotifierService.send.
                batchEventFactory.create(
                    clientPlacement = null,
                    TrackingTrigger.Plugin,
                    event
                ).also { batchNotifierService.send(it) }
            }
        } else {
            XMediatorLogger.info(LogCategory) { describeUnknownReason(info) }
        }
    }

    companion object {
        /**
         * The value labelled lifecycleId is the fill's itemId.
         */
        private fun describeTrackExpired(loadResult: WaterfallResult, info: AdapterExpirationInfo) =
            "trackExpired for lifecycleId: ${loadResult.fill.itemId} - $info"

        private fun describeUnknownReason(info: AdapterExpirationInfo) =
            "Unknown expiration reason: ${info.reason}. Won't track event."
    }
}
