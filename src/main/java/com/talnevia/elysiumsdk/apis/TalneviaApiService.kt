/*
 * Declares the config GET endpoint that TalneviaApi calls through its Retrofit proxy.
 */
package com.talnevia.elysiumsdk.apis

import retrofit2.http.GET
import retrofit2.http.Query

interface TalneviaApiService {

    /**
     * Relative path, appended after the base URL's trailing slash.
     */
    @GET("api/public/config")
    suspend fun getTalneviaConfig(
        @Query("bundle_id") bundleId: String,
        @Query("os") os: String
    ): IntegrationConfigResponse
}
