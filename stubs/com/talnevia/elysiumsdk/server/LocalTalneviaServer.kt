// Stand-in for the Talnevia config and Aether servers (not reachable): serves GET api/public/config (every integration off), POST v1/u/sync and POST v1/e/pulse on this machine and keeps what they receive (GET on those two routes reads it back).
package com.talnevia.elysiumsdk.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Start it, then point the SDK at it with [useAsBaseUrl] (the system property talnevia.baseUrl),
 * before the app first calls the SDK. Run alone: `LocalTalneviaServer.main(port)`.
 */
class LocalTalneviaServer(port: Int = 0) : AutoCloseable {

    /** One request that sync or pulse received: its X-App-ID and X-Aether-Key headers and body. */
    data class Received(val appId: String?, val aetherKey: String?, val body: String)

    val configRequests = CopyOnWriteArrayList<String>()
    val syncs = CopyOnWriteArrayList<Received>()
    val pulses = CopyOnWriteArrayList<Received>()

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/api/public/config") { ex ->
            val query = ex.requestURI.rawQuery.orEmpty()
            configRequests += query
            answer(ex, 200, configJson(param(query, "bundle_id"), param(query, "os")))
        }
        createContext("/v1/u/sync") { ex -> keepOrList(ex, syncs) }
        createContext("/v1/e/pulse") { ex -> keepOrList(ex, pulses) }
    }

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    fun start() = apply { server.start() }

    fun useAsBaseUrl() = apply { System.setProperty(BASE_URL_PROPERTY, baseUrl) }

    override fun close() = server.stop(0)

    private fun keepOrList(ex: HttpExchange, into: MutableList<Received>) {
        if (ex.requestMethod == "POST") {
            into += Received(
                ex.requestHeaders.getFirst("X-App-ID"),
                ex.requestHeaders.getFirst("X-Aether-Key"),
                ex.requestBody.readBytes().toString(Charsets.UTF_8),
            )
            answer(ex, 200, """{"ok":true}""")
        } else {
            answer(ex, 200, into.joinToString(",", "[", "]") { it.body })
        }
    }

    private fun answer(ex: HttpExchange, code: Int, json: String) {
        val bytes = json.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun param(query: String, name: String): String =
        query.split('&').map { it.split('=', limit = 2) }
            .firstOrNull { it[0] == name }?.getOrNull(1)?.let { URLDecoder.decode(it, "UTF-8") }.orEmpty()

    private fun configJson(bundleId: String, os: String) = """
        {"bundle_id":"$bundleId","os":"$os","minimum_app_version":null,"force_update_date":null,"store_page":null,
         "datadog":{"implementation":false,"percentage":0,"applicationId":"","clientToken":""},
         "amplitude":{"implementation":false,"region":null,"applicationkey":""},
         "singular":{"implementation":false,"sdk_key":"","sdk_secret":""},
         "one_signal":{"implementation":false,"api_id":""},
         "apps_flyer":{"implementation":false,"apps_flyer_key":"","apple_app_id":""},
         "whitelisted_users":[],"blacklisted_users":[],"qa_users":[],
         "from_cache":false,"cache_ttl_seconds":null,"cache_available":false}
    """.trimIndent()

    companion object {
        const val BASE_URL_PROPERTY = "talnevia.baseUrl"

        @JvmStatic
        fun main(args: Array<String>) {
            val server = LocalTalneviaServer(args.firstOrNull()?.toInt() ?: 8765).start()
            println("Talnevia stand-in server at ${server.baseUrl}  (run the app with -D$BASE_URL_PROPERTY=${server.baseUrl})")
        }
    }
}
