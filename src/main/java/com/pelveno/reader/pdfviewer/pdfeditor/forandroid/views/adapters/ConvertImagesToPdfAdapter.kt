/*
 * RecyclerView adapter that shows images by file path, each loaded with Glide, and calls a
 * callback with no arguments when any item is tapped. It edits its backing list in place.
 * updateItems diffs that list against a new one through DiffUtilsString and dispatches the precise
 * changes. moveItem reorders entries but sends no notification itself. getItems hands out the same
 * live list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DiffUtilsString
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemReOrderImageBinding

class ConvertImagesToPdfAdapter(
    private val list: ArrayList<String> = ArrayList(),
    private val callback: () -> Unit,

    ) : RecyclerView.Adapter<ConvertImagesToPdfAdapter.ConvertImagesToPdfViewHolder>() {
    /**
     * Built once, with this adapter's own list instance as its first argument; after that,
     * updateItems replaces only newList.
     */
    private var diffCallback = DiffUtilsString(list, arrayListOf())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConvertImagesToPdfViewHolder {
        val view = LayoutItemReOrderImageBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        return ConvertImagesToPdfViewHolder(view)
    }

    override fun onBindViewHolder(holder: ConvertImagesToPdfViewHolder, position: Int) {
        val pdfInfo = list[holder.absoluteAdapterPosition]
        holder.bindData(pdfInfo)
        holder.itemView.setSmartClickListener {
            callback()
        }
    }

    override fun getItemCount() = list.size
    inner class ConvertImagesToPdfViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = LayoutItemReOrderImageBinding.bind(view)

        fun bindData(imagePath: String) {
            val imageView = binding.imageViewMain


            Glide.with(imageView).load(imagePath).into(imageView)
        }
    }

    fun updateItems(updatedList: List<String>) {
        val diffResult: DiffUtil.DiffResult

        diffCallback.newList = updatedList
        // The diff is worked out before list is cleared, because diffCallback was given this same
        // list instance when it was built.
        diffResult = DiffUtil.calculateDiff(diffCallback)

        list.clear()
        list.addAll(updatedList)
        // Updates are dispatched only after list holds the new entries, so the rebinds they
        // trigger read the updated paths.
        diffResult.dispatchUpdatesTo(this)
    }

    fun getItems(): List<String> {
        // This is the live backing list, not a copy, so later calls to moveItem or updateItems
        // show through it.
        return list
    }

    fun moveItem(fromPosition: Int, toPosition: Int) {
        log("PdfImageLogs","move item from $fromPosition to $toPosition")
        // Example: with [a, b, c], moveItem(0, 2) removes a to give [b, c], then inserts it at
        // index 2 to give [b, c, a]. An index outside the list throws.
        val item: String = list[fromPosition]
        list.removeAt(fromPosition)
        list.add(toPosition, item)
    }
}
