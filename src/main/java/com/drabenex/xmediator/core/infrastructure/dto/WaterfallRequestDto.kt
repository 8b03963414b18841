/*
 * Request body for asking the server for a waterfall, written by Gson under the JSON keys in its
 * annotations. It bundles session, app, SDK, device, consent, user and scope data with prebids and
 * stats for one placement and lifecycle. Most properties are private, so from Kotlin only
 * placementId and type can be read back. As a data class, equality and copy cover every
 * constructor field.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.drabenex.xmediator.core.infrastructure.dto.notification.SessionScopeDto
import com.google.gson.annotations.SerializedName

/**
 * The short wire keys lts, lcs, sns, tfs and lss carry the lifetime, lifecycle and session scopes
 * and the time-series and last-sessions reports, so their JSON names do not match the Kotlin
 * property names.
 */
internal data class WaterfallRequestDto(
    @SerializedName("session_id") private val sessionId: String,
    @SerializedName("app") private val app: AppDto,
    @SerializedName("sdk") private val sdk: SdkDto,
    @SerializedName("placement_id") val placementId: String,
    @SerializedName("lifecycle_id") private val lifecycleId: String,
    @SerializedName("type") val type: String,
    @SerializedName("test") private val test: Boolean,
    @SerializedName("verbose") private val verbose: Boolean,
    @SerializedName("stats") private val stats: Map<String, Any>,
    @SerializedName("prebids") private val prebids: List<PrebidDto>,
    @SerializedName("device") private val device: DeviceDto?,
    @SerializedName("app_status") private val appStatus: AppStatusDto?,
    @SerializedName("placement_size") private val placementSize: PlacementSizeDto?,
    @SerializedName("user_properties") private val userProperties: UserPropertiesDto,
    @SerializedName("custom_event_properties") private val customProperties: Map<String, Any>,
    @SerializedName("consent") private val consentInformation: ConsentDto,
    @SerializedName("lts") private val lifetimeScopeDto: LifetimeScopeDto?,
    @SerializedName("lcs") private val lifecycleScopeDto: LifecycleScopeDTO,
    @SerializedName("sns") private val sessionScopeDto: SessionScopeDto?,
    @SerializedName("cache") private val cachesState: CachesStateDto?,
    @SerializedName("tfs") private val behavioralStatsReportTimeSeries: List<TimeSeriesDto>?,
    @SerializedName("lss") private val lastSessionsReport: List<LastSessionsDto>?,
    @SerializedName("debugging") private val debugging: DebuggingDto?,
)
