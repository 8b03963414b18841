/*
 * Shows a reorderable list of selected files, binding each row with the tool type string and a
 * drag handle. Row actions from the view holder are forwarded to callback with the row's position
 * at the moment of the action. Pressing the handle passes the holder to onTouchListener, and the
 * caller then drives reordering through onItemMove.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.RowAction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.viewholders.FileSelectionViewHolder
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemChooseFileBinding

import java.util.Collections

class FilesSelectionAdapter(
    private val items: ArrayList<PdfSelectionsModel> = ArrayList(),
    private val toolType: String = "SPLIT",
    private val callback: ((rowAction: RowAction, index: Int) -> Unit),
    private val onTouchListener: ((holder: RecyclerView.ViewHolder) -> Unit)
) : RecyclerView.Adapter<FileSelectionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSelectionViewHolder {
        return FileSelectionViewHolder(
            LayoutItemChooseFileBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: FileSelectionViewHolder, position: Int) {
        val model = items[holder.absoluteAdapterPosition]
        holder.bind(model, toolType) {
            // The position is read when the action fires, so a row moved after binding reports
            // where it is now.
            callback(it, holder.absoluteAdapterPosition)
        }

        // Only ACTION_DOWN is reported; returning false leaves the event unconsumed, so the view's
        // own touch handling still runs.
        holder.binding.ivSort.setOnTouchListener { _, motionEvent ->
            when (motionEvent.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    onTouchListener(holder)
                }
            }
            false
        }
    }

    /**
     * Exchanges the two entries, for example from 1 to 2 swaps items 1 and 2, then tells the view
     * that the row at fromPosition moved to toPosition.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        Collections.swap(items, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = items.size

}
