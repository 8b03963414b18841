/*
 * Switches the split screen to its finished state: the adapter receives arrayListImages, the
 * progress overlay is hidden and the split label is shown.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplitPdfToImagesBinding

internal fun SplitPdfToImages.showSplitDone(binding: ActivitySplitPdfToImagesBinding) {
    splitImagesAdapter.submitList(arrayListImages)
    binding.includedProgressLayout.progressParent.hide()
    binding.tvSplitPdf.show()
}
