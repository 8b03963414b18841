package com.talnevia.elysiumsdk.reviewgating.core.port

import android.app.Activity

/**
 * Port for launching the native Play Store in-app review flow.
 */
interface NativeReviewLauncher {

    /**
     * Requests and launches the native Play Store review dialog.
     *
     * @param activity The foreground [android.app.Activity] needed to launch the flow.
     * @param callback Result callback reporting the outcome of the flow.
     */
    fun launch(activity: Activity, callback: ReviewLauncherCallback)
}
