/*
 * Feeds a RecyclerView with image models. Every row uses the one layout that the public type field
 * selects. A shared list of selected URIs drives each row's selected state, and its order gives
 * each grid cell its badge number. setData and setSelectedImages swap in new lists and rebind
 * every row. setImageDimension sizes the grid cells and their Glide requests on the next bind.
 * Clicks read the holder's current position and go through toggleSelection, which changes the
 * selection list, rebinds every row and passes the list on.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.annotation.SuppressLint
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ImageThumbnailBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutExpandedGalleryBinding

/**
 * The gallery's images: type 0 is the 3-column grid, type 1 the one-image pager. A tap on an
 * image (or on Select in the pager) adds it to or removes it from the selection, and
 * onSelectedUrisCallback gets the whole selection; the expand icon of a grid cell gives
 * onImageClickedCallback its position.
 */
class ImagePickerAdapter(
    private val onSelectedUrisCallback: (ArrayList<Uri>) -> Unit,
    private val onImageClickedCallback: (Int) -> Unit
) : RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder>() {

    // The gallery's bindRecyclerView flips the type on every call, so its first call shows the grid.
    var type = 1
    /**
     * 0 leaves the grid cell at the size set in its layout; any positive value makes it a square
     * of that many pixels.
     */
    private var imageDimension = 0
    private var imagesList = ArrayList<ImagesModel>()
    /**
     * The order of this list is the order of selection, and index + 1 is the number a cell shows.
     * After setSelectedImages it is the caller's own list.
     */
    private var selectedImages = ArrayList<Uri>()

    class ImageViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    fun setImageDimension(dimension: Int) {
        imageDimension = dimension
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(baseList: ArrayList<ImagesModel>) {
        imagesList = baseList
        notifyDataSetChanged()
    }

    /** Keeps the caller's list itself, so the selection it holds and this one stay the same. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedImages(list: ArrayList<Uri>) {
        selectedImages = list
        notifyDataSetChanged()
    }

    /**
     * Every position reports the same type, so the grid and the pager never mix in one list.
     */
    override fun getItemViewType(position: Int) = type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // View type 0 gets the thumbnail cell; any other value gets the pager page.
        return ImageViewHolder(
            if (viewType == 0) ImageThumbnailBinding.inflate(inflater, parent, false)
            else LayoutExpandedGalleryBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // A position past the end of imagesList binds nothing.
        val model = imagesList.getOrNull(position) ?: return
        // The result is -1 when the image is not selected. For example, if its URI is third in the
        // selection, selectedAt is 2 and the badge reads "3".
        val selectedAt = selectedImages.indexOf(model.uri)
        when (val binding = holder.binding) {
            is ImageThumbnailBinding -> {
                if (imageDimension > 0) {
                    binding.iv.layoutParams = binding.iv.layoutParams.apply {
                        width = imageDimension
                        height = imageDimension
                    }
                }
                // The cell dimension is Glide's target size, and centerCrop fills the square
                // without stretching.
                Glide.with(binding.iv).load(model.uri).override(imageDimension.coerceAtLeast(1)).centerCrop().into(binding.iv)
                // A selected cell shows its place in the selection, counted from 1.
                if (selectedAt > -1) {
                    binding.tvNumber.show()
                    binding.tvNumber.text = (selectedAt + 1).toString()
                } else binding.tvNumber.hide()
                binding.fl.isSelected = selectedAt > -1
                // The position is read when the click happens, not when the row was bound, so a
                // row that has moved since binding still acts on its current image.
                binding.ivExpand.setSmartClickListener { onImageClickedCallback(holder.absoluteAdapterPosition) }
                binding.root.setSmartClickListener { toggleSelection(holder.absoluteAdapterPosition) }
            }

            is LayoutExpandedGalleryBinding -> {
                Glide.with(binding.ivSelectedImage).load(model.uri).into(binding.ivSelectedImage)
                // For example, the first page of 12 reads "1/12".
                binding.tvImageNumber.text = "${position + 1}/${imagesList.size}"
                binding.tvSelect.isChecked = selectedAt > -1
                binding.tvSelect.setSmartClickListener { toggleSelection(holder.absoluteAdapterPosition) }
            }
        }
    }

    override fun getItemCount() = imagesList.size

    private fun toggleSelection(position: Int) {
        val uri = imagesList.getOrNull(position)?.uri ?: return
        // remove returns false when the URI was absent, so the URI is added at the end. Removing
        // one shifts the numbers after it: with [a, b, c] selected, dropping b makes c show 2.
        if (!selectedImages.remove(uri)) selectedImages.add(uri)
        // Every selected cell's number can change, so all rows are bound again.
        notifyItemRangeChanged(0, imagesList.size)
        // The listener gets the live list, not a copy.
        onSelectedUrisCallback(selectedImages)
    }
}
