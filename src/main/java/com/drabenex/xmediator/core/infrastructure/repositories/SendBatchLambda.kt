/*
 * Converts one tracking batch into an events request body and sends it through the events API,
 * throwing when the response is unsuccessful. Each batch event becomes a BatchEventDto that pairs
 * a payload DTO, chosen by payload subtype, with metadata. The metadata is built from the event's
 * user properties, device, consent, lifetime stats and session scope. App, SDK, behavioral-stats
 * and report data come once from the batch itself, together with its session start and end flags.
 * The instance keeps both the batch and the API, so a second call rebuilds and resends the same
 * request.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger
import com.drabenex.xmediator.core.domain.tracking.batch.BatchPayload
import com.drabenex.xmediator.core.domain.tracking.batch.TrackingBatch
import com.drabenex.xmediator.core.infrastructure.api.EventsApi
import com.drabenex.xmediator.core.infrastructure.dto.AppDto
import com.drabenex.xmediator.core.infrastructure.dto.BatchEventDto
import com.drabenex.xmediator.core.infrastructure.dto.BehavioralStatsDto
import com.drabenex.xmediator.core.infrastructure.dto.ConsentDto
import com.drabenex.xmediator.core.infrastructure.dto.DeviceDto
import com.drabenex.xmediator.core.infrastructure.dto.EventBatchRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.EventMetadataDto
import com.drabenex.xmediator.core.infrastructure.dto.LifetimeScopeDto
import com.drabenex.xmediator.core.infrastructure.dto.ReportDto
import com.drabenex.xmediator.core.infrastructure.dto.SdkDto
import com.drabenex.xmediator.core.infrastructure.dto.TrackingEventDto
import com.drabenex.xmediator.core.infrastructure.dto.TrackingEventMapper
import com.drabenex.xmediator.core.infrastructure.dto.UserPropertiesDto
import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto
import com.google.gson.JsonObject

internal class SendBatchLambda(
    private val api: EventsApi,
    private val batch: TrackingBatch
) {

    /**
     * Builds the whole request before any network call, so a mapping error throws before anything
     * is sent.
     */
    suspend operator fun invoke() {
        val batchRequestDTO = EventBatchRequestDTO(
            events = batch.events.map { event ->
                val payloadDto = when (val payload = event.payload) {
                    is BatchPayload.AppEvent2 -> TrackingEventDto.AppEvent2(
                        name = payload.name,
                        params = payload.properties?.all,
                        custom = payload.custom
                    )

                    is BatchPayload.Waterfall -> {
                        // Waterfall payloads are mapped with the event's own type as the trigger,
                        // unlike blocked ads below, which always use the Plugin trigger.
                        TrackingEventMapper.buildTrackingDto(
                            event.type,
                            payload
                        )
                    }

                    is BatchPayload.AdOpportunity -> TrackingEventDto.AdOpportunityEvent2(
                        adType = payload.adType.value,
                        adSpace = payload.adSpace,
                        isReady = payload.isReady,
                        isCapped = payload.isCapped,
                        placementsReady = payload.placementsReady,
                        activeRuleIds = payload.activeRuleIds
                    )

                    is BatchPayload.AdEvent.AdBlocked -> {
                        // The blocked ad's waterfall becomes the nested payload of a plugin event,
                        // and the block reason travels as the single "reason" entry in params.
                        val wrappedPayload = TrackingEventMapper.buildTrackingDto(
                            triggerName = TrackingTrigger.Plugin,
                            payload = payload.waterfall
                        )
                        TrackingEventDto.PluginEvent(
                            event = event.type.value,
                            source = payload.source,
                            adType = payload.type,
                            params = JsonObject().apply {
                                addProperty("reason", payload.reason)
                            },
                            payload = wrappedPayload
                        )
                    }
                }

                // The install date's time value is divided by 1000 with integer division, so 5999
                // becomes 5. The purchase fields are null when there is no purchase summary.
                val userPropertiesDto = UserPropertiesDto(
                    // A blank user id is sent as null
                    userId = event.userProperties.userId.takeIf { it.isNullOrBlank().not() },
                    installDate = event.userProperties.installDate?.let { it.time / 1000 },
                    purchaseCount = event.userProperties.purchaseSummary?.numberOfPurchases,
                    totalSpent = event.userProperties.purchaseSummary?.totalAmountSpent,
                    currencyCode = event.userProperties.purchaseSummary?.currencyCode,
                    custom = event.userProperties.customProperties.all,
                )

                val deviceDto = DeviceDto.from(event.device)
                val consentDto = ConsentDto.from(event.consent)
                // Both durations are truncated to whole seconds, so 90.9 seconds is sent as 90.
                // The per-ad-type impression map is rekeyed by each ad type's value and stays null
                // when absent.
                val lifetimeScopeDto = LifetimeScopeDto(
                    installSeconds = event.globalStatsReport.lifetimeStats.duration.inWholeSeconds,
                    userTimeSeconds = event.globalStatsReport.lifetimeStats.playTime.inWholeSeconds,
                    sessionCount = event.globalStatsReport.lifetimeStats.sessionCount,
                    impressionsPerAdType = event.globalStatsReport.lifetimeStats.adTypeRatios?.mapKeys { it.key.value }
                )
                val sessionScopeDto = SessionScopeDto.from(event.sessionScope)

                // The timestamp offset is the batch timestamp minus the event timestamp, in
                // whatever unit both share. For example, a batch at 10000 and an event at 9400
                // give 600. It is negative if the event is later than the batch.
                val metadataDto = EventMetadataDto(
                    id = event.id,
                    type = event.type.value,
                    timestampOffset = batch.timestamp - event.timestamp,
                    sessionId = event.sessionId,
                    userProperties = userPropertiesDto,
                    device = deviceDto,
                    consent = consentDto,
                    lifetimeScope = lifetimeScopeDto,
                    sessionScope = sessionScopeDto
                )

                BatchEventDto(
                    metadata = metadataDto,
                    payload = payloadDto
                )
            },
            appData = AppDto.from(batch.sessionData),
            sdkData = SdkDto.from(batch.sessionData),
            behavioralStats = BehavioralStatsDto.from(batch.behavioralStats),
            reports = ReportDto.from(batch.behavioralStats?.lastSessionReports),
            isSessionStart = batch.isSessionStart,
            isSessionEnd = batch.isSessionEnd
        )

        // Suspends until the API call returns a response.
        val response = api.sendEvents(batchRequestDTO)

        // Any unsuccessful response becomes an exception carrying the HTTP status code, so callers
        // only see failure as a throw.
        if (!response.isSuccessful) {
            throw Exception("Error sending batch. Request failed: code = ${response.code()}")
        }
    }

}
