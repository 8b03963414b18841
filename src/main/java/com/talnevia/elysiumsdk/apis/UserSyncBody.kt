/*
 * Gson request body that pairs a user ID with device identifiers and metadata.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class UserSyncBody(
    @SerializedName("user_id") val userId: String,
    val ids: UserSyncIds,
    val metadata: UserSyncMetadata
)
