/*
 * Wraps ActivityReadPdfFileBinding.inflate in a function object, so callers can pass it wherever a
 * LayoutInflater-to-binding function is expected.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import android.view.LayoutInflater
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

internal object ActivityReadPdfFileInflater : (LayoutInflater) -> ActivityReadPdfFileBinding {
    override fun invoke(p0: LayoutInflater): ActivityReadPdfFileBinding {
        return ActivityReadPdfFileBinding.inflate(p0)
    }
}
