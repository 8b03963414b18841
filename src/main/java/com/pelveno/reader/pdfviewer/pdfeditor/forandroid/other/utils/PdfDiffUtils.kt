package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel

/**
 * The ListAdapter form of DiffUtils: same identity (name and selection) and same contents rule.
 */
object PdfDiffUtils : DiffUtil.ItemCallback<PdfModel>() {
    override fun areItemsTheSame(oldItem: PdfModel, newItem: PdfModel): Boolean {
        return oldItem.mFile_name == newItem.mFile_name && oldItem.isSelected == newItem.isSelected
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: PdfModel, newItem: PdfModel): Boolean {
        return oldItem == newItem
    }
}
