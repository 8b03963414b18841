/*
 * Persists review-gating state in a private SharedPreferences file, with key names taken from Keys
 * so callers can change them. Every write uses apply, so it is queued asynchronously and returns
 * before it reaches disk.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.content.Context
import android.content.SharedPreferences
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage

/**
 * [ReviewGatingStorage] backed by SharedPreferences.
 *
 * @param context Any [Context]; application context is used internally.
 * @param keys Preference key names.
 */
class SharedPrefsReviewGatingStorage(
    context: Context,
    private val keys: Keys = Keys(),
) : ReviewGatingStorage {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("review_gating_prefs", Context.MODE_PRIVATE)

    /**
     * Reads false until markPromptShown has run.
     */
    override fun isPromptShown(): Boolean = prefs.getBoolean(keys.shown, false)

    /**
     * The shown flag and its timestamp are written in one edit, so both are committed together.
     */
    override fun markPromptShown(timestampMs: Long) {
        prefs.edit()
            .putBoolean(keys.shown, true)
            .putLong(keys.timestamp, timestampMs)
            .apply()
    }

    override fun saveLastRating(rating: Int) {
        prefs.edit().putInt(keys.rating, rating).apply()
    }

    override fun markNativeLaunched() {
        prefs.edit().putBoolean(keys.nativeLaunched, true).apply()
    }

    data class Keys(
        val shown: String = "review_gating_shown_v1",
        val timestamp: String = "review_gating_timestamp_v1",
        val rating: String = "review_gating_rating_v1",
        val nativeLaunched: String = "review_gating_native_launched_v1",
    )
}
