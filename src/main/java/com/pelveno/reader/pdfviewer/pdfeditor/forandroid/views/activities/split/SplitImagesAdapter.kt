/*
 * Shows page thumbnails for a split operation as a grid of numbered, selectable rows. A row shows
 * a spinner while its thumbPath is empty and switches to the image once updateItem supplies a
 * path. Tapping a row flips its isSelected flag and adjusts selectedImageCount, and the new count
 * goes to the callback. updateSelection selects or clears every row at once. getSelectedPages
 * turns the flags into a comma-separated list of 1-based page numbers. The models are mutated in
 * place, so changes here appear in the list passed to submitList.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.SplitImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.disappear
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemConvertToPdfImageBinding

private const val TAG = "SplitImagesAdapter_"

class SplitImagesAdapter(
    private val callback: (selectedCount: Int) -> Unit,
) : RecyclerView.Adapter<SplitImagesAdapter.SplitImagesViewHolder>() {

    /**
     * Running number of selected pages. Taps change it by one, updateSelection sets it to the list
     * size or 0, and its value is what the callback receives.
     */
    private var selectedImageCount = 0
    private var imagesList: ArrayList<SplitImagesModel> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newList: ArrayList<SplitImagesModel>) {
        // Keeps the caller's list by reference rather than copying it, then redraws every row.
        imagesList = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplitImagesViewHolder {
        val binding = LayoutItemConvertToPdfImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SplitImagesViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SplitImagesViewHolder, position: Int) {

        // Skips binding when the holder has no position or its position falls outside the current
        // list, which can happen while the list is being replaced.
        if (holder.absoluteAdapterPosition == -1 || holder.absoluteAdapterPosition !in imagesList.indices)
            return

        imagesList.getOrNull(holder.absoluteAdapterPosition)?.let {
            holder.bindData(it)
        }
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    inner class SplitImagesViewHolder(
        private val binding: LayoutItemConvertToPdfImageBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(page: SplitImagesModel) {
            binding.apply {
                // An empty path means the thumbnail is not ready yet, so the spinner stays visible
                // until updateItem fills the path in.
                if (page.thumbPath.isEmpty()) {
                    imageViewMain.disappear()
                    circularProgressBar.show()
                } else {
                    circularProgressBar.disappear()
                    imageViewMain.show()
                    Glide.with(root.context)
                        .load(page.thumbPath)
                        .placeholder(R.color.colorPlaceholder)
                        .error(R.color.colorPlaceholder)
                        .into(imageViewMain)
                }

                // Shows the page label as 1-based, so position 0 displays "1".
                val number = absoluteAdapterPosition.plus(1)
                tvNumber.text = "$number"

                cbSelected.isChecked = page.isSelected
                root.setSmartClickListener {


                    // The position is read when the row is tapped, not when it was bound, so the
                    // toggle hits the right item even after rows have shifted.
                    if (absoluteAdapterPosition > -1 && absoluteAdapterPosition < imagesList.size) {
                        imagesList[absoluteAdapterPosition].apply {
                            // Flipping the flag and moving the count in the same step keeps them
                            // in agreement. For example, with a count of 2, tapping a selected row
                            // gives 1, and the callback receives 1.
                            if (isSelected) {
                                isSelected = false
                                selectedImageCount--
                            } else {
                                isSelected = true
                                selectedImageCount++
                            }
                        }

                        callback(selectedImageCount)

                        if (absoluteAdapterPosition != RecyclerView.NO_POSITION){
                            // Rebinds the row so its checkbox shows the new flag.
                            notifyItemChanged(absoluteAdapterPosition)
                        }
                    }
                }
            }
        }
    }

    /**
     * The index plus one gives the page number. For example, rows 0 and 2 selected produce "1,3",
     * and with nothing selected the result is an empty string.
     */
    fun getSelectedPages(): String {
        return try {
            imagesList.mapIndexedNotNull { index, item ->
                if (item.isSelected) (index + 1).toString()
                else null
            }.filterNotNull().joinToString(",")
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * Ignores any position outside the list. For a valid one, it stores the path, redraws that
     * row, records the position in generatedThumbPos and copies the path into cacheSplitPagesList
     * if that list also has the index.
     */
    fun updateItem(pos: Int, path: String) {
        log(TAG, "updateItem:- pos: $pos -- path: $path")
        try {
            if (pos > -1 && pos < imagesList.size) {
                imagesList[pos].thumbPath = path
                notifyItemChanged(pos)
                generatedThumbPos = pos

                if (pos > -1 && pos < cacheSplitPagesList.size) {
                    cacheSplitPagesList[pos].thumbPath = path
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(isSelected: Boolean) {
        try {
            imagesList.forEachIndexed { index, splitImagesModel ->

                splitImagesModel.isSelected = isSelected
                if (index > -1 && index < imagesList.size){
                    imagesList[index] = splitImagesModel
                }
            }

            selectedImageCount = if (isSelected) imagesList.size else 0

            notifyItemRangeChanged(0,imagesList.size)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
