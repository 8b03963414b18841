/*
 * Forwards purchase, ad-opportunity and app events to their matching sinks, each on its own
 * coroutine launched in the injected scope. Callers return at once and never wait for a sink's
 * suspending track call. Whether events finish in call order depends on the scope's dispatcher,
 * not on this code.
 */
package com.drabenex.xmediator.core.domain.tracking.tracker

import com.drabenex.xmediator.core.api.entities.AdOpportunityEvent
import com.drabenex.xmediator.core.api.entities.AppEvent
import com.drabenex.xmediator.core.api.entities.PurchaseEvent
import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseEventSink
import com.drabenex.xmediator.core.domain.tracking.adopportunity.AdOpportunityEventSink
import com.drabenex.xmediator.core.domain.tracking.appevent.AppEventSink
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AsyncEventTracker(
    private val scope: CoroutineScope,
    private val purchaseEventTracker: PurchaseEventSink,
    private val adOpportunityEventTracker: AdOpportunityEventSink,
    private val appEventTracker: AppEventSink,
) : EventTracker {
    /**
     * Handler with an empty body that every launch below receives. An exception thrown by a sink
     * is ignored here instead of going to the default uncaught-exception handling.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    override fun trackPurchase(purchaseEvent: PurchaseEvent) {
        scope.launch(exceptionHandler) {
            purchaseEventTracker.track(purchaseEvent)
        }
    }

    override fun trackAdOpportunity(adOpportunityEvent: AdOpportunityEvent) {
        scope.launch(exceptionHandler) {
            adOpportunityEventTracker.track(adOpportunityEvent)
        }
    }

    override fun trackAppEvent(appEvent: AppEvent) {
        scope.launch(exceptionHandler) {
            appEventTracker.track(appEvent)
        }
    }
}
