package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.content.Context
import android.os.ParcelFileDescriptor
import androidx.appcompat.app.AppCompatActivity
import com.github.barteksc.pdfviewer.pdfium.PdfDocument
import com.github.barteksc.pdfviewer.pdfium.PdfPasswordException
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

var alreadyLockingFile = false

fun AppCompatActivity.isPasswordProtectedPdfFile(
    path: String?,
    password: String,
    callback: (suspend (Pair<ProtectionType, Int>) -> Unit),
) {
    launchIO {

        val pdfiumCore = PdfiumCore(this@isPasswordProtectedPdfFile)
        var protectionType: ProtectionType = ProtectionType.NOT_PROTECTED
        // Stays 0 unless the document opened successfully.
        var pageCount: Int = 0

        var pdfDocument: PdfDocument? = null
        var fileReaderParcelFileDescriptor: ParcelFileDescriptor? = null

        try {
            // A null path becomes the string "null"; opening it fails and is reported as
            // CORRUPTED.
            fileReaderParcelFileDescriptor = ParcelFileDescriptor.open(File(path.toString()), ParcelFileDescriptor.MODE_READ_ONLY)
            pdfDocument = pdfiumCore.newDocument(fileReaderParcelFileDescriptor, password)
            pageCount = pdfiumCore.getPageCount(pdfDocument)
        }
        catch (e: PdfPasswordException) {
            log("IsFileProtectedLogs", "PasswordEx: ${e.message}")
            protectionType = ProtectionType.PASSWORD_PROTECTED
        }
        catch (e: Exception) {
            log("IsFileProtectedLogs", "Ex: ${e.message}")
            // Any other exception whose message contains "Password required" is still treated as
            // password protected; everything else counts as corrupted.
            protectionType = if (e.message?.contains("Password required") == true) {
                ProtectionType.PASSWORD_PROTECTED
            } else {
                ProtectionType.CORRUPTED
            }
        }
        catch (e: OutOfMemoryError) {
            log("IsFileProtectedLogs", "OOMError: ${e.message}")
            protectionType = ProtectionType.CORRUPTED
        }
        finally {
            // Close failures are only logged, so they never replace the result already computed.
            try {
                pdfDocument?.let { doc ->
                    pdfiumCore.closeDocument(doc)
                }
                fileReaderParcelFileDescriptor?.close()
            }
            catch (e: Exception) {
                log("IsFileProtectedLogs", "CloseResourceEx: ${e.message}")
            }
        }

        // The callback runs on the main thread only after the resources are closed.
        withContext(Dispatchers.Main) {
            callback(Pair(protectionType, pageCount))
        }
    }
}

fun isProtectedPdfFile(context: Context, filePath: String?, password: String): Pair<ProtectionType, Int> {
    val pdfiumCore = PdfiumCore(context)
    var pdfDocument: PdfDocument? = null
    var fileReaderParcelFileDescriptor: ParcelFileDescriptor? = null

    var protectionType: ProtectionType = ProtectionType.NOT_PROTECTED
    var pageCount: Int = 0

    try {
        fileReaderParcelFileDescriptor = ParcelFileDescriptor.open(File(filePath.toString()), ParcelFileDescriptor.MODE_READ_ONLY)
        pdfDocument = pdfiumCore.newDocument(fileReaderParcelFileDescriptor, password)
        pageCount = pdfiumCore.getPageCount(pdfDocument)
        // The finally block still runs after this return, so the document and descriptor are
        // closed before the caller gets the result.
        return Pair(protectionType, pageCount)
    } catch (e: Exception) {
        log("LockLogs", "isProtectedPdfFile ex: ${e.message}")
        log("LockLogs", "isProtectedPdfFile ----------------------------")
        // The class is compared exactly, so subclasses of these exceptions count as CORRUPTED, not
        // PASSWORD_PROTECTED.
        when (e::class.java) {
            SecurityException::class.java,
            PdfPasswordException::class.java,
            InvalidPasswordException::class.java -> protectionType = ProtectionType.PASSWORD_PROTECTED
            else -> protectionType = ProtectionType.CORRUPTED
        }

        return Pair(protectionType, 0)
    } finally {
        try {
            pdfDocument?.let {
                pdfiumCore.closeDocument(it)
            }
            fileReaderParcelFileDescriptor?.close()
        } catch (e: Exception) {
            log("LockLogs", "CloseResourceEx: ${e.message}")
        }
    }
}
