package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.content.Context
import android.media.MediaScannerConnection
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.StringUtils
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File

/**
 * Writes chosen pages of a PDF into a new PDF in the default storage location.
 */
class SplitPDFUtils(private val context: Context) {

    /**
     * pages are 1-based page numbers of the PDF at path, opened with password ("" for none); the
     * new file is "name.pdf" (name may already end with ".pdf"). Returns its path, or "" on failure.
     */
    fun splitPDFByConfig(path: String, password: String, name: String, pages: IntArray): String {
        return try {
            PDDocument.load(File(path), password).use { source ->
                PDDocument().use { target ->
                    pages.filter { it in 1..source.numberOfPages }.forEach { target.addPage(source.getPage(it - 1)) }
                    val fileName = if (name.endsWith(".pdf", true)) name else "$name.pdf"
                    val output = File(StringUtils.getInstance().getDefaultStorageLocation(context), fileName)
                    target.save(output)
                    MediaScannerConnection.scanFile(context, arrayOf(output.absolutePath), null, null)
                    output.absolutePath
                }
            }
        } catch (e: Exception) {
            log("SplitLogs", "splitPDFByConfig: ${e.message}")
            ""
        }
    }
}
