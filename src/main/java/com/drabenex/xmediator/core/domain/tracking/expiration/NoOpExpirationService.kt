/*
 * ExpirationScheduler that ignores every call. It stores no entries and attaches no listener, so
 * callbacks passed to scheduleExpiration never run.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

/**
 * Empty implementation that does nothing.
 */
internal object NoOpExpirationService : ExpirationScheduler {
    override fun scheduleExpiration(
        adapter: Loadable,
        loadResult: WaterfallResult,
        onExpired: (AdapterExpirationInfo) -> Unit
    ) {
    }

    override fun cancelExpiration(adapter: Loadable) {}
    override fun trackExpiration(adapter: Loadable) {}
}
