/*
 * Shows a two-button confirmation sheet in either a discard mode or a save mode, chosen by
 * `discardChanges`. The titles and the description are picked from `from` and `isFromSplit`. The
 * positive button reports true and the negative button reports false through `onAction`, and both
 * close the sheet. `onAction` is dropped in `onDestroy`, so a late click cannot reach the caller.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.app.Dialog
import android.os.Bundle
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showIf
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutGenericDialogBinding

/**
 * Android re-creates fragments through this no-arg constructor. All fields then keep their
 * defaults and onAction is null, so a re-created dialog closes itself.
 */
class SaveChangesDialog() :
    BaseBottomSheetDialogFragment<LayoutGenericDialogBinding>(LayoutGenericDialogBinding::inflate) {
    private var from: String = ""
    private var isFromSplit: Boolean = false
    private var discardChanges: Boolean = false
    private var onAction: ((Boolean) -> Unit)? = null

    constructor(
        isFromSplit: Boolean = false,
        discardChanges: Boolean = false,
        from: String = "",
        onAction: (Boolean) -> Unit,
    ) : this() {
        this.isFromSplit = isFromSplit
        this.discardChanges = discardChanges
        this.from = from
        this.onAction = onAction
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (savedInstanceState != null) dismiss()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun LayoutGenericDialogBinding.bindViews() {
        tvDescription.show()
        if (discardChanges) {
            // Callers marked "FROM_PDF_VIEW" or split callers get the "changes" wording; all
            // others get the "selections" wording.
            if (from == "FROM_PDF_VIEW"||isFromSplit) {
                tvTitle.text = getString(R.string.discard_changes)
                tvDescription.text =
                    getString(R.string.discard_changes_description)
            } else {
                tvTitle.text = getString(R.string.discard_selections)
                tvDescription.text =
                    getString(R.string.discard_selections_description)
            }
            // This overrides the `show()` above. In discard mode the description is visible only
            // for split callers, so a "FROM_PDF_VIEW" caller sees the title alone.
            tvDescription.showIf(isFromSplit)
            tvPositive.text = getString(R.string.text_discard)
            tvNegative.text = getString(R.string.keep)
        } else {
            tvTitle.text = getString(R.string.save_changes)
            tvDescription.text = getString(R.string.save_changes_description)
            tvPositive.text = getString(R.string.text_save)
            // In save mode the negative button means discard. So false means discard here, while
            // in discard mode true means discard.
            tvNegative.text = getString(R.string.text_discard)
        }
    }

    override fun LayoutGenericDialogBinding.bindListeners() {
        tvPositive.setOnClickListener {
            it.hideKeyboard()
            // When `onAction` is null, as on a re-created dialog, the click only closes the sheet.
            onAction?.invoke(true)
            dismiss()
        }
        tvNegative.setOnClickListener {
            it.hideKeyboard()
            onAction?.invoke(false)
            dismiss()
        }
    }

    override fun onDestroy() {
        // Releases the lambda so the fragment no longer holds whatever the caller captured in it.
        onAction = null
        super.onDestroy()
    }
}
