package com.talnevia.elysiumsdk.apis

/**
 * Simple facade for sending pulse events.
 * Delegates network concerns to [PulseRepository].
 */
object PulseApi {

    /**
     * Lazy, so the repository and its Retrofit service are built on the first postPulseInfo call
     * rather than when PulseApi loads. Default lazy is synchronized, so concurrent first calls
     * share one instance.
     */
    private val repository: PulseRepository by lazy {
        PulseRepositoryImpl()
    }

    /** Posts a pulse event with user ID, event name, and optional params. */
    suspend fun postPulseInfo(
        aetherKey: String,
        appId: String,
        userId: String,
        event: String,
        params: Map<String, Any> = emptyMap()
    ): Boolean = repository.sendEvent(
        headers = AetherRequestHeaders(aetherKey = aetherKey, appId = appId),
        userId = userId,
        event = event,
        params = params
    )
}
