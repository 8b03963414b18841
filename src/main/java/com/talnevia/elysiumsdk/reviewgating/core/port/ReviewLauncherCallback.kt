package com.talnevia.elysiumsdk.reviewgating.core.port

/**
 * Callback passed to [NativeReviewLauncher.launch] indicating the outcome.
 */
interface ReviewLauncherCallback {

    /** Called when the native review flow completed. */
    fun onSuccess()

    /** Called when the native review flow failed. */
    fun onFailure(error: Throwable?)
}
