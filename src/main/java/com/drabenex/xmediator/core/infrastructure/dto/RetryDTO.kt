/*
 * Holds retry settings read from JSON and converted into a RetryPolicy. Keys missing from the JSON
 * leave their field at 0.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.RetryPolicy
import com.google.gson.annotations.SerializedName

internal class RetryDTO {

    @SerializedName("initial_delay_millis")
    private var initialDelayMillis: Long = 0

    @SerializedName("limit")
    private var limit: Int = 0

    @SerializedName("base")
    private var base: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RetryDTO) return false
        if (initialDelayMillis != other.initialDelayMillis) return false
        if (limit != other.limit) return false
        if (base != other.base) return false
        return true
    }

    /**
     * Example: initialDelayMillis=1000, limit=3, base=2 gives 1000, then 31*1000+3=31003, then
     * 31*31003+2=961095.
     */
    override fun hashCode(): Int {
        var result = initialDelayMillis.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + base.hashCode()
        return result
    }

    override fun toString(): String {
        return "RetryDTO(initialDelayMillis=$initialDelayMillis, limit=$limit, base=$base)"
    }

    /**
     * Arguments are positional in the order initialDelayMillis, limit, base, so this call must
     * follow RetryPolicy's parameter order.
     */
    fun toRetryPolicy(): RetryPolicy {
        return RetryPolicy(initialDelayMillis, limit, base)
    }
}
