/*
 * Immutable purchase payload whose constructor values Gson writes under the snake_case keys; a
 * null sku or name is left out unless the Gson instance serializes nulls.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.annotations.SerializedName

internal class PurchaseDTO(
    @SerializedName("id")
    private val id: String,

    @SerializedName("session_id")
    private val sessionId: String,

    @SerializedName("event_timestamp")
    private val eventTimestamp: Long,

    @SerializedName("amount")
    private val amount: Double,

    @SerializedName("currency")
    private val currency: String,

    @SerializedName("sku")
    private val sku: String?,

    @SerializedName("name")
    private val name: String?
)
