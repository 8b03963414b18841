/*
 * ExpirationTracker whose onExpired discards each report, so no event is built or sent.
 */
package com.drabenex.xmediator.core.domain.tracking.expiration

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal object NoOpExpirationTracker : ExpirationTracker {

    override fun onExpired(loadResult: WaterfallResult, info: AdapterExpirationInfo) {
    }
}
