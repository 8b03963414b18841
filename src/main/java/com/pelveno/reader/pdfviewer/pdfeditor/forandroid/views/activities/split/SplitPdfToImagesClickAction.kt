/*
 * Handles the split action's tap. After a short pause it reads the pages picked in the adapter. An
 * empty pick, or a document with fewer than two images, hides the progress overlay and shows a
 * toast. Otherwise it records the pick in selectedPagesArrayList and opens PdfSelections with the
 * path, password, tool type and file type carried over from the incoming intent. UI work is
 * switched onto the main dispatcher, so perform can be called from a background coroutine.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileName
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.PdfSelections
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplitPdfToImagesBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private class SplitPdfToImagesClickAction(
    val images: SplitPdfToImages,
    val binding: ActivitySplitPdfToImagesBinding,
) {

    suspend fun perform() {
        delay(200)

        val splitPages = images.splitImagesAdapter.getSelectedPages()
        if (splitPages.isNotEmpty()) {
            // A document with zero or one image cannot be split, so one page selected out of one
            // image still ends with the alert toast and no navigation.
            if (images.arrayListImages.size < 2) {
                withContext(Dispatchers.Main) {
                    binding.includedProgressLayout.progressParent.hide()
                    images.toast(images.getString(R.string.split_one_page_pdf_alert))
                }
            } else {
                // Without a PATH extra this branch does nothing more: it neither hides the
                // progress overlay nor shows a message.
                images.intent?.getStringExtra("PATH")?.let { filePath ->
                    images.cancelImage2PdfJob()
                    val fileName = images.getFileName()
                    // The selection is added before the switch to the main thread, so it is
                    // already recorded when the next screen is launched.
                    selectedPagesArrayList
                        .add(
                            PdfSelectionsModel(
                                filePath = fileName,
                                selectedPages = splitPages,
                            ),
                        )
                    withContext(Dispatchers.Main) {
                        val context: Context = images
                        // Missing extras fall back to defaults: an empty string for PASSWORD and
                        // FILE_TYPE, and SPLIT for TOOL_TYPE. The next screen therefore always
                        // receives all four keys.
                        val arguments = arrayOf<Pair<String, Any?>>(
                            "PATH" to filePath,
                            "PASSWORD" to (images.intent?.getStringExtra("PASSWORD") ?: ""),
                            "TOOL_TYPE" to (images.intent?.getStringExtra("TOOL_TYPE") ?: "SPLIT"),
                            "FILE_TYPE" to (images.intent?.getStringExtra("FILE_TYPE") ?: ""),
                        )
                        // The Activity check is computed once and reused twice: to finish the
                        // current screen before the launch and to run the transition animation
                        // after it.
                        val isActivity = context is Activity
                        if (isActivity) {
                            (context as Activity).finish()
                        }
                        val nextIntent = Intent(context, PdfSelections::class.java)
                        if (arguments.isNotEmpty()) {
                            nextIntent.fillIntentArguments(arguments)
                        }
                        context.startActivity(nextIntent)
                        if (isActivity) {
                            (context as Activity).animateActivity(false)
                        }
                    }
                }
            }
        } else {
            // Nothing was selected, so the overlay is hidden and the user is asked to pick at
            // least one image.
            withContext(Dispatchers.Main) {
                binding.includedProgressLayout.progressParent.hide()
                images.toast(images.getString(R.string.please_choose_at_least_one_image))
            }
        }
    }
}

/**
 * Builds a new action for each call, so no state carries over between taps.
 */
internal suspend fun bindClickListenersLaunch(images: SplitPdfToImages, binding: ActivitySplitPdfToImagesBinding) =
    SplitPdfToImagesClickAction(images, binding).perform()
