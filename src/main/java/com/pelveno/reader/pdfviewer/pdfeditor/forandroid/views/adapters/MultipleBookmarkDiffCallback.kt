/*
 * Tells ListAdapter how bookmark lists differ. Two entries count as the same item only when both
 * mbId and pageName match, so a rename shows up as a removal and an insertion. Content equality
 * relies on the entity's equals.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import androidx.recyclerview.widget.DiffUtil

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity

class MultipleBookmarkDiffCallback : DiffUtil.ItemCallback<MultipleBookmarksEntity>() {
    override fun areItemsTheSame(
        oldItem: MultipleBookmarksEntity,
        newItem: MultipleBookmarksEntity,
    ): Boolean {
        return oldItem.mbId == newItem.mbId && oldItem.pageName == newItem.pageName
    }

    override fun areContentsTheSame(
        oldItem: MultipleBookmarksEntity,
        newItem: MultipleBookmarksEntity,
    ): Boolean {
        return oldItem == newItem
    }
}
