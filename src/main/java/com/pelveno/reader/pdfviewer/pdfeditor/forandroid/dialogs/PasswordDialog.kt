/*
 * Shows a non-cancelable bottom sheet that collects one line of text for a PDF tool: a password
 * for most tools, or a new file name in TEXT mode. bindViews sets the title, hint, input filters
 * and button label from the tool type. bindListeners checks the entry when the confirm button is
 * tapped. A failed check shows an inline error and shakes the window; a passing entry goes to the
 * callback and the sheet is dismissed. In MERGE mode the password is first tested with
 * isProtectedPdfFile on an IO coroutine, and only a password that leaves the file NOT_PROTECTED
 * reaches the callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.galvonor.utils.isAlive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.StringUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.shakeAnimation
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogPasswordBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * text is the starting file name in TEXT mode and is passed to isProtectedPdfFile in MERGE mode.
 * description is shown only in MERGE mode. arrayListSelections is read only for the duplicate-name
 * check. callback receives the accepted text, or "" when the PDF and PDF_VIEW modes are cancelled.
 */
class PasswordDialog(
    toolType: ToolType? = null,
    private var text: String = "",
    private var description: String = "",
    private var arrayListSelections: ArrayList<PdfSelectionsModel> = ArrayList(),
    private var callback: (String) -> Unit = {},
) :
    BaseBottomSheetDialogFragment<LayoutDialogPasswordBinding>(LayoutDialogPasswordBinding::inflate) {

    // Read by both bindViews and bindListeners; a null or unlisted type leaves the layout defaults
    // and follows the non-TEXT listener paths.
    private var mToolType: ToolType? = toolType

    override fun getTheme(): Int {
        // Back presses and outside taps cannot close the sheet, so the Cancel and confirm buttons
        // are the only exits.
        setCancelable(false)
        return R.style.AppBottomSheetWithEditTextTheme
    }

    override fun LayoutDialogPasswordBinding.bindViews() {
        val binding = this
        when (mToolType) {
            ToolType.MERGE -> {
                binding.apply {
                    tvTitle.text = getString(R.string.required_password)
                    tvDescription.show()
                    tvDescription.text = description
                    mdDivider.show()
                    tvEnterPassword.show()
                    tvSet.text = getString(R.string.done)
                }

            }

            ToolType.PRINT, ToolType.SPLIT, ToolType.PDF_VIEW, ToolType.PDF, ToolType.EDIT -> {

                binding.apply {
                    tvTitle.text = getString(R.string.required_password)
                    tvDescription.hide()
                    mdDivider.show()
                    tvEnterPassword.show()
                    tvSet.text = getString(R.string.done)
                }
            }

            ToolType.LOCK -> {
                binding.apply {
                    tvTitle.text = getString(R.string.set_password)
                    tvDescription.hide()
                    mdDivider.show()
                    tvEnterPassword.show()
                    binding.etTypePassword.apply {
                        hint = getString(R.string.text_enter_pass)
                        // Caps LOCK input at 30 characters, which matches the upper bound of the
                        // 4..30 length check on confirm.
                        filters = arrayOf(InputFilter.LengthFilter(30))
                    }
                    tvSet.text = getString(R.string.done)
                }
            }

            ToolType.UNLOCK -> {
                binding.apply {
                    tvTitle.text = getString(R.string.remove_password)
                    tvDescription.show()
                    mdDivider.show()
                    tvEnterPassword.show()
                    tvSet.text = getString(R.string.remove)
                }
            }

            ToolType.TEXT -> {
                binding.apply {
                    tvTitle.text = getString(R.string.text_rename)
                    mdDivider.show()
                    tvSet.text = getString(R.string.text_rename)
                    etTypePassword.setText(text)
                    etTypePassword.hint = getString(R.string.text_enter_filename)
                    // A null transformation shows the file name as plain text instead of masked
                    // dots.
                    etTypePassword.transformationMethod = null
                    // Places the cursor after the prefilled name.
                    etTypePassword.setSelection(text.length)
                    // Returning "" discards the inserted text and null keeps it unchanged; for
                    // example, typing "?" is dropped because "?" occurs in the disallowed set.
                    val filter = InputFilter { source, _, _, _, _, _ ->
                        // Drops input that is one of the characters not allowed in a file name
                        val disallowedChars = "'\"<>:;\\|#%@!/?*"
                        if (source != null && disallowedChars.contains(source.toString())) {
                            ""
                        } else {
                            null
                        }
                    }
                    // Replaces the whole filter array, so TEXT mode has only this character filter
                    // and no length cap.
                    etTypePassword.filters = arrayOf(filter)
                    // In TEXT mode this icon acts as a clear button instead of a visibility
                    // toggle; see its click listener.
                    ivShowPassword.setImageResource(R.drawable.ic_clear_search)
                }
            }

            else -> {
            }

        }

    }

    override fun LayoutDialogPasswordBinding.bindListeners() {
        val binding = this
        binding.apply {
            ivShowPassword.setOnClickListener {
                if (ToolType.TEXT != mToolType) {
                    // Tag "1" marks the text as currently visible; any other tag, including none,
                    // counts as hidden, so that tap reveals the text.
                    if (ivShowPassword.tag == "1") {
                        etTypePassword.transformationMethod = PasswordTransformationMethod.getInstance()
                        ivShowPassword.tag = "0"
                        ivShowPassword.setImageResource(R.drawable.ic_password_visibility)
                    } else {
                        etTypePassword.transformationMethod = null
                        ivShowPassword.tag = "1"
                        ivShowPassword.setImageResource(R.drawable.ic_password_visibility_off)
                    }
                    // Changing the transformation method moves the cursor, so it is put back at
                    // the end of the text.
                    etTypePassword.setSelection(etTypePassword.textString().length)
                } else {
                    // Clear-button behaviour for TEXT mode; the emptied field then hides this icon
                    // through the text watcher.
                    etTypePassword.setText("")
                }
            }

            etTypePassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // In TEXT mode the clear icon appears only while there is text to clear. Other
                    // modes always bring the eye icon back here because the error paths hide it.
                    if(mToolType == ToolType.TEXT){
                        if (s != null && s.isEmpty())
                            ivShowPassword.hide()
                        else
                            ivShowPassword.show()
                    }else{
                            ivShowPassword.show()
                    }
                    // Any edit removes the error state that a failed confirm set.
                    etTypePassword.backgroundDrawable(R.drawable.bg_edit_text)
                    tvPasswordError.hide()
                    ivPasswordError.hide()
                }

            })
            tvCancel.setSmartClickListener {
                // Only PDF and PDF_VIEW callers are told about the cancel, and they receive an
                // empty string; other modes close without a callback.
                if (mToolType == ToolType.PDF || mToolType == ToolType.PDF_VIEW) {
                    callback.invoke("")
                }
                it.hideKeyboard()
                dismiss()
            }

            tvSet.setSmartClickListener {
                // isBlank treats whitespace-only input like empty input, so "   " shows the
                // empty-name or empty-password error.
                if (etTypePassword.textString().isBlank()) {
                    if (mToolType == ToolType.TEXT) {
                        etTypePassword.backgroundDrawable(R.drawable.bg_edit_text_error)
                        ivShowPassword.hide()
                        ivPasswordError.show()
                        tvPasswordError.show()
                        tvPasswordError.text = getString(R.string.error_empty_file_name)
                    } else {
                        etTypePassword.backgroundDrawable(R.drawable.bg_edit_text_error)
                        ivShowPassword.hide()
                        ivPasswordError.show()
                        tvPasswordError.show()
                        tvPasswordError.text = getString(R.string.error_password_empty)

                    }
                    dialog?.window?.shakeAnimation()
                } else {
                    // The length rule applies only to LOCK. For example, "abc" (3 characters)
                    // fails in LOCK with the minimum-4 error but passes in UNLOCK or MERGE.
                    if ((etTypePassword.textString().length in 4..30) || mToolType != ToolType.LOCK) {
                        if (mToolType == ToolType.TEXT) {
                            // A name is rejected when "<name>.pdf" already exists in the default
                            // storage location, or when a selected item has exactly that name. For
                            // example, "report" conflicts with an existing report.pdf.
                            val pathSaveFile = StringUtils.getInstance().getDefaultStorageLocation(it.context)
                            val fileExists = File(pathSaveFile, "${etTypePassword.textString()}.pdf").exists()
                            val duplicateExists = arrayListSelections.count { it.name == etTypePassword.textString() }
                            if (fileExists || duplicateExists > 0) {
                                dialog?.window?.shakeAnimation()
                                etTypePassword.backgroundDrawable(R.drawable.bg_edit_text_error)
                                ivShowPassword.hide()
                                ivPasswordError.show()
                                tvPasswordError.show()
                                tvPasswordError.text = getString(R.string.error_empty_file_exists)
                                // Returning here keeps the sheet open so the user can pick another
                                // name.
                                return@setSmartClickListener
                            }
                        }
                        if (mToolType == ToolType.MERGE) {
                            // The protection check runs off the main thread through launchIO, and
                            // each outcome switches back to Dispatchers.Main before it touches
                            // views or dismisses.
                            isAlive { activity ->
                                launchIO {
                                    val protectionTypeResponse = isProtectedPdfFile(activity, text, etTypePassword.textString())
                                    // Any result other than NOT_PROTECTED means the entered
                                    // password did not open the file, so the sheet stays open with
                                    // an error.
                                    if (protectionTypeResponse.first != ProtectionType.NOT_PROTECTED) {
                                        withContext(Dispatchers.Main) {
                                            dialog?.window?.shakeAnimation()
                                            // Selects the whole entry so that the next keystrokes
                                            // replace the wrong password.
                                            etTypePassword.setSelection(0, etTypePassword.length())
                                            etTypePassword.backgroundDrawable(R.drawable.bg_edit_text_error)
                                            ivShowPassword.hide()
                                            ivPasswordError.show()
                                            tvPasswordError.show()
                                            tvPasswordError.text = getString(R.string.text_error_password)
                                        }
                                    } else {
                                        withContext(Dispatchers.Main) {
                                            // The callback runs before dismiss so the caller
                                            // receives the password while the sheet still exists.
                                            callback.invoke(etTypePassword.textString())
                                            it.hideKeyboard()
                                            dismiss()
                                        }
                                    }
                                }

                            }
                        } else {
                            // All modes except MERGE pass the text on without checking it against
                            // a file here.
                            callback.invoke(etTypePassword.textString())
                            it.hideKeyboard()
                            dismiss()
                        }
                    } else {
                        etTypePassword.backgroundDrawable(R.drawable.bg_edit_text_error)
                        ivShowPassword.hide()
                        ivPasswordError.show()
                        tvPasswordError.show()
                        tvPasswordError.text = getString(R.string.password_should_be_min_4_char)
                        dialog?.window?.shakeAnimation()
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The parent of the fragment view is the sheet container; forcing STATE_EXPANDED opens the
        // sheet fully rather than at its peek height.
        BottomSheetBehavior.from(requireView().parent as View).state = BottomSheetBehavior.STATE_EXPANDED
        binding?.etTypePassword?.let { etTypePassword ->
            etTypePassword.post {
                etTypePassword.requestFocus()
                etTypePassword.isFocusableInTouchMode = true
            }
        }
    }
    // Hides the keyboard from both the window and the field when the sheet is paused, so it does
    // not stay open over the next screen.
    override fun onPause() {
        super.onPause()
        isAlive {
            it.window.hideKeyboard()
            binding?.etTypePassword?.hideKeyboard()
        }
    }
}
