package com.talnevia.elysiumsdk.reviewgating.core

/** The branch a submitted rating selects. Pure value, no UI types. */
internal enum class RatingDecision { HIGH, LOW, INVALID }
