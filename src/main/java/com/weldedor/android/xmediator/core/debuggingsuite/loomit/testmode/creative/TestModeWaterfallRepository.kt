/*
 * Supplies a mediation waterfall built only from the request's ad lifecycle, so every lookup
 * returns the same single-instance configuration, whether it is a first or a next request. Both
 * find and findNext wrap the result of buildWaterfall in a success value, so no HttpError is ever
 * returned. The one instance names its mediation class by a fully qualified name string. It
 * carries the load parameters read from DeveloperSettingsHelper when the waterfall is built, so a
 * settings change shows up on the next request rather than in waterfalls already handed out.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.banner.BannerRefreshMode
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationType
import com.drabenex.xmediator.core.domain.waterfall.WaterfallRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.AdLifecycle
import com.drabenex.xmediator.core.domain.waterfall.entities.request.NextWaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallInstance
import com.drabenex.xmediator.core.domain.waterfall.entities.request.WaterfallRequest
import com.drabenex.xmediator.core.domain.waterfall.entities.result.MediationKey
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallConfig
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallMetadata
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class TestModeWaterfallRepository : WaterfallRepository {

    /**
     * Holds the DeveloperSettingsHelper object itself, not a copy of its values, so testLoadParams
     * is read fresh on every buildWaterfall call.
     */
    private val developerSettings = DeveloperSettingsHelper

    override suspend fun find(waterfallRequest: WaterfallRequest): Either<HttpError, WaterfallConfig> {
        return buildWaterfall(waterfallRequest.adLifecycle).success()
    }

    override suspend fun findNext(nextWaterfallRequest: NextWaterfallRequest): Either<HttpError, WaterfallConfig> {
        return buildWaterfall(nextWaterfallRequest.adLifecycle).success()
    }

    /**
     * Creates a new instance and config on each call, and adLifecycle is the only input that
     * varies; it is passed through unchanged to the config.
     */
    fun buildWaterfall(adLifecycle: AdLifecycle): WaterfallConfig {
        // The third argument is a class name held as a plain string, so renaming or moving that
        // class does not update it here.
        val instance = WaterfallInstance(
            "loomit_test_mode_instance",
            "LoomitTestModeInstance",
            "com.weldedor.android.xmediator.core.debuggingsuite.loomit.testmode.creative.LoomitTestModeMediation",
            MediationKey.of("xmediator_test"),
            false,
            false,
            developerSettings.testLoadParams,
            0.1f,
            30.toDuration(DurationUnit.SECONDS),
            -1,
            null,
            InitializationType.MEDIATION,
            0,
            false
        )

        // The waterfall holds exactly one instance, and "server_bids" maps to an empty list, so no
        // server bids accompany it.
        return WaterfallConfig(
            "loomit_test_mode",
            adLifecycle,
            listOf(instance),
            0,
            0L,
            BannerRefreshMode.NoVisibilityRequirement,
            mapOf("server_bids" to emptyList()),
            null,
            false,
            WaterfallMetadata(0),
            null
        )
    }
}
