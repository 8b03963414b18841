/*
 * Gson-serialised device metadata, with the version fields renamed to the snake_case keys os_ver
 * and app_ver.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class UserSyncMetadata(
    val os: String,
    @SerializedName("os_ver") val osVer: String,
    val model: String,
    @SerializedName("app_ver") val appVer: String,
    val lang: String
)
