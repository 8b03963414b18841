/*
 * Defines the closed set of payload shapes a BatchEvent can carry, so a when over a BatchPayload
 * can cover app events, ad opportunities, waterfall results and ad events exhaustively.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.tracking.AdReadinessReport
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallEntry
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.domain.waterfall.instancecaching.CachedInstance

internal sealed class BatchPayload {
    data class AppEvent(
        val name: String,
        val properties: CustomProperties?,
        val custom: Boolean?
    ) : BatchPayload()

    data class AdOpportunity(
        val adType: AdType,
        val adSpace: String?,
        val isReady: Boolean,
        val isCapped: Boolean,
        val placementsReady: Set<String>,
        val activeRuleIds: Set<String>
    ) : BatchPayload()

    /**
     * Carries the outcome of one waterfall run: its result, free-form stats, and optional show,
     * readiness, discarded-cache, ad space and winner details, any of which the nullable fields
     * allow to be missing.
     */
    data class Waterfall(
        val placementId: String,
        val type: AdType,
        val result: WaterfallResult,
        val stats: Map<String, Any?>,
        val showDetails: ShowDetails?,
        val adReadinessReport: AdReadinessReport?,
        val discardedCachedInstances: List<CachedInstance>?,
        val adSpace: String?,
        val winnerInstance: WaterfallEntry.Instance?
    ) : BatchPayload()

    @Suppress("unused")
    sealed class AdEvent(val source: String) : BatchPayload() {
        /**
         * This is the same constant for every AdEvent instance, whatever its subclass or source.
         * AdBlocked is the only subclass declared here, and it nests a full Waterfall payload.
         */
        val type = "ad_blocked"

        class AdBlocked(
            source: String,
            val reason: String,
            val waterfall: Waterfall
        ) : AdEvent(source)
    }
}
