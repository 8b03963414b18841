/*
 * Defines the closed set of review-gating analytics events as singleton subclasses of a sealed
 * class, so a when over them can be exhaustive and each passes its fixed string name to the base
 * constructor.
 */
package com.talnevia.elysiumsdk.reviewgating.core

/**
 * Analytics vocabulary for the review-gating funnel. Each event carries its
 * stable [name].
 */
sealed class ReviewGatingEvent(val name: String) {

    data object PromptShown : ReviewGatingEvent("review_gating_shown")

    data object PromptDismissed : ReviewGatingEvent("review_gating_dismissed")

    data object RatingHigh : ReviewGatingEvent("review_gating_rating_high")

    data object RatingLow : ReviewGatingEvent("review_gating_rating_low")

    data object NativeFlowSuccess : ReviewGatingEvent("review_gating_native_success")

    data object NativeFlowFailure : ReviewGatingEvent("review_gating_native_failure")

    data object ShareAccepted : ReviewGatingEvent("review_gating_share_accepted")

    data object ShareDeclined : ReviewGatingEvent("review_gating_share_declined")

    /**
     * ReviewGatingPolicy.shouldShow tracks this only once the prompt is unshown and the
     * precondition holds but the remote flag is off.
     */
    data object BlockedByRemoteConfig : ReviewGatingEvent("review_gating_blocked_by_rc")
}
