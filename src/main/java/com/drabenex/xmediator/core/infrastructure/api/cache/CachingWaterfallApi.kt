/*
 * Wraps a WaterfallApi so that initial waterfall fetches can be served from memory, keyed by
 * placement id and ad type. A successful network reply puts its TTL header into one WaterfallCache
 * and a filtered copy of its body into the other. Later calls for the same key return that copy
 * while it is fresh. Follow-up calls always go to the network, and both caches are emptied each
 * time initialization completes.
 */
package com.drabenex.xmediator.core.infrastructure.api.cache

import com.drabenex.xmediator.core.domain.initialization.InitializationCallback
import com.drabenex.xmediator.core.domain.initialization.InitializationState
import com.drabenex.xmediator.core.infrastructure.api.WaterfallApi
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import retrofit2.Response

internal class CachingWaterfallApi(
    private val originalApi: WaterfallApi,
    private val cacheWaterfallRepository: WaterfallCache,
    private val cacheTtlWaterfallRepository: WaterfallCache,
    sessionManager: InitializationState
) : WaterfallApi, InitializationCallback {
    init {
        sessionManager.sessionChangeObservers.add(this)
    }

    override fun onInitialized() {
        cacheWaterfallRepository.clear()
        cacheTtlWaterfallRepository.clear()
    }

    override suspend fun getWaterfall(
        waterfallRequestDTO: WaterfallRequestDTO,
        placementId: String,
        adType: String
    ): Response<WaterfallResponseDTO> {
        val key = PlacementCacheKey(placementId, adType)
        val response = cacheWaterfallRepository.getCachedWaterfall(key)
        if (response != null) {
            // A hit is wrapped as a bare success response, so it carries no server headers.
            return Response.success(response)
        }
        val apiResponse = originalApi.getWaterfall(waterfallRequestDTO, placementId, adType)
        if (apiResponse.isSuccessful) {
            // A missing or non-numeric header gives null, which drops any existing TTL and entry
            // for this key.
            val ttl = apiResponse.headers()["x3m-cache-ttl"]?.toLongOrNull()
            cacheTtlWaterfallRepository.setTtl(key, ttl)
            // Only ads of type MEDIATION, in any letter case, are cached; the caller still
            // receives the unfiltered network response.
            apiResponse.body()?.let { body ->
                val filteredBody = body.copy(
                    ads = body.ads.filter { it.type.equals("MEDIATION", ignoreCase = true) }
                )
                cacheWaterfallRepository.saveWaterfall(key, filteredBody)
            }
        }
        return apiResponse
    }

    override suspend fun getNextWaterfall(
        request: WaterfallResultRequestDTO,
        placementId: String,
        adType: String
    ): Response<WaterfallResponseDTO> {
        return originalApi.getNextWaterfall(request, placementId, adType)
    }
}
