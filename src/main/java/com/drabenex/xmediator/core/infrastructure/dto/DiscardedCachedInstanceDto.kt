/*
 * Gson record of one discarded cached instance; lossEcpm is read and written under the JSON key
 * first_loss_price.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal data class DiscardedCachedInstanceDto(
    @SerializedName("id") val id: String,
    @SerializedName("first_loss_price") val lossEcpm: Float,
    @SerializedName("notify_params") val notifyParams: Map<String, Any>?,
)
