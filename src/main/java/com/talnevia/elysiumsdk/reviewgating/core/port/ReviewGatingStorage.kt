/*
 * Four operations: the shown flag with its time in milliseconds, the last rating and the native
 * launch.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * Port for the review-gating state kept on the device.
 */
interface ReviewGatingStorage {
    fun isPromptShown(): Boolean
    fun markPromptShown(timestampMs: Long)
    fun saveLastRating(rating: Int)
    fun markNativeLaunched()
}
