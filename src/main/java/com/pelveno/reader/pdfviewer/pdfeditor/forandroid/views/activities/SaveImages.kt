/*
 * Turns each entry of imagesList into a bitmap, saves it, and collects the saved paths in input
 * order. Originals are only rotated or flipped when their settings ask for it, while other entries
 * go through their filter first. Each save callback updates the progress dialog through
 * launchMain, and the callback for the last index passes the paths to finishWithImageList once the
 * activity is resumed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap

import androidx.lifecycle.lifecycleScope

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.saveImage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.rotate
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

fun ImageFiltersActivity.saveImages(
    binding: LayoutDialogImportingImagesBinding,
    dialog: Dialog,
    intent: Intent,
) {
    val imagesPaths = arrayListOf<String>()
    // Seeded with the names so every slot exists before callbacks write into it by index; an entry
    // whose bitmap is null keeps its name.
    imagesPaths.addAll(imagesList.map { it.name })
    imagesList.forEachIndexed { index, model ->
        log("ImagesLogs", "start  ${index + 1}/${imagesList.size}  imagePath: ${imagesPaths[index]}")
        val imageBitmap: Bitmap? = if (model.name == "Original" && !model.flip && model.rotation == 0f) {
            model.image
        } else if (model.name == "Original") {
            model.image?.rotate(model.rotation, model.flip)
        } else {
            val processedBitmap = model.filter.processFilter(model.image)
            if (model.rotation == 0f && !model.flip)
                processedBitmap
            else
                processedBitmap?.rotate(model.rotation, model.flip)
        }
        imageBitmap?.let {
            saveImage(it) { imagePath ->
                log("ImagesLogs", "saved ${index + 1}/${imagesList.size} imagePath: $imagePath")
                // Writing by index keeps the paths in list order whatever order the saves finish
                // in; a null path is stored as an empty string.
                imagesPaths[index] = imagePath ?: ""
                launchMain {
                    updateImportingDialogProgress(binding, index)
                }
                // The last saved image continues with the collected paths
                if (index == imagesList.lastIndex) {
                    // finishWithImageList waits until the activity is resumed, so it does not run while
                    // the activity is in the background.
                    lifecycleScope.launchWhenResumed {
                        finishWithImageList(dialog, intent, imagesPaths)
                    }
                }
            }
        }
    }
}
