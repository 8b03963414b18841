/*
 * Posts an initialization request through Retrofit and returns the decoded body; because there is
 * no Response wrapper, a non-2xx reply throws instead of being returned.
 */
package com.drabenex.xmediator.core.infrastructure.api

import com.drabenex.xmediator.core.infrastructure.dto.InitializationRequestDTO
import com.drabenex.xmediator.core.infrastructure.dto.InitializationResponseDTO
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface InitializationApi {

    @Headers("X-Api-Version: 3")
    @POST("xmediator/init")
    suspend fun find(
        @Body initializationRequestDTO: InitializationRequestDTO
    ): InitializationResponseDTO

}
