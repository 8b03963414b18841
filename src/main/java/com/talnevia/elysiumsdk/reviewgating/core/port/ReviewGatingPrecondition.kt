/*
 * A single-method interface, so a Kotlin lambda can supply the check.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * App-side condition that must hold before the review prompt may be shown.
 */
fun interface ReviewGatingPrecondition {
    fun isMet(): Boolean
}
