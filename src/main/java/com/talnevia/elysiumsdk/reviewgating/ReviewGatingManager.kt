/*
 * Places a rating dialog in front of a caller's navigation action. The caller's action runs
 * exactly once, whatever path the user takes. initialize must run first, because every entry point
 * falls back to running the action when no components are set. showOrProceed decides whether to
 * show the dialog and parks the action in pendingProceed. The dialogs then call the internal
 * callbacks, which record analytics and storage. Each path ends in consumePendingProceed, either
 * directly, after the share dialog, or after the native review flow reports back.
 */
package com.talnevia.elysiumsdk.reviewgating

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.talnevia.elysiumsdk.reviewgating.core.RatingDecision
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingConfig
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingPolicy
import com.talnevia.elysiumsdk.reviewgating.core.port.NativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingDialog
import com.talnevia.elysiumsdk.reviewgating.ui.ReviewGatingShareDialog
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import com.talnevia.elysiumsdk.tracker.ReviewGatingEventParams

/**
 * Singleton coordinator for the review gating flow.
 */
object ReviewGatingManager {

    private const val TAG = "ReviewGatingManager"

    /**
     * Stays null until initialize runs. It is read once into a local in each method, so one call
     * sees a single consistent set of dependencies.
     */
    @Volatile
    private var components: Components? = null

    /**
     * Holds the caller's navigation action while a dialog or the native review is in progress.
     * consumePendingProceed clears it before invoking, so a second consume finds null and does
     * nothing.
     */
    @Volatile
    private var pendingProceed: (() -> Unit)? = null

    fun initialize(
        context: Context,
        storage: ReviewGatingStorage,
        remoteFlags: ReviewGatingRemoteFlags,
        analytics: ReviewGatingAnalytics,
        precondition: ReviewGatingPrecondition,
        reviewLauncher: NativeReviewLauncher,
        config: ReviewGatingConfig = ReviewGatingConfig()
    ) {
        val policy = ReviewGatingPolicy(
            storage = storage,
            remoteFlags = remoteFlags,
            analytics = analytics,
            precondition = precondition,
            config = config
        )
        // Calling initialize again replaces the whole set. Only the application context is kept,
        // so no Activity is held here.
        components = Components(
            policy = policy,
            storage = storage,
            analytics = analytics,
            nativeLauncher = reviewLauncher,
            config = config,
            appContext = context.applicationContext
        )
    }

    fun isInitialized(): Boolean = components != null

    /**
     * Call this instead of your final navigation action.
     * Shows the review gating dialog if policy allows (or [forceShowPrompt] is set),
     * otherwise calls [onProceed] immediately.
     */
    @JvmOverloads
    fun showOrProceed(
        activity: FragmentActivity,
        onProceed: () -> Unit,
        forceShowPrompt: Boolean = false
    ) {
        val c = components
        if (c == null) {
            Log.w(TAG, "showOrProceed called before initialize() — proceeding directly")
            onProceed()
            return
        }

        // isPromptShown is only logged. The decision comes from policy.shouldShow together with
        // forceShowPrompt.
        val isPromptShown = c.storage.isPromptShown()
        val allowed = c.policy.shouldShow()
        Log.d(TAG, "showOrProceed — isPromptShown=$isPromptShown, shouldShow=$allowed, force=$forceShowPrompt")

        // forceShowPrompt skips the policy but not the activity and fragment-manager checks that
        // follow.
        if (!forceShowPrompt && !allowed) {
            Log.d(TAG, "showOrProceed — policy blocked, calling onProceed directly")
            onProceed()
            return
        }

        if (activity.isFinishing || activity.isDestroyed) {
            Log.w(TAG, "showOrProceed — activity finishing/destroyed, calling onProceed")
            onProceed()
            return
        }

        val fm = activity.supportFragmentManager
        // Showing a DialogFragment after state is saved would throw an exception, so the action
        // runs instead of the dialog.
        if (fm.isStateSaved) {
            Log.w(TAG, "showOrProceed — fm.isStateSaved=true, calling onProceed")
            onProceed()
            return
        }

        // Returns without calling onProceed and without replacing pendingProceed. The action
        // stored for the visible dialog is the one that eventually runs, and this call's onProceed
        // is dropped.
        if (fm.findFragmentByTag("ReviewGatingDialog") != null) {
            Log.d(TAG, "showOrProceed — dialog already visible, skipping")
            return
        }

        // Stored before showing, so the dialog's callbacks can find it.
        pendingProceed = onProceed
        ReviewGatingDialog.newInstance()
            .show(fm, "ReviewGatingDialog")
    }

    // --- Internal callbacks ---

    internal fun onPromptShown() {
        // Only records the time shown and an event. pendingProceed stays in place until the user
        // answers or dismisses.
        val c = components ?: return
        c.storage.markPromptShown(System.currentTimeMillis())
        c.analytics.track(ReviewGatingEvent.PromptShown)
    }

