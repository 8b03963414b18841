/*
 * Declares the Retrofit endpoint that posts a batch of events; because it returns Response<Unit>,
 * a non-2xx reply comes back as a response instead of being thrown.
 */
package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.EventBatchRequestDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface EventsApi {

    @Headers("X-Api-Version: 3")
    @POST("xmediator/events")
    suspend fun sendEvents(@Body batchRequestDTO: EventBatchRequestDTO): Response<Unit>

}
