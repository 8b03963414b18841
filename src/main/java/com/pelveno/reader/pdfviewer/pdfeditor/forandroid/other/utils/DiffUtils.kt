/*
 * Tells RecyclerView's DiffUtil how two PdfModel lists differ, so an adapter can update only the
 * rows that changed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import androidx.recyclerview.widget.DiffUtil

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel

class DiffUtils(private val oldList: List<PdfModel>, private val newList: List<PdfModel>) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity needs the file name and the selection flag to match, so toggling isSelected
        // counts as removing one item and inserting another.
        return oldList[oldItemPosition].mFile_name == newList[newItemPosition].mFile_name && oldList[oldItemPosition].isSelected == newList[newItemPosition].isSelected
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Relies on PdfModel's equals and is only asked after areItemsTheSame returned true.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
