/*
 * Makes the toolbar delete icon unclickable, then hands the delay helper on 1500L a callback that
 * makes the icon clickable again.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding

fun ImageFiltersActivity.disableDeleteBriefly(binding: ActivityImageFiltersBinding){
    binding.includedToolbarLayout.ivDelete.isClickable = false
    1500L.delay {
        binding.includedToolbarLayout.ivDelete.isClickable = true
    }
}
