package com.talnevia.elysiumsdk.apis

/**
 * Contract for sending pulse events.
 */
interface PulseRepository {
    /**
     * Headers go into HTTP headers, while userId, event and params form the request body.
     */
    suspend fun sendEvent(
        headers: AetherRequestHeaders,
        userId: String,
        event: String,
        params: Map<String, Any>
    ): Boolean
}
