/*
 * Holds process-wide initialization state in one singleton: the current initialization, retry
 * policies and timeouts, cache expiry, init settings, ad provider configuration and tracking
 * state, each starting from a default until assigned. The config-provider overrides read these
 * fields directly, so callers always get the most recently assigned value. getTrackingData picks
 * the per-format tracking list out of trackingState and wraps it.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdProviderConfiguration
import com.drabenex.xmediator.core.domain.cache.AdCache
import com.drabenex.xmediator.core.domain.core.retry.RetryPolicy
import com.drabenex.xmediator.core.domain.initialization.InitializationConfigProvider
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.domain.initialization.entities.CacheExpiry
import com.drabenex.xmediator.core.domain.initialization.entities.InitSettingsExtractor
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationStatus
import com.drabenex.xmediator.core.domain.initialization.entities.MediationClassEntry
import com.drabenex.xmediator.core.domain.initialization.entities.RetryTimeouts
import com.drabenex.xmediator.core.domain.tracking.BatchNotifierConfig
import com.drabenex.xmediator.core.domain.tracking.EmptyTrackingData
import com.drabenex.xmediator.core.domain.tracking.ListTrackingData
import com.drabenex.xmediator.core.domain.tracking.TrackingData
import com.drabenex.xmediator.core.domain.tracking.TrackingState
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal object InitializationRepository : InitializationConfigProvider {
    /**
     * Stays null until an initialization is assigned, and getSessionId then falls back to
     * defaultAppId.
     */
    var currentInitialization: InitializationState? = null
    var cachedItems: ArrayList<Any>? = null
    var adCache: AdCache? = null

    var defaultAppId: String = ""
        get() = field

    var retryTimeouts: RetryTimeouts =
        RetryTimeouts(defaultTimeout = 5_000L, middleTimeout = 5_000L, hugeTimeout = 10_000L)
        get() = field

    var cacheExpiry: CacheExpiry = CacheExpiry(shortExpiry = 24, longExpiry = 168)
        get() = field

    /**
     * Kept private and exposed only read-only through getWaterfallEntries, so it stays an empty
     * list here.
     */
    private var waterfallEntries: List<MediationClassEntry> = emptyList()

    var retryPolicy: RetryPolicy = RetryPolicy(
        durationMs = 5000,
        multiplier = 2f,
        maxRetryDelay = 120000
    )
        get() = field

    /**
     * Differs from retryPolicy only in its starting duration, 2000 instead of 5000 ms, with the
     * same multiplier and cap.
     */
    var fastRetryPolicy: RetryPolicy = RetryPolicy(
        durationMs = 2000,
        multiplier = 2f,
        maxRetryDelay = 120000
    )
        get() = field


    /** Config-related **/
    var initSettings: InitSettings = InitSettings()
        get() = field

    /**
     * Extracts the status from initSettings on every call, so a newly assigned initSettings is
     * reflected immediately, with no cached result.
     */
    override fun getConfig(): InitializationStatus =
        InitSettingsExtractor.extract(initSettings)

    /**
     * An empty list with three nulls until the real configuration is assigned after
     * initialization.
     */
    var adRepositoryState: AdProviderConfiguration = AdProviderConfiguration(emptyList(), null, null, null)

    override fun getAdConfig(): AdProviderConfiguration = adRepositoryState

    /**
     * Falls back to defaultAppId whenever the initialization, its session info or its session id
     * is null.
     */
    override fun getSessionId(): String =
        currentInitialization?.sessionInfo?.sessionId ?: defaultAppId

    fun getWaterfallEntries(): List<MediationClassEntry> = waterfallEntries

    override fun getStatus(): RetryTimeouts = retryTimeouts

    /**
     * Starts with null settings, so getTrackingData returns EmptyTrackingData until real settings
     * are assigned.
     */
    var trackingState: TrackingState = TrackingState(null, BatchNotifierConfig(emptyList(), 1, 5000L, false))

    /**
     * Returns the tracking data for the given ad type.
     *
     * If there are no tracking settings, or none for the given ad type,
     * an [EmptyTrackingData] instance is returned.
     */
    fun getTrackingData(adType: AdType): TrackingData {
        val settings = trackingState.settings ?: return EmptyTrackingData()
        // Because this when is used as an expression, it must cover every AdType, so adding an ad
        // type will not compile until a branch is added here.
        val list = when (adType) {
            AdType.APP_OPEN -> settings.appOpen
            AdType.BANNER -> settings.banner
            AdType.INTERSTITIAL -> settings.interstitial
            AdType.REWARDED -> settings.rewarded
            AdType.NATIVE -> settings.native
        }
        // A format with no list is treated the same as having no settings at all.
        return if (list == null) {
            EmptyTrackingData()
        } else {
            ListTrackingData(settings = list)
        }
    }
}
