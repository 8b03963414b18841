/*
 * Lists the supported documents on the device, such as Word, Excel, PDF, PowerPoint and several
 * text formats, from MediaStore, turns each cursor row into a PdfModel and publishes the outcome
 * through repository.deviceAllFiles as Loading, Failed or Success. onPre starts a media scan and
 * emits Loading. onBackground runs the query behind the file-level running flag. After the last
 * row it relinks stored sample files, appends the app-directory samples, sorts the list and emits
 * Success from the sort callback. Every exit path clears the running flag, because a flag left set
 * makes later fetches return at once without emitting anything.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases

import android.content.Context
import android.provider.MediaStore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.MimeType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getExtension
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.AsyncTask
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getAppDirectory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getAppMainDirectory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.scanMedia
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import java.io.File

/**
 * The String result carries no data, since every return path in onBackground gives an empty
 * string.
 */
class FetchFilesUseCase(private val context: Context, internal val repository: FilesRepository) :
    AsyncTask<Any?, String, Int>() {

    override fun onPre() {
        log("FetchFilesUseCase", "onPre..." + context)
        context.scanMedia()
        // Loading goes out before any background work, so observers show a pending state while the
        // query runs.
        suspendRoutine { repository.deviceAllFiles.emit(DataStates.Loading()) }
    }

    override fun onException(exception: Throwable) {
        log("FetchFilesUseCase", "onException...")
        // The message falls back from the localized text to the plain message, then to a fixed
        // literal when both are null.
        suspendRoutine {
            repository.deviceAllFiles.emit(
                DataStates.Failed(
                    exception.localizedMessage ?: exception.message ?: "UNKNOWN Error"
                )
            )
        }
    }

    override fun onProgress(progress: Int) {
        log("FetchFilesUseCase", "onProgress..." + progress)
    }

    override fun onPost(result: String) {
        log("FetchFilesUseCase", "onPost..." + result)
    }

    override suspend fun onBackground(result: Any?): String {
        log("FetchFilesUseCase", "onBackground..isRunning: " + isRunning())
        // The flag is a top-level variable shared by every instance, so a second fetch started
        // while one is active returns without emitting.
        if (isRunning())
            return ""
        else
            setRunning(true)
        log("FetchFilesUseCase", "onBackground..." + result)
        // The "external" Files URI covers every file type on shared storage, not only media, which
        // is why documents can be selected.
        val uri = MediaStore.Files.getContentUri("external")
        val projection = arrayOf(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.TITLE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DATE_MODIFIED
        )

        // Supported documents are matched either by MIME type or by file extension
        val selection =
            "${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ?  OR ${MediaStore.Files.FileColumns.DATA} like ?  " +
                    "OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ?  OR ${MediaStore.Files.FileColumns.DATA} like ?  " +
                    "OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ?  " +
                    "OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ?  OR ${MediaStore.Files.FileColumns.DATA} like ?  " +
                    "OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ?  " +
                    "OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ?  " +
                    "OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ?  " +
                    "OR ${MediaStore.Files.FileColumns.MIME_TYPE}=? OR ${MediaStore.Files.FileColumns.DATA} like ? "

        // These 24 values bind in order to the 24 placeholders in selection, so a new format needs
        // its MIME and LIKE entries in the matching positions; for example "%.pdf" matches any
        // path that ends in ".pdf".
        val selectionArgs = arrayOf(
            MimeType.doc, MimeType.docx, "%.doc", "%.docx",
            MimeType.xls, MimeType.xlsx, "%.xls", "%.xlsx",
            MimeType.pdf, "%.pdf",
            "application/mspowerpoint", MimeType.pptx, "%.ppt", "%.pptx",
            MimeType.rtx,
            MimeType.rtf,
            MimeType.txt, "%.txt", MimeType.otherJson, "%.json",
            MimeType.otherXML, "%.xml", MimeType.otherHTML, "%.html"
        )
        val fileList = arrayListOf<PdfModel>()
        // A query that throws clears the flag and reports the error as Failed through onException.
        val cursor = try {
            context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        } catch (e: Exception) {
            setRunning(false)
            onException(e)
            return ""
        }
        // A null cursor is reported as a failed state, not as an empty list.
        if (cursor == null) {
            setRunning(false)
            suspendRoutine { repository.deviceAllFiles.emit(DataStates.Failed("Query failed")) }
            return ""
        }
        cursor.use {
            log("FetchFilesUseCase", "onBackground...cursorSize.." + it.count)
            // This puts the cursor on the first row so that the do-while reads it; the count check
            // below stands in for the ignored return value.
            it.moveToFirst()
            // An empty result counts as success: observers get Success with an empty list.
            if (it.count <= 0) {
                setRunning(false)
                log("FetchFilesUseCase", "onBackground...emit..empty list}")
                suspendRoutine { repository.deviceAllFiles.emit(DataStates.Success(fileList)) }
                return ""
            }

            do {
                // A failing row emits Failed and clears the flag, but the loop continues. If the
                // last row is reached, Success is still emitted afterwards.
                try {
                    // Column indexes are looked up by name, so the order of the projection array
                    // does not matter.
                    val pathColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                    val sizeColumn = it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                    val dateModified =
                        it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED)
                    val absolutePathOfImage = it.getString(pathColumn)
                    val size = it.getLong(sizeColumn)
                    val dateModifiedValue = it.getLong(dateModified)
                    val humanReadableSize = size.getReadableSize()
                    val humanReadableDate = dateModifiedValue.getReadableDate()

                    // The name comes from DISPLAY_NAME. If that is null (the !! throws) or
                    // missing, the code uses TITLE plus the path's extension, and if that also
                    // throws, "Unknown".
                    val fileName = try {
                        it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))!!
                    } catch (e: Exception) {
                        try {
                            (it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE))) + absolutePathOfImage!!.getExtension()
                        } catch (e: Exception) {
                            "Unknown"
                        }
                    }
                    val pdfModel = PdfModel()
                    pdfModel.mFile_name = fileName
                    // A null DATA path throws here, so the row is dropped through the catch below.
                    pdfModel.mAbsolute_path = absolutePathOfImage!!
                    pdfModel.dateInDigit = dateModifiedValue
                    pdfModel.mFileDate = humanReadableDate
                    pdfModel.sizeInDigit = size
                    pdfModel.mFile_size = humanReadableSize
                    pdfModel.fileType = absolutePathOfImage.getFileTypeByPath().name
                    // A path with no directory part, such as a bare file name, gets an empty
                    // parent string.
                    val parentFolder = File(absolutePathOfImage).parent ?: ""
                    pdfModel.mParent_file = parentFolder
                    fileList.add(pdfModel)
                } catch (e: Exception) {
                    e.printStackTrace()
                    setRunning(false)
                    onException(e)
                }
                try {
                    // Post-processing runs inside the loop, once, on the last row. It has its own
                    // try, so it still runs when that row failed to parse.
                    if (it.isLast) {
                        // Point stored sample files to the matching files found on the device
                        val oldSampleList = repository.getSampleFiles(context.getAppMainDirectory())
                        for (oldListItem in oldSampleList) {
                            // A device file matches a stored sample when its name with every
                            // ".pdf" removed equals the sample's name; for example "Guide.pdf"
                            // matches the sample "Guide".
                            val filteredList =
                                fileList.filter { it.mFile_name?.replace(".pdf", "") == oldListItem.mFile_name }
                            for (newItem in filteredList) {
                                repository.updateFilePath(
                                    oldListItem.mAbsolute_path ?: "",
                                    newItem.mAbsolute_path ?: ""
                                )
                            }
                        }
                        // App-directory samples are appended before sorting, so they are ordered
                        // together with the device files.
                        fileList.addAll(repository.getSampleFiles(context.getAppDirectory()))
                        // The Success emission and the flag reset happen only inside this
                        // callback, after the sort has run on fileList.
                        repository.sortDeviceFiles(
                            fileList,
                            context.getSortType(),
                            context.getOrderBy()
                        ) {
                            setRunning(false)
                            log("FetchFilesUseCase", "onBackground...emit.." + fileList.size)
                            suspendRoutine {
                                repository.deviceAllFiles.emit(
                                    DataStates.Success(fileList)
                                )
                            }
                        }

                    }
                } catch (e: Exception) {
                    // A failure during reconciliation or sorting clears the flag and emits Failed,
                    // and no Success is sent for this run.
                    e.printStackTrace()
                    setRunning(false)
                    onException(e)
                }
            } while (it.moveToNext())
        }
        // Reached after the loop, and also after any per-row failure; the returned value is always
        // empty.
        return ""
    }
}
