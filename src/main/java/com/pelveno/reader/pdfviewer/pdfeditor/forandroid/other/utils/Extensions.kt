/*
 * Keyboard visibility helpers, a dark-mode check and two renderers that turn each page of a PDF,
 * opened from a content Uri through PdfiumCore, into a bitmap. Both renderers follow the same
 * order: open a file descriptor and a document, report the page count, open the whole page range,
 * then render pages one at a time and hand each bitmap to the caller on the main dispatcher. In
 * both, the document is closed in a finally block. A failed page still produces a callback, so the
 * caller normally gets one result per page, while a document that cannot be opened yields a single
 * fallback callback. scaleDimensions supplies the aspect-preserving target size that both
 * renderers use.
 */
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
import android.os.ParcelFileDescriptor
import kotlin.jvm.internal.Ref

/**
 * Focus is requested before showing the input method; if the service lookup returns null, the view
 * still takes focus but no keyboard appears.
 */
fun View.showKeyboard() {
    val imm = context.applicationContext
        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    requestFocus()
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Acts on the whole window's soft input state rather than on a specific view; any exception is
 * printed and swallowed.
 */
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

/**
 * uiMode packs several flags; masking keeps only the night bits, so both the "no" and "undefined"
 * night states return false.
 */
fun Context.isDarkModeEnabled(): Boolean {
    val nightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return nightMode == Configuration.UI_MODE_NIGHT_YES
}

/**
 * Each bitmap's longer side is fitted to deviceWidthResolution / 2.5, so the default of 200 gives
 * 80 pixels.
 */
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
            // No document owns the descriptor yet, so it is closed here before rethrowing; the
            // outer onFailure then sends the fallback bitmap.
            val pdfDocument: PdfDocument = try {
                pdfiumCore.newDocument(pfd, password)
            } catch (e: Throwable) {
                pfd?.close()
                throw e
            }
            try {
            val pageCount = pdfiumCore.getPageCount(pdfDocument);
            callbackPages.invoke(pageCount)
            var pageNumber = 0
            // Opens pages 0 through pageCount - 1 in one call, before the loop renders them
            // individually.
            pdfiumCore.openPage(pdfDocument, pageNumber, pageCount - 1)
            while (pageNumber < pageCount) {
                // Keeps the index from before the attempt, so the failure path can tell whether
                // pageNumber already advanced.
                val currentPage = pageNumber
                runCatching {
                    log("ImageFromPdfLogs", "pdfUri: $pdfUri")

                    val beforeWidth: Int = pdfiumCore.getPageWidth(pdfDocument, pageNumber)
                    val beforeHeight: Int = pdfiumCore.getPageHeight(pdfDocument, pageNumber)

                    // Calculate scaled dimensions
                    val maxDimension = (deviceWidthResolution / 2.5).roundToInt()
                    // For example, a 612 x 792 page with the default resolution gives maxDimension
                    // 80 and a 61 x 80 bitmap.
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
                    pdfiumCore.closePage(pdfDocument, pageNumber)

                    // The counter advances before the main-thread callback, so an exception thrown
                    // by the callback itself is not followed by a second advance in onFailure.
                    pageNumber++

                    withContext(Dispatchers.Main) {
                        callback(bitmap)
                    }
                }.onFailure {
                    log("ImageFromPdfLogs", "exception: ${it.message}")
                    // Move past the failed page so it is not retried forever
                    if (pageNumber == currentPage) pageNumber++
                    withContext(Dispatchers.Main) {
                        callback(createBitmap(1, 1)) // Return an empty bitmap on failure
                    }
                }
            }
            } finally {
                pdfiumCore.closeDocument(pdfDocument) // Close the document
            }
        }.onFailure {
            // Reached when the document cannot be opened or the failure path itself throws; if
            // opening failed, the caller gets one 1x1 bitmap and callbackPages is never called.
            launchMain {
                callback(createBitmap(1, 1)) // Return an empty bitmap on failure
            }
        }
    }
}

/**
 * needToScaleDown chooses the scaleDimensions size; otherwise the native page size is used,
 * reduced against resizeThreshold. The Int passed to callback counts the pages handled so far, so
 * the page at index 0 arrives with 1, and -1 means the document could not be opened.
 */
