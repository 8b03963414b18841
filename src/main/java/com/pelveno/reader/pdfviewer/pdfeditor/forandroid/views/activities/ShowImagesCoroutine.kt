/*
 * Fills the image-filter screen once importing ends. The importing dialog is dismissed, a progress
 * overlay is shown, and the pager is wired to an adapter over imagesList together with the
 * page-change callback. The overlay is hidden only when the adapter invokes its callback, and only
 * while the activity is neither finishing nor destroyed. An empty imagesList instead shows the
 * corrupt-file toast and leaves through onBackPress.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.updateIcon
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.ViewPagerImagesAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showImages(
    dialog: Dialog,
    activity: ImageFiltersActivity,
    binding: ActivityImageFiltersBinding
) {
    dialog.dismissDialogSafely(activity)
    binding.includedProgressLayout.progressParent.show()

    if (activity.imagesList.isNotEmpty()) {
        try {
            // The callback reads imagesList at each event, so the counter follows the list's
            // current size.
            binding.viewPager.registerOnPageChangeCallback(ImageFiltersPageChangeCallback(binding, activity))

            activity.viewPagerImagesAdapter =
                ViewPagerImagesAdapter(activity.imagesList) {
                    try {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            binding.includedProgressLayout.progressParent.hide()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            binding.viewPager.offscreenPageLimit = 2  // let two images to remain preloaded both side of current page
            binding.viewPager.adapter = activity.viewPagerImagesAdapter
            binding.tvImages.text =
                "1/${activity.imagesList.size}"

            // Apply-to-all and the page numbering are shown only for several images; page one
            // starts with the previous arrow gray.
            if (activity.imagesList.size > 1) {
                binding.cbApplyToAll.show()
                binding.clViewPagerNumbering.show()
                updateIcon(
                    false,
                    binding.ivPrevious,
                    R.drawable.ic_arrow_viewpager_left_gray
                )

            } else {
                binding.clViewPagerNumbering.hide()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Runs whether or not setup threw, so the dialog is dismissed a second time on the
            // main dispatcher as the final step.
            withContext(Dispatchers.Main) {
                dismissDialogOnMain(dialog, activity)
            }
        }
    } else {
        activity.toast(activity.getString(R.string.error_desc_corruptfile))
        activity.onBackPress()
    }

}
