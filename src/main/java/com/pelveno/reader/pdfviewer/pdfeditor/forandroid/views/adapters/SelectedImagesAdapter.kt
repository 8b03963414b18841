/*
 * Shows the selected image Uris as thumbnails, each with a remove button. The adapter keeps and
 * changes the list it is given, so the caller sees every removal and replacement. A remove click
 * first hands the Uri to callback, then deletes it from the list and redraws every row. updateList
 * swaps in new contents through the same list object.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.dorrodex.R
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemSelectedImageBinding
import androidx.recyclerview.widget.RecyclerView

class SelectedImagesAdapter(
    private val imagesList: ArrayList<Uri>,
    private val callback: (Uri)->Unit
) :
    RecyclerView.Adapter<SelectedImagesAdapter.SelectedImagesViewHolder>() {

    /** ViewHolders */
    inner class SelectedImagesViewHolder(private val binding: LayoutItemSelectedImageBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(uri: Uri) {
            binding.apply {
                // Images load at no more than 250x250 and keep their aspect ratio. RGB_565 uses 2
                // bytes per pixel instead of 4. Grey shows while loading and on error.
                Glide.with(imageViewMain)
                    .load(uri)
                    .apply(
                        RequestOptions()
                            .override(250, 250)
                            .downsample(DownsampleStrategy.CENTER_INSIDE)
                            .format(DecodeFormat.PREFER_RGB_565)
                    )
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.color.grey)
                    .error(R.color.grey)
                    .into(imageViewMain)

                // callback runs while the Uri is still in the list. remove deletes only the first
                // equal Uri, so duplicates stay.
                ivRemove.setSmartClickListener {
                    callback.invoke(uri)
                    imagesList.remove(uri)
                    notifyDataSetChanged()
                }


            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedImagesViewHolder {
        val itemBinding = LayoutItemSelectedImageBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SelectedImagesViewHolder(itemBinding)
    }

    /** Bind Items */
    override fun onBindViewHolder(holder: SelectedImagesViewHolder, position: Int) {
        // Reads the holder's current absolute position rather than the position argument.
        imagesList[holder.absoluteAdapterPosition].let {
            holder.bind(
                it,
            )
        }
    }

    override fun getItemCount(): Int {
        return imagesList.size
    }

    fun updateList(list: ArrayList<Uri>) {
        // Clears and refills in place, so the list shared with the caller stays the same object.
        imagesList.clear()
        imagesList.addAll(list)
        notifyDataSetChanged()
    }

}
