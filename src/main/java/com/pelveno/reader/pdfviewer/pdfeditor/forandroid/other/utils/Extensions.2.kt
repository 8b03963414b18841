package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore
import com.dorrodex.utils.log
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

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

            val ref = Ref.IntRef()
            val pdfiumCore = PdfiumCore(this@getImageFromPdf)
            val fileDescriptor: ParcelFileDescriptor? =
                contentResolver.openFileDescriptor(pdfUri, "r")
            val pdfDocument = pdfiumCore.newDocument(fileDescriptor, password)
            val pageCount = pdfiumCore.getPageCount(pdfDocument)

            callbackPages(pageCount)

            // All pages from 0 to pageCount - 1 are opened in one call before rendering starts.
            pdfiumCore.openPage(pdfDocument, ref.element, pageCount - 1)
            while (ref.element < pageCount) {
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
                        // Integer division, so the ratio is rounded down: a 2500-wide page with
                        // threshold 1000 gives ratio 2 and ends at 1250, still above the
                        // threshold.
                        val resizeRatio = maxDimension / resizeThreshold
                        pageWidth /= resizeRatio
                        pageHeight /= resizeRatio
                    }
                    log(
                        "ImageFromPdfLogs",
                        "after page: ${ref.element} -> width: $pageWidth x height: $pageHeight"
                    )
                    // When scaling down, the device-based size from scaleDimensions is used and
                    // the threshold resize above is ignored.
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

                    // Incremented before the callback, so it receives the 1-based count of pages
                    // done so far; the first page reports 1.
                    ref.element++

                    withContext(Dispatchers.Main) {
                        callback(bitmap, ref.element)
                    }

                } catch (e: Throwable) {
                    log("ImageFromPdfLogs", "exception: ${e.message}")
                    withContext(Dispatchers.Main) {
                        callback(null, ref.element)
                    }
                }
            }
            pdfiumCore.closeDocument(pdfDocument)

        } catch (e: Throwable) {
            launchMain {
                // -1 means the document itself failed to open or be read, as opposed to a single
                // page.
                callback(null, -1)
            }
        }
    }
}

fun scaleDimensions(
    width: Int,
    height: Int,
    maxDimension: Int = 500
): Pair<Int, Int> {
    val aspectRatio = width.toFloat() / height.toFloat()
    // The longer side becomes maxDimension and the other keeps the aspect ratio: 600x800 with 400
    // gives 300x400.
    return if (width > height) {
        Pair(maxDimension, (maxDimension / aspectRatio).toInt())
    } else {
        Pair((maxDimension * aspectRatio).toInt(), maxDimension)
    }
}
