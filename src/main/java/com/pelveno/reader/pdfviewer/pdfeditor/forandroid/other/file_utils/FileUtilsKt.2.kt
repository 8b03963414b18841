package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Renders each image onto its own page of a new PDF, then either encrypts it or makes it visible to the media scanner.
private fun AppCompatActivity.createPDFWithMultipleImage(images: List<String>, file: File?, password: String, callback: (String, String) -> Unit) {
    // A null file is reported as two empty strings on the main thread.
    if (file == null) {
        lifecycleScope.launch(Dispatchers.Main) {
            callback.invoke("", "")
        }
        return
    }
    try {
        lifecycleScope.launch(Dispatchers.IO) {
            val fileOutputStream = FileOutputStream(file)
            val pdfDocument = PdfDocument()

            log(tag = "CreatePdfLogs", message = "starting conversion.")

            images.let { imageUris ->
                imageUris.forEachIndexed { count, path ->
                    val pageCount = count + 1

                    // submit().get() blocks until Glide delivers the bitmap. That is acceptable
                    // only because this runs on Dispatchers.IO.
                    val bitmap: Bitmap = Glide.with(this@createPDFWithMultipleImage).asBitmap().load(path).submit().get()

                    // Each page is sized to the bitmap in pixels, and page numbers start at 1.
                    val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, pageCount).create()
                    val page: PdfDocument.Page = pdfDocument.startPage(pageInfo)


                    val canvas = page.canvas
                    val paint = Paint()
                    paint.color = Color.WHITE
                    // Fills the page white first, so transparent parts of the image show as white.
                    canvas.drawPaint(paint)
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                    pdfDocument.finishPage(page)

                    log("CreatePdfLogs", "converting: $pageCount/${imageUris.size}")
                    // The PDF is written only after the last page, and only if the coroutine is
                    // still active. A cancelled job writes nothing.
                    if(count == imageUris.lastIndex && isActive) {
                        pdfDocument.writeTo(fileOutputStream)
                        pdfDocument.close()

                        log("CreatePdfLogs", "conversion completed" )

                        if(password.isNotEmpty())
                            doEncryption(file.absolutePath, password, callback)
                        else MediaScannerConnection.scanFile(application, arrayOf(file.absolutePath), null) { _, _ ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                sendCreatedPdf(callback, file)
                            }
                        }

                    }
                }

            }



        }
    } catch (e: IOException) {
        e.printStackTrace()
        lifecycleScope.launch(Dispatchers.Main) {
            callback.invoke("", "")
        }
    }
}

fun Context.getOutputFile(toolType: ToolType = ToolType.PDF): File? {
    val rootDir  = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    if (!rootDir.exists())
        rootDir.mkdir()

    val dir = rootDir.absolutePath + File.separator + getString(R.string.app_name)

    val pdfFile = File(dir)
    log(tag="ConvertLogs", message = "getOutputFile: root: exists: " + pdfFile.exists() + " - path: " + pdfFile.absolutePath)
    if(pdfFile.exists() || pdfFile.mkdir()) {
        val currentDateTime = System.currentTimeMillis()
        // Locale.US keeps English month abbreviations whatever the device locale is. The pattern
        // gives the day, a three-letter month, a two-digit year and then the 12-hour time.
        val currentDate = SimpleDateFormat("ddMMMyy_hhmm", Locale.US).format(Date(currentDateTime))

        val pdfName = when(toolType) {
            ToolType.PDF -> "PDF_img2pdf_"
            else -> "PDF_"
        } + currentDate +
        when(toolType) {
            ToolType.SPLIT -> "_splitted"
            ToolType.MERGE -> "_merged"
            else -> ""
        }


        var file = File(pdfFile, "$pdfName.pdf")
        log(tag="ConvertLogs", message = "getOutputFile: path: " + file.absolutePath)

        // If the name is taken, "(1)", "(2)" and so on are tried until a free name is found.
        if(file.exists()) {
            for(i in 1 until Int.MAX_VALUE) {
                file = File(pdfFile, "$pdfName($i).pdf")
                if (!file.exists())
                    return file
            }
        }
        return file
    }
    return null
}

fun Context.getOutputFile(filePath: String, isLocked: Boolean, isSampleFile: Boolean = false): File {
    val root = if(isSampleFile) getExternalFilesDir(getString(R.string.app_name))
    else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
    if (root != null && !root.exists())
        root.mkdir()

    val dir = root?.absolutePath + File.separator + getString(R.string.app_name)

    val pdfFolder = File(dir)
    if(pdfFolder.exists() || pdfFolder.mkdir()) {
        var fileName = filePath.getLast()

        if(isLocked) {
            val suffixToRemove = getString(R.string.decrypted_file)
            // Locked output swaps a trailing decrypted suffix for the encrypted one, or appends it
            // if absent.
            fileName = if(fileName.endsWith(suffixToRemove, true)) {
                fileName.replace(suffixToRemove, getString(R.string.encrypted_file), true)
            } else {
                fileName + getString(R.string.encrypted_file)
            }
        } else {
            val suffixToAdd = getString(R.string.encrypted_file)
            if(fileName.endsWith(suffixToAdd)) {
                fileName = fileName.replace(suffixToAdd, getString(R.string.decrypted_file), true)
            }
        }

        var file = File(pdfFolder, fileName)
        // The first candidate keeps the full name. Numbered retries drop the decrypted suffix.
        fileName = fileName.replace(getString(R.string.decrypted_file), "", true)
        for(i in 1 until Int.MAX_VALUE) {
            if(!file.exists())
                return file
            file = File(pdfFolder, "${fileName}($i).pdf")
        }
        return file
    }

    // If the folder cannot be created, this falls back to a millisecond timestamp name.
    return File(pdfFolder, "PDF_${System.currentTimeMillis()}.pdf")
}

fun String.removeFileExtension(): String {
    return removeExtension(this)
}

fun String.getExtension(): String {
    val input: String = this
    // The result keeps the dot: "a.pdf" gives ".pdf", and a name without a dot gives "".
    return with(input.lastIndexOf(".")) {
        if(this >= 0 && this < input.length)
            input.substring(this)
        else ""
    }
}

/**
 * "dir/a.pdf" gives "a.pdf". A string without "/" is returned whole.
 */
fun String.getLast() = this.split("/").last()
/**
 * Yields the same text as getLast().
 */
fun String.getStart() = this.replace(this, this.split("/").last())
