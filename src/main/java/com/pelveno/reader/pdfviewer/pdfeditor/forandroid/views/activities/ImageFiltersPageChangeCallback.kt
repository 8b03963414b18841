/*
 * Keeps the image-filter screen's page counter, filter thumbnail strip and arrow icons in step
 * with the ViewPager2 this callback is registered on. Every scroll frame rewrites the
 * "current/total" label. Only a settle to idle moves the filter-list selection and refreshes the
 * next and previous arrows.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.updateIcon
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding

class ImageFiltersPageChangeCallback(
    private val binding: ActivityImageFiltersBinding,
    private val activity: ImageFiltersActivity
) :
    ViewPager2.OnPageChangeCallback() {
    /**
     * position is zero-based, so the first of five pages shows "1/5". The text is posted to the
     * view rather than set directly inside the scroll callback.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        binding.tvImages.post {
            binding.tvImages.text =
                "${position.inc()}/${activity.imagesList.size}"
            binding.tvImages.requestLayout()
        }
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        // ViewPager.SCROLL_STATE_IDLE = 0
        if (state == 0) {
            // Scroll filter thumbnail in horizontal recyclerview as view-pager scroll
            if (activity.imagesList.size > 1 && binding.viewPager.currentItem > -1 && binding.viewPager.currentItem < activity.imagesList.size
            ) {
                // Finds the first filter thumbnail whose name equals the current page's image
                // name; index stays -1 when none matches.
                var index = -1
                for (imageThumbnailModel in activity.mFilterThumbnails) {
                    if (imageThumbnailModel.name == activity.imagesList[binding.viewPager.currentItem].name) {
                        index = activity.mFilterThumbnails.indexOf(imageThumbnailModel)
                        break
                    }
                }
                activity.filterImagesAdapter?.updateSelection(index)
                if (index < activity.mFilterThumbnails.size) {
                    (binding.rvFilters.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        index,
                        0
                    )
                }
            }

            // The boolean and the icon follow the same test: on page 2 of 3 the next arrow is
            // blue, and on page 3 it is gray.
            updateIcon(
                binding.viewPager.currentItem != activity.imagesList.lastIndex,
                binding.ivNext,
                if (binding.viewPager.currentItem == activity.imagesList.lastIndex) R.drawable.ic_arrow_viewpager_right_gray else R.drawable.ic_arrow_viewpager_right_blue
            )

            // Previous turns blue from the second page on and stays gray on page zero, so a single
            // image leaves both arrows gray.
            updateIcon(
                binding.viewPager.currentItem > 0,
                binding.ivPrevious,
                if (binding.viewPager.currentItem > 0) R.drawable.ic_arrow_viewpager_left_blue else R.drawable.ic_arrow_viewpager_left_gray
            )
        }
    }

}
