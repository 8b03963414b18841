/*
 * Looks up MIME types for common document, text and image extensions in the platform MimeTypeMap,
 * once per property on its first read, then returns the cached value; an extension the map doesn't
 * know gives an empty string. The constants are fixed strings: extensions, some prefixed with %,
 * and one literal PowerPoint MIME type.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.webkit.MimeTypeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

object MimeType {


    /**
     * runBlocking on Dispatchers.IO holds the reading thread until the lookup ends, so only a
     * property's first read waits; the default synchronized lazy runs the lookup once even when
     * threads read it at the same time.
     */
    private fun lazyMimeType(extension: String): Lazy<String> = lazy {
        runBlocking(Dispatchers.IO) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
        }
    }
    
    val pdf: String by lazyMimeType("pdf")
    val doc: String by lazyMimeType("doc")
    val docx: String by lazyMimeType("docx")
    val xls: String by lazyMimeType("xls")
    val xlsx: String by lazyMimeType("xlsx")
    val ppt: String by lazyMimeType("ppt")

    val pptx: String by lazyMimeType("pptx")
    val rtx: String by lazyMimeType("rtx")
    val rtf: String by lazyMimeType("rtf")
    val txt: String by lazyMimeType("txt")
    val otherJson: String by lazyMimeType("json")
    val otherXML: String by lazyMimeType("xml")
    val otherHTML: String by lazyMimeType("html")

    val png: String by lazyMimeType("png")
    val jpg: String by lazyMimeType("jpg")
    val jpeg: String by lazyMimeType("jpeg")



    const val PDF = "%.pdf"
    const val PDF_CONSTANT = ".pdf"
    const val DOC = "%.doc"
    const val DOCX = "%.docx"
    const val XLS = "%.xls"
    const val XLSX = "%.xlsx"
    const val PPT = "%.ppt"
    const val PPT_WITHOUT_VND = "application/mspowerpoint"
    const val PPTX = "%.pptx"
    const val TXT = "%.txt"
    const val JSON = "%.json"
    const val XML = "%.xml"
    const val JSON_EXTENSION = ".json"
    const val XML_EXTENSION = ".xml"
    const val HTML = "%.html"
    const val HTML_EXTENSION = ".html"



}
