/*
 * Converts a waterfall response DTO into a WaterfallConfig for the given ad lifecycle. Each ad is
 * mapped to its domain form, and missing or zero values are replaced with fixed fallbacks.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.banner.BannerRefreshMode
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallMetadata
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

@OptIn(ExperimentalTime::class)
internal fun map(waterfallResponseDto: WaterfallResponseDTO, adLifecycle: AdLifecycle): WaterfallConfig {

    val networks = waterfallResponseDto
        .ads()
        .map { it.toDomain() }

    // With no request timeout, attempts become -1 and the timeout Long.MAX_VALUE. Each value falls
    // back separately if its own field is null.
    val connectAttempts = waterfallResponseDto.requestTimeout()?.attempts()?.toInt() ?: -1
    val connectTimeout = waterfallResponseDto.requestTimeout()?.delay() ?: Long.MAX_VALUE

    // A zero visibility duration counts as absent and yields NoVisibilityRequirement. Otherwise,
    // duration 500 with count 0 gives threshold 500 and delay 1, since a zero count falls back to
    // 1.
    val randomDelay = waterfallResponseDto.visibilityDuration().takeIf { it != 0L }
    val minDelay = waterfallResponseDto.visibilityCount().takeIf { it != 0L } ?: 1L

    val refreshMode = if (randomDelay == null) {
        BannerRefreshMode.NoVisibilityRequirement
    } else {
        BannerRefreshMode.AreaVisibilityRequirement(
            threshold = randomDelay,
            delay = minDelay,
        )
    }

    val placementId = waterfallResponseDto.id()
    val unknownResponseFields = waterfallResponseDto.extras()
    val adFormat = waterfallResponseDto.adFormat()?.toFormat()
    // A null enabled flag means the cached ad is not used.
    val useCachedAd = waterfallResponseDto.enabled() ?: false
    val metadata = WaterfallMetadata(waterfallResponseDto.metadata())
    // A null timeoutMillis leaves fetchDelay null rather than zero.
    val delay = waterfallResponseDto.timeoutMillis()?.toDuration(DurationUnit.MILLISECONDS)

    return WaterfallConfig(
        id = placementId,
        adLifecycle = adLifecycle,
        networks = networks,
        connectAttempts = connectAttempts,
        connectTimeout = connectTimeout,
        bannerRefreshMode = refreshMode,
        unknownResponseFields = unknownResponseFields,
        adFormat = adFormat,
        useCachedAd = useCachedAd,
        metadata = metadata,
        fetchDelay = delay
    )
}
