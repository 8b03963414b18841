/*
 * Declares two Retrofit waterfall calls: an initial fetch, and a follow-up that posts a result
 * request to the next endpoint. Both send the placement id and ad type as headers and return the
 * raw Response, so callers read the status and headers, such as a cache TTL, themselves.
 */
package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.WaterfallRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResponseDTO
import com.drabenex.xmediator.core.infrastructure.dto.WaterfallResultRequestDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface WaterfallApi {

    @Headers("X-Api-Version: 3")
    @POST("xmediator/waterfall")
    suspend fun getWaterfall(
        @Body waterfallRequestDTO: WaterfallRequestDTO,
        @Header("x3m-placement-id") placementId: String,
        @Header("x3m-adtype") adType: String
    ): Response<WaterfallResponseDTO>

    @Headers("X-Api-Version: 3")
    @POST("xmediator/waterfall/next")
    suspend fun getNextWaterfall(
        @Body request: WaterfallResultRequestDTO,
        @Header("x3m-placement-id") placementId: String,
        @Header("x3m-adtype") adType: String
    ): Response<WaterfallResponseDTO>

}
