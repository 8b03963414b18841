// Stand-in for the evtavo office engine's MainControl: opens a Word, Excel, PowerPoint or text file with Apache POI and shows its text.
package com.evtavo.office.system

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.evtavo.office.R
import com.evtavo.office.pg.control.PGControl
import com.evtavo.office.ss.control.SSControl
import com.evtavo.office.wp.control.WPControl
import com.evtavo.office.wp.scroll.WordScrollHandle
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import org.apache.poi.EncryptedDocumentException
import org.apache.poi.hslf.usermodel.HSLFSlideShow
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.hwpf.HWPFDocument
import org.apache.poi.hwpf.extractor.WordExtractor
import org.apache.poi.openxml4j.opc.OPCPackage
import org.apache.poi.openxml4j.opc.PackageAccess
import org.apache.poi.poifs.filesystem.FileMagic
import org.apache.poi.poifs.filesystem.POIFSFileSystem
import org.apache.poi.sl.usermodel.ShapeContainer
import org.apache.poi.sl.usermodel.SlideShow
import org.apache.poi.sl.usermodel.TableShape
import org.apache.poi.sl.usermodel.TextShape
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.Workbook
import org.apache.poi.xslf.usermodel.XMLSlideShow
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.apache.poi.xwpf.usermodel.XWPFParagraph
import org.apache.poi.xwpf.usermodel.XWPFTable
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType

/** Error codes handed to IMainFrame.error. */
private const val ERROR_UNREADABLE = 1
private const val ERROR_PASSWORD = 2

/** A page break in a paragraph list. */
private const val PAGE_BREAK = "\u000C"
private const val LINES_PER_PAGE = 40
private const val CHARS_PER_LINE = 70

class MainControl(
    private val frame: IMainFrame,
    private val scrollHandle: WordScrollHandle?,
    private val startPage: Int,
    private val darkMode: Boolean,
) {
    var appControl: AbstractControl? = null
        private set
    var find: Find? = null
        private set
    val sysKit = SysKit()
    val view: View? get() = appControl?.docView

    /** Reads the file in the background; the frame then gets openFileFinish, or error. */
    fun openFile(path: String?) {
        val main = Handler(Looper.getMainLooper())
        frame.showProgressBar(true)
        Thread {
            val result = runCatching { read(File(path.orEmpty()), frame.getTXTDefaultEncode()) }
            main.post {
                frame.showProgressBar(false)
                result.onSuccess { build ->
                    val control = build(frame.activity)
                    control.docView.scrollHandle = scrollHandle
                    appControl = control
                    find = Find(control.docView.texts)
                    frame.openFileFinish()
                    main.post {
                        control.docView.show(startPage)
                        frame.completeLayout()
                    }
                }.onFailure { e ->
                    sysKit.errorKit.writerLog(e)
                    frame.error(if (e is EncryptedDocumentException) ERROR_PASSWORD else ERROR_UNREADABLE)
                    if (frame.isPopUpErrorDlg && !frame.activity.isFinishing) {
                        AlertDialog.Builder(frame.activity).setTitle(R.string.dialog_error_title)
                            .setMessage(R.string.dialog_parse_error).setPositiveButton(R.string.sys_button_ok, null).show()
                    }
                }
            }
        }.start()
    }

    /** Lets the frame release its part (scroll handle, tool bars), then drops the document. */
    fun dispose() {
        frame.dispose()
        appControl = null
        find = null
    }

    private fun read(file: File, defaultEncoding: String): (Context) -> AbstractControl =
        when (file.extension.lowercase()) {
            "doc", "docx", "dot", "dotx" -> readWord(file).let { pages -> { c -> WPControl(c, frame, darkMode, pages) } }
            "xls", "xlsx" -> readSheets(file).let { sheets -> { c -> SSControl(c, frame, darkMode, sheets) } }
            "ppt", "pptx" -> readSlides(file).let { slides -> { c -> PGControl(c, frame, darkMode, slides) } }
            else -> readText(file, defaultEncoding).let { pages -> { c -> WPControl(c, frame, darkMode, pages) } }
        }
}

class SysKit internal constructor() {
    val errorKit = ErrorKit()
}

class ErrorKit internal constructor() {
    fun writerLog(e: Throwable) {
        Log.e("OfficeEngine", "document error", e)
    }
}

