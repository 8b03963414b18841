/*
 * Declares the Retrofit suspend POST to v1/e/pulse, with three headers and a JSON PulsePostBody.
 */
package com.talnevia.elysiumsdk.apis

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit service for the pulse endpoint.
 *
 * POST /v1/e/pulse
 */
interface PulseService {
    /**
     * Returns the raw ResponseBody, which the caller must close.
     */
    @POST("v1/e/pulse")
    suspend fun postPulse(
        @Header("Accept") accept: String,
        @Header("X-Aether-Key") aetherKey: String,
        @Header("X-App-ID") appId: String,
        @Body body: PulsePostBody
    ): ResponseBody
}
