/*
 * Shows filter thumbnails and keeps one of them marked as selected through each ThumbnailModel's
 * isSelected flag, which drives the highlight, the checked label and the ivFilter marker. Tapping
 * an unselected row sends its Filter to the callback and then moves the flag with updateSelection.
 * The flags are changed in place on the models in filtersList, so any holder of that list sees
 * them.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ThumbnailModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemFilterImageBinding
import com.zomato.photofilters.imageprocessors.Filter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setupItemForegroundS3
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show

class FilterImagesAdapter(
    private val filtersList: ArrayList<ThumbnailModel>,
    private val callback: (Filter) -> Unit
) : RecyclerView.Adapter<FilterImagesAdapter.FilterImagesViewHolder>() {
   inner class FilterImagesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = LayoutItemFilterImageBinding.bind(view)
        fun bindData(model: ThumbnailModel) = with(binding) {

            // The name is added to Glide's cache key, so entries that share an image source but
            // have different names are cached and shown separately.
            Glide.with(imageViewMain)
                .load(model.image)
                .signature(ObjectKey(model.name))
                .into(imageViewMain)

            imageViewMain.setupItemForegroundS3(model.isSelected,R.drawable.bg_round_transparent_s3)

            tvName.setText(model.name)
            tvName.setChecked(model.isSelected)

          if (model.isSelected){
              ivFilter.show()
          } else {
              ivFilter.hide()
          }

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterImagesViewHolder {
        return FilterImagesViewHolder(
            LayoutItemFilterImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    override fun getItemCount(): Int {
        return filtersList.size
    }

    override fun onBindViewHolder(holder: FilterImagesViewHolder, position: Int) {
        // The model is captured at bind time, so the click handler checks the selection flag as it
        // was when the row was last bound.
        val model = filtersList[holder.absoluteAdapterPosition]
        holder.bindData(model)

        holder.itemView.setSmartClickListener {
            log("OptimizeLogs", "filter Clicked")
          if (!model.isSelected){
              callback.invoke(model.filter)
              updateSelection(holder.absoluteAdapterPosition)
          }
        }
    }

    fun updateSelection(position: Int) {
        // Values outside the list are ignored, such as RecyclerView.NO_POSITION (-1) from a holder
        // that is no longer attached.
        if (position !in 0 until filtersList.size) return

        // Deselect currently selected item (one is expected to be selected)
         val previousSelectedIndex = filtersList.indexOfFirst { it.isSelected }
        // The old index must be read before this flag is cleared. If no item is selected, first
        // throws NoSuchElementException. For example, with item 2 selected and position 5 clicked,
        // item 2 is cleared, item 5 is set, and rows 2 and 5 are redrawn.
        filtersList.first { it.isSelected }.isSelected = false

        // Select new item
        filtersList[position].isSelected = true

        // Notify only affected items
        notifyItemChanged(previousSelectedIndex)
        notifyItemChanged(position)
    }
}
