/*
 * Shows a bottom sheet that asks for a new PDF file name and hands the accepted name to
 * `callback`. Typed or pasted characters from the forbidden set are removed as the text changes.
 * On OK, the name is rejected if it is blank, if a `.pdf` of that name exists in the default
 * storage folder, or if it equals a name in `arrayListSelections`; otherwise it goes to `callback`
 * and the sheet closes. `bindViews` installs the filters and the text listener before
 * `setText(name)`, so the starting name is cleaned the same way.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.widget.addTextChangedListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.StringUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.shakeAnimation
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogInputBinding
import java.io.File

class RenameSplitDialog(
    private var name: String = "",
    private var arrayListSelections: ArrayList<PdfSelectionsModel> = arrayListOf(),
    private var callback: (newName: String) -> Unit = {},
) : BaseBottomSheetDialogFragment<LayoutDialogInputBinding>(LayoutDialogInputBinding::inflate) {
    override fun onStart() {
        super.onStart()
        val parentView = requireView().parent as View
        // The bottom sheet behaviour is attached to the container that holds the fragment's root
        // view, so it is looked up from the parent.
        val behaviour = BottomSheetBehavior.from(parentView)
        // Opens fully expanded instead of peeking, so the input field and buttons are visible at
        // once.
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int = R.style.AppBottomSheetWithEditTextTheme

    override fun LayoutDialogInputBinding.bindViews() {
        // Rejects input whose text is made only of characters not allowed in file names
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source != null && "'\"<>:;\\|#%@!/?*".contains("" + source)) "" else null
        }
        // The character filter runs first, then input is capped at 75 characters.
        etInput.filters = arrayOf(filter, InputFilter.LengthFilter(75))

        // Any edit clears the error look that OK may have set, and shows the clear button only
        // while there is text.
        etInput.addTextChangedListener(afterTextChanged = {
            log("CheckLogs", "it: $it")
            it?.let {
                etInput.backgroundDrawable(R.drawable.bg_edit_text)
                ivNameError.hide()
                tvNameError.hide()
                if (it.isNotEmpty()) {
                    ivAction.show()
                } else {
                    ivAction.hide()
                }

                // Strips characters not allowed in file names (e.g. from pasted text)
                if (it.isNotEmpty()) {
                    val string: String = it.toString()
                    val stringBuilder = StringBuilder()

                    // Keeps every character not in the forbidden set, e.g. "a/b?c" becomes "abc".
                    for (i in string.indices) {
                        val result = string[i]
                        val str = "'\"<>:;\\|#%@!/?*"
                        val charArray = str.toCharArray()
                        if (!charArray.contains(result)) {
                            stringBuilder.append(result)
                        }
                    }
                    val asString = stringBuilder.toString()
                    // Only resets the text when something was removed. The `setText` call fires
                    // this listener again, and that second pass finds nothing to strip, so the
                    // loop ends.
                    if (string != asString) {
                        if (etInput.text != null) {
                            etInput.setText(
                                string.replace(string, asString)
                            )
                        }
                    }
                }
            }
        })

        // Runs after the filters and listener are in place. `selectAll` lets the first keystroke
        // replace the whole suggested name.
        etInput.setText(name)
        etInput.requestFocus()
        etInput.selectAll()
    }

    override fun LayoutDialogInputBinding.bindListeners() {
        ivAction.setOnClickListener {
            etInput.text?.clear()
        }
        etInput.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                // The keyboard's Done key runs the same checks as the OK button. Returning false
                // keeps the default editor action handling.
                EditorInfo.IME_ACTION_DONE -> btnOk.performClick()
            }
            return@setOnEditorActionListener false
        }
        btnOk.setSmartClickListener {
            if (etInput.textString().isBlank()) {
                etInput.backgroundDrawable(R.drawable.bg_edit_text_error)
                ivAction.hide()
                ivNameError.show()
                tvNameError.show()
                tvNameError.text = getString(R.string.error_empty_file_name)
                dialog?.window?.shakeAnimation()
            } else {
                // The name "report" is checked as `report.pdf` inside the default storage
                // location.
                val file = File(
                    StringUtils.getInstance().getDefaultStorageLocation(it.context),
                    etInput.textString() + ".pdf"
                )
                // Selection names are compared exactly against the typed text, with no `.pdf`
                // added, and any single match is enough to reject.
                if (file.exists() || arrayListSelections.count { it.name == etInput.textString() } > 0) {
                    dialog?.window?.shakeAnimation()
                    etInput.backgroundDrawable(R.drawable.bg_edit_text_error)
                    ivAction.hide()
                    ivNameError.show()
                    tvNameError.show()
                    tvNameError.text = getString(R.string.error_empty_file_exists)
                } else {
                    // The callback gets the name without the `.pdf` extension.
                    callback.invoke(etInput.textString())
                    it.hideKeyboard()
                    dismiss()
                }
            }
        }

        btnCancel.setSmartClickListener {
            it.hideKeyboard()
            dismiss()
        }
    }
}
