/*
 * Builds BatchEvent records by reading the current context from its collaborators at the moment
 * create is called. Each call reads afresh the clock, the session id, user properties, consent, ad
 * counts, a session snapshot and device tracking info. App details, by contrast, are fixed when
 * the factory is constructed. The session repository and time provider default to the
 * InitializationRepository object and a DefaultTimeProvider, and either can be replaced through
 * the constructor.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.domain.consent.ConsentRepository
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.DefaultTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.tracking.AdCountsCollector
import com.drabenex.xmediator.core.domain.tracking.SessionSnapshot
import com.drabenex.xmediator.core.domain.tracking.SessionTracker
import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.DeviceProvider
import com.drabenex.xmediator.core.infrastructure.providers.UuidGenerator
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository
import java.util.UUID

internal class BatchEventFactory(
    private val uuidGenerator: UuidGenerator,
    private val userPropertiesService: UserPropertiesService,
    private val consentRepository: ConsentRepository,
    private val sessionScopeReporter: AdCountsCollector,
    private val globalStatsReporter: SessionTracker,
    private val deviceProvider: DeviceProvider,
    private val appDetails: AppDetails,
    private val sessionParamsRepository: InitializationRepository = InitializationRepository,
    private val timeProvider: TimeProvider = DefaultTimeProvider()
) {

    /**
     * A caller-supplied id is kept as is, and a null id falls back to UUID.randomUUID. The session
     * snapshot is always requested with reason SDK_EVENT, whatever the trigger type, and the
     * result may carry a null sessionScope because that field is nullable.
     */
    suspend fun create(id: String?, type: TrackingTrigger, payload: BatchPayload) = BatchEvent(
        id = id ?: UUID.randomUUID().toString(),
        timestamp = timeProvider.now(),
        sessionId = sessionParamsRepository.getSessionId(),
        userProperties = userPropertiesService.userProperties,
        consent = consentRepository.getConsent(),
        sessionScope = sessionScopeReporter.collectAdCounts(),
        globalStatsReport = globalStatsReporter.createSnapshot(SessionSnapshot.SessionReason.SDK_EVENT),
        device = deviceProvider.getTrackingInfo(),
        appDetails = appDetails,
        event = type,
        payload = payload
    )
}
