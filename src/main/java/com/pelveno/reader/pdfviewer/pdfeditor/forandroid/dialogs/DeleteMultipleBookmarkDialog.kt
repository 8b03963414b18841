package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDeleteMultiplebookmarkBinding

/**
 * Confirms deleting all page bookmarks of a file: Delete runs the callback, then dismisses.
 */
class DeleteMultipleBookmarkDialog() : BaseDialogFragment<LayoutDeleteMultiplebookmarkBinding>(
    LayoutDeleteMultiplebookmarkBinding::inflate
) {
    private var callback: (() -> Unit)? = null

    constructor(callback: () -> Unit) : this() {
        this.callback = callback
    }

    override fun LayoutDeleteMultiplebookmarkBinding.bindListeners() {
        tvDelete.setSmartClickListener {
            callback?.invoke()
            dismiss()
        }
        tvCancel.setSmartClickListener {
            dismiss()
        }
    }
}
