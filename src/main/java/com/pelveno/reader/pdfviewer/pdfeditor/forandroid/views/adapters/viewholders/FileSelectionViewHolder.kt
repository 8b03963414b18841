/*
 * Binds one row of a chosen-files list in one of two layouts, picked by the tool type string. bind
 * fills the views first, then attaches the rename and remove listeners, which report a RowAction
 * through the caller's callback. For "MERGE" the row shows a sort handle plus date and size; any
 * other tool shows a shortened list of selected pages.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.RowAction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemChooseFileBinding

class FileSelectionViewHolder(val binding: LayoutItemChooseFileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: PdfSelectionsModel,
        toolType: String,
        callback: ((callback: RowAction) -> Unit)
    ) {
        binding.bindViews(model, toolType)
        binding.bindClickListeners(callback)
    }

    private fun LayoutItemChooseFileBinding.bindViews(
        model: PdfSelectionsModel, toolType: String
    ) {
        // Visibility is reset on every bind because a recycled holder keeps what the previous row
        // set; the MERGE branch then overrides sort and rename.
        hide(groupInfo)
        show(tvNumberOfPages)
        hide(cbSelection)
        show(ivRename)
        show(ivRemove)
        tvFilename.text = model.name
        if (toolType == "MERGE") {
            show(ivSort)
            hide(ivRename)
            tvNumberOfPages.text = "%s - %s".format(model.date, model.size)
        } else {
            try {
                // For selectedIndexes "1, 2, 3, 4, 5, 6" this gives six trimmed entries, and the
                // text becomes the page label followed by ": 1, 2, 3 .. 5, 6". split always
                // returns at least one element, so an empty string still passes the size check as
                // one empty entry.
                val selectedIndexArray =
                    model.selectedIndexes.split(",").map { it.trim() }
                val size = selectedIndexArray.size
                // Show the first three and the last two selected pages
                tvNumberOfPages.text = buildString {
                    append(root.context.getString(R.string.page_number)).append(": ")
                    if (size > 0) {
                        append(selectedIndexArray.take(3).joinToString(", "))
                        if (size > 3) {
                            append(" .. ")
                            append(selectedIndexArray.takeLast(2).joinToString(", "))
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun LayoutItemChooseFileBinding.bindClickListeners(
        callback: ((callback: RowAction) -> Unit)
    ) {
        ivRename.setSmartClickListener {
            callback(RowAction.RENAME_FILE)
        }
        ivRemove.setSmartClickListener {
            callback(RowAction.DELETE_FILE)
        }
    }
}
