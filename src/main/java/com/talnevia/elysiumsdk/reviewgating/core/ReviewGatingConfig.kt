package com.talnevia.elysiumsdk.reviewgating.core

/**
 * Rating scale and high-rating threshold used by the policy. Validated here so
 * an invalid config fails at construction rather than silently at runtime.
 */
data class ReviewGatingConfig(
    val minRating: Int = 1,
    val maxRating: Int = 5,
    val highRatingThreshold: Int = 4,
) {

    init {
        // Also forces 1 <= minRating <= maxRating, so an empty scale fails here.
        require(minRating in 1..maxRating) { "minRating must be in 1..maxRating" }
        // Keeps HIGH reachable, since maxRating always meets the threshold.
        require(highRatingThreshold in minRating..maxRating) {
            "highRatingThreshold must be within [minRating, maxRating]"
        }
    }
}
