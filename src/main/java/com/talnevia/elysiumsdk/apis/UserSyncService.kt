/*
 * Retrofit interface that POSTs the sync body to v1/u/sync with Accept, X-Aether-Key and X-App-ID
 * headers and returns the raw response body.
 */
package com.talnevia.elysiumsdk.apis

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface UserSyncService {

    @POST("v1/u/sync")
    suspend fun postUser(
        @Header("Accept") accept: String,
        @Header("X-Aether-Key") aetherKey: String,
        @Header("X-App-ID") appId: String,
        @Body body: UserSyncBody,
    ): ResponseBody
}
