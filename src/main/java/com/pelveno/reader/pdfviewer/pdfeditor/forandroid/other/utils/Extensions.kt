package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.createBitmap
import com.github.barteksc.pdfviewer.pdfium.PdfDocument
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore
import com.dorrodex.utils.log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

fun View.showKeyboard() {
    val imm = context.applicationContext
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    requestFocus()
    // The view takes focus first because the input method attaches to the focused view.
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Window.hideKeyboard() {
    try {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Window.showKeyboard() {
    try {
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.isDarkModeEnabled(): Boolean {
    // uiMode packs several flags; the mask keeps only the night bits before comparing.
    val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightMode == Configuration.UI_MODE_NIGHT_YES
}

fun AppCompatActivity.getImageFromPdfForSplit(
    deviceWidthResolution: Int = 200,
    pdfUri: Uri,
    password: String = "",
    job: Job? = null,
    callbackPages: (Int) -> Unit,
    callback: (Bitmap) -> Unit
) {
    launchIO(job) {
        runCatching {
            val pdfiumCore = PdfiumCore(this@getImageFromPdfForSplit)
            val pfd = contentResolver.openFileDescriptor(pdfUri, "r")
            val pdfDocument: PdfDocument = pdfiumCore.newDocument(pfd, password)
            val pageCount = pdfiumCore.getPageCount(pdfDocument);
            // Reports the page count before any bitmap and without switching to Main, unlike
            // callback.
            callbackPages.invoke(pageCount)
            var pageNumber = 0
            pdfiumCore.openPage(pdfDocument, pageNumber, pageCount - 1)
            while (pageNumber < pageCount) {
                // Snapshot of the index so the failure branch can tell whether the increment
                // already ran; a failure inside the callback then skips no extra page.
                val currentPage = pageNumber
                runCatching {
                    log("ImageFromPdfLogs", "pdfUri: $pdfUri")

                    val beforeWidth: Int = pdfiumCore.getPageWidth(pdfDocument, pageNumber)
                    val beforeHeight: Int = pdfiumCore.getPageHeight(pdfDocument, pageNumber)

                    // Calculate scaled dimensions
                    val maxDimension = (deviceWidthResolution / 2.5).roundToInt()
                    // With the default deviceWidthResolution of 200, maxDimension is 200 / 2.5 =
                    // 80.
                    val (width, height) = scaleDimensions(beforeWidth, beforeHeight, maxDimension)

                    log(
                        "ImageFromPdfLogs",
                        "before page: $pageNumber -> width: $beforeWidth x height: $beforeHeight"
                    )
                    log(
                        "ImageFromPdfLogs",
                        "after page: $pageNumber -> width: $beforeWidth x height: $beforeHeight"
                    )

                    // Apply white background before rendering

                    val bitmap = createBitmap(width, height)
                    val canvas = Canvas(bitmap)
                    canvas.drawColor(Color.WHITE)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)

                    // Then render the page on top of the white background
                    pdfiumCore.renderPageBitmap(
                        pdfDocument, bitmap, pageNumber, 0, 0, width, height
                    )
                    // The page is closed before the callback, so the caller only receives the
                    // finished bitmap.
                    pdfiumCore.closePage(pdfDocument, pageNumber)

                    pageNumber++

                    withContext(Dispatchers.Main) {
                        callback(bitmap)
                    }
                }.onFailure {
                    log("ImageFromPdfLogs", "exception: ${it.message}")
                    // Move past the failed page so it is not retried forever
                    if (pageNumber == currentPage) pageNumber++
                    withContext(Dispatchers.Main) {
                        // A 1x1 bitmap stands in for the failed page, so callback still runs once
                        // per page in page order.
                        callback(createBitmap(1, 1)) // Return an empty bitmap on failure
                    }
                }
            }
            pdfiumCore.closeDocument(pdfDocument) // Close the document
        }.onFailure {
            launchMain {
                // Failures in opening the file, the password or the page count end here with a
                // single 1x1 bitmap, and callbackPages may never have run.
                callback(createBitmap(1, 1)) // Return an empty bitmap on failure
            }
        }
    }
}
