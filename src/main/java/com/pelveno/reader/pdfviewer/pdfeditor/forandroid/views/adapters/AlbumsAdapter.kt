/*
 * RecyclerView adapter that shows one row per ImagesModel, with the image loaded by Glide from its
 * uri, the album name, the selection state and albumSize. Tapping a row passes that row's model to
 * the callback. submitList swaps in a whole new list and redraws every row. updateItem flips the
 * selection of one album, found by name, and refreshes only that row.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemAlbumsBinding

class AlbumsAdapter(
    private var albumsList: ArrayList<ImagesModel> = ArrayList(),
    private val callback: (model: ImagesModel) -> Unit,

    ) : RecyclerView.Adapter<AlbumsAdapter.AlbumsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumsViewHolder {
        val view = LayoutItemAlbumsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AlbumsViewHolder(view)
    }

    override fun onBindViewHolder(holder: AlbumsViewHolder, position: Int) {
        val home = albumsList[holder.absoluteAdapterPosition]
        holder.bind(home)
    }

    override fun getItemCount() = albumsList.size
    inner class AlbumsViewHolder(private val binding: LayoutItemAlbumsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(model: ImagesModel) {
            Glide.with(binding.ivImage).load(model.uri).into(binding.ivImage)
            // The title's checked state mirrors isSelected, which updateItem flips.
            binding.tvTitle.isChecked = model.isSelected
            binding.tvTitle.text = model.album

            binding.tvSize.text = model.albumSize.toString()


            binding.root.setSmartClickListener {
                callback(model)
            }
        }
    }


    fun updateItem(album: String) {
        // Find the index of the item with the matching album
       val index =  albumsList.indexOfFirst { it.album == album }

        if (index > -1&&index < albumsList.size) {
            // Update the item at the found index
            val item =  albumsList[index]
            // The model is changed in place, so any other holder of the same ImagesModel object
            // sees the new selection too.
            item.isSelected=!item.isSelected
            notifyItemChanged(index)
        }

    }

    fun submitList(list: ArrayList<ImagesModel>) {
        // The given list is kept by reference, not copied, so later changes the caller makes to it
        // reach this adapter without any notification.
        this.albumsList = list
        notifyDataSetChanged()
    }

}
