/*
 * Diff callback for plain string lists, where a string is both its identity and its contents.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import androidx.recyclerview.widget.DiffUtil

class DiffUtilsString(var oldList: List<String>, var newList: List<String>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil only calls areContentsTheSame after this returned true, so every call to it
        // returns true and an edited string shows up as a removal plus an insertion.
        return oldList[oldItemPosition] == newList[newItemPosition]

    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

}
