/*
 * Contract for sending one user's sync request and reporting the outcome as a Boolean.
 */
package com.talnevia.elysiumsdk.apis

import android.content.Context

interface UserSyncRepository {
    suspend fun syncUser(
        context: Context,
        headers: AetherRequestHeaders,
        userId: String,
    ): Boolean
}
