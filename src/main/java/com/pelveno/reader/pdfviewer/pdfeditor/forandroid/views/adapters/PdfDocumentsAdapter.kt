/*
 * Sends a PDF file to the Android print framework, which calls onLayout before onWrite. onLayout
 * reports one document with an unknown page count. onWrite writes to the descriptor the print
 * system supplies: when the password is empty it streams the file's bytes, otherwise PDFBox opens
 * the file with the password and saves its pages as a new document. Each step reports
 * cancellation, success or failure through the given callback. onFinish passes the end of the
 * print job on to the optional callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import com.dorrodex.utils.log
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * pathName is read only in onWrite, and password chooses how the file is written there.
 */
class PdfDocumentsAdapter(
    private val pathName: String,
    private val password: String = "",
    private val onFinishCallback: (() -> Unit)? = null
) : PrintDocumentAdapter() {
    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes,
        cancellationSignal: CancellationSignal,
        layoutResultCallback: LayoutResultCallback,
        metadata: Bundle?
    ) {
        log("MyMessages","oldAttributes: ${oldAttributes?.mediaSize}")
        log("MyMessages","newAttributes: ${newAttributes.mediaSize}")
        // A cancelled layout must be reported as cancelled, not finished, or the framework would
        // go on to request a write.
        if (cancellationSignal.isCanceled)
            layoutResultCallback.onLayoutCancelled()
        else {
            val builder = PrintDocumentInfo.Builder("PdfFile")
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build()
            // Passing true marks the layout as changed, so the framework requests a fresh onWrite.
            layoutResultCallback.onLayoutFinished(builder.build(), true)
        }
    }

    override fun onFinish() {
        super.onFinish()
        onFinishCallback?.invoke()
    }

    override fun onWrite(
        pageRanges: Array<out PageRange>?,
        parcelFileDescriptor: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        writeResultCallback: WriteResultCallback
    ) {
        var inputStream: InputStream? = null
        log("MyMessages","onWrite called")
        var doc: PDDocument? = null
        var outputStream: OutputStream? = null
        // A local operator, so that newDoc += page adds each page through addPage.
        operator fun PDDocument.plusAssign(pagesInDoc: PDPage) {
            addPage(pagesInDoc)
        }
        try {
            val myFile = File(pathName)
            if (password.isEmpty()) {
                // Unprotected file: copy the raw bytes straight to the printer
                inputStream = FileInputStream(myFile)
                outputStream = FileOutputStream(parcelFileDescriptor.fileDescriptor)

                val buf = ByteArray(16384)
                var bytesRead: Int
                // read returns -1 at end of file, and cancellation is checked between 16 KB
                // chunks. Only bytesRead bytes are written, so a final read of 1000 bytes writes
                // 1000, not the whole buffer.
                while (inputStream.read(buf).also { bytesRead = it } >= 0
                    && !cancellationSignal.isCanceled
                )
                    outputStream.write(buf, 0, bytesRead)
            } else {
                // Protected file: copy the pages into a new, unencrypted document
                doc = PDDocument.load(myFile, password)

                var newDoc: PDDocument = PDDocument()


                doc.pages.forEach { pagesInDoc ->
                    newDoc += pagesInDoc
                }

                outputStream = FileOutputStream(parcelFileDescriptor.fileDescriptor)
                newDoc.save(outputStream)
                newDoc.close()
                doc.close()
            }

            // Cancellation is checked again after writing, so a copy stopped midway reports
            // cancelled rather than finished. ALL_PAGES reports the whole document as written.
            if (cancellationSignal.isCanceled)
                writeResultCallback.onWriteCancelled()
            else
                writeResultCallback.onWriteFinished(arrayOf<PageRange>(PageRange.ALL_PAGES))
        } catch (e: Exception) {
            // Any exception lands here, including one thrown while loading the file with the
            // password.
            writeResultCallback.onWriteFailed(e.message)
            System.out.println(e)
        } finally {
            // Runs on every path; references still null are skipped by the safe calls.
            try {
                inputStream?.close()
                outputStream?.close()
                doc?.close()
            } catch (e: IOException) {
                System.out.println(e)
            }
        }
    }
}
