/*
 * Builds fixture documents in the Robolectric device's shared storage. PDFBox writes the PDFs,
 * which can be password-protected, and Apache POI writes the Word, Excel and PowerPoint files;
 * plain text and solid-colour JPEG images are also supported. Each builder writes to the named
 * file, replacing any file already there, and returns it so a test can add it to the media store
 * or read it back. pdfPages reads a PDF back page by page so tests can check what the app wrote.
 * PDFBox's resource loader is initialised with the current Application on every PDF call, because
 * Robolectric creates a new Application for each test.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.graphics.Bitmap
import android.os.Environment
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font
import com.tom_roush.pdfbox.text.PDFTextStripper
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import java.io.File

/** Documents made for the tests, in the device's Documents folder. */
object TestFiles {
    /**
     * This is a getter rather than a stored value, so each access resolves the folder in the
     * current test's sandbox and creates it if it is missing.
     */
    val documents: File get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).apply { mkdirs() }

    fun pdf(name: String, pages: List<String>, password: String? = null): File {
        PDFBoxResourceLoader.init(AppDriver.app)
        val file = File(documents, name)
        // Each string becomes one page holding that text on a single line, 72 points from the left
        // and 700 up. For example, pdf(name, listOf("one", "two")) gives a two-page file that
        // pdfPages reads back as ["one", "two"].
        PDDocument().use { doc ->
            pages.forEach { text ->
                val page = PDPage()
                doc.addPage(page)
                PDPageContentStream(doc, page).use {
                    it.beginText()
                    it.setFont(PDType1Font.HELVETICA, 14f)
                    it.newLineAtOffset(72f, 700f)
                    it.showText(text)
                    it.endText()
                }
            }
            if (password != null) {
                // The same password serves as both owner and user password, so any later open
                // needs it. The policy must be set before save for the written file to be
                // encrypted with the 128-bit key.
                doc.protect(StandardProtectionPolicy(password, password, AccessPermission()).apply { encryptionKeyLength = 128 })
            }
            doc.save(file)
        }
        return file
    }

    /** The text of each page of [file], opened with [password] if given. */
    fun pdfPages(file: File, password: String = ""): List<String> {
        // Loading with the empty default opens unprotected files, while a protected file without
        // its password makes load throw; the lock tests rely on that failure to tell locked files
        // apart.
        PDFBoxResourceLoader.init(AppDriver.app)
        return PDDocument.load(file, password).use { doc ->
            (1..doc.numberOfPages).map { n ->
                PDFTextStripper().apply { startPage = n; endPage = n }.getText(doc).trim()
            }
        }
    }

    fun text(name: String, content: String): File = File(documents, name).apply { writeText(content) }

    fun docx(name: String, vararg paragraphs: String): File = File(documents, name).also { file ->
        XWPFDocument().use { doc ->
            paragraphs.forEach { doc.createParagraph().createRun().setText(it) }
            file.outputStream().use { doc.write(it) }
        }
    }

    fun xlsx(name: String, vararg cells: String): File = File(documents, name).also { file ->
        XSSFWorkbook().use { book ->
            val row = book.createSheet("Sheet1").createRow(0)
            // All cells go into the first row of a single sheet named Sheet1, one per column in
            // argument order.
            cells.forEachIndexed { i, text -> row.createCell(i).setCellValue(text) }
            file.outputStream().use { book.write(it) }
        }
    }

    fun pptx(name: String, vararg slides: String): File = File(documents, name).also { file ->
        XMLSlideShow().use { show ->
            slides.forEach { text -> show.createSlide().createTextBox().setText(text) }
            file.outputStream().use { show.write(it) }
        }
    }

    fun image(name: String, color: Int, dir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), width: Int = 60, height: Int = 80): File {
        dir.mkdirs()
        // The image is one solid colour, 60 by 80 pixels by default, saved as JPEG at quality 90
        // into Pictures unless another folder is given.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        return File(dir, name).apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) } }
    }
}
