/*
 * Stores the instance about to be loaded, stamped with the current uptime as its start, and then
 * asks the owner to load it.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.os.SystemClock
import com.drabenex.xmediator.core.domain.waterfall.actions.CurrentInstance
import com.drabenex.xmediator.core.domain.waterfall.actions.ResolutionInfo

internal class SetCurrentInstanceLambda (
    private val owner: WaterfallAdProvider,
    private val action: ResolutionInfo
) {
    suspend operator fun invoke() {
        this.owner.waterfallResolverHelper
            .currentWaterfallInstance
            .set(CurrentInstance(action, SystemClock.uptimeMillis()))
        // Reads the holder back instead of using the action directly, so it loads whatever the
        // holder contains at this point; if the holder is null, nothing is loaded.
        owner.waterfallResolverHelper.currentWaterfallInstance.get()?.let {
            owner.loadInstance(it.resolutionInfo)
        }
    }
}
