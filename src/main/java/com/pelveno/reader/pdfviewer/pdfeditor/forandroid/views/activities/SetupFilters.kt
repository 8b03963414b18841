/*
 * Either builds the filter thumbnail adapter or refreshes the existing one. When built, a click on
 * a filter marks the activity as edited. It then applies the filter to every image behind a
 * progress dialog if cbApplyToAll is checked, or otherwise only to the image on the pager's
 * current page behind an indefinite loading dialog. Both paths keep the dialog in an activity
 * field and do the work through launchIO.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showInfiniteLoadingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.FilterImagesAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding

fun ImageFiltersActivity.setupFilters(binding: ActivityImageFiltersBinding, setAdapter: Boolean) {
    if (setAdapter) {
        filterImagesAdapter = FilterImagesAdapter(mFilterThumbnails) { filter ->
            isEdited = true
            // The page is read when the click happens, so the filter goes to that page even if the
            // pager moves before the dialog callback runs.
            val position = binding.viewPager.currentItem
            log("OptimizeLogs", "Clicked position: $position")
            if (binding.cbApplyToAll.isChecked) {
                // The callback's binding belongs to the dialog and shadows the method's binding
                // parameter inside this block.
                showImageImportingDialog(imagesList.size, getString(R.string.applying_filter)) { binding,dialog->
                    mImportingDialog = dialog
                    try {
                        launchIO {
                            applyFilterToAllImages(filter, binding, dialog)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                showInfiniteLoadingDialog(getString(R.string.applying_filter)) { binding,dialog->
                    mLoadingDialog = dialog
                    launchIO {
                        applyClickedFilter(position, filter, dialog)
                    }
                }
            }
        }
        // this.binding is the activity's own binding property, not the parameter.
        this.binding.rvFilters.adapter = filterImagesAdapter
        (this.binding.rvFilters.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    } else {
        binding.includedProgressLayout.progressParent.show()
        filterImagesAdapter?.notifyDataSetChanged()
    }
}
