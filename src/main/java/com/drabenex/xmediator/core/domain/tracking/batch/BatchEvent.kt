/*
 * Holds one fully assembled tracking record: the trigger, its payload, and the session, user,
 * consent, device and app context captured when the record was built.
 */
package com.drabenex.xmediator.core.domain.tracking.batch

import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.consent.Consent
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.tracking.SessionScope
import com.drabenex.xmediator.core.domain.tracking.SessionSnapshot
import com.drabenex.xmediator.core.domain.tracking.TrackingInfo
import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger

internal data class BatchEvent(
    val id: String,
    val event: TrackingTrigger,
    val timestamp: Long,
    val sessionId: String,
    val userProperties: UserProperties,
    val consent: Consent,
    val sessionScope: SessionScope?,
    val globalStatsReport: SessionSnapshot,
    val device: TrackingInfo,
    val appDetails: AppDetails,
    val payload: BatchPayload
) : Comparable<BatchEvent> {
    /**
     * Ordering compares id strings lexicographically, not timestamps, so with random UUID ids a
     * sorted collection comes out in an order unrelated to when the events were created.
     */
    override fun compareTo(other: BatchEvent) = id.compareTo(other.id)
}
