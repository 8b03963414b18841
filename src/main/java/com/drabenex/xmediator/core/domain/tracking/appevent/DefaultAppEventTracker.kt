/*
 * Sends each app event to three sinks in a fixed order: the mediation network manager, the batch
 * notifier, and the process-wide TpiTracker instance when one is registered. The batch notifier
 * receives a BatchEvent built by BatchEventFactory with an AppEvent payload. Because track
 * suspends and runs these calls one after another, an exception from an earlier sink stops the
 * later ones.
 */
package com.drabenex.xmediator.core.domain.tracking.appevent

import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.domain.mediation.MediationNetworkManager
import com.drabenex.xmediator.core.domain.tpi.TpiTracker
import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger
import com.drabenex.xmediator.core.domain.tracking.batch.BatchEventFactory
import com.drabenex.xmediator.core.domain.tracking.batch.BatchNotifierService
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class DefaultAppEventTracker(
    private val mediationAdapterTrackerService: MediationNetworkManager,
    private val batchEventFactory: BatchEventFactory,
    private val batchNotifierService: BatchNotifierService
) : AppEventSink {

    override suspend fun track(event: AppEvent) {
        XMediatorLogger.info(AppEventTags.tag) { trackingMessage(event) }

        mediationAdapterTrackerService.trackEvent(event)
        // Passing a null id makes the factory generate a random UUID, so each tracked event gets a
        // fresh batch id even when the same AppEvent is tracked twice.
        batchNotifierService.notifyBatch(
            batchEventFactory.create(
                id = null,
                type = TrackingTrigger.AppEvent,
                payload = BatchPayload.AppEvent(
                    name = event.name,
                    properties = event.properties,
                    custom = event.custom
                )
            )
        )
        // Forward the event to the registered tpi instance, if any
        TpiTracker.instance?.onAppEvent(event)
    }

    companion object Companion {
        private fun trackingMessage(event: AppEvent) = "Tracking app event: $event"
    }
}
