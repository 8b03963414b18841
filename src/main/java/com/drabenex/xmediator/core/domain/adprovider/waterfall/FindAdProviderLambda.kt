/*
 * Asks the resolver's finder for a waterfall and times the call. The request is built from the
 * stored params, prebid info, resolver configuration and extras. The elapsed uptime is recorded in
 * the waterfall stats, and then the outcome is rewrapped: a success value passes through
 * unchanged, and an error is wrapped in WaterfallError.Http.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.os.SystemClock
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.entities.PrebidInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.WaterfallParams
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError

internal class FindAdProviderLambda (
    private val resolver: WaterfallResolver,
    private val prebidInfo: PrebidInfo?,
    private val extras: Map<String, Any>,
    private val waterfallRequest: WaterfallParams
) {
    /**
     * Overwritten on every invoke, so reusing one instance keeps only the latest start time.
     */
    private var startTime = 0L

    suspend operator fun invoke(): Either<*, *> {
        val request = resolver.requestBuilder.buildRequest(waterfallRequest, prebidInfo, resolver.configuration, extras)
        // The clock starts after buildRequest, so only the finder call is timed; for example, a
        // start of 1000 and an end of 1250 records 250 ms.
        startTime = SystemClock.uptimeMillis()
        val result = resolver.waterfallFinder.find(request)
        // This is recorded for both success and error results, before they are rewrapped.
        resolver.waterfallStats.recordFindTime(SystemClock.uptimeMillis() - startTime)
        return when (result) {
            is com.drabenex.xmediator.core.domain.core.Either.Success -> success(result.value)
            is com.drabenex.xmediator.core.domain.core.Either.Error -> error(WaterfallError.Http(result.error))
        }
    }
}
