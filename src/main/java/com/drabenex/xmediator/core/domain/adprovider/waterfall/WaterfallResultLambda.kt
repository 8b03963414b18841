/*
 * Notifies the resolver of a waterfall config, then resolves it. The notification always comes
 * before resolution.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallConfig

internal class WaterfallResultLambda(
    private val resolver: WaterfallResolver,
    private val waterfallResult: WaterfallConfig
) {

    /**
     * Returns whatever resolve returns.
     */
    suspend operator fun invoke() = run {
        resolver.onResult(waterfallResult)
        resolver.resolve(waterfallResult)
    }
}
