/*
 * Asks the resolver's finder for the next waterfall, following up on an earlier WaterfallResult
 * and its WaterfallFormat. It mirrors the first-request flow: it builds the request, times only
 * the findNext call with the uptime clock, and records that time in the waterfall stats. It then
 * passes a success value through, or wraps an error in WaterfallError.Http.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

import android.os.SystemClock
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.prebid.entities.PrebidInfo
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallError
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallFormat
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult

internal class FindNextAdProviderLambda (
    private val resolver: WaterfallResolver,
    private val prebidInfo: PrebidInfo?,
    private val extras: Map<String, Any>,
    private val waterfallRequest: WaterfallResult,
    private val resultInfo: WaterfallFormat
) {
    private var startTime = 0L
    suspend operator fun invoke(): Either<*, *> {
        // The earlier result and format come first, followed by the same prebid info,
        // configuration and extras that the first request uses.
        val request = resolver.requestBuilder.buildNextRequest(waterfallRequest, resultInfo, prebidInfo, resolver.configuration, extras)
        startTime = SystemClock.uptimeMillis()
        val result = resolver.waterfallFinder.findNext(request)
        // This is recorded whatever the outcome; if findNext throws, nothing is recorded.
        resolver.waterfallStats.recordFindTime(SystemClock.uptimeMillis() - startTime)
        return when (result) {
            is com.drabenex.xmediator.core.domain.core.Either.Success -> success(result.value)
            is com.drabenex.xmediator.core.domain.core.Either.Error -> error(WaterfallError.Http(result.error))
        }
    }
}
