/*
 * Holds a Gson-mapped configuration flag with optional snake_case key and secret fields.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class SingularConfig(
    val implementation: Boolean,
    @SerializedName("sdk_key") val sdkKey: String?,
    @SerializedName("sdk_secret") val sdkSecret: String?
)
