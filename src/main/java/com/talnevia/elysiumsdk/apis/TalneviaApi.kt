/*
 * Fetches the remote integration config for a bundle id and OS, logging any failure and returning
 * null instead. BASE_URL is read once, when the object is first touched, so the talnevia.baseUrl
 * property must be set before then. The OkHttp client, the Retrofit instance and the service proxy
 * are each built lazily, in that chain, on the first getTalneviaInfo call.
 */
package com.talnevia.elysiumsdk.apis

import android.util.Log
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object TalneviaApi {

    // The system property talnevia.baseUrl, when set, points it at another server (e.g. a local one).
    private val BASE_URL = System.getProperty("talnevia.baseUrl") ?: "https://config-service.example/"
    private const val TAG = "TalneviaApi"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private val apiService: TalneviaApiService by lazy {
        retrofit.create(TalneviaApiService::class.java)
    }

    suspend fun getTalneviaInfo(bundleId: String, os: String): IntegrationConfigResponse? {
        return try {
            apiService.getTalneviaConfig(bundleId, os)
        } catch (e: HttpException) {
            Log.e(TAG, "HTTP ${e.code()} al obtener config (bundle_id=$bundleId, os=$os): ${e.message}")
            null
        } catch (e: IOException) {
            Log.e(TAG, "Error de red al obtener config: ${e.message}")
            null
        } catch (e: Exception) {
            Log.e(TAG, "Error al obtener config remota: ${e.message}", e)
            null
        }
    }
}
