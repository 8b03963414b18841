/*
 * Starts an instance load through the given action for the owner. It passes two timeouts: the
 * instance's own timeout, and a load timeout taken from LocalDefaults settings.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.core.Timeout
import com.drabenex.xmediator.core.domain.waterfall.actions.InstanceLoadAction
import com.drabenex.xmediator.core.domain.waterfall.actions.ResolutionInfo
import com.drabenex.xmediator.core.infrastructure.repositories.LocalDefaults
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class TimeoutActionLambda (
    private val action: InstanceLoadAction,
    private val resolutionInfo: ResolutionInfo,
    private val owner: WaterfallAdProvider
) {
    suspend operator fun invoke() {
        // Read once per invoke, so the load sees the owner's properties as they are at this
        // moment.
        val customProperties = owner.customProperties
        // The milliseconds setting becomes a Duration; for example, 3000 becomes three seconds.
        action.load(
            resolutionInfo,
            owner,
            Timeout(resolutionInfo.instance.timeout),
            Timeout(LocalDefaults.settings.loadTimeoutMillis.toDuration(DurationUnit.MILLISECONDS)),
            customProperties
        )
    }
}
