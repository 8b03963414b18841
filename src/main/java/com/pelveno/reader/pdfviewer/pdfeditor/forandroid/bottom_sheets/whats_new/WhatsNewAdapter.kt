/*
 * Supplies a two-page pager of feature highlights. Each page shows a Lottie animation, a two-part
 * title and a description, all taken from parallel resource arrays indexed by the holder's adapter
 * position. The holder picks the dark or light animation set from the context's dark-mode check at
 * bind time. The item count is fixed at 2, matching every array's length, so adding a page means
 * extending all four arrays and the count together.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.whats_new

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.changeTextColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isDarkModeEnabled
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ItemBsWhatsNewBinding

class WhatsNewAdapter : RecyclerView.Adapter<WhatsNewAdapter.WhatsNewViewHolder>() {

    private val animArrayLight = arrayOf(
        R.raw.anim_bookmark_lite,
        R.raw.anim_tts_light
    )
    private val animArrayDark = arrayOf(
        R.raw.bookmark_animation_dark,
        R.raw.anim_tts_dark
    )
    /**
     * Each Pair gives the two strings that changeTextColor combines into the page title.
     */
    private val titlesArray = arrayOf(
        Pair(R.string.multipleBookmarkPages, R.string.support),
        Pair(R.string.readAloud, R.string.speech)
    )
    private val descArray = arrayOf(R.string.multipleBookmarkDesc, R.string.readAloudDesc)


    inner class WhatsNewViewHolder(val binding: ItemBsWhatsNewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData() {
            binding.apply {
                val context = root.context
                // Stops anything still playing from the page this holder showed before, before a
                // new composition is loaded.
                lottieReadAloud.cancelAnimation()
                if (context.isDarkModeEnabled()) {
                    // With a count of 2, the position here is 0 or 1, which picks the same index
                    // in all four arrays.
                    lottieReadAloud.setAnimation(animArrayDark[absoluteAdapterPosition])
                } else {
                    lottieReadAloud.setAnimation((animArrayLight[absoluteAdapterPosition]))
                }
                labelBookmark.text = context.changeTextColor(
                    context.getString(titlesArray[absoluteAdapterPosition].first), context.getString(titlesArray[absoluteAdapterPosition].second), true
                )
                labelDescription.setText(descArray[absoluteAdapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WhatsNewViewHolder {
        return WhatsNewViewHolder(
            ItemBsWhatsNewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: WhatsNewViewHolder, position: Int) {
        holder.bindData()
    }

    /**
     * Stops playback once a page leaves the screen; the next bind sets the animation again.
     */
    override fun onViewDetachedFromWindow(holder: WhatsNewViewHolder) {
        holder.binding.lottieReadAloud.cancelAnimation()
        super.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount() = 2
}
