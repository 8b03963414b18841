/*
 * Fills a file picker row from a PdfModel with its name, size, date, checkbox state and an icon
 * chosen by file type.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.viewholders

import androidx.recyclerview.widget.RecyclerView
import com.galvonor.R as BillingR
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemChooseFileBinding

class FilesChooserViewHolder(private val binding: LayoutItemChooseFileBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: PdfModel,
        showSelection: Boolean
    ) {
        if (!showSelection) hide(binding.cbSelection)
        // The checked state is set even when the box is hidden, so it always mirrors
        // model.isSelected.
        binding.cbSelection.isChecked = model.isSelected
        binding.tvFilename.text = model.mFile_name
        binding.tvFileSize.text = model.mFile_size
        binding.tvFileDate.text = model.mFileDate
        try {
            // "WORD" and "TEXT" get their own placeholders. Any other fileType, including null,
            // falls back to the PDF placeholder from the resource class imported as BillingR.
            if (model.fileType == "WORD") {
                binding.ivIcon.setImageResource(R.drawable.ic_word_placeholder)
            } else if (model.fileType == "TEXT") {
                binding.ivIcon.setImageResource(R.drawable.ic_text_placeholder)
            } else {
                binding.ivIcon.setImageResource(BillingR.drawable.ic_pdf_placeholder)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
