/*
 * Supplies the split screen's view binding as a function value from LayoutInflater, inflating a
 * new ActivitySplitPdfToImagesBinding on each invoke.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import android.view.LayoutInflater

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplitPdfToImagesBinding

private object SplitPdfToImagesInflater : (LayoutInflater) -> ActivitySplitPdfToImagesBinding {
    override fun invoke(layoutInflater: LayoutInflater): ActivitySplitPdfToImagesBinding {
        return ActivitySplitPdfToImagesBinding.inflate(layoutInflater)
    }
}
