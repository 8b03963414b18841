package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.media.MediaScannerConnection
import androidx.appcompat.app.AppCompatActivity
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getAppDirectory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.File
import java.nio.channels.OverlappingFileLockException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Flag to track if encryption is already in progress
var alreadyLockingFile = false

fun AppCompatActivity.doEncryption(filePath: String, password: String, callback: (outputPath: String, errMsg: String) -> Unit) {
    // A second call while a run is in progress returns at once and never invokes its callback.
    if (alreadyLockingFile) return
    alreadyLockingFile = true
    AOAGlobal.AOA_IS_NOT_LOCKING = false
    log("LockLogs","doEncryption:- started")
    launchIO {
        var finalOutputFile: String = filePath
        var document: PDDocument? = null
        var newDocument: PDDocument? = null

        // runCatching absorbs everything thrown inside it, so the outer catch blocks only see
        // exceptions raised from the onSuccess or onFailure handlers themselves.
        try {
            runCatching {
                log("LockLogs","doEncryption:- filepath: $filePath")
                finalOutputFile = getOutputFile(filePath = filePath, isLocked = true, isSampleFile = filePath.contains(getAppDirectory(), ignoreCase = false)).absolutePath
                    ?: getUniqueFileName(filePath.replace(".pdf", getString(R.string.encrypted_file), ignoreCase = true))

                log("LockLogs","doEncryption:- finalOutputFile: $finalOutputFile")

                // Check if PDF is already encrypted
                try {
                    // An encrypted source makes load throw InvalidPasswordException, so document
                    // is still null when the handler below runs.
                    document = PDDocument.load(File(filePath))
                    log("LockLogs","doEncryption:- document loaded (not password-protected)")
                } catch (e: InvalidPasswordException) {
                    log("LockLogs","doEncryption:- PDF is already password-protected, need to decrypt first")
                    // PDF is already encrypted; the user has to unlock it first
                    try {
                        document?.close()
                    } catch (closeError: Exception) {
                        // ignored, the document is dropped anyway
                    }
                    document = null
                    throw Exception("PDF is already password-protected. Please unlock it first, then lock with a new password.")
                }

                // Create a new document to copy pages to
                newDocument = PDDocument()

                // Copy all pages from original to new document
                document?.pages?.let { pages ->
                    pages.toList().forEach { page ->
                        newDocument?.addPage(page)
                    }
                }

                log("LockLogs","doEncryption:- pages copied to new document")

                // Create access permission (all permissions enabled)
                val accessPermission = AccessPermission()

                // Create protection policy with same password for user and owner
                val protectionPolicy = StandardProtectionPolicy(password, password, accessPermission)
                // The same password is used as user and owner password, so opening the file with
                // it also grants owner access.
                protectionPolicy.encryptionKeyLength = 128

                // Apply protection to new document
                newDocument?.protect(protectionPolicy)

                log("LockLogs","doEncryption:- encryption set")

                // Save the encrypted document to output file
                newDocument?.save(finalOutputFile)

                log("LockLogs","doEncryption:- file saved")

                // Close the source document
                document?.close()
                document = null

                log("LockLogs", "doEncryption:- file saved to: $finalOutputFile")

                // Verify file was created
                val outputFile = File(finalOutputFile)
                // A missing or zero-length output counts as a failure, so the caller is never
                // handed a path to an empty file.
                if (!outputFile.exists() || outputFile.length() == 0L) {
                    throw Exception("Failed to save encrypted PDF file")
                }

                log("LockLogs","doEncryption:- file verified, size: ${outputFile.length()} bytes")
            }.onSuccess {
                log("LockLogs", "doEncryption:- doEncryption onSuccess..")
                // The scan result is only logged and does not delay the callback.
                MediaScannerConnection.scanFile(application, arrayOf(finalOutputFile), null) { scannedFile, uri ->
                    log("LockLogs", "doEncryption:- scannedFile: $scannedFile")
                    log("LockLogs", "doEncryption:- uri: ${uri.toString()}")
                }
                // The caller's callback always runs on the main thread, with an empty error string
                // on success.
                withContext(Dispatchers.Main) {
                    callback(finalOutputFile, "")
                }
            }.onFailure { e ->
                log("LockLogs","doEncryption:- onFailure - message= ${e.message}")
                e.printStackTrace()
                // Errors are sorted by message text, so any failure whose message contains "Size
                // exceeds" is reported as a too-large file and all others pass their own message
                // through.
                if (e.message == "Size exceeds Integer.MAX_VALUE" || e.message?.contains("Size exceeds", ignoreCase = true) == true) {
                    // File is too large to be processed
                    withContext(Dispatchers.Main) {
                        callback("", "File is too large to lock")
                    }
                } else {
                    val errMsg = e.message ?: e.localizedMessage ?: "Failed to lock PDF file"
                    withContext(Dispatchers.Main) {
                        callback("", errMsg)
                    }
                }
            }
        } catch (e: OverlappingFileLockException) {
            log("LockLogs","doEncryption:- OverlappingFileLockException - message= ${e.message}")
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                callback("", "Failed to lock PDF file")
            }
        } catch (e: Exception) {
            log("LockLogs","doEncryption:- Exception - message= ${e.message}")
            e.printStackTrace()
            val errMsg = e.message ?: e.localizedMessage ?: "Failed to lock PDF file"
            withContext(Dispatchers.Main) {
                callback("", errMsg)
            }
        } finally {
            // Ensure documents are closed
            try {
                // Covers exits before the explicit close; document is already null after a normal
                // save, so only newDocument is closed here.
                document?.close()
                newDocument?.close()
            } catch (e: Exception) {
                log("LockLogs","doEncryption:- Error closing document: ${e.message}")
            }
            // Reset in finally so that a failed or thrown run does not block every later call.
            alreadyLockingFile = false
            log("LockLogs","doEncryption:- Finally block executed")
        }
    }
}
