/*
 * Shows a bottom sheet where the user types a page number, checks it against 1..totalPages, and on
 * success closes itself and passes the zero-based page index to the callback. bindViews sets up
 * the field, and bindListeners holds all the checks in the Go button, which the keyboard's Done
 * action also goes through. The sheet is forced fully open in onStart, and the keyboard is shown
 * in onResume and hidden in onPause. Bad input keeps the sheet open and shows an error until the
 * text is edited.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.core.widget.addTextChangedListener

import com.galvonor.utils.*
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogChangePagePdfBinding

class GotoPageDialog() :
    BaseBottomSheetDialogFragment<LayoutDialogChangePagePdfBinding>(LayoutDialogChangePagePdfBinding::inflate) {

    /**
     * Upper bound of the accepted range; with the no-arg constructor it stays 0 and callback stays
     * null.
     */
    private var totalPages: Int = 0
    private var callback: ((Int) -> Unit)? = null

    /**
     * Sets the page count and the callback that receives the chosen page.
     */
    constructor(totalPages: Int, callback: (pageNumber: Int) -> Unit) : this() {
        this.totalPages = totalPages
        this.callback = callback
    }

    override fun getTheme() = R.style.AppBottomSheetWithEditTextTheme

    override fun onStart() {
        super.onStart()
        // The fragment's view sits inside the bottom sheet container, so the behavior is looked up
        // from the parent view.
        val parentView = requireView().parent as View
        val behavior = BottomSheetBehavior.from(parentView)
        // Opens the sheet fully instead of at its collapsed height, so the whole sheet is visible.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun LayoutDialogChangePagePdfBinding.bindViews() {
        searchDialogPageNo.apply {
            // With 12 pages, for example, the hint ends in " (1-12)".
            hint = getString(R.string.text_enter_page) + " (1-" + totalPages + ")"
            inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    override fun LayoutDialogChangePagePdfBinding.bindListeners() {
        val dialog = this@GotoPageDialog
        searchDialogPageNo.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the keyboard runs the same checks as tapping Go; returning false leaves
                // the event unconsumed.
                goPageDialogId.performClick()
            }
            return@setOnEditorActionListener false
        }
        goPageDialogId.setOnClickListener {
            try {
                // Empty input shows the "enter page" error; the number-only input type is what
                // lets the text be parsed with toInt.
                if (searchDialogPageNo.text?.isEmpty() == false) {
                    // Accepts 1..totalPages inclusive; typing 5 with 12 pages calls the callback
                    // with 4.
                    if (searchDialogPageNo.text.toString()
                            .toInt() <= dialog.totalPages && searchDialogPageNo.text.toString()
                            .toInt() >= 1
                    ) {
                        it.hideKeyboard()
                        dialog.dismiss()
                        // Runs after dismiss, with the typed number minus one.
                        callback?.invoke(searchDialogPageNo.text.toString().toInt() - 1)
                    } else {
                        searchDialogPageNo.backgroundDrawable(R.drawable.bg_edit_text_error)
                        ivNameError.show()
                        tvNameError.show()
                        tvNameError.text =
                            dialog.getString(R.string.error_page_not_found)
                    }
                } else {
                    searchDialogPageNo.backgroundDrawable(R.drawable.bg_edit_text_error)
                    ivNameError.show()
                    tvNameError.show()
                    tvNameError.text = dialog.getString(R.string.error_enter_page)
                }
                // Clears the error styling and hides the error views on the next edit.
                searchDialogPageNo.addTextChangedListener(afterTextChanged = {
                    searchDialogPageNo.backgroundDrawable(R.drawable.bg_edit_text)
                    ivNameError.hide()
                    tvNameError.hide()
                })
            } catch (e: Exception) {
                // toInt throws for numbers too large for Int, such as "99999999999"; the sheet
                // then closes without calling the callback.
                it.hideKeyboard()
                dialog.dismiss()
                e.printStackTrace()
            }
        }
        cancelPageDialogId.setOnClickListener {
            it.hideKeyboard()
            dialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        isAlive {
            binding?.searchDialogPageNo?.apply {
                // Posted so focus and the keyboard are requested once the view is ready.
                post {
                    requestFocus()
                    isFocusableInTouchMode = true
                    showKeyboard()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isAlive {
            val window = it.window
            // Hides the keyboard through both the window and the field.
            window.hideKeyboard()
            binding?.searchDialogPageNo?.hideKeyboard()
        }
    }

}