/** Opens an old binary (OLE2) or an OOXML file; an encrypted OOXML package needs a password. */
private fun <T> openOffice(file: File, ole2: (POIFSFileSystem) -> T, ooxml: (OPCPackage) -> T): T =
    when (FileMagic.valueOf(file)) {
        FileMagic.OLE2 -> POIFSFileSystem(file, true).use { fs ->
            if (fs.root.hasEntry("EncryptedPackage")) throw EncryptedDocumentException("The file is password protected")
            ole2(fs)
        }
        FileMagic.OOXML -> OPCPackage.open(file, PackageAccess.READ).let { pkg ->
            try {
                ooxml(pkg)
            } finally {
                pkg.revert()
            }
        }
        else -> throw IOException("Not an Office file: ${file.name}")
    }

private fun readWord(file: File): List<List<String>> = openOffice(file, { fs ->
    val paragraphs = WordExtractor(HWPFDocument(fs)).paragraphText.map { WordExtractor.stripFields(it).trimEnd('\r', '\n') }
    paginate(paragraphs.flatMap { it.split(PAGE_BREAK).joinToList(PAGE_BREAK) }, true)
}, { pkg ->
    val document = XWPFDocument(pkg)
    val out = ArrayList<String>()
    var rendered = false
    document.bodyElements.forEach { element ->
        when (element) {
            is XWPFParagraph -> {
                val runs = element.runs.map { it.ctr }
                if (element.isPageBreak || runs.any { it.lastRenderedPageBreakList.isNotEmpty() }) out.add(PAGE_BREAK)
                rendered = rendered || runs.any { it.lastRenderedPageBreakList.isNotEmpty() }
                out.add(element.text)
                if (runs.any { r -> r.brList.any { it.type == STBrType.PAGE } }) out.add(PAGE_BREAK)
            }
            is XWPFTable -> element.rows.forEach { row -> out.add(row.tableCells.joinToString("\t") { it.text }) }
        }
    }
    paginate(out, !rendered)
})

/** Text in UTF-8 when it decodes as such, else in the frame's default encoding. */
private fun readText(file: File, defaultEncoding: String): List<List<String>> {
    val bytes = file.readBytes()
    val text = try {
        Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString()
    } catch (e: java.nio.charset.CharacterCodingException) {
        String(bytes, Charset.forName(defaultEncoding))
    }
    return paginate(text.removePrefix("\uFEFF").lines().flatMap { it.split(PAGE_BREAK).joinToList(PAGE_BREAK) }, true)
}

private fun readSheets(file: File): List<Pair<String, List<List<String>>>> =
    openOffice(file, { HSSFWorkbook(it).let(::sheets) }, { XSSFWorkbook(it).let(::sheets) })

private fun sheets(workbook: Workbook): List<Pair<String, List<List<String>>>> {
    val formatter = DataFormatter().apply { setUseCachedValuesForFormulaCells(true) }
    return workbook.map { sheet ->
        sheet.sheetName to sheet.map { row ->
            (0 until row.lastCellNum.toInt().coerceAtLeast(0)).map { formatter.formatCellValue(row.getCell(it)) }
        }
    }
}

private fun readSlides(file: File): List<List<String>> =
    openOffice(file, { slides(HSLFSlideShow(it)) }, { slides(XMLSlideShow(it)) })

private fun slides(show: SlideShow<*, *>): List<List<String>> =
    show.slides.map { slide -> ArrayList<String>().also { collect(slide, it) } }

private fun collect(shapes: ShapeContainer<*, *>, out: MutableList<String>) {
    for (shape in shapes) {
        when (shape) {
            is TableShape<*, *> -> for (r in 0 until shape.numberOfRows) {
                out.add((0 until shape.numberOfColumns).joinToString("\t") { shape.getCell(r, it)?.text.orEmpty() })
            }
            is TextShape<*, *> -> shape.text?.takeIf { it.isNotBlank() }?.let(out::add)
            is ShapeContainer<*, *> -> collect(shape, out)
        }
    }
}

/** Parts of a split paragraph with a page break between each two. */
private fun List<String>.joinToList(separator: String): List<String> =
    flatMapIndexed { i, part -> if (i == 0) listOf(part) else listOf(separator, part) }

/** Pages of paragraphs: split at page breaks and, when byLength, where a page's lines run out. */
private fun paginate(paragraphs: List<String>, byLength: Boolean): List<List<String>> {
    val pages = mutableListOf(mutableListOf<String>())
    var lines = 0
    for (paragraph in paragraphs) {
        val needed = maxOf(1, (paragraph.length + CHARS_PER_LINE - 1) / CHARS_PER_LINE)
        if (paragraph == PAGE_BREAK || (byLength && lines + needed > LINES_PER_PAGE && pages.last().isNotEmpty())) {
            if (pages.last().isNotEmpty()) pages.add(mutableListOf())
            lines = 0
            if (paragraph == PAGE_BREAK) continue
        }
        pages.last().add(paragraph)
        lines += needed
    }
    return pages
}
