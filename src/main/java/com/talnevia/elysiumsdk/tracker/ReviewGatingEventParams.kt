/*
 * Holds a result of dismissed, rating or share, plus an optional integer rating and an
 * accepted-or-declined share outcome; each enum carries a lowercase string.
 */
package com.talnevia.elysiumsdk.tracker

data class ReviewGatingEventParams(
    val result: Result,
    val ratingValue: Int? = null,
    val shareResult: ShareResult? = null
) {
    enum class Result(val value: String) {
        DISMISSED("dismissed"),
        RATING("rating"),
        SHARE("share")
    }

    enum class ShareResult(val value: String) {
        ACCEPTED("accepted"),
        DECLINED("declined")
    }
}
