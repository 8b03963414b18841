/*
 * Shows a dialog with a star RatingBar and reports the user's choice to ReviewGatingManager.
 * onCreateDialog inflates the layout and keeps the RatingBar. onStart attaches the rating listener
 * and reports the prompt as shown. onDismiss reports a dismissal only when no rating was taken.
 * onDestroyView drops the view reference. The ratingHandled flag links the listener and onDismiss,
 * so a chosen rating is never also reported as a dismissal.
 */
package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talnevia.elysiumsdk.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/**
 * Minimal rating dialog shown when the review gating flow is triggered.
 *
 * Displays a star [RatingBar]. When the user selects a rating, the dialog
 * dismisses itself and reports the value back to [ReviewGatingManager].
 *
 * ## Usage
 * ```kotlin
 * ReviewGatingDialog.newInstance()
 *     .show(supportFragmentManager, ReviewGatingDialog.TAG)
 * ```
 */
class ReviewGatingDialog : DialogFragment() {

    private var ratingBar: RatingBar? = null
    /**
     * Set by the rating listener before it dismisses, so that onDismiss skips onPromptDismissed.
     */
    private var ratingHandled = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_review_gating, null)
        ratingBar = view.findViewById(R.id.rb_review_gating)

        return AlertDialog.Builder(context)
            .setTitle(R.string.review_gating_title)
            .setMessage(R.string.review_gating_subtitle)
            .setView(view)
            .setNegativeButton(R.string.review_gating_decline) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setCancelable(true)
            .create()
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached in onStart, after onCreateDialog has stored ratingBar.
        // onPromptShown runs on every start of the fragment, not just the first.
        ratingBar?.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, rating, fromUser ->
                if (!fromUser) return@OnRatingBarChangeListener
                // Rating is a Float and toInt truncates it: 3.5 becomes 3, and 0.5 becomes 0,
                // which the range check below ignores.
                val stars = rating.toInt()
                if (stars !in MIN_RATING..MAX_RATING) return@OnRatingBarChangeListener

                ratingHandled = true
                dismissAllowingStateLoss()

                // The rating is reported only while a host activity is attached. ratingHandled is
                // already true, so an early return here reports nothing at all.
                val activity = activity ?: return@OnRatingBarChangeListener
                ReviewGatingManager.onRatingSelected(activity, stars)
            }
        ReviewGatingManager.onPromptShown()
    }

    override fun onDismiss(dialog: DialogInterface) {
        if (!ratingHandled) {
            ReviewGatingManager.onPromptDismissed()
        }
        super.onDismiss(dialog)
    }

    /**
     * Clears the reference so the fragment does not keep the destroyed view's RatingBar.
     */
    override fun onDestroyView() {
        ratingBar = null
        super.onDestroyView()
    }

    companion object {
        /** Tag used when showing this dialog via [FragmentManager]. */
        const val TAG = "ReviewGatingDialog"

        private const val MIN_RATING = 1
        private const val MAX_RATING = 5

        /** Creates a new [ReviewGatingDialog] instance. */
        fun newInstance(): ReviewGatingDialog = ReviewGatingDialog()
    }
}
