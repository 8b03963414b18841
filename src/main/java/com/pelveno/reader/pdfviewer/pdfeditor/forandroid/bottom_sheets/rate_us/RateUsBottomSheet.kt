/*
 * Shows a rate-us bottom sheet that first animates its rating bar from zero up to five stars, then
 * resets it to zero and lets the user pick a rating. The animation runs in a coroutine held in
 * animationJob and ends in removeAnimation, which attaches the change listener, so updateRating
 * changes texts and icons only after the animation. The shared rating field carries the user's
 * choice to the click handler. That handler sends ratings below four to FeedbackActivity and
 * others to the Play Store, records the status through the view model and dismisses the sheet.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.rate_us

import android.app.Activity
import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.navigateToPlayStore
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.feedback.FeedbackActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetRateUsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

class RateUsBottomSheet :
    BaseBottomSheetDialogFragment<LayoutBottomSheetRateUsBinding>(LayoutBottomSheetRateUsBinding::inflate) {

    private val rateUsViewModel: RateUsViewModel by viewModel()

    /**
     * Holds the running star animation so removeAnimation can cancel it; it is null once cancelled
     * or before it starts.
     */
    private var animationJob: Job? = null
    /**
     * Milliseconds between each one-star step of the intro animation; five steps from zero take
     * about 1100 ms.
     */
    private val ratingAnimDelay: Long = 220L
    /**
     * Written by the animation loop, reset to 0 by removeAnimation, then set by updateRating from
     * the user's choice; the click handler reads it to pick the destination.
     */
    internal var rating: Float = 0f

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTransparentTheme
    }

    override fun LayoutBottomSheetRateUsBinding.bindViews() {
        Global.isRatingShowed = true
        // Touches outside the sheet do not close it; the click handler dismisses it after routing.
        dialog?.setCanceledOnTouchOutside(false)

        // The animation starts only while the fragment is attached to an activity.
        activity?.let {
            initAnimation(this@bindViews)
        }
        rateUsViewModel.setRatingTime()
    }

    override fun LayoutBottomSheetRateUsBinding.bindListeners() {
        llBgRateUs.setSmartClickListener {
            mContext?.logFirebaseEvent("b_drawer_rate_us_done", "Rate us dialog on rate click")
            rateUsViewModel.updateRatingStatus(true)
            // Example: 3.5 goes to feedback with RATING 3.5, while 4.0 or 5.0 opens the store.
            if (rating < 4f) {
                val context = it.context
                val intent = Intent(context, FeedbackActivity::class.java)
                fillIntentArguments(intent, arrayOf("RATING" to rating))
                context.startActivity(intent)
                if (context is Activity) {
                    context.animateActivity(false)
                }

            } else {
                it.context.navigateToPlayStore()
            }
            // Dismisses in both branches, after the next screen has been started.
            dismiss()
        }
    }

    private fun updateRating(binding: LayoutBottomSheetRateUsBinding, value: Float) {
        rating = value
        // Zero restores the neutral prompt; the same value disables the button further down.
        if (value == 0f) {
            binding.ivRateUsTop.setImageResource(R.drawable.ic_rate_us_default)
            binding.tvRateUs.text = getString(R.string.text_rate_us)
            binding.tvRateUsTitle.text = getString(R.string.rate_pdf_reader)
            binding.tvRateUsDesc.text = getString(R.string.leave_us_your_feedback)
            binding.ivGooglePlay.hide()
        }
        // Walks each whole star up to the rating, so the last matching branch wins: 3.5 runs cases
        // 1, 2 and 3, leaving the three-star texts with the store icon hidden.
        for (i in 1..value.toInt()) {
            when (i) {
                1 -> {
                    binding.ivRateUsTop.setImageResource(R.drawable.ic_rate_us_1__2star)
                    binding.tvRateUs.text = getString(R.string.feedback)
                    binding.tvRateUsTitle.text = getString(R.string.oh_no)
                    binding.tvRateUsDesc.text = getString(R.string.leave_us_your_feedback)
                    binding.ivGooglePlay.hide()
                }

                2 -> {
                    binding.ivRateUsTop.setImageResource(R.drawable.ic_rate_us_1__2star)
                    binding.tvRateUs.text = getString(R.string.feedback)
                    binding.tvRateUsTitle.text = getString(R.string.oh_no)
                    binding.tvRateUsDesc.text = getString(R.string.leave_us_your_feedback)
                    binding.ivGooglePlay.hide()
                }

                3 -> {
                    binding.ivRateUsTop.setImageResource(R.drawable.ic_rate_us_3_star)
                    binding.tvRateUs.text = getString(R.string.feedback)
                    binding.tvRateUsTitle.text = getString(R.string.oh_we_re_sorry)
                    binding.tvRateUsDesc.text = getString(R.string.leave_us_your_feedback)
                    binding.ivGooglePlay.hide()
                }

                4, 5 -> {
                    binding.ivRateUsTop.setImageResource(R.drawable.ic_rate_us_4_star)
                    binding.tvRateUs.text = getString(R.string.rate_us_on_google_play)
                    binding.tvRateUsTitle.text = getString(R.string.much_appreciated)
                    binding.tvRateUsDesc.text = getString(R.string.your_support_is_our_motivation)
                    binding.ivGooglePlay.show()
                }
            }
        }
        // The rate button is usable only once a non-zero rating is set.
        binding.llBgRateUs.isEnabled = value > 0f
    }

    private fun initAnimation(binding: LayoutBottomSheetRateUsBinding) {
        animationJob = launchIO {
            // Starting from 0 this steps through 1, 2, 3, 4 and 5, then stops; no listener is
            // attached yet, so the texts keep their default content.
            while (rating.toInt() != 5) {
                rating = rating + 1f
                // The loop runs on the IO dispatcher, but the bar is only written on the main
                // thread.
                withContext(Dispatchers.Main) {
                    binding.ratingBar.rating = rating
                }
                delay(ratingAnimDelay)
            }
            // Holds the full five stars briefly before handing over to the interactive state.
            delay(300L)
            withContext(Dispatchers.Main) {
                removeAnimation(binding)
            }
        }
    }

    internal fun removeAnimation(binding: LayoutBottomSheetRateUsBinding) {
        // Cancelling first stops the loop from writing rating again after the reset below.
        animationJob?.cancel()
        animationJob = null
        binding.ratingBar.setOnRatingChangeListener { _, value, _ ->
            updateRating(binding, value)
        }
        // Clears the value written by the animation so the click handler sees only a rating the
        // user picks.
        rating = 0f
        // Resets the bar of the currently attached view, not the one passed in
        this.binding?.ratingBar?.rating = rating
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the animation coroutine when a binding is still present, so it stops writing to
        // this view.
        binding?.let { removeAnimation(it) }
    }

}
