/*
 * Backs a file-picking list where a search can narrow the rows on screen while a full copy of the
 * data is kept separately. updateList fills both lists, or only the displayed one for search
 * results. Taps look a file up by absolute path in the full list, so selection indices point into
 * that list and survive filtering. In merge mode, taps toggle selection up to ten files, and
 * getSelectedItem hands the chosen files back one at a time, oldest tap first.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DiffUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.viewholders.FilesChooserViewHolder
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemChooseFileBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilesChooserAdapter(
    private var items: ArrayList<PdfModel> = ArrayList(),
    private val toolType: ToolType = ToolType.SPLIT,
    private val callback: ((index: Any, model: PdfModel) -> Unit)
) : RecyclerView.Adapter<FilesChooserViewHolder>() {

    /**
     * Reads return the full list kept by updateList, while writes replace only the displayed items
     * and send no change notification.
     */
    var list: ArrayList<PdfModel>
        get() = allDataList
        set(value) {
            items = value
        }

    /**
     * Indices into allDataList, in the order the files were tapped, not positions in the displayed
     * items.
     */
    private var selectedItems = ArrayList<Int>()
    private var allDataList = ArrayList<PdfModel>()

    fun updateList(data: ArrayList<PdfModel>, fromSearch: Boolean = false) {
        // The diff is computed before items is cleared because it compares the old contents with
        // data.
        val diffUtil = DiffUtil.calculateDiff(DiffUtils(items, data))
        items.clear()
        items.addAll(data)

        // Search results only narrow what is shown; allDataList keeps the full set so stored
        // selection indices stay valid.
        if (!fromSearch){
            allDataList.clear()
            allDataList.addAll(data)
        }

        diffUtil.dispatchUpdatesTo(this)
    }

    fun setSelectedItems(list: ArrayList<Int>) {
        // Keeps the caller's list object itself, so later selection changes also show up in that
        // list.
        selectedItems = list
    }

    /**
     * Pops the oldest selection: returns its model, clears its isSelected flag and drops its
     * index; returns null when nothing is selected or the stored index is out of range.
     */
    fun getSelectedItem(): PdfModel? {
        return try {
            if (selectedItems.size > 0) {
                val model = allDataList[selectedItems.first()]
                allDataList[selectedItems.first()].isSelected = false
                selectedItems.remove(selectedItems.first())
                model
            } else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the live index list, or null instead of an empty list.
     */
    fun getSelectedItems(): ArrayList<Int>? {
        return if (selectedItems.size > 0)
            selectedItems else null
    }

    /**
     * Removes the row matching path from the displayed items only; allDataList and selectedItems
     * are left unchanged, and an unknown path does nothing.
     */
    fun removeSelectedItem(path: String) {
        try {
            val index =
                items.indexOfFirst { path == it.mAbsolute_path }

            if (index > -1 && index < items.size) {
                items.removeAt(index)
                notifyItemRemoved(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Moves the row for pdfModel to the top and stores the new model in place of the old one; for
     * example, a match at index 3 is removed there and inserted at 0. callback runs in finally, so
     * it fires whether the file was found, missing or failed.
     */
    suspend fun updateSelectedItem(
        pdfModel: PdfModel,
        callback: suspend () -> Unit
    ) {

        try {

            var index =
                items.indexOfFirst { pdfModel.mAbsolute_path == it.mAbsolute_path }

            // Fall back to the file's previous path
            if (index == -1) {
                index =
                    items.indexOfFirst { pdfModel.oldFilePath == it.mAbsolute_path }
            }

            if (index != -1) {
                // The list change and the adapter notifications both happen on Main.
                withContext(Dispatchers.Main) {
                    items.removeAt(index)
                    items.add(0, pdfModel)
                    notifyItemRemoved(index)
                    log("LockLogs", "updateSelectedItem - Notify Item Removed")
                    notifyItemInserted(0)
                    log("LockLogs", "updateSelectedItem - Notify Item Inserted")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            callback()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilesChooserViewHolder {
        return FilesChooserViewHolder(
            LayoutItemChooseFileBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: FilesChooserViewHolder, position: Int) {
        val model = items[holder.absoluteAdapterPosition]
        holder.bind(model, toolType == ToolType.MERGE)
        holder.itemView.setSmartClickListener {

            // A path lookup in the full list gives the same index whether or not a search has
            // narrowed items.
            val i = allDataList.indexOfFirst { it.mAbsolute_path == model.mAbsolute_path }

            if (toolType == ToolType.MERGE) {
                if (i != -1 && selectedItems.contains(i)) {
                    selectedItems.remove(i)
                    items[holder.absoluteAdapterPosition].isSelected = false
                    allDataList[i].isSelected = false
                } else {
                    // Deselecting is always allowed, but adding stops at ten; with ten selected,
                    // tapping an eleventh file only shows the limit toast.
                    if (selectedItems.size < 10) {
                        if (i != -1) {
                            selectedItems.add(i)
                            allDataList[i].isSelected = true
                            items[holder.absoluteAdapterPosition].isSelected = true
                        }
                    } else {
                        toast(it.context, it.context.getString(R.string.limit_exceeded))
                    }
                }
            }
            // The listener gets the full-list model when the path was found, otherwise the
            // displayed one; the row's current position is passed as the index argument.
            if (i > -1 && i < allDataList.size) {
                callback(holder.absoluteAdapterPosition, allDataList[i])
            } else {
                try {
                    callback(holder.absoluteAdapterPosition, items[holder.absoluteAdapterPosition])
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
            // Redraws the tapped row so its isSelected change shows.
            notifyItemChanged(holder.absoluteAdapterPosition)
        }
    }

    /**
     * Counts displayed rows, which can be fewer than allDataList after a search.
     */
    override fun getItemCount(): Int = items.size

}
