/*
 * Models the integration configuration payload as Gson reads it: app identity and update fields,
 * one nested settings object per third-party service, lists of user IDs, and cache metadata.
 */
package com.talnevia.elysiumsdk.apis

import com.google.gson.annotations.SerializedName

data class IntegrationConfigResponse(
    @SerializedName("bundle_id") val bundleId: String,
    val os: String,
    @SerializedName("minimum_app_version") val minimumAppVersion: String?,
    @SerializedName("force_update_date") val forceUpdateDate: String?,
    @SerializedName("store_page") val storePage: String?,
    val datadog: DatadogConfig,
    val amplitude: AmplitudeConfig,
    val singular: SingularConfig,
    @SerializedName("one_signal") val oneSignal: OneSignalConfig,
    @SerializedName("apps_flyer") val appsFlyer: AppFlyerConfig,
    @SerializedName("whitelisted_users") val whitelistedUsers: List<String> = emptyList(),
    @SerializedName("blacklisted_users") val blacklistedUsers: List<String> = emptyList(),
    @SerializedName("qa_users") val qaUsers: List<String> = emptyList(),
    @SerializedName("from_cache") val fromCache: Boolean = false,
    @SerializedName("cache_ttl_seconds") val cacheTtlSeconds: Long? = null,
    @SerializedName("cache_available") val cacheAvailable: Boolean = false
)
