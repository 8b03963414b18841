package com.talnevia.elysiumsdk.apis

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Core compartido de red para las consultas a la Aether API.
 * Centraliza Retrofit/OkHttpClient y la URL base.
 */
object AetherNetworkCore {

    /**
     * Must end with "/"; Retrofit rejects a base URL whose path lacks a trailing slash. The system
     * property talnevia.baseUrl, when set, points it at another server (e.g. a local one).
     */
    private val BASE_URL = System.getProperty("talnevia.baseUrl") ?: "https://api-one.example/"

    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Built once on the first createService call; every service shares this instance and its
     * client's connection pool.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Crea una implementación Retrofit de la interfaz de endpoints dada
     * contra el cliente compartido.
     */
    fun <T> createService(serviceClass: Class<T>): T = retrofit.create(serviceClass)
}
