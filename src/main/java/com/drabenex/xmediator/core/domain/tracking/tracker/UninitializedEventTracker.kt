/*
 * Stands in for tracking before the SDK is set up. Each of the three calls ignores its event and
 * only logs a warning under the tracking tag, with a message naming the event kind.
 */
package com.drabenex.xmediator.core.domain.tracking.tracker

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class UninitializedEventTracker : EventTracker {
    override fun trackPurchase(purchaseEvent: PurchaseEvent) {
        // The message is passed as a function reference rather than a built string, which leaves
        // it to the logger to decide when to produce the text.
        XMediatorLogger.warning(TrackingLogTags.tag, ::purchaseNotInitializedMessage)
    }

    override fun trackAdOpportunity(adOpportunityEvent: AdOpportunityEvent) {
        XMediatorLogger.warning(TrackingLogTags.tag, ::adOpportunityNotInitializedMessage)
    }

    override fun trackAppEvent(appEvent: AppEvent) {
        XMediatorLogger.warning(TrackingLogTags.tag, ::appEventNotInitializedMessage)
    }

    private fun purchaseNotInitializedMessage() = "Purchase tracking was called before init"
    private fun adOpportunityNotInitializedMessage() =
        "AdOpportunity tracking was called before init"

    private fun appEventNotInitializedMessage() = "AppEvent tracking was called before init"
}
