/*
 * Queries the device's external MediaStore files table for one family of documents at a time,
 * matching each row either by MIME type or by a file-path suffix. Each public getter pairs a
 * selection string from getSelection with arguments from getSelectionArgs, runs the query and
 * passes the cursor to extractData. extractData turns each readable row into a PdfModel and, on
 * the last row, hands the whole list to the repository to sort by the saved sort type and order.
 * The getters share only the lazily resolved URI and the fixed projection.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.FileType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.MimeType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getExtension
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import java.io.File

class FetchFilesUpdatedUseCase(
    private val context: Context,
    private val repository: FilesRepository,
) {
    /**
     * Resolved once on first use, so every getter queries the same external-volume files
     * collection.
     */
    private val uri: Uri by lazyAndroid { MediaStore.Files.getContentUri("external") }
    /**
     * Only these five columns are returned, and extractData looks each up by name: a missing path,
     * size or date column makes that row fail and be skipped, while a missing display name sends
     * it to the title fallback.
     */
    private val projection = arrayOf(
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.TITLE,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.DATE_MODIFIED
    )

    suspend fun getPdfFiles() {
        // When the resolver returns null nothing is read and the repository is not called;
        // otherwise use closes the cursor once extractData returns.
        context.contentResolver.query(
            uri,
            projection,
            getSelection(),
            getSelectionArgs(FileType.PDF),
            null
        )?.use { cursor ->
            extractData(cursor)
        }
    }

    fun getWordFiles() {
        // The times argument must be half the argument count: two MIME and pattern pairs here, so
        // four placeholders for four arguments.
        context.contentResolver.query(
            uri,
            projection,
            getSelection(2),
            getSelectionArgs(FileType.WORD),
            null
        )?.use { cursor ->
            extractData(cursor)
        }
    }


    fun getExcelFiles() {
        context.contentResolver.query(
            uri,
            projection,
            getSelection(2),
            getSelectionArgs(FileType.EXCEL),
            null
        )?.use { cursor ->
            extractData(cursor)
        }
    }

    fun getPowerPointFiles() {
        context.contentResolver.query(
            uri,
            projection,
            getSelection(2),
            getSelectionArgs(FileType.PPT),
            null
        )?.use { cursor ->
            extractData(cursor)
        }
    }

    fun getTextFiles() {
        context.contentResolver.query(
            uri,
            projection,
            getSelection(),
            getSelectionArgs(FileType.TEXT),
            null
        )?.use { cursor ->
            extractData(cursor)
        }
    }

    fun getOtherFiles() {
        // Three pairs (JSON, XML, HTML) need getSelection(3) to produce six placeholders.
        context.contentResolver.query(
            uri,
            projection,
            getSelection(3),
            getSelectionArgs(FileType.OTHER),
            null
        )?.use { cursor ->
            extractData(cursor)
        }
    }

    /**
     * Each repetition adds one MIME-type equality and one path LIKE joined by OR, then the leading
     * OR is stripped; for times = 2 the result is mime_type=? OR _data like ?  OR mime_type=? OR
     * _data like ? with four placeholders, which bind in order, so arguments must alternate MIME
     * type then pattern.
     */
    private fun getSelection(times: Int = 1): String {
        var s = ""
        for (i in 0 until times) {
            s += " OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ? "
        }
        return s.removePrefix(" OR ")
    }

    private fun getSelectionArgs(type: FileType): Array<String> {
        // Each type yields MIME type and LIKE pattern pairs in the order getSelection expects,
        // where % matches any prefix, so %.pdf matches every path ending in .pdf; ALL joins all
        // other lists into 22 arguments, which would need getSelection(11).
        return when (type) {
            FileType.PDF -> arrayOf(MimeType.pdf, "%.pdf")
            FileType.WORD -> arrayOf(MimeType.doc, "%.doc", MimeType.docx, "%.docx")
            FileType.EXCEL -> arrayOf(MimeType.xls, "%.xls", MimeType.xlsx, "%.xlsx")
            FileType.PPT -> arrayOf(
                "application/mspowerpoint",
                "%.ppt",
                MimeType.pptx,
                "%.pptx"
            )

            FileType.TEXT -> arrayOf(MimeType.txt, "%.txt")
            FileType.OTHER -> arrayOf(
                MimeType.otherJson,
                "%.json",
                MimeType.otherXML,
                "%.xml",
                MimeType.otherHTML,
                "%.html"
            )

            FileType.ALL -> getSelectionArgs(FileType.PDF) +
                    getSelectionArgs(FileType.WORD) +
                    getSelectionArgs(FileType.PPT) +
                    getSelectionArgs(FileType.EXCEL) +
                    getSelectionArgs(FileType.TEXT) +
                    getSelectionArgs(FileType.OTHER)
        }
    }

    private fun extractData(
        cursor: Cursor
    ) {
        // An empty result skips the loop, so the repository is never called and its callback never
        // runs for this query.
        if (cursor.count > 0) {
            cursor.moveToFirst()
            // Built fresh for each query, so each getter delivers only its own file family to the
            // repository.
            val list: ArrayList<PdfModel> = arrayListOf()
            do {
                // Any failure while reading a row, such as a null path reaching !!, drops just
                // that row and moves on to the next.
                try {
                    val pathColIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                    val sizeColIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                    val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                    val path = cursor.getString(pathColIndex)
                    val size = cursor.getLong(sizeColIndex)
                    val dateInDigit = cursor.getLong(dateCol)
                    val formatSize = getReadableSize(size)
                    val dateTime = getReadableDate(dateInDigit * 1)

                    // Fall back to title plus extension when the display name is missing
                    val name = try {
                        // The !! turns a null display name into an exception so that the catch
                        // below takes the title fallback.
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))!!
                    } catch (ew: Exception) {
                        try {
                            val title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE))
                            title + path!!.getExtension()
                        } catch (e: Exception) {
                            "Unknown"
                        }
                    }
                    
                    val file = PdfModel().apply {
                        mFile_name = name
                        mAbsolute_path = path!!
                        this.dateInDigit = dateInDigit
                        mFileDate = dateTime
                        sizeInDigit = size
                        mFile_size = formatSize
                        // Stores the enum constant's name as a string, taken from the path rather
                        // than from the file family that was queried.
                        fileType = getFileTypeByPath(path).name
                        // A path with no directory part has no parent, so an empty string is
                        // stored instead.
                        mParent_file = File(path).parent ?: ""
                    }
                    list.add(file)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The sort and its callback run only when the last row is processed, even if that
                // row could not be read, so the repository receives the full list once.
                if (cursor.isLast) {
                    repository.sortDeviceFiles(
                        list,
                        context.getSortType(),
                        context.getOrderBy()
                    ) {
                        setRunning(false)
                        log("FetchFilesUseCase", "onBackground...emit.." + list.size)
                    }
                }
            } while (cursor.moveToNext())
        }
    }
}