fun AppCompatActivity.getImageFromPdf(
    needToScaleDown: Boolean,
    deviceWidthResolution: Int,
    pdfUri: Uri,
    password: String,
    resizeThreshold: Int,
    job: Job? = null,
    callbackPages: (Int) -> Unit,
    callback: (Bitmap?, Int) -> Unit
) {

    launchIO(job = job) {
        try {

            // Mutable page counter shared by the loop condition, the rendering calls and both
            // callback paths.
            val ref = Ref.IntRef()
            val pdfiumCore = PdfiumCore(this@getImageFromPdf)
            val fileDescriptor: ParcelFileDescriptor? =
                contentResolver.openFileDescriptor(pdfUri, "r")
            val pdfDocument = try {
                pdfiumCore.newDocument(fileDescriptor, password)
            } catch (e: Throwable) {
                fileDescriptor?.close()
                throw e
            }
            try {
            val pageCount = pdfiumCore.getPageCount(pdfDocument)

            callbackPages(pageCount)

            pdfiumCore.openPage(pdfDocument, ref.element, pageCount - 1)
            while (ref.element < pageCount) {
                val currentPage = ref.element
                try {
                    log("ImageFromPdfLogs", "pdfUri: $pdfUri")
                    var pageWidth = pdfiumCore.getPageWidth(pdfDocument, ref.element)
                    var pageHeight = pdfiumCore.getPageHeight(pdfDocument, ref.element)

                    val resultWithSize = scaleDimensions(
                        width = pageWidth,
                        height = pageHeight,
                        maxDimension = (deviceWidthResolution / 2.5).roundToInt()
                    )
                    log(
                        "ImageFromPdfLogs",
                        "before page: ${ref.element} -> width: $pageWidth x height: $pageHeight"
                    )
                    val maxDimension = maxOf(pageWidth, pageHeight)
                    if (maxDimension > resizeThreshold) {
                        // This is integer division: 3508 / 1000 gives a ratio of 3, so a 2480 x
                        // 3508 page becomes 826 x 1169, while 1500 / 1000 gives 1 and leaves the
                        // size unchanged. A resizeThreshold of 0 makes this division throw, and
                        // the per-page catch reports that as a null bitmap.
                        val resizeRatio = maxDimension / resizeThreshold
                        pageWidth /= resizeRatio
                        pageHeight /= resizeRatio
                    }
                    log(
                        "ImageFromPdfLogs",
                        "after page: ${ref.element} -> width: $pageWidth x height: $pageHeight"
                    )
                    // When needToScaleDown is true, the resizeThreshold reduction above has no
                    // effect on the bitmap size.
                    val bitmapWidth = if (needToScaleDown) resultWithSize.first else pageWidth
                    val bitmapHeight = if (needToScaleDown) resultWithSize.second else pageHeight

                    val bitmap =
                        Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    Canvas(bitmap).apply {
                        drawColor(Color.WHITE)
                        drawBitmap(bitmap, 0f, 0f, null)
                    }
                    pdfiumCore.renderPageBitmap(
                        pdfDocument,
                        bitmap,
                        ref.element,
                        0,
                        0,
                        bitmapWidth,
                        bitmapHeight
                    )
                    pdfiumCore.closePage(pdfDocument, ref.element)

                    ref.element++

                    withContext(Dispatchers.Main) {
                        callback(bitmap, ref.element)
                    }

                } catch (e: Throwable) {
                    log("ImageFromPdfLogs", "exception: ${e.message}")
                    // The counter advances only if the failure came before ref.element++, so a
                    // throwing callback does not skip the next page.
                    if (ref.element == currentPage) ref.element++
                    withContext(Dispatchers.Main) {
                        callback(null, ref.element)
                    }
                }
            }
            } finally {
                pdfiumCore.closeDocument(pdfDocument)
            }

        } catch (e: Throwable) {
            launchMain {
                // A failure to open or count pages reports -1 with no bitmap.
                callback(null, -1)
            }
        }
    }
}

/**
 * Fits the longer side to maxDimension and derives the other side from the aspect ratio,
 * truncating toward zero. For example, 800 x 600 with 500 gives 500 x 375, and a square page takes
 * the else branch and gives 500 x 500.
 */
fun scaleDimensions(
    width: Int,
    height: Int,
    maxDimension: Int = 500
): Pair<Int, Int> {
    val aspectRatio = width.toFloat() / height.toFloat()
    return if (width > height) {
        Pair(maxDimension, (maxDimension / aspectRatio).toInt())
    } else {
        Pair((maxDimension * aspectRatio).toInt(), maxDimension)
    }
}
