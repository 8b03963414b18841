/*
 * Serves Picasso a first-page thumbnail for a PDF URI. load returns a PNG found under the app's
 * files directory if present. Otherwise it needs enough free storage, renders page 0 with
 * PdfiumCore into a 200x200 bitmap, passes it to saveBitmap and returns it. A null URI, an empty
 * document, low space or any thrown failure yields the placeholder drawable. Every result is
 * tagged LoadedFrom.DISK.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Environment

import com.galvonor.R
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.saveBitmap
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

import java.io.File

import org.koin.core.component.KoinComponent

class PdfRequestHandler(private val pContext: Context) : RequestHandler(), KoinComponent {

    override fun canHandleRequest(data: Request): Boolean {
        // Elvis binds tighter than ==, so a URI with no scheme is compared as "pdf" and accepted
        // while SCHEME_PDF keeps that value.
        return (SCHEME_PDF == data.uri.scheme ?: "pdf")
    }

    override fun load(data: Request, policy: Int): Result {
        try {
            // runCatching is inline, so the returns inside exit load directly. Anything thrown in
            // the block, OutOfMemoryError included, is captured and dropped, and control reaches
            // the placeholder return at the end.
            runCatching {
                data.uri?.let { uri ->
                    val fileUri = Uri.fromFile(File(uri.path.toString()))
                    // Thumbnail previously cached in the app's files directory
                    val file = File(pContext.applicationContext.filesDir.absolutePath + uri.path + ".png")
                    log("PdfReaderLogs123", "file: ${file.exists()} -> ${file.absolutePath}")
                    if (file.exists()) {
                        // The cache key is the URI path plus .png under filesDir; e.g. path
                        // /docs/a.pdf is looked up as filesDir + /docs/a.pdf.png.
                        return Result(BitmapFactory.decodeFile(file.absolutePath), Picasso.LoadedFrom.DISK)
                    }
                    // Rendering is skipped below 600 MiB free on the data partition.
                    if (!isInternalStorageAvailableSpaceSufficient()) {
                        return sendPdfPlaceHolder()
                    }

                    // Only the incoming path is kept: it is rewrapped as a file URI before
                    // opening, so the original scheme plays no part in reading.
                    val fd = fileUri.let { it1 -> pContext.applicationContext.contentResolver.openFileDescriptor(it1, "r") }

                    val pdfiumCore = PdfiumCore(pContext.applicationContext)
                    val pdfDocument = pdfiumCore.newDocument(fd, "")

                    val count = pdfiumCore.getPageCount(pdfDocument)
                    if (count > 0) {
                        // Page 0 must be open for renderPageBitmap, and is closed before the
                        // document.
                        pdfiumCore.openPage(pdfDocument, 0)

                        // The size is fixed, and rendering at 0,0 with this full size stretches
                        // any page shape into the square.
                        val imgWidth: Int = 200
                        val imgHeight: Int = 200
                        val bmp = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888)

                        val canvas = Canvas(bmp)
                        // White fill makes transparent page areas show as white.
                        canvas.drawColor(Color.WHITE)
                        canvas.drawBitmap(bmp, 0f, 0f, null)

                        pdfiumCore.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, imgWidth, imgHeight)


                        // The bitmap goes to saveBitmap under the URI path; its callback only logs
                        // the resulting path.
                        uri.path?.let {pathOrUrl->
                            pContext.applicationContext.let { it1 ->
                                it1.saveBitmap(bmp, pathOrUrl) { resultPath ->
                                    log("PdfReaderLogs123", "saved $resultPath")
                                }
                            }
                        }

                        // Page, document and descriptor are released in that order before the
                        // bitmap is returned.
                        pdfiumCore.closePage(pdfDocument, 0)
                        pdfiumCore.closeDocument(pdfDocument)
                        fd?.close()

                        return Result(bmp, Picasso.LoadedFrom.DISK)
                    } else {
                        pdfiumCore.closeDocument(pdfDocument)
                        fd?.close()
                        return sendPdfPlaceHolder()
                    }
                } ?: kotlin.run {
                    // A null URI gives a success value that is discarded, so load falls through to
                    // the placeholder.
                    kotlin.Result.success(null)
                }
            }

        } catch (exception: Exception){
            log("PdfReaderLogs", "Exception: ${exception.message} ")
            exception.printStackTrace()
        } catch (exception: OutOfMemoryError){
            log("PdfReaderLogs", "OutOfMemoryError: ${exception.message} ")
            exception.printStackTrace()
        }

        // Reached after a null URI or any failure captured above.
        return sendPdfPlaceHolder()
    }

    /**
     * The placeholder drawable is decoded afresh on every call.
     */
    private fun sendPdfPlaceHolder(): Result {
        val bmp = BitmapFactory.decodeResource(pContext.applicationContext.resources, R.drawable.ic_pdf_placeholder)
        return Result(bmp, Picasso.LoadedFrom.DISK)
    }

    private fun isInternalStorageAvailableSpaceSufficient(): Boolean{
        val freeSpace = File(Environment.getDataDirectory().path).freeSpace
        return freeSpace >= 600 * 1024 * 1024
    }

    companion object {
        /**
         * Being a var, changing it changes what canHandleRequest accepts from then on.
         */
        var SCHEME_PDF = "pdf"
    }
}
