/*
 * Asks the rich web view to extract text from one page of a PDF file, using the document's
 * password, and logs and swallows any exception so it does not reach the caller.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

internal fun extractPdfTextForPage(
    binding: ActivityReadPdfFileBinding,
    file: File,
    readPdfFilePlayerMethodHolder: ReadPdfFilePlayerMethodHolder,
    pageNumber: Int,
) {
    try {
        // The password is passed as a string built by concatenation, so the call always receives a
        // String.
        binding.richWebView.extractPdfText(
            file.absolutePath,
            "" + readPdfFilePlayerMethodHolder.pdfModel.filePassword,
            pageNumber
        )
    } catch (e: FileNotFoundException) {
        // Catch order matters: FileNotFoundException is a subclass of IOException, so it must come
        // first to get its own log message.
        log("extractTextUsingJS", "FileNotFoundException: ${e.message}")
        e.printStackTrace()
    } catch (e: IOException) {
        log("extractTextUsingJS", "IOException: ${e.message}")
        e.printStackTrace()
    } catch (e: Exception) {
        log("extractTextUsingJS", "Exception: ${e.message}")
        e.printStackTrace()
    }
}
