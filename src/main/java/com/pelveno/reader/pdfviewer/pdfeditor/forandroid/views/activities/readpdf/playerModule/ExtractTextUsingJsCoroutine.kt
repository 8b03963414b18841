/*
 * Suspending wrapper that turns a path into a File and hands it, with the binding, holder and page
 * number, to extractPdfTextForPage on the main dispatcher.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun extractTextUsingJsCoroutine(
    holder: ReadPdfFilePlayerMethodHolder,
    filePath: String,
    binding: ActivityReadPdfFileBinding,
    pageNumber:Int) {
    // Only wraps the path; nothing here opens the file or checks that it exists.
    val pdfFile = File(filePath)
    // Runs on the main thread because extractPdfTextForPage is given the view binding.
    withContext(Dispatchers.Main) {
        extractPdfTextForPage(binding,pdfFile,holder,pageNumber)
    }
}
