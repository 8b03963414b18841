/*
 * Runs every image in imagesList through its filter, then its rotation and flip, then saveImage,
 * and writes each saved uri back into receivedImagesPathList at the same index. Progress on the
 * importing dialog is updated on the main thread after each save. A shared counter tracks
 * completed images. When it equals the list size, the finished path list is sent on in the given
 * intent and this activity finishes.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.updateImagesImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.saveImage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.rotate
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding

fun ImageFiltersActivity.saveImagesAndFinish(
    bind: LayoutDialogImportingImagesBinding,
    dialog: Dialog,
    intent: Intent
) {
    // Counts completed saves, starting with the images that have no bitmap, which the filter step
    // skips. An empty list never reaches the finish step.
    var addedImagesCount = imagesList.count { it.image == null }
    imagesList.forEachIndexed { index, imageCreator ->

        val imagePath = receivedImagesPathList[index]
        log("ImagesLogs", "start  ${index + 1}/${imagesList.size}  imagePath: $imagePath")

        imageCreator.filter.processFilter(imageCreator.image)?.let {
            // rotate hands its result to the callback; the captured bitmap is saved afterwards
            var rotatedImage: Bitmap? = null
            it.rotate(imageCreator.rotation, imageCreator.flip) { result ->
                rotatedImage = result
            }
            rotatedImage?.let { rotated ->
                saveImage(rotated) { uri ->
                    log(
                        "ImagesLogs",
                        "saved ${index + 1}/${imagesList.size} imagePath: $uri"
                    )
                    // The count goes up inside the save callback, so the check below sees this
                    // save. Example: with three images, one of them without a bitmap, the count
                    // starts at 1 and reaches 3 after the second save.
                    addedImagesCount++

                    receivedImagesPathList[index] = uri ?: ""
                    launchMain {
                        // The update is posted through launchMain so the dialog view is changed
                        // from the main thread.
                        bind.updateImagesImageImportingDialog(index, imagesList.size)
                    }

                    if (addedImagesCount == imagesList.size) {
                        // launchWhenResumed holds off dismissing the dialog and starting the next
                        // activity until this activity is resumed.
                        lifecycleScope.launchWhenResumed {
                            launchMain {
                                dialog.dismiss()
                                // The next activity gets the whole path list under "LIST",
                                // including any empty entries.
                                intent.putStringArrayListExtra("LIST",receivedImagesPathList)
                                startActivity(intent)
                                finish()
                                animateActivity()
                            }
                        }
                    }
                }
            }
        }
    }
}
