package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutInfiniteLoadingDialogBinding

/**
 * Non-cancelable progress dialog with a message; onCreated gets the shown dialog to do the work
 * and dismiss it when done.
 */
class ConvertToPdfDialog() : BaseDialogFragment<LayoutInfiniteLoadingDialogBinding>(
    LayoutInfiniteLoadingDialogBinding::inflate
) {
    private var title: String? = null
    private var onCreated: ((Dialog) -> Unit)? = null

    constructor(title: String? = null, onCreated: (Dialog) -> Unit) : this() {
        this.title = title
        this.onCreated = onCreated
    }

    override fun LayoutInfiniteLoadingDialogBinding.bindViews() {
        isCancelable = false
        title?.let { tvProgressMessage.text = it }
        // A dialog rebuilt by the system has no work to run, so it closes.
        onCreated?.invoke(requireDialog()) ?: dismissAllowingStateLoss()
    }
}
