/*
 * Shows a document's bookmarks with delete, rename and jump-to-page actions that are forwarded to
 * callbacks. Besides the list held by ListAdapter, it keeps a private mutable copy that each
 * submitList call refills. addItem, removeItem and updateItemName edit that copy and submit a
 * fresh snapshot, and DiffUtil works out which rows changed. Adding a bookmark re-sorts the whole
 * list by bookmarkTime, newest first.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ItemMultipleBookmarkBinding

class MultipleBookmarkAdapter(
    private val callback: (Int, MultipleBookmarksEntity) -> Unit,
    private val jumpToPage: (Int) -> Unit,
    private val listEmpty: (Boolean) -> Unit,
    private val renameCallback: (MultipleBookmarksEntity) -> Unit,
) : ListAdapter<MultipleBookmarksEntity, MultipleBookmarkAdapter.MultipleBookmarkViewHolder>(
    MultipleBookmarkDiffCallback()
) {

    private val currentList = mutableListOf<MultipleBookmarksEntity>()

    /**
     * Each submission, including those from the edit methods below, replaces the private copy, so
     * it matches the last list passed here.
     */
    override fun submitList(list: List<MultipleBookmarksEntity>?) {
        super.submitList(list)
        currentList.clear()
        list?.let {
            currentList.addAll(it)
        }
    }

    inner class MultipleBookmarkViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = ItemMultipleBookmarkBinding.bind(view)

        fun bindData(model: MultipleBookmarksEntity) = with(binding) {
            if (model.pageName.isNotEmpty()) {
                // For example, pageName "Intro" on page 3 gives "Intro (#3)". An empty name falls
                // back to the page string resource followed by the number.
                tvFilename.text = "${model.pageName} (#${model.pageNumber})"
            } else {
                tvFilename.text =
                    "${this@MultipleBookmarkViewHolder.itemView.context.getString(R.string.page)} ${model.pageNumber} (#${model.pageNumber})"
            }

            delete.setSmartClickListener {
                // The size passed is the count at click time, before anything is removed.
                callback.invoke(currentList.size, model)
            }
            itemView.setSmartClickListener {
                jumpToPage(model.pageNumber)
            }
            rename.setSmartClickListener {
                renameCallback(model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultipleBookmarkViewHolder {
        return MultipleBookmarkViewHolder(
            ItemMultipleBookmarkBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            ).root
        )
    }

    override fun onBindViewHolder(holder: MultipleBookmarkViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item)
    }


    fun addItem(newItem: MultipleBookmarksEntity) {
        currentList.add(newItem)
        val updatedList = currentList.sortedByDescending { bookmark -> bookmark.bookmarkTime }
        // The sorted result is a separate list, so clearing currentList inside submitList cannot
        // empty it.
        submitList(updatedList.toList()) // Create new list reference
    }

    fun removeItem(model: MultipleBookmarksEntity) {
        currentList.remove(model)
        if (currentList.isEmpty())
            listEmpty.invoke(true)
        // The copy is needed because submitList clears currentList after handing the list to
        // ListAdapter, and submitting currentList itself would empty that list too. listEmpty is
        // only ever called with true, and only when the last bookmark is removed.
        submitList(currentList.toList()) // Create new list reference
    }

    fun updateItemName(bookmarkId: Long, newName: String) {
        val index = currentList.indexOfFirst { it.mbId == bookmarkId }
        if (index != -1) {
            val updatedList = currentList.toMutableList()
            updatedList[index] = updatedList[index].copy(pageName = newName)
            submitList(updatedList)
            // Because items only match when their pageName is equal, the rename is diffed as a
            // removal plus an insertion. This call also redraws the row at index.
            notifyItemChanged(index)
        }
    }
}
