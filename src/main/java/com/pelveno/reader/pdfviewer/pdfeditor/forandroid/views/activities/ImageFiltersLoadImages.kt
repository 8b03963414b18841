/*
 * Decodes each received image path into a resized bitmap and stores it twice: as an original in
 * originalImagesBitmapList and as a ThumbnailModel in imagesList. Both lists therefore stay
 * index-aligned for the images that load. Dialog progress and the final view update are handed to
 * launchMain rather than run inline on the loading coroutine.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ThumbnailModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

suspend fun ImageFiltersActivity.imageFiltersLoadImages(
    loadImagesDialog: LayoutDialogImportingImagesBinding,
    dialog: Dialog,
    binding: ActivityImageFiltersBinding
) {
    for ((index, path) in receivedImagesPathList.withIndex()) {
        log("ImageLogg", "loading image: $path")

        // Entries equal to the literal text "null" get no bitmap and no progress update, yet still
        // reach the last-index check below. A decode that throws also loses only that image.
        if (path != "null") {
            try {
                getResizedBitmap(path)?.also {
                    originalImagesBitmapList.add(it)
                    imagesList.add(ThumbnailModel(it))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                log("ImagesLogs", "ImageFilters ex: ${ex.message}")
            }

            launchMain {
                updateImportingImagesDialog(loadImagesDialog, index)
            }
        }

        if (index == receivedImagesPathList.lastIndex) {
            log("AnrLogs", "on last index: $index")
            launchMain {
                updateViewsAfterImporting(dialog, binding)
            }
        }

    }

    // An empty list never enters the loop, so the finishing update has to be posted here instead.
    if (receivedImagesPathList.isEmpty()) {
        launchMain {
            updateViewsAfterImporting(dialog, binding)
        }
    }

}
