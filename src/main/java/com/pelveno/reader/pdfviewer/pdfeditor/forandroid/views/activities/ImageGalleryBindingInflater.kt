/*
 * Exposes the gallery screen's view binding inflation as a plain function object, usable wherever
 * a LayoutInflater-to-binding function is expected.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.view.LayoutInflater
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageGalleryBinding

object ImageGalleryBindingInflater : (LayoutInflater) -> ActivityImageGalleryBinding {
    override fun invoke(p1: LayoutInflater): ActivityImageGalleryBinding {
        return ActivityImageGalleryBinding.inflate(p1)
    }
}
