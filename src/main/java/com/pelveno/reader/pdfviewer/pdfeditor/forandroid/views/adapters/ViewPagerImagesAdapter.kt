package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ThumbnailModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutImageBinding

/**
 * Log tag for this file; the trailing underscore is part of the tag.
 */
private const val TAG = "ViewPagerImagesAdapter_"

/**
 * One page per image of the filters screen's ViewPager2, drawn with its filter, rotation and
 * mirroring. The list is the screen's own; rotate and flip only change the model, the screen
 * refreshes the page. onPageBound runs after each page is drawn.
 */
class ViewPagerImagesAdapter(
    private val imagesList: ArrayList<ThumbnailModel>,
    private val onPageBound: () -> Unit = {}
) : RecyclerView.Adapter<ViewPagerImagesAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(val binding: LayoutImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(LayoutImageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        imagesList.getOrNull(position)?.let { bindImage(holder.binding, it) }
        onPageBound()
    }

    override fun getItemCount() = imagesList.size

    fun rotateLeft(position: Int) {
        imagesList.getOrNull(position)?.let { it.rotation = (it.rotation - 90f) % 360f }
    }

    fun rotateRight(position: Int) {
        imagesList.getOrNull(position)?.let { it.rotation = (it.rotation + 90f) % 360f }
    }

    fun flip(position: Int) {
        imagesList.getOrNull(position)?.let { it.flip = !it.flip }
    }

    fun removeItem(position: Int) {
        if (position in imagesList.indices) {
            imagesList.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}

/** The same pages for the image-texts screen's MyViewPager. */
class ViewPagerImagesPagerAdapter(private val imagesList: ArrayList<ThumbnailModel>) : PagerAdapter() {

    override fun getCount() = imagesList.size

    override fun isViewFromObject(view: View, obj: Any) = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = LayoutImageBinding.inflate(LayoutInflater.from(container.context), container, false)
        bindImage(binding, imagesList[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}

/** The filter is drawn on the bitmap (the stored image stays as it is); rotation and mirroring on the view. */
private fun bindImage(binding: LayoutImageBinding, model: ThumbnailModel) {
    log(TAG, "bind: ${model.name} rotation: ${model.rotation} flip: ${model.flip}")
    binding.ivClose.hide()
    binding.imageViewMain.setImageBitmap(model.filter.processFilter(model.image))
    binding.imageViewMain.rotation = model.rotation
    binding.imageViewMain.scaleX = if (model.flip) -1f else 1f
}
