/*
 * Flattens a waterfall batch payload into a WaterfallEvent DTO for tracking, and the trigger
 * decides whether the full instance list is included. The single method reads the payload's
 * result, lifecycle, show details, readiness report and IAF info, and turns each into its own DTO
 * or short string code. Fixed fields come from TrackingConstants. The object keeps no state, so
 * calls do not affect each other, though the release timestamp may read the lifecycle clock at
 * call time.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheType
import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallEntry
import com.drabenex.xmediator.core.infrastructure.dto.TrackingEventDto.WaterfallEvent

internal object TrackingEventMapper {

    fun buildTrackingDto(event: TrackingTrigger, payload: BatchPayload.Waterfall): WaterfallEvent {
        val placementId = payload.placementId
        val lifecycleId = payload.result.lifecycle.id
        val waterfallId = payload.result.waterfallId
        val dtoInstances = payload.result.waterfall
        // The full waterfall is only reported for request results
        val dtoWaterfall = if (event == TrackingTrigger.MatchedRequest || event == TrackingTrigger.UnmatchedRequest) {
            // Only WaterfallEntry.Instance entries are kept, so any other kind of entry in the
            // waterfall is left out of the report.
            dtoInstances.filterIsInstance<WaterfallEntry.Instance>().map(AdInstanceMapper::map)
        } else {
            null
        }
        // If the payload names no winner, the result's extraWinner is reported instead, and the
        // winner stays null when both are missing.
        val dtoWinnerInstance = payload.winnerInstance ?: payload.result.extraWinner
        // A position is sent only when the payload has no direct winner, so it goes with the
        // extraWinner path or with having no winner.
        val dtoPosition = payload.result.position.takeIf { payload.winnerInstance == null }
        val dtoWinner = dtoWinnerInstance?.let(AdInstanceMapper::map)
        // A null list stays null rather than turning into an empty list, so the field can be told
        // apart from "none discarded".
        val dtoInfoNotEligibleForCache = payload.discardedCachedInstances
            ?.map { DiscardedCachedInstanceDto(it.id, it.lossEcpm, it.notifyParams) }

        val dtoWaterfallInfo = WaterfallInfoDTO(payload.result.metadata.id)
        // With Map.plus the right side wins, so a non-null adSpace replaces any existing
        // app_ad_space entry, and a null adSpace adds nothing.
        val dtoCustomProperties = payload.result.customProperties.getAll()
            .plus(payload.adSpace?.let { mapOf("app_ad_space" to it) }.orEmpty())
        val dtoAdType = payload.adType.getValue()
        val dtoStats = payload.stats
        val dtoCustomEventProperties = payload.result.customEventProperties.orEmpty()
        val dtoShowDetails = payload.showDetails?.let {
            // A show without an error gives a null error type, and each error kind becomes a
            // lowercase code.
            val errorType = it.error?.let { error ->
                when (error) {
                    ShowError.AlreadyUsed -> "already_used"
                    ShowError.Loading -> "loading"
                    ShowError.NoLongerAvailable -> "no_longer_available"
                    ShowError.NotRequested -> "not_requested"
                    is ShowError.ShowFailed -> {
                        val adapterCode = error.adapterCode
                        val errorName = error.errorName
                        "show_failed_" + when {
                            adapterCode != null && errorName != null -> "${adapterCode}_$errorName"
                            adapterCode != null -> adapterCode.toString()
                            else -> errorName ?: "null"
                        }
                    }
                    is ShowError.Capped -> "capped_" + error.ruleId
                }
            }
            ShowDetailsDTO(
                it.clicked,
                it.loadedAt,
                it.duration,
                it.endedAt,
                errorType,
                it.opportunityId,
            )
        }
        val lifecycleScope = LifecycleScopeDTO(
            adReadiness = payload.adReadinessReport?.let {
                AdReadinessReportDto(
                    it.ready,
                    it.reason,
                    it.source,
                    it.loadDuration?.inWholeMilliseconds,
                    it.readyDuration?.inWholeMilliseconds,
                )
            },
            adLoadedTimestamp = payload.showDetails?.adLoadedTimestamp,
            releaseTimestamp = payload.result.lifecycle.duration ?: (payload.result.lifecycle.clock.now() - payload.result.lifecycle.end),
            releaseNumber = payload.result.lifecycle.count,
        )
        // The event id is the IAF opportunity id, so it is null whenever the result has no IAF
        // info.
        val dtoEventId = payload.result.iafInfo?.opportunityId
        val dtoIafInfo = payload.result.iafInfo?.let {
            IafInfoDTO(
                adTypes = it.adTypes.adTypes.mapNotNull { adCacheType ->
                    when (adCacheType) {
                        AdCacheType.INTERSTITIAL -> "itt"
                        AdCacheType.REWARDED -> "rew"
                        AdCacheType.APP_OPEN -> "apo"
                        AdCacheType.BANNER_PHONE -> "ban_p"
                        AdCacheType.BANNER_TABLET -> "ban_t"
                        AdCacheType.BANNER_MREC -> "ban_m"
                        AdCacheType.BANNER_ADAPTIVE -> "ban_a"
                        AdCacheType.NATIVE_CUSTOM -> "nat_c"
                        AdCacheType.NATIVE_STANDARD -> "nat_s"
                        else -> null
                    }
                },
                adTypeRate = it.adTypes.rate,
                ecpm = it.count,
            )
        }
        return WaterfallEvent(
            placementId = placementId,
            lifecycleId = lifecycleId,
            waterfallId = waterfallId,
            waterfall = dtoWaterfall,
            position = dtoPosition,
            winner = dtoWinner,
            waterfallResultType = TrackingConstants.waterfallResultType,
            extraInstances = TrackingConstants.extraInstances,
            extraInstanceType = TrackingConstants.extraInstanceType,
            discardedCachedInstances = dtoInfoNotEligibleForCache,
            waterfallInfo = dtoWaterfallInfo,
            customProps = dtoCustomProperties,
            adType = dtoAdType,
            stats = dtoStats,
            notifyParams = dtoCustomEventProperties,
            showDetails = dtoShowDetails,
            lifecycleScope = lifecycleScope,
            eventId = dtoEventId,
            iafInfo = dtoIafInfo
        )
    }
}
