/*
 * Gson-filled events configuration that turns into a TrackingState; sampling is optional, but
 * batch must have been filled before conversion, hashing or printing.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.TrackingState
import com.google.gson.annotations.SerializedName

internal class EventsConfigDto {

    @SerializedName("sampling")
    private var sampling: SamplingConfigDto? = null

    /**
     * Gson sets this by reflection, so if the JSON has no batch key the field stays unset and any
     * later read throws UninitializedPropertyAccessException.
     */
    @SerializedName("batch")
    private lateinit var batch: BatchNotifierConfigDTO

    fun toDomain(): TrackingState = TrackingState(
        samplingConfig = sampling?.toDomain(),
        batchEventsConfig = batch.toBatchNotifierConfig()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventsConfigDto) return false
        if (sampling != other.sampling) return false
        if (batch != other.batch) return false
        return true
    }

    /**
     * A null sampling counts as 0, so null sampling with a batch hash of 7 gives 0 * 31 + 7 = 7.
     */
    override fun hashCode(): Int = (sampling?.hashCode() ?: 0) * 31 + batch.hashCode()

    override fun toString(): String = "EventsConfigDTO(sampling=$sampling, batch=$batch)"
}
