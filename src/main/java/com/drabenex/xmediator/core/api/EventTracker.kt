/*
 * Public event tracker that passes app, purchase and ad opportunity events unchanged to the
 * internal domain EventTracker, with one overload for each event type.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent

class EventTracker internal constructor(private val tracker: com.drabenex.xmediator.core.domain.tracking.tracker.EventTracker) {
    fun track(appEvent: AppEvent) {
        tracker.track(appEvent)
    }

    fun track(purchaseEvent: PurchaseEvent) {
        tracker.track(purchaseEvent)
    }

    fun track(adOpportunityEvent: AdOpportunityEvent) {
        tracker.track(adOpportunityEvent)
    }
}
