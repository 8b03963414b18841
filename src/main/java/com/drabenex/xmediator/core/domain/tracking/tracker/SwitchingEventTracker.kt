/*
 * Sends each tracking call to one of two lazily built trackers and makes the choice again on every
 * call. Before the isConfigured check passes, events go to a tracker that only warns. After it
 * passes, they go to the tracker from the factory, which is built on first use and then reused.
 * The two lazy holders are the only state.
 */
package com.drabenex.xmediator.core.domain.tracking.tracker

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent

/**
 * Delegates to the tracker built by [actualTrackerFactory] once [isConfigured] returns true,
 * and to a tracker that only logs a warning before that. Both trackers are created lazily.
 */
internal class SwitchingEventTracker(
    private val isConfigured: () -> Boolean,
    private val actualTrackerFactory: () -> EventTracker
) : EventTracker {
    private val fallbackTracker = lazy { createFallbackTracker() }
    private val actualTracker = lazy { createActualTracker() }
    override fun trackPurchase(purchaseEvent: PurchaseEvent) {
        resolveTracker().trackPurchase(purchaseEvent)
    }

    override fun trackAdOpportunity(adOpportunityEvent: AdOpportunityEvent) {
        resolveTracker().trackAdOpportunity(adOpportunityEvent)
    }

    override fun trackAppEvent(appEvent: AppEvent) {
        resolveTracker().trackAppEvent(appEvent)
    }

    /**
     * Because the check runs per call, events sent before configuration are logged and dropped,
     * while later ones reach the real tracker. The default synchronized mode of lazy means the
     * factory runs at most once, even if calls race.
     */
    private fun resolveTracker(): EventTracker {
        return if (isConfigured()) {
            actualTracker.value
        } else {
            fallbackTracker.value
        }
    }

    private fun createFallbackTracker(): EventTracker {
        return UninitializedEventTracker()
    }

    private fun createActualTracker(): EventTracker {
        return actualTrackerFactory()
    }
}
