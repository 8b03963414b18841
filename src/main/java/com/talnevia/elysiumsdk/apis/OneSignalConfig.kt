/*
 * Holds the OneSignal settings: an implementation flag and an app ID.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class OneSignalConfig(
    val implementation: Boolean,
    @SerializedName("api_id") val apiId: String
)
