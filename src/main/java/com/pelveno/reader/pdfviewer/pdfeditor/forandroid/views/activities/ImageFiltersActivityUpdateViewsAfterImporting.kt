/*
 * Called after images are imported. It dismisses the importing dialog, shows a progress overlay
 * and then, on the UI thread, sets up the image ViewPager2: the arrow icons, the page counter, and
 * keeping the filter thumbnail list in step with the page once scrolling settles. The pager
 * adapter's callback hides the overlay again. An empty imagesList closes the screen instead. The
 * function reads activity state such as imagesList, mFilterThumbnails and filterImagesAdapter, and
 * it assigns viewPagerImagesAdapter.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSafeCurrentItem
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.updateIcon
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.ViewPagerImagesAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ImageFiltersActivity.updateViewsAfterImporting(
    importingImagesDialog: Dialog?,
    binding: ActivityImageFiltersBinding
) {
    importingImagesDialog?.dismissDialogSafely(this)

    binding.includedProgressLayout.progressParent.show()

    // This return comes before the try, so the finally dismissal further down does not run on this
    // path. The dismissal above has already handled the dialog.
    if (imagesList.isEmpty()) {
        toast(this, getString(R.string.error_desc_corruptfile))
        onBackPress()
        return
    }

    // Inside withContext below, this would be the CoroutineScope, so the activity is saved here
    // first.
    val context = this

    try {
        // The try covers only scheduling this block. The block itself runs later on the root
        // view's message queue.
        this.binding.root.post {

            // The start page comes from the "POSITION" extra. It is 0 when the extra is missing or
            // the intent is null.
            val cposition = intent?.getIntExtra("POSITION", 0) ?: 0
            if (cposition == 0) updateIcon(
                false,
                binding.ivPrevious,
                R.drawable.ic_arrow_viewpager_left_gray
            ) else updateIcon(
                true,
                binding.ivPrevious,
                R.drawable.ic_arrow_viewpager_left_blue
            )
            // The next arrow is grayed only at or past the end. For example, with 3 images the
            // lastIndex is 2, so position 2 grays it. Otherwise the arrow is left as it is.
            if (cposition >= imagesList.lastIndex) updateIcon(
                false,
                binding.ivNext,
                R.drawable.ic_arrow_viewpager_right_gray
            )
            binding.viewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                    log("AnrLogs", "onPageScrolled")
                    val tvImages = binding.tvImages
                    tvImages.post {
                        // The counter is 1-based, so page index 0 of 4 shows "1/4".
                        tvImages.text = "${position + 1}/${imagesList.size}"
                        tvImages.requestLayout()
                    }

                }

                override fun onPageSelected(position: Int) {
                }

                override fun onPageScrollStateChanged(state: Int) {
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        if (imagesList.size > 1) {
                            // This checks that the current item is in range before it is used to
                            // index imagesList.
                            if (binding.viewPager.currentItem > -1 && binding.viewPager.currentItem < imagesList.size) {
                                // first filter thumbnail matching the current page
                                var selectedPosition = -1
                                mFilterThumbnails.forEachIndexed { index, thumbnailModel ->
                                    if (selectedPosition < 0 && thumbnailModel.name == imagesList[binding.viewPager.currentItem].name) {
                                        selectedPosition = index
                                    }
                                }

                                // When the pager is idle on item 2 of 3, next is disabled and gray
                                // while previous is enabled and blue.
                                updateIcon(
                                    binding.viewPager.currentItem != imagesList.lastIndex,
                                    binding.ivNext,
                                    if (binding.viewPager.currentItem == imagesList.lastIndex) R.drawable.ic_arrow_viewpager_right_gray else R.drawable.ic_arrow_viewpager_right_blue
                                )
                                updateIcon(
                                    binding.viewPager.currentItem > 0,
                                    binding.ivPrevious,
                                    if (binding.viewPager.currentItem > 0) R.drawable.ic_arrow_viewpager_left_blue else R.drawable.ic_arrow_viewpager_left_gray
                                )
                                // When no thumbnail name matches the current image, the filter
                                // selection and scroll stay unchanged.
                                if (selectedPosition >= 0) {

                                    filterImagesAdapter?.updateSelection(selectedPosition)
                                    if (selectedPosition < mFilterThumbnails.size) {
                                        (binding.rvFilters.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                            selectedPosition,
                                            0
                                        )

                                    }
                                }
                            }
                        }
                    }

                }
            })

            // The adapter invokes this lambda to remove the overlay shown earlier. It skips the
            // hide while the activity is finishing or destroyed.
            viewPagerImagesAdapter = ViewPagerImagesAdapter(this@updateViewsAfterImporting.imagesList) {
                try {
                    if (isFinishing.not() && isDestroyed.not()) {
                        binding.includedProgressLayout.progressParent.hide()
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Two pages on each side of the visible one stay built.
            binding.viewPager.offscreenPageLimit = 2
            binding.viewPager.adapter = viewPagerImagesAdapter
            log("AnrLogs", "ViewPagerImagesAdapter done")

            if (cposition >= 0) {
                // The pager jumps to the start page without animation.
                binding.viewPager.setSafeCurrentItem(cposition, false)

                log("AnrLogs", "pos: $cposition")
            }

            // Later page scrolls replace this text through the onPageScrolled callback.
            binding.tvImages.text = "1/${imagesList.size}"

            // The apply-to-all checkbox and the numbering bar appear only for multiple images.
            // With a single image the numbering is hidden and the checkbox is left untouched.
            if (imagesList.size > 1) {
                binding.cbApplyToAll.show()
                binding.clViewPagerNumbering.show()
            } else {
                binding.clViewPagerNumbering.hide()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // This dismissal runs on the Main dispatcher once scheduling finishes, whether or not it
        // threw, and it uses the saved activity as context.
        withContext(Dispatchers.Main) {

            importingImagesDialog?.dismissDialogSafely(context)
        }
    }
}
