/*
 * Shows the what's-new sheet. It marks the tutorial flag as seen, fills a ViewPager2 with
 * WhatsNewAdapter's two pages and flips between them every 9200 ms. Auto-scroll runs through one
 * Handler field. Each start cancels pending posts before scheduling, and every page change
 * restarts the countdown. On dismissal the handler is cleared and the optional callback runs. A
 * sheet restored after recreation dismisses itself.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.whats_new

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import androidx.viewpager2.widget.ViewPager2
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.changeTextColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetWhatsNewBinding
import org.koin.android.ext.android.inject

class WhatsNewBottomSheetDialog() : BaseBottomSheetDialogFragment<LayoutBottomSheetWhatsNewBinding>(LayoutBottomSheetWhatsNewBinding::inflate) {

    private var handler: Handler? = null
    private val sharedPreferencesManager by inject<SharedPreferencesManager>()
    private var callback: (() -> Unit)? = null

    constructor(callback: (() -> Unit)) : this() {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A dialog restored after recreation is closed right away
        if (savedInstanceState != null) {
            // The flag is written as true on every save, so any restored state leads to dismissal.
            val wasDialogOpen = savedInstanceState.getBoolean("DialogState", false)
            if (wasDialogOpen) {
                dismiss()
            }
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("DialogState", true)
    }

    override fun LayoutBottomSheetWhatsNewBinding.bindViews() {
        // Set as soon as the views bind, so opening the sheet counts even if it is closed at once.
        sharedPreferencesManager.hasUserWatchedPDFTutorial = true
        tvBookmark.text = mContext?.changeTextColor(resources.getString(R.string.whats), resources.getString(R.string.text_new))
        val salesAdapter = WhatsNewAdapter()
        viewPager2.adapter = salesAdapter
        dotsIndicator.attachTo(viewPager2)
        startAutoScroll(this)
    }

    override fun LayoutBottomSheetWhatsNewBinding.bindListeners() {
        ivCancel.setSmartClickListener { dismiss() }
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // A manual swipe thus gets a full 9200 ms before the next automatic flip; the
                // timer's own setCurrentItem also lands here.
                startAutoScroll(this@bindListeners)
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing pending posts ends the self-rescheduling loop, so no flip touches the pager
        // after the sheet closes.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        callback?.invoke()
    }

    private fun startAutoScroll(binding: LayoutBottomSheetWhatsNewBinding) {
        // Keeps at most one flip pending, since both onPageSelected and the timer itself call
        // this.
        handler?.removeCallbacksAndMessages(null)
        handler = delay(9200L) {
            // Toggles between the two pages: from 1 it goes to 0, and from 0 it goes to 1.
            binding.viewPager2.setCurrentItem(
                if (binding.viewPager2.currentItem == 1) 0 else 1,
            )
            startAutoScroll(binding)
        }
    }
}
