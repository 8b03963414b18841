package com.talnevia.elysiumsdk.reviewgating.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.talnevia.elysiumsdk.R
import com.talnevia.elysiumsdk.reviewgating.ReviewGatingManager

/**
 * Prompt inviting the user to share feedback after selecting a rating.
 *
 * On positive response, reports the confirmation to [ReviewGatingManager];
 * otherwise the decline is reported when the dialog is dismissed.
 */
class ReviewGatingShareDialog : DialogFragment() {

    /**
     * Set by the positive button so that onDismiss reports a decline only when it was not pressed.
     */
    private var sharePicked = false

    /**
     * Missing arguments read as 0.
     */
    private val rating: Int
        get() = arguments?.getInt(ARG_RATING, 0) ?: 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.review_gating_share_title)
            .setMessage(R.string.review_gating_share_message)
            .setPositiveButton(R.string.review_gating_share_confirm) { _, _ ->
                sharePicked = true
                // When detached, the confirmation is lost. No decline is reported either, because
                // sharePicked is already true.
                val activity = activity ?: return@setPositiveButton
                ReviewGatingManager.onShareConfirmed(activity, rating)
            }
            .setNegativeButton(R.string.review_gating_decline) { _, _ ->
                dismissAllowingStateLoss()
            }
            .setCancelable(true)
            .create()
    }

    /**
     * Covers the negative button, back press and outside tap, because the dialog is cancelable.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!sharePicked) {
            ReviewGatingManager.onShareDeclined(rating)
        }
        super.onDismiss(dialog)
    }

    companion object {
        /** Tag used when showing this dialog via [FragmentManager]. */
        const val TAG = "ReviewGatingShareDialog"
        private const val ARG_RATING = "rating"

        /** Creates a new [ReviewGatingShareDialog] for the given [rating]. */
        fun newInstance(rating: Int): ReviewGatingShareDialog {
            // The rating is stored in arguments so it survives the fragment being re-created.
            return ReviewGatingShareDialog().apply {
                arguments = Bundle().apply { putInt(ARG_RATING, rating) }
            }
        }
    }
}
