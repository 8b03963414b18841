/*
 * Opens the app's store listing as the review path without any in-app review API. launch checks
 * the activity, tries the market URI, then tries the web URL, and reports the first one that
 * starts an activity as a success through analytics and the callback. tryOpen turns a thrown
 * exception into false, so launch chains the attempts on its Boolean result. A failure event is
 * tracked and the callback told only when both attempts fail.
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

/**
 * [NativeReviewLauncher] that bypasses Play In-App Review and directly
 * opens the store listing (`market://` → web fallback).
 *
 * Tracks [ReviewGatingEvent.NativeFlowSuccess] on success and
 * [ReviewGatingEvent.NativeFlowFailure] if nothing could be opened.
 */
class DirectStoreReviewLauncher(
    private val storeUrlProvider: StoreUrlProvider,
    private val analytics: ReviewGatingAnalytics,
) : NativeReviewLauncher {

    override fun launch(activity: Activity, callback: ReviewLauncherCallback) {
        // A finishing or destroyed activity fails fast, with no analytics event and no store
        // attempt.
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onFailure(IllegalStateException("Activity not in a valid state"))
            return
        }

        if (tryOpen(activity, storeUrlProvider.marketUri)) {
            analytics.track(ReviewGatingEvent.NativeFlowSuccess)
            callback.onSuccess()
            return
        }

        // Reached only when the market URI had no handler or threw; the web URL is the second and
        // last attempt.
        if (tryOpen(activity, storeUrlProvider.webStoreUrl)) {
            analytics.track(ReviewGatingEvent.NativeFlowSuccess)
            callback.onSuccess()
            return
        }

        analytics.track(ReviewGatingEvent.NativeFlowFailure)
        Log.e(TAG, "Could not open any store URL")
        callback.onFailure(IllegalStateException("No store handler available"))
    }

    private fun tryOpen(activity: Activity, url: String): Boolean {
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (_: ActivityNotFoundException) {
            // A missing handler is an expected outcome, so it is not logged; any other exception
            // is logged below.
            false
        } catch (e: Exception) {
            Log.w(TAG, "Failed to open $url", e)
            false
        }
    }

    private companion object {
        const val TAG = "RG-DirectStoreLauncher"
    }
}
