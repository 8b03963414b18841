/*
 * Shows a bottom sheet that asks for a rating. It first animates its stars up one at a time, then
 * passes the chosen star count to a RatingCallback. onCreate inflates the layout, sets up the
 * window and buttons, and starts a handler-driven runnable that fills the bar. removeHandler then
 * clears the bar and only afterwards attaches the rating listener, whose value reaches the
 * callback through updateRating.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.interfaces.RatingCallback
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogRateUsBinding
import kotlinx.coroutines.launch

class RatingDialog(
    private val activity: Context,
    private val isFromExit: Boolean,
    private val callback: RatingCallback,
    private val isCancelable: Boolean = true
) : BottomSheetDialog(activity) {

    private var binding: LayoutDialogRateUsBinding? = null
    private var rating = 0f
    private var handler: Handler? = null
    private var runnable: Runnable? = null
    /**
     * Milliseconds before the first star step and between each later step.
     */
    private val ratingAnimDelay : Long = 220

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = LayoutDialogRateUsBinding.inflate(LayoutInflater.from(activity))
        setContentView(binding?.root!!)
        setCancelable(isCancelable)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        binding?.apply {
            // From the exit flow, Cancel and Exit can both show; otherwise both are hidden,
            // leaving only the rating bar and, if cancelable, back or outside tap.
            if (isFromExit) {
                tvExit.show()
            } else {
                tvCancel.hide()
                tvExit.hide()
            }

            tvCancel.setSmartClickListener {
                if (isShowing) {
                    dismiss()
                }
            }

            tvExit.setSmartClickListener {
               // Closes this activity and those below it in the task only when the context is an
               // AppCompatActivity; any other context just dismisses.
               if(activity is AppCompatActivity){
                   activity.finishAffinity()
               }else{
                   dismiss()
               }
            }

            startAnimation(binding = this)
        }
    }


    private fun updateRating(value: Int) {
        // Through the delay helper with 200, closes the dialog first and then reports the
        // whole-star value.
        delay(200) {
            hideDialog()
            callback.onClicked(value)
        }

    }

    private fun startAnimation(binding: LayoutDialogRateUsBinding) {
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                // Rating reaches 1 at 220 ms and 5 at 1100 ms; the run at 1320 ms sees 5 and waits
                // 300 ms more before calling removeHandler.
                if (rating.toInt() != 5) {
                    rating += 1f
                    binding.ratingBar.rating = rating

                    handler?.postDelayed(this, ratingAnimDelay)
                } else {
                    lifecycleScope.launch {
                        kotlinx.coroutines.delay(300)
                        removeHandler(binding)
                    }
                }
            }
        }

        handler?.postDelayed(runnable!!, ratingAnimDelay)
    }


    fun removeHandler(rateUsBinding: LayoutDialogRateUsBinding) {
        if (runnable != null && handler != null) {
            handler!!.removeCallbacks(runnable!!)
        }
        handler = null
        runnable = null
        rating = 0f
        if (binding != null) binding!!.ratingBar?.rating = rating
        // Attached only after the animation, so the animated steps from 1 to 5 and the reset to 0
        // never call updateRating.
        rateUsBinding.ratingBar.setOnRatingChangeListener { ratingBar, rating, fromUser ->
            updateRating(rating.toInt())
        }
    }

    private fun hideDialog() {
        if (isShowing) dismiss()

    }


}
