package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * A [ReviewGatingPrecondition] that passes only if **all** provided preconditions pass.
 *
 * An empty list of preconditions is treated as passing (no restrictions).
 */
class CompositePrecondition(
    private val preconditions: List<ReviewGatingPrecondition>,
) : ReviewGatingPrecondition {

    /**
     * Stops at the first unmet precondition, so later ones are not evaluated.
     */
    override fun isMet(): Boolean = preconditions.all { it.isMet() }
}
