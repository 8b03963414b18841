/*
 * Keeps, for each Expirable adapter, its latest load result and an optional expiry callback, and
 * routes expiry events the adapter reports first to a tracker and then to that callback.
 * scheduleExpiration records or overwrites the entry and, when the toggle is on, attaches a
 * LoadableExpirationListener that feeds events into handleExpired. cancelExpiration keeps the
 * entry but drops the callback, so the expiry is still tracked but nobody is notified.
 * trackExpiration removes the entry, and after that handleExpired only logs and returns.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Expirable
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.util.concurrent.ConcurrentHashMap

/**
 * Centralized service that handles ad expiration callbacks from [Loadable] adapters that are [Expirable].
 */
internal class AdapterExpirationService(
    private val adExpirationTrackerProvider: () -> ExpirationTracker
) : ExpirationScheduler {

    /**
     * The holder is mutable so that rescheduling the same adapter replaces the result and callback
     * in place; a null onExpired means the expiry is tracked but not delivered.
     */
    private class Observation(
        var loadResult: WaterfallResult,
        var onExpired: ((AdapterExpirationInfo) -> Unit)?
    )

    /**
     * Keyed by the adapter object, so each adapter has at most one observation.
     */
    private val observations = ConcurrentHashMap<Loadable, Observation>()

    override fun scheduleExpiration(
        adapter: Loadable,
        loadResult: WaterfallResult,
        onExpired: (AdapterExpirationInfo) -> Unit
    ) {
        /**
         * Non-Expirable adapters get no entry, so handleExpired finds nothing for them.
         */
        if (adapter !is Expirable) return // Not an Expirable adapter, nothing to do
        /**
         * Locking makes the lookup and insert one step among concurrent schedule calls, so two
         * calls for one adapter share a single Observation.
         */
        synchronized(observations) {
            val observation = observations[adapter]
            if (observation == null) observations[adapter] = Observation(loadResult, onExpired)
            else {
                observation.loadResult = loadResult
                observation.onExpired = onExpired
            }
        }

        /**
         * An existing LoadableExpirationListener is left in place, and a listener of any other
         * type is replaced. With the toggle off, no listener is attached here.
         */
        if (XMediatorToggles.isAdReportedExpirationEnabled && adapter.expirationListener !is LoadableExpirationListener) {
            adapter.expirationListener = LoadableExpirationListener(adapter)
        }
    }

    override fun cancelExpiration(adapter: Loadable) {
        // The entry is kept, so a later expiry still reaches the tracker; only the caller's
        // callback is skipped.
        val observation = observations[adapter]
        if (observation != null) {
            observation.onExpired = null
        }
    }

    override fun trackExpiration(adapter: Loadable) {
        observations.remove(adapter)
        // Only a listener of this service's type is cleared, so a listener set by other code
        // stays.
        if (adapter is Expirable && adapter.expirationListener is LoadableExpirationListener) {
            adapter.expirationListener = null
        }
    }

    /**
     * The tracker is always told before the reload check, so an expiry is tracked even when the
     * callback is skipped.
     */
    fun handleExpired(loadable: Loadable, info: AdapterExpirationInfo) {
        XMediatorLogger.debug(LogCategory) { describeHandleExpired(info) }
        val observation = observations[loadable]
        if (observation == null) {
            XMediatorLogger.debug(LogCategory) { describeMissingObservation() }
            return
        }

        adExpirationTrackerProvider().onExpired(observation.loadResult, info)

        // With the toggle on, extras {"should_load_new_ad": false} skip the callback. Null extras
        // or a missing key yield null rather than false, so the callback runs.
        if (XMediatorToggles.isAdExpirationReloadCheckFlagEnabled && info.extras?.get("should_load_new_ad") == false) {
            XMediatorLogger.debug(LogCategory) { describeSkippedReload() }
            return
        }

        // Read once into a local because onExpired is a mutable property, so the null check and
        // the call use the same value.
        val callback = observation.onExpired
        try {
            if (callback != null) callback(info)
        } catch (throwable: Throwable) {
            XMediatorLogger.error(LogCategory) { describeCallbackFailure(throwable) }
        }
    }

    /**
     * Implementation of [AdapterExpirationListener] that delegates expiration callbacks
     * to the centralized handling method. This listener is attached to individual
     * adapters to receive expiration events.
     */
    inner class LoadableExpirationListener(private val adapter: Loadable) : AdapterExpirationListener {
        override fun onExpired(info: AdapterExpirationInfo) {
            // The captured adapter is the map key handleExpired uses to find the observation.
            handleExpired(adapter, info)
        }
    }

    companion object {
        private fun describeHandleExpired(info: AdapterExpirationInfo): String {
            return "Handle expired: $info"
        }

        private fun describeMissingObservation(): String {
            return "Skipping callback because observation is null"
        }

        private fun describeSkippedReload(): String {
            return "Skipping callback because should_load_new_ad is false"
        }

        private fun describeCallbackFailure(throwable: Throwable): String {
            return "ExpirationService callback threw: ${throwable.message}"
        }
    }
}
