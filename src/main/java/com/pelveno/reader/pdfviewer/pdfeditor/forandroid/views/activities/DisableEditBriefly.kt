/*
 * Turns off clicks on tvEdit and passes 500L to the delay helper with a callback that turns the
 * clicks back on.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding

fun ImageFiltersActivity.disableEditBriefly(binding: ActivityImageFiltersBinding){
    binding.tvEdit.isClickable = false
    500L.delay {
        binding.tvEdit.isClickable = true
    }
}
