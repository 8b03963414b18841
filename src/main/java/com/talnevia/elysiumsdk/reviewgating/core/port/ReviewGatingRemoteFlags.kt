/*
 * Implementations report whether the remote setting currently allows the prompt.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * Port for the remote switch that turns the review prompt on or off.
 */
interface ReviewGatingRemoteFlags {
    fun isReviewPromptEnabled(): Boolean
}