    internal fun onPromptDismissed() {
        // Even when not initialized, the stored action still runs, so the caller's navigation is
        // not lost.
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        trackReviewGating(c, ReviewGatingEventParams(result = ReviewGatingEventParams.Result.DISMISSED))
        consumePendingProceed()
    }

    internal fun onRatingSelected(activity: Activity, rating: Int) {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        // The rating is saved before classification, so ratings later classed as INVALID are
        // stored too.
        c.storage.saveLastRating(rating)

        // HIGH keeps pendingProceed for the share dialog to resolve. LOW and INVALID run it now,
        // and only LOW sends a tracking event.
        when (c.policy.classify(rating)) {
            RatingDecision.HIGH -> showShareDialog(activity, rating)
            RatingDecision.LOW -> {
                trackReviewGating(
                    c,
                    ReviewGatingEventParams(result = ReviewGatingEventParams.Result.RATING, ratingValue = rating)
                )
                consumePendingProceed()
            }
            RatingDecision.INVALID -> {
                Log.w(TAG, "Invalid rating ignored: $rating")
                consumePendingProceed()
            }
        }
    }

    internal fun onShareConfirmed(activity: Activity, rating: Int) {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        trackReviewGating(
            c,
            ReviewGatingEventParams(
                result = ReviewGatingEventParams.Result.SHARE,
                ratingValue = rating,
                shareResult = ReviewGatingEventParams.ShareResult.ACCEPTED
            )
        )
        // The native launch is marked before launching. The stored action runs from the launcher
        // callback rather than here.
        c.storage.markNativeLaunched()
        launchNativeReview(activity, c.nativeLauncher)
    }

    internal fun onShareDeclined(rating: Int) {
        val c = components ?: run {
            consumePendingProceed()
            return
        }
        trackReviewGating(
            c,
            ReviewGatingEventParams(
                result = ReviewGatingEventParams.Result.SHARE,
                ratingValue = rating,
                shareResult = ReviewGatingEventParams.ShareResult.DECLINED
            )
        )
        consumePendingProceed()
    }

    // --- Private helpers ---

    private fun showShareDialog(activity: Activity, rating: Int) {
        // Every early exit below runs the stored action. The exception is an already-visible share
        // dialog, which leaves the action for that dialog's own callbacks.
        if (activity !is FragmentActivity) {
            Log.w(TAG, "Activity is not a FragmentActivity, cannot show share dialog")
            consumePendingProceed()
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            consumePendingProceed()
            return
        }
        if (activity.supportFragmentManager.isStateSaved) {
            consumePendingProceed()
            return
        }
        val existing = activity.supportFragmentManager.findFragmentByTag("ReviewGatingShareDialog")
        if (existing != null) return
        val sd = ReviewGatingShareDialog.newInstance(rating)
        sd.show(activity.supportFragmentManager, "ReviewGatingShareDialog")
    }

    private fun launchNativeReview(activity: Activity, launcher: NativeReviewLauncher) {
        // Success waits until the user is back in the activity before proceeding, while failure
        // proceeds at once.
        launcher.launch(activity, object : ReviewLauncherCallback {
            override fun onSuccess() {
                Log.d(TAG, "Native review flow completed")
                proceedAfterUserReturns(activity)
            }

            override fun onFailure(error: Throwable?) {
                Log.w(TAG, "Native review flow failed", error)
                consumePendingProceed()
            }
        })
    }

    /**
     * Runs the pending proceed action once the user is back from the review UI: at once if the
     * activity is resumed, else at its next resume, or when the activity is destroyed.
     */
    private fun proceedAfterUserReturns(activity: Activity) {
        // Without a lifecycle to observe, there is no way to wait for the user's return, so the
        // action runs immediately.
        val owner: LifecycleOwner = activity as? LifecycleOwner ?: run {
            consumePendingProceed()
            return
        }

        val lifecycle = owner.lifecycle
        // An activity that is already resumed means the user has already come back from the
        // review UI, so the action runs now.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            consumePendingProceed()
            return
        }
        val observer = object : DefaultLifecycleObserver {
            // The activity is not resumed here, so addObserver replays no onResume, and the next
            // resume is the user's return from the review UI.
            override fun onResume(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                consumePendingProceed()
            }

            // If the activity is destroyed before it resumes again, the action still runs and the
            // observer is removed.
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                consumePendingProceed()
            }
        }
        lifecycle.addObserver(observer)
    }

    private fun trackReviewGating(c: Components, params: ReviewGatingEventParams) {
        // Review results go to TalneviaEventTracker with the application context, whereas
        // onPromptShown reports through the analytics port.
        TalneviaEventTracker.trackReviewGating(params, c.appContext)
    }

    private fun consumePendingProceed() {
        val cb = pendingProceed
        pendingProceed = null
        cb?.invoke()
    }

    /**
     * Groups the dependencies so that a single volatile write publishes them all at once.
     */
    private data class Components(
        val policy: ReviewGatingPolicy,
        val storage: ReviewGatingStorage,
        val analytics: ReviewGatingAnalytics,
        val nativeLauncher: NativeReviewLauncher,
        val config: ReviewGatingConfig,
        val appContext: Context
    )
}
