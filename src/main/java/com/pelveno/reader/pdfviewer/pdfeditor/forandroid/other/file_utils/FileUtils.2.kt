package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.pdfium.PdfDocument
import com.github.barteksc.pdfviewer.pdfium.PdfPasswordException
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Builds the model of a scanned duplicate and stores it at [index].
 *
 * @param onDuplicatesScanned Called with the list once the last item has been scanned,
 * or with an empty list on failure.
 */
private fun onMediaScanned(
    newUriPdfModels: ArrayList<PdfModel>,
    index: Int,
    onDuplicatesScanned: (List<PdfModel>) -> Unit,
    newPath: Ref.ObjectRef<String>,
    currentModel: PdfModel,
    scanPath: String,
    scanUri: Uri

) {
    try {
        log("DuplicateLogs", "MediaScannerConnection: scanPath: $scanPath")
        log("DuplicateLogs", "MediaScannerConnection: scanUri: $scanUri")
        val newModel = PdfModel()
        val file = File(newPath.element)
        val updatedModel = newModel.apply {
            mFile_name = file.name
            mAbsolute_path = newPath.element
            File(newPath.element).parent?.let { mParent_file = it } ?: currentModel.mParent_file
            // Milliseconds are divided down to whole seconds, e.g. 5,999 ms becomes 5.
            dateInDigit = System.currentTimeMillis() / 1000
            mFileDate = getReadableDate(System.currentTimeMillis() / 1000)
            sizeInDigit = currentModel.sizeInDigit
            mFile_size = currentModel.mFile_size
            fileType = currentModel.fileType
            isAppFile = currentModel.isAppFile
        }

        // Update the models list
        newUriPdfModels[index] = updatedModel

        // Report the list once the last item is done
        if (index == newUriPdfModels.lastIndex) {
            // Only the last index triggers the report, so the list goes out with whatever the
            // earlier slots hold at that moment.
            onDuplicatesScanned(newUriPdfModels)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Any failure reports an empty list, not a partial one.
        onDuplicatesScanned(ArrayList())
    }
}

/**
 *
 * @param path The string path of the PDF file to open.
 * @param callback The function to call with the result of the protection check.
 */
fun AppCompatActivity.isProtectedFile(path: String?, callback: (ProtectionType) -> Unit) {
    launchIO {
        // This stays the result only when the document opens without throwing.
        var protectionResult = ProtectionType.NOT_PROTECTED
        val pdfiumCore = PdfiumCore(this@isProtectedFile)
        var fileDescriptor: ParcelFileDescriptor? = null
        var pdfDocument: PdfDocument? = null

        try {
            // Open the file descriptor and PDF document
            fileDescriptor = ParcelFileDescriptor.open(File(path.toString()), ParcelFileDescriptor.MODE_READ_ONLY)
            pdfDocument = pdfiumCore.newDocument(fileDescriptor)


        } catch (e: IllegalStateException) {
            // PdfiumCore reports a missing password through this exception's message
            if (e.message?.contains("Password required") == true) {
                protectionResult = ProtectionType.PASSWORD_PROTECTED
            } else {
                protectionResult = ProtectionType.CORRUPTED
            }
        } catch (e: PdfPasswordException) {
            // This catches a standard PdfPasswordException if it's thrown
            protectionResult = ProtectionType.PASSWORD_PROTECTED
        } catch (e: Exception) {
            // Catch any other unexpected exceptions
            protectionResult = ProtectionType.CORRUPTED
        } catch (e: OutOfMemoryError) {
            // Handle out of memory errors
            Timber.tag("dev_oom_PDF_open")
                .e("OutOfMemoryError occurred while checking the PDF file: $e")
            protectionResult = ProtectionType.CORRUPTED
        } finally {
            // Ensure resources are closed, even if an error occurred
            try {
                // The document is closed before its descriptor, since it reads through that
                // descriptor.
                pdfDocument?.let { pdfiumCore.closeDocument(it) }
                fileDescriptor?.close()
            } catch (e: Exception) {
                Timber.e("Error closing resources: $e")
            }

            // Deliver the result on the main thread
            withContext(Dispatchers.Main) {
                callback(protectionResult)
            }
        }
    }
}
