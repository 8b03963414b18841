/*
 * Renders the first page of a local PDF into an ImageView with the platform PdfRenderer on the IO
 * dispatcher. The page is shrunk by an integer factor, rendered, passed to saveBitmap, and in that
 * callback the renderer resources are closed and the bitmap is set on the view on Main. callback
 * is called only when the work throws.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.widget.ImageView

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.saveBitmap

import java.io.File

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun ImageView.load(path: String, callback: (String) -> Unit){

    // Each call starts a new scope, so it returns at once and the rendering runs in the
    // background.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            Result.runCatching {
                val fileDescriptor: ParcelFileDescriptor = ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
                val pdfRenderer = PdfRenderer(fileDescriptor)

                val count = pdfRenderer.pageCount
                log("PdfReaderLogs", "working: $path - count: $count")
                // An empty document closes its resources and stops without calling callback.
                if (count<=0){
                    pdfRenderer.close()
                    fileDescriptor.close()
                    return@runCatching
                }
                val page = pdfRenderer.openPage(0)
                log("PdfReaderLogs", "openPage: $page")

                var width = page.width
                var height = page.height

                log("PdfReaderLogs", "before $path => w: $width - h: $height")
                val maxSize = max(width, height)
                val desiredMaxSize = 200
                if (maxSize > desiredMaxSize) {
                    // Integer division keeps the long side between 200 and 400; e.g. 612x792 gives
                    // ratio 3, so 204x264, while 300x250 gives ratio 1 and stays unchanged.
                    val ratio = maxSize / desiredMaxSize
                    width /= ratio
                    height /= ratio
                }
                log("PdfReaderLogs", "after $path => w: $width - h: $height")
                val bitmap = Bitmap.createBitmap(
                    /* width = */  width,
                    /* height = */ height,
                    /* config = */ Bitmap.Config.ARGB_8888
                )

                // With no clip or transform, the whole page is scaled to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                // The page, renderer and descriptor stay open until the saveBitmap callback runs
                // and closes them.
                context.saveBitmap(bitmap, path) { resultPath ->
                    page.close()
                    pdfRenderer.close()
                    fileDescriptor.close()

                    log("PdfReaderLogs123", "saved $resultPath")
                    // This launch is a child of the IO coroutine; setImageBitmap runs on Main
                    // because views must be touched on the UI thread.
                    launch(Dispatchers.Main) {
                        setImageBitmap(bitmap)
                    }

                }

            }.onFailure {
                // Failures captured by runCatching are reported only through callback.
                callback("")
            }


        }
        catch (exception: Exception) {
            // Logs anything thrown outside the runCatching block.
            log("PdfReaderLogs", "Exception: ${exception.message} ")
            exception.printStackTrace()
        } catch (exception: OutOfMemoryError){
            log("PdfReaderLogs", "OutOfMemoryError: ${exception.message} ")
            exception.printStackTrace()
        }

    }
}
