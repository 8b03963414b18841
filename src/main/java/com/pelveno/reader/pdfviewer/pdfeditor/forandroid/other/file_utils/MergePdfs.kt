/*
 * Merges the selected PDF files into one new document on a background IO coroutine that starts as
 * soon as the object is constructed. Each source is loaded, using its own password when that is
 * non-empty, and its pages are appended to a fresh destination document. The result is optionally
 * encrypted with the two given passwords and saved to a path built from the folder and the file
 * name. The outcome goes to the callback on the main dispatcher: true with the saved path, or
 * false with a message from failureMessage. Sources stay open until after saving, because the
 * added pages are the sources' own page objects.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Nothing is returned to the caller, because the merge runs from the constructor. The caller
 * learns the result only through callback, which runs after construction has already returned.
 */
class MergePdfs(
    private var filename: String,
    private var folderPath: String,
    private val isPasswordProtected: Boolean,
    private val password: String,
    private val masterPassword: String,
    private val arrayListSelections: ArrayList<PdfSelectionsModel>,
    val callback: (status: Boolean, message: String) -> Unit,
) {

    init {
        startMergingPdfs()
    }

    private fun startMergingPdfs() {

        CoroutineScope(Dispatchers.IO).launch {

            // keeping all the documents outside so that they can be closed in finally method
            var dest: PDDocument? = null
            val tempFiles: ArrayList<File> = ArrayList()
            
            try {
                try {

                    // For filename "out.pdf", folder "/docs" and folder "/docs/" both give
                    // "/docs/out.pdf". A folderPath that already ends with the file name, such as
                    // "/docs/out.pdf", is used as it is.
                    val destinationPath = if (folderPath.endsWith(filename)) {
                        folderPath
                    } else if (folderPath.endsWith(File.separator)) {
                        "$folderPath$filename"
                    } else {
                        "$folderPath${File.separator}$filename"
                    }

                    log("MergeLogs", "Starting merge to: $destinationPath")

                    // Ensure parent directory exists
                    val destinationFile = File(destinationPath)
                    val parentDir = destinationFile.parentFile
                    // parentFile is null for a bare file name, so no directory is made in that
                    // case.
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs()
                        log("MergeLogs", "Created parent directory: ${parentDir.absolutePath}")
                    }

                    log("MergeLogs", "Number of files to merge: ${arrayListSelections.size}")

                    // Create destination document
                    dest = PDDocument()

                    // KEEPING ALL THE SOURCE DOCUMENTS OPEN UNTIL MERGING IS COMPLETE
                    val sourceDocuments = mutableListOf<PDDocument>()

                    try {
                        // Process each selection
                        for ((index, selectionModel) in arrayListSelections.withIndex()) {
                            log("MergeLogs", "Processing file ${index + 1}/${arrayListSelections.size}: ${selectionModel.path}")

                            var sourceDoc: PDDocument? = null
                            try {
                                // An empty password means the file is opened without one.
                                sourceDoc = if (selectionModel.password.isNotEmpty()) {
                                    log("MergeLogs", "Loading password-protected PDF: ${selectionModel.path}")
                                    PDDocument.load(File(selectionModel.path), selectionModel.password)
                                } else {
                                    PDDocument.load(File(selectionModel.path))
                                }

                                // The document is registered right after loading, so the cleanup
                                // loops below close it whether copying succeeds or fails.
                                sourceDocuments.add(sourceDoc)

                                val pages = sourceDoc.pages

                                // The page count is found by iterating the page tree into a list,
                                // because the size is not read directly here.
                                log("MergeLogs", "Copying ${pages.toList().size} pages from ${selectionModel.path}")
                                // Import pages from source to destination
                                pages.forEach { page ->
                                    dest.addPage(page)
                                }
                                log("MergeLogs", "Successfully copied pages from ${selectionModel.path}")
                            } catch (e: Exception) {
                                log("MergeLogs", "Error processing ${selectionModel.path}: ${e.message}")
                                e.printStackTrace()
                                if (sourceDoc != null) {
                                    try {
                                        sourceDoc.close()
                                    } catch (closeError: Exception) {
                                        // Ignore close errors
                                    }
                                }
                                // The rethrow leaves the loop, so the remaining files and the save
                                // are skipped. The wrapped message reads like "Failed to process
                                // PDF: a.pdf. <cause>" and reaches the catch that reports failure.
                                throw Exception(
                                    "Failed to process PDF: ${File(selectionModel.path).name}. ${e.message}",
                                    e
                                )
                            }
                        }

                        // Apply password protection if needed
                        if (isPasswordProtected) {
                            log("MergeLogs", "Applying password protection")
                            val accessPermission = AccessPermission()

                            // The policy is built from the two constructor passwords and a default
                            // permission object.
                            val policy: StandardProtectionPolicy = StandardProtectionPolicy(
                                password,
                                masterPassword,
                                accessPermission
                            )
                            // Apply security settings
                            policy.encryptionKeyLength = 128
                            // This must come before save, because PDFBox applies the encryption
                            // when the document is written.
                            dest.protect(policy)
                        }

                        // Save the merged document
                        log("MergeLogs", "Saving merged document to: $destinationPath")
                        // save writes the whole merged file in one step while every source
                        // document is still open.
                        dest.save(destinationPath)
                        log("MergeLogs", "Merge completed successfully")

                        // Close all source documents once the merged file is saved
                        sourceDocuments.forEach { doc ->
                            try {
                                doc.close()
                            } catch (e: Exception) {
                                log("MergeLogs", "Error closing source document: ${e.message}")
                            }
                        }
                        // The list is cleared so that the finally block finds nothing left to
                        // close a second time.
                        sourceDocuments.clear()

                        // The callback is posted to the main dispatcher, so UI code can use the
                        // result directly. The coroutine is launched in a new scope that is not
                        // tied to any lifecycle.
                        CoroutineScope(Dispatchers.Main).launch {
                            callback(true, destinationPath)
                        }

                    } finally {
                        // Close all source documents after merging is complete
                        sourceDocuments.forEach { doc ->
                            try {
                                doc.close()
                            } catch (e: Exception) {
                                // Ignore individual close errors
                            }
                        }
                        sourceDocuments.clear()
                    }

                } catch (e: Throwable) {
                    log("MergeLogs", "Merge failed: ${e.message}")
                    e.printStackTrace()
                    CoroutineScope(Dispatchers.Main).launch {
                        callback(false, failureMessage(e))
                    }
                }
            } catch (e: Exception) {
                log("MergeLogs", "Unexpected error: ${e.message}")
                e.printStackTrace()
                CoroutineScope(Dispatchers.Main).launch {
                    callback(false, failureMessage(e))
                }
            } finally {
                // Clean up destination document
                try {
                    // dest is still null if the failure happened before the destination document
                    // was created. In every other case it is closed here on both the success and
                    // the failure paths.
                    dest?.close()
                } catch (e: Exception) {
                    // Ignore close errors
                }

                // Clean up temporary files
                tempFiles.forEach { file ->
                    try {
                        if (file.exists()) {
                            file.delete()
                        }
                    } catch (e: Exception) {
                        // Ignore cleanup errors
                    }
                }
            }
        }
    }

    /**
     * A message such as "Size exceeds Integer.MAX_VALUE" becomes "size_exception", a key the
     * callback receiver can match on. Any other non-null message is passed through unchanged. A
     * null message falls back to localizedMessage and then to a fixed text.
     */
    private fun failureMessage(error: Throwable): String {
        val rawMessage = error.message
        return when {
            rawMessage?.contains("Size exceeds", ignoreCase = true) == true ||
                rawMessage?.contains("Integer.MAX_VALUE", ignoreCase = true) == true ->
                "size_exception"
            rawMessage != null -> rawMessage
            else -> error.localizedMessage ?: "Failed to merge PDFs"
        }
    }
}
