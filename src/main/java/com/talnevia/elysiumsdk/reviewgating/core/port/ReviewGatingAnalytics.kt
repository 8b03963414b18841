package com.talnevia.elysiumsdk.reviewgating.core.port

import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent

/**
 * Port for receiving review-gating domain events.
 *
 * Implementations forward [ReviewGatingEvent] instances to an analytics
 * backend or log sink.
 */
interface ReviewGatingAnalytics {

    /**
     * Called for each domain event in the review-gating lifecycle.
     *
     * @param event The domain event that occurred; never `null`.
     */
    fun track(event: ReviewGatingEvent)
}
