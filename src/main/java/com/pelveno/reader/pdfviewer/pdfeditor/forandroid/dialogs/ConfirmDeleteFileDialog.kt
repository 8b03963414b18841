/*
 * Asks the user to confirm a file deletion. Delete runs the callback given to the constructor and
 * then dismisses the dialog, while Cancel only dismisses it. A dialog built through the no-arg
 * constructor has no callback, so its Delete action only dismisses.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogDeleteFileBinding

class ConfirmDeleteFileDialog() : BaseDialogFragment<LayoutDialogDeleteFileBinding>(
    LayoutDialogDeleteFileBinding::inflate
) {
    private var callback: (() -> Unit)? = null
    constructor(callback: () -> Unit) : this() {
        this.callback = callback
    }

    override fun LayoutDialogDeleteFileBinding.bindListeners() {
        tvDelete.setSmartClickListener {
            callback?.invoke()
            dismiss()
        }
        tvCancel.setSmartClickListener {
            dismiss()
        }
    }
}
