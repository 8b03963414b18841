package com.talnevia.elysiumsdk.reviewgating.core

import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage

/**
 * Eligibility and classification policy. Dependencies are the core's own
 * storage / flag / precondition / analytics abstractions; rating thresholds
 * come from [ReviewGatingConfig].
 */
internal class ReviewGatingPolicy(
    private val storage: ReviewGatingStorage,
    private val remoteFlags: ReviewGatingRemoteFlags,
    private val analytics: ReviewGatingAnalytics,
    private val precondition: ReviewGatingPrecondition,
    private val config: ReviewGatingConfig,
) {

    fun shouldShow(): Boolean {
        // Once shown, never again; checked first so nothing else is consulted.
        if (storage.isPromptShown()) return false
        if (!precondition.isMet()) return false
        // Checked last so BlockedByRemoteConfig counts only users otherwise eligible.
        if (!remoteFlags.isReviewPromptEnabled()) {
            analytics.track(ReviewGatingEvent.BlockedByRemoteConfig)
            return false
        }
        return true
    }

    /** Classifies a submitted rating against the thresholds owned by [ReviewGatingConfig]. */
    fun classify(rating: Int): RatingDecision = when {
        // Range check comes first: on the default 1..5 scale, 6 is INVALID, not HIGH.
        rating !in config.minRating..config.maxRating -> RatingDecision.INVALID
        // Inclusive: with defaults, 4 and 5 are HIGH, 1 to 3 LOW.
        rating >= config.highRatingThreshold -> RatingDecision.HIGH
        else -> RatingDecision.LOW
    }
}
