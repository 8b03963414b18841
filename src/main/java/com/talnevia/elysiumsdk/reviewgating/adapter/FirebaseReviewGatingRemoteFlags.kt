package com.talnevia.elysiumsdk.reviewgating.adapter

import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * [ReviewGatingRemoteFlags] backed by Firebase Remote Config.
 *
 * The flag is read as key `ShowReviewPrompt` (configurable via [flagKey]).
 *
 * @param flagKey Remote Config key (default [DEFAULT_FLAG_KEY]).
 * @param defaultWhenUnavailable Returned if reading the flag from Remote Config fails.
 *   Defaults to **true**.
 * @param remoteConfigProvider Supplies the [FirebaseRemoteConfig] instance.
 */
class FirebaseReviewGatingRemoteFlags(
    private val flagKey: String = DEFAULT_FLAG_KEY,
    private val defaultWhenUnavailable: Boolean = true,
    private val remoteConfigProvider: () -> FirebaseRemoteConfig = { FirebaseRemoteConfig.getInstance() },
) : ReviewGatingRemoteFlags {

    // A missing key is not a failure. getBoolean then returns Remote Config's own default, false,
    // not [defaultWhenUnavailable].
    override fun isReviewPromptEnabled(): Boolean {
        return try {
            // The provider is called on every check, so no instance is held here.
            remoteConfigProvider().getBoolean(flagKey)
        } catch (e: Exception) {
            Log.w(TAG, "Remote Config unavailable, defaulting to $defaultWhenUnavailable", e)
            // Only a thrown exception reaches this default, which is true unless overridden.
            defaultWhenUnavailable
        }
    }

    companion object {
        /**
         * Changing this reads a different Remote Config key. Values set under the old key are then
         * ignored.
         */
        const val DEFAULT_FLAG_KEY: String = "ShowReviewPrompt"
        private const val TAG = "RG-RemoteFlags"
    }
}
