/*
 * Bottom sheet for jumping to a page number. initViews sets a range hint and focuses the input.
 * The keyboard's editor action goes to GotoPageEditorActionListener, which holds the input field
 * and this sheet. The go and cancel buttons share GotoPageClickListener and are told apart by the
 * codes 0 and 1.
 */
package com.minobex.pdfreader.ui.bottomSheet

import android.annotation.SuppressLint
import com.minobex.pdfreader.R
import com.minobex.pdfreader.ui.base.BaseBottomDialogFragment
import databinding.GotoPageBinding
import listeners.GotoPageClickListener
import listeners.GotoPageEditorActionListener

class GotoPageBottomSheet : BaseBottomDialogFragment<GotoPageBinding>() {


    @SuppressLint("SetTextI18n")
    override fun initViews() {

        binding.pageInput.hint = getString(R.string.page_number) + " (1-${0})"

        // Focus is requested before the listeners are attached, so the input is ready for typing
        // when the sheet opens.
        binding.pageInput.requestFocus()

        // The listener receives the input field itself, so it can read the typed page when the
        // keyboard action fires.
        binding.pageInput.setOnEditorActionListener(
            GotoPageEditorActionListener(
                binding.pageInput,
                this@GotoPageBottomSheet
            )
        )

        // The go button uses code 0 and the cancel button uses code 1. These values must match
        // what GotoPageClickListener expects.
        binding.goButton.setOnClickListener(GotoPageClickListener(this@GotoPageBottomSheet, 0))
        binding.cancelButton.setOnClickListener(GotoPageClickListener(this@GotoPageBottomSheet, 1))
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
