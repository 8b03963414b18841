/*
 * Holds batch notifier settings that Gson fills from JSON by reflection and turns into the domain
 * BatchNotifierConfig via toBatchNotifierConfig. Keys missing from the JSON keep the field
 * defaults. triggers is lateinit, so converting, comparing or hashing an instance whose JSON had
 * no "triggers" array throws UninitializedPropertyAccessException.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.tracking.BatchNotifierConfig
import com.drabenex.xmediator.core.domain.tracking.TrackingTrigger
import com.google.gson.annotations.SerializedName

internal class BatchNotifierConfigDTO {

    @SerializedName("triggers")
    private lateinit var triggers: List<String>

    @SerializedName("max_size")
    private var maxSize: Int = 0

    @SerializedName("max_idle_ms")
    private var maxIdleMs: Long = 0

    /**
     * Nullable so that an absent key stays null here; the conversion turns null into false.
     */
    @SerializedName("ignore_ban_triggers")
    private var ignoreBanTriggers: Boolean? = null

    fun toBatchNotifierConfig(): BatchNotifierConfig {
        return BatchNotifierConfig(
            // Unknown trigger names are skipped.
            triggers = triggers.mapNotNull { TrackingTrigger.fromString(it) },
            maxSize = maxSize,
            maxIdle = maxIdleMs,
            ignoreBanTriggers = ignoreBanTriggers ?: false,
        )
    }

    /**
     * Compares the raw trigger strings, so two instances that differ only in unknown trigger names
     * are unequal even though both convert to the same BatchNotifierConfig.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BatchNotifierConfigDTO) return false
        if (triggers != other.triggers) return false
        if (maxSize != other.maxSize) return false
        if (maxIdleMs != other.maxIdleMs) return false
        if (ignoreBanTriggers != other.ignoreBanTriggers) return false
        return true
    }

    override fun hashCode(): Int {
        var result = triggers.hashCode()
        result = 31 * result + maxSize.hashCode()
        result = 31 * result + maxIdleMs.hashCode()
        result = 31 * result + (ignoreBanTriggers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BatchNotifierConfigDTO(triggers=$triggers, maxSize=$maxSize, maxIdle=$maxIdleMs, ignoreBanTriggers=$ignoreBanTriggers)"
    }
}
