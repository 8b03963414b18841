/*
 * Requests page bitmaps from getImageFromPdf for the PDF whose path the activity's intent carries,
 * and appends each one to the activity's bitmap and thumbnail lists. run starts the request, and
 * callbackPages writes the page count into the shared IntRef. onImageReady compares the thumbnail
 * count with that value to decide when to show the images. UI work from the callback is passed to
 * launchMain.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.graphics.Bitmap
import android.net.Uri
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ThumbnailModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getImageFromPdf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Renders the pages of the PDF passed to [ImageFiltersActivity] into bitmaps and
 * collects them as thumbnails while the importing dialog is shown.
 */
class ImportImagesJob(
    private val activity: ImageFiltersActivity,
    private val pages: Ref.IntRef,
    private val binding: LayoutDialogImportingImagesBinding,
    private val dialog: Dialog,
    private val activityBinding: ActivityImageFiltersBinding
) {

    /**
     * Without a PATH extra nothing is requested, and exceptions thrown during the call are only
     * logged.
     */
    fun run() {
        runCatching {
            val path = activity.intent?.getStringExtra("PATH")
            if (path != null) {
                // The page count from callbackPages lands in pages, which onImageReady reads on
                // every callback.
                activity.getImageFromPdf(
                    needToScaleDown = false,
                    deviceWidthResolution = activity.resources.displayMetrics.widthPixels,
                    pdfUri = Uri.fromFile(File(path)),
                    password = activity.intent?.getStringExtra("PASSWORD") ?: "",
                    resizeThreshold = 2048,
                    job = activity.jobImage2Pdf,
                    callbackPages = { pages.element = it }
                ) { bitmap, i -> onImageReady(bitmap, i) }
            }
        }.onSuccess {
            log("ResponseLogs", "successfully executed")
        }.onFailure {
            log("ResponseLogs", "failed=${it.message}")
        }
    }

    // Called for every rendered page; closes the import once all pages have arrived.
    private fun onImageReady(bitmap: Bitmap?, i: Int) {
        try {
            // A null bitmap, or an activity that is finishing or destroyed, is skipped, so that
            // page never counts toward completion.
            if (!activity.isFinishing && !activity.isDestroyed && bitmap != null) {
                activity.originalImagesBitmapList.add(bitmap)
                activity.imagesList.add(ThumbnailModel(bitmap))
                activity.launchMain { updateImportingImage(binding, i, pages) }
                // With pages.element = 3, the third added thumbnail makes the size 3 and triggers
                // showImages.
                if (activity.imagesList.size == pages.element)
                    activity.launchMain { showImages(dialog, activity, activityBinding) }
            }
        } catch (e: Exception) {
            // Exceptions are printed and not rethrown to the caller of the callback.
            e.printStackTrace()
        }
    }
}
