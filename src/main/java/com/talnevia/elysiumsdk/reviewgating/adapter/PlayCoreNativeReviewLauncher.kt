/*
 * Runs the Play In-App Review flow and opens the store listing whenever that flow cannot run or
 * fails. launch builds a ReviewManager, requests a ReviewInfo and, on a successful request, passes
 * it to launchFlow. Each failure point, whether a thrown exception or an unsuccessful task, goes
 * through handleFailure, which tracks the failure event, opens the store, then calls onFailure.
 * openStoreFallback tries the market URI and then the web URL. It also runs after a successful
 * flow when openPlayStoreListingAfterSuccessfulFlow is true. Results arrive through task
 * completion listeners, so in the task path the callback fires after launch has returned.
 */
package com.talnevia.elysiumsdk.reviewgating.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.core.port.StoreUrlProvider
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * [NativeReviewLauncher] backed by Play In-App Review (Play Core).
 *
 * On failure or unavailable flow, automatically opens the Play Store listing
 * via `market://` (with web fallback) and invokes [ReviewLauncherCallback.onFailure].
 *
 * Optionally opens the store listing after a successful flow completion,
 * controlled by [openPlayStoreListingAfterSuccessfulFlow] (enabled by default).
 *
 * Tracks [ReviewGatingEvent.NativeFlowSuccess] / [ReviewGatingEvent.NativeFlowFailure].
 */
class PlayCoreNativeReviewLauncher(
    private val storeUrlProvider: StoreUrlProvider,
    private val analytics: ReviewGatingAnalytics,
    private val reviewManagerFactory: (Activity) -> ReviewManager = { ReviewManagerFactory.create(it) },
    private val openPlayStoreListingAfterSuccessfulFlow: Boolean = true,
) : NativeReviewLauncher {

    override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
        // Unlike handleFailure, this early exit neither tracks a failure nor opens the store.
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onFailure(IllegalStateException("Activity not in a valid state"))
            return
        }

        // Creating the manager can throw; that failure still goes through the store fallback.
        val reviewManager = try {
            reviewManagerFactory(activity)
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
            return
        }

        try {
            val requestTask = reviewManager.requestReviewFlow()

            // The completion listener also runs for failed tasks, so failures are handled there only.
            requestTask.addOnCompleteListener { request ->
                if (!request.isSuccessful) {
                    handleFailure(activity, request.exception, callback)
                    return@addOnCompleteListener
                }

                // request.result is read only after isSuccessful was checked, so it holds the
                // ReviewInfo of a completed request.
                launchFlow(activity, reviewManager, request.result, callback)
            }
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
        }
    }

    private fun launchFlow(
        activity: Activity,
        reviewManager: ReviewManager,
        reviewInfo: ReviewInfo,
        callback: ReviewLauncherCallback,
    ) {
        try {
            reviewManager.launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener { flow ->
                    if (flow.isSuccessful) {
                        Log.d(TAG, "launchReviewFlow complete")
                        analytics.track(ReviewGatingEvent.NativeFlowSuccess)
                        // With the flag set, the listing opens after every successful flow, before
                        // onSuccess is called.
                        if (openPlayStoreListingAfterSuccessfulFlow) {
                            openStoreFallback(activity)
                        }
                        callback.onSuccess()
                    } else {
                        handleFailure(activity, flow.exception, callback)
                    }
                }
        } catch (e: Exception) {
            handleFailure(activity, e, callback)
        }
    }

    private fun handleFailure(
        activity: Activity,
        error: Throwable?,
        callback: ReviewLauncherCallback,
    ) {
        analytics.track(ReviewGatingEvent.NativeFlowFailure)
        // A ReviewException reports its numeric error code, other errors fall back to their
        // message, and a null error gives a null reason.
        val reason = (error as? ReviewException)?.errorCode?.toString() ?: error?.message
        Log.w(TAG, "Native review unavailable, falling back to store. reason=$reason", error)
        // The fallback runs before the callback, so the caller receives onFailure only after the
        // store intent was attempted.
        openStoreFallback(activity)
        callback.onFailure(error)
    }

    private fun openStoreFallback(activity: Activity) {
        // A dead activity skips the store silently here; the callback is still invoked by the
        // calling method.
        if (activity.isFinishing || activity.isDestroyed) return

        if (tryOpen(activity, storeUrlProvider.marketUri)) return
        if (tryOpen(activity, storeUrlProvider.webStoreUrl)) return
        Log.e(TAG, "All store fallbacks failed")
    }

    private fun tryOpen(activity: Activity, url: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (e: Exception) {
            Log.w(TAG, "Failed to open $url", e)
            false
        }
    }

    private companion object {
        const val TAG = "RG-PlayCoreLauncher"
    }
}
