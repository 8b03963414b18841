/*
 * Shows a bottom sheet where the user renames a bookmark entity, prefilled with its current name
 * or a page label. The caller passes the entity and a callback through the two-argument
 * constructor. On confirm, the trimmed text is written into the entity's pageName and that same
 * entity is handed to the callback before the dialog closes. Blank input switches the field into
 * an error state, and the next edit clears it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutRenameBookmarkBinding

class RenameBookmarkDialog : BaseBottomSheetDialogFragment<LayoutRenameBookmarkBinding> {

    /**
     * Set only by the two-argument constructor; its pageName is overwritten in place when the user
     * confirms.
     */
    private var model: MultipleBookmarksEntity? = null

    private var callback: ((MultipleBookmarksEntity) -> Unit)? = null

    constructor() : super(LayoutRenameBookmarkBinding::inflate)

    /**
     * Delegates to the no-arg constructor so the binding inflater always reaches the base class.
     */
    constructor(model: MultipleBookmarksEntity, callback: (MultipleBookmarksEntity) -> Unit) : this() {
        this.model = model
        this.callback = callback
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog recreated through the no-arg constructor has no model or callback to work with.
        if (model == null) {
            dismiss()
            return
        }
        try {
            // Expansion waits for a layout pass so the sheet view exists. The listener removes
            // itself, so it runs once and later relayouts don't re-expand the sheet.
            view.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    val dialog = dialog as BottomSheetDialog
                    val bottomSheet =
                        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
                    // Forcing STATE_EXPANDED shows the input and buttons fully instead of leaving
                    // the sheet in a collapsed state.
                    val behavior = BottomSheetBehavior.from(bottomSheet!!)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun LayoutRenameBookmarkBinding.bindViews() {
        // An empty or null name falls back to the localized page label plus the number; for
        // example, pageNumber 5 gives that label followed by " 5".
        val page = if (model?.pageName.isNullOrEmpty()) {
            getString(R.string.page) + " " + model?.pageNumber
        } else {
            model?.pageName
        }
        etInput.setText(page)
        etInput.requestFocus()
        // Selecting all the text lets the first keystroke replace the prefilled name.
        etInput.selectAll()
    }

    override fun LayoutRenameBookmarkBinding.bindListeners() {
        ivAction.setOnClickListener {
            // Clearing the text fires afterTextChanged with empty text, which hides this icon
            // again.
            etInput.text?.clear()
            it.showKeyboard()
        }

        etInput.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Any edit clears the error state set by btnOk, and the clear icon stays visible
                // only while there is text.
                override fun afterTextChanged(it: Editable?) {
                    log("CheckLogs", "it: $it")
                    if (it != null) {

                        etInput.backgroundDrawable(R.drawable.bg_edit_text)
                        ivNameError.hide()
                        tvNameError.hide()
                        if (it.isNotEmpty()) {
                            ivAction.show()
                        } else {
                            ivAction.hide()
                        }

                    }

                    // This listener is reassigned on every text change. Done forwards to btnOk,
                    // and returning false leaves the keyboard's default handling in place.
                    etInput.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            btnOk.performClick()
                        }
                        return@setOnEditorActionListener false
                    }
                }
            }
        )
        btnOk.setSmartClickListener {
            // Trimming first means whitespace-only input counts as empty, and a valid name is
            // stored without surrounding spaces.
            val name = etInput.textString().trim()
            if (name.isBlank()) {
                etInput.backgroundDrawable(R.drawable.bg_edit_text_error)
                ivAction.hide()
                ivNameError.show()
                tvNameError.show()
                tvNameError.text = getString(R.string.error_empty_bookmark_name)
            } else {
                model?.pageName = name
                // The callback receives the same entity instance that was just modified.
                model?.let { m -> callback?.invoke(m) }
                it.hideKeyboard()
                dismiss()
            }
        }

        btnCancel.setSmartClickListener {
            it.hideKeyboard()
            dismiss()
        }
    }


}
