/*
 * Sends one pulse event per call by wrapping the user, event and params in a PulsePostBody and
 * posting it through PulseService with the caller's headers; the Boolean result is whatever
 * runAetherCall reports.
 */
package com.talnevia.elysiumsdk.apis

/**
 * Default [PulseRepository] implementation backed by Retrofit.
 */
class PulseRepositoryImpl(
    private val service: PulseService = AetherNetworkCore.createService(PulseService::class.java)
) : PulseRepository {

    override suspend fun sendEvent(
        headers: AetherRequestHeaders,
        userId: String,
        event: String,
        params: Map<String, Any>
    ): Boolean {
        val body = PulsePostBody(
            userId = userId,
            event = event,
            params = params
        )

        return runAetherCall(
            tag = "PulseApi",
            operationLabel = "pulse (X-App-ID=${headers.appId}, event=$event)"
        ) {
            // use { } closes the response body without reading it, because only whether the call
            // completes matters here.
            service.postPulse(
                accept = headers.accept,
                aetherKey = headers.aetherKey,
                appId = headers.appId,
                body = body
            ).use { }
        }
    }
}
