/*
 * Streams document files from the device's shared media index as PdfModel objects. A single
 * content-resolver query over the external files collection selects rows by MIME type or by path
 * suffix. The selection string and its argument array are matched position by position, and rows
 * are sorted by the user's saved sort type and direction. Each row becomes a PdfModel that is
 * emitted as soon as it is read. The per-row flow is then grouped over time into lists before it
 * reaches the collector.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.MimeType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getExtension
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.chunked
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import java.io.File
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeviceFilesUseCase(
    private val context: Context,
    private val repository: FilesRepository
) {

    private val uri: Uri by lazyAndroid { MediaStore.Files.getContentUri("external") }

    /**
     * These are the columns read back for each row. DATA holds the path from which the file type,
     * the parent folder and the name fallback are all derived.
     */
    private val projection: Array<String> by lazyAndroid {
        arrayOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED
        )
    }

    /**
     * Holds twenty-four ? placeholders, bound in order to selectionsArgs. A row matches when any
     * listed MIME type is equal or its path matches a LIKE pattern such as '%.pdf', meaning it
     * ends in that extension. Adding or removing a document kind means editing this string and the
     * argument array at the same position.
     */
    private val selections = "${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +

            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +

            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +

            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +

            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +

            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +

            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? " +

            " OR ${MediaStore.MediaColumns.MIME_TYPE}=?" +
            " OR ${MediaStore.MediaColumns.DATA} like ? "

    /**
     * Each group lists the MIME types and then the path patterns for one document kind, in the
     * same order as the placeholders above. Shifting one entry pairs a MIME value with a LIKE
     * clause, or the reverse.
     */
    private val selectionsArgs: Array<String> by lazyAndroid {
        arrayOf(
            MimeType.doc,
            MimeType.docx,
            "%.doc",
            "%.docx",

            MimeType.xls,
            MimeType.xlsx,
            "%.xls",
            "%.xlsx",

            MimeType.pdf,
            "%.pdf",

            "application/mspowerpoint",
            MimeType.pptx,
            "%.ppt",
            "%.pptx",

            MimeType.rtx,
            MimeType.rtf,
            MimeType.txt,
            "%.txt",
            MimeType.otherJson,
            "%.json",

            MimeType.otherXML,
            "%.xml",
            MimeType.otherHTML,
            "%.html"
        )
    }

    /**
     * Built once per instance from the saved preferences, so a later sort change only takes effect
     * in a new DeviceFilesUseCase. NAME sorts by DISPLAY_NAME and then TITLE, both in the same
     * direction. DATE sorts by DATE_MODIFIED, and any other type sorts by SIZE. For example, NAME
     * with descending order yields DISPLAY_NAME COLLATE NOCASE DESC, TITLE COLLATE NOCASE DESC.
     */
    private val orderBy: String by lazyAndroid {
        val ascending = context.getOrderBy()
        when (context.getSortType()) {
            SortType.NAME -> {
                val type = if (ascending)
                    " COLLATE NOCASE ASC"
                else
                    " COLLATE NOCASE DESC"
                val type2 = if (!ascending)
                    " COLLATE NOCASE DESC"
                else
                    " COLLATE NOCASE ASC"
                "$SORT_BY_NAME $type,$SORT_BY_TITLE $type2"
            }
            SortType.DATE -> {
                val type = if (!ascending)
                    " COLLATE NOCASE DESC"
                else
                    " COLLATE NOCASE ASC"
                "$SORT_BY_DATE $type"
            }
            else -> {
                val type = if (!ascending)
                    " COLLATE NOCASE DESC"
                else
                    " COLLATE NOCASE ASC"
                "$SORT_BY_FILE_SIZE $type"
            }
        }
    }

    /**
     * The query runs inside the flow builder, so it executes again every time the flow is
     * collected, and a null cursor ends the flow with no items. The per-model flow is passed to
     * chunked with a 500 ms duration, which produces the List batches of the return type.
     */
    fun getDeviceFiles(): Flow<List<PdfModel>> {
        return flow {
            log("DeviceFilesUseCase", "getDeviceFiles called")
            // optional for filtering the files
            val selection = this@DeviceFilesUseCase.selections
            // optional for filtering the arguments to be added with the selection
            val selectionArgs = this@DeviceFilesUseCase.selectionsArgs

            val list = arrayListOf<PdfModel>()
            context.contentResolver.query(
                this@DeviceFilesUseCase.uri,
                this@DeviceFilesUseCase.projection,
                selection,
                selectionArgs,
                this@DeviceFilesUseCase.orderBy
            )?.use { cursor ->
                log("DeviceFilesUseCase", "cursorSize: ${cursor.count}")
                // The cursor is positioned on the first row before the count check, and the
                // do-while reads that row before advancing. An empty cursor therefore emits
                // nothing, and a non-empty one visits each row once.
                cursor.moveToFirst()
                val size = cursor.count
                if (size > 0) {
                    do {
                        // emitting separates two kinds of failure. An error while reading a row is
                        // printed and that row is skipped. An exception raised by emit, such as
                        // downstream cancellation, is rethrown so the flow stops instead of
                        // carrying on past it.
                        var emitting = false
                        try {
                            val path =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                            val sizeInDigit =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE))
                            val time =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED))
                            val fileSize = sizeInDigit.getReadableSize()
                            val fileDate = time.getReadableDate()

                            // DISPLAY_NAME is preferred, and a null value is turned into an
                            // exception to reach the fallback. The fallback joins TITLE with the
                            // extension taken from the path, and "Unknown" is used if that also
                            // throws.
                            val fileName = try {
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
                                    ?: throw IllegalStateException()
                            } catch (e: Exception) {
                                try {
                                    cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)) + path.getExtension()
                                } catch (e: Exception) {
                                    "Unknown"
                                }
                            }

                            val newFile = PdfModel().also {
                                it.mFile_name = fileName
                                it.mAbsolute_path = path
                                it.dateInDigit = time
                                it.mFileDate = fileDate
                                it.sizeInDigit = sizeInDigit
                                it.mFile_size = fileSize
                                it.fileType = path.getFileTypeByPath().name
                                // File.parent is null for a path with no directory part, and that
                                // case is stored as an empty string.
                                it.mParent_file = File(path).parent ?: ""
                            }
                            list.add(newFile)
                            emitting = true
                            // Each model is emitted as soon as its row is read, not after the
                            // whole cursor is scanned.
                            emit(newFile)
                        } catch (e: Exception) {
                            if (emitting) throw e
                            e.printStackTrace()
                        }
                    } while (cursor.moveToNext())
                }
            }
        }.chunked(500.milliseconds)
    }



    //=============================================================================
    //                              Companion Object
    //=============================================================================

    companion object
    {
        // These are the sort columns for orderBy, and each one is also in the projection.
        private const val SORT_BY_DATE = MediaStore.MediaColumns.DATE_MODIFIED
        private const val SORT_BY_FILE_SIZE = MediaStore.MediaColumns.SIZE
        private const val SORT_BY_NAME = MediaStore.MediaColumns.DISPLAY_NAME
        private const val SORT_BY_TITLE = MediaStore.MediaColumns.TITLE
    }
}
