package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

/** Request body for POST /v1/e/pulse. */
data class PulsePostBody(
    @SerializedName("user_id") val userId: String,
    val event: String,
    val params: Map<String, Any> = emptyMap()
)
