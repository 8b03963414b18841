/*
 * Builds a sync body from the user ID and the collected device IDs and metadata. It then posts the
 * body through a Retrofit service inside runAetherCall and returns that call's Boolean.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

class UserSyncRepositoryImpl(
    private val service: UserSyncService = AetherNetworkCore.createService(UserSyncService::class.java),
) : UserSyncRepository {

    override suspend fun syncUser(
        context: Context,
        headers: AetherRequestHeaders,
        userId: String,
    ): Boolean {
        val app = context.applicationContext
        val ids = UserSyncDeviceCollector.collectIds()
        val metadata = UserSyncDeviceCollector.collectMetadata(app)
        val body = UserSyncBody(
            userId = userId,
            ids = ids,
            metadata = metadata,
        )
        // The label names only the app ID header and leaves out the key.
        return runAetherCall("UserApi", "user sync (X-App-ID=${headers.appId})") {
            // use closes the response body right away, without reading its content.
            service.postUser(
                accept = headers.accept,
                aetherKey = headers.aetherKey,
                appId = headers.appId,
                body = body,
            ).use { }
        }
    }
}
