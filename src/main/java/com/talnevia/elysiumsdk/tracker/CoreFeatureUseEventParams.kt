/*
 * Holds a feature's name and whether this is its first use, as an immutable value.
 */
package com.talnevia.elysiumsdk.tracker

data class CoreFeatureUseEventParams(
    val featureName: String,
    val isFirstUse: Boolean
)
