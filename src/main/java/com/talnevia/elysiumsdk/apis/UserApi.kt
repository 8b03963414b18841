/*
 * Wraps the key and app ID into request headers and passes the user sync to a repository that is
 * created on first use.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

internal object UserApi {

    private val repository: UserSyncRepository by lazy { UserSyncRepositoryImpl() }

    suspend fun postUserInfo(
        context: Context,
        aetherKey: String,
        appId: String,
        userId: String,
    ): Boolean = repository.syncUser(
        context = context,
        headers = AetherRequestHeaders(aetherKey = aetherKey, appId = appId),
        userId = userId,
    )
}
