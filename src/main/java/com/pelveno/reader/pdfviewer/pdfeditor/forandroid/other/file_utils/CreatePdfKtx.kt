/*
 * Writes a PDF to the given file with one page per image path and reports the saved path through
 * the callback, or an empty string on failure. All work runs synchronously inside the constructor,
 * so the constructing thread blocks until the callback fires. startCreatingPdf sets up the folder,
 * sizes each page from the image header, and embeds an image built by createPdImage. It then adds
 * password protection when a password is given and saves the document.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.converter_utils.StringUtils
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import java.io.ByteArrayOutputStream
import java.io.File

class CreatePdfKtx(
    private val imagesEncodedList: List<String>,
    private val file: File,
    private val password: String,
    private val callback: (String) -> Unit
) {
    private var mPath = ""
    private lateinit var mPassword: String
    private lateinit var mFileName: String
    /**
     * Read only on the compress fallback in createPdImage; an empty value would select 95.
     */
    private var mQualityString: String = "100"
    private var mPasswordProtected: Boolean = false
    private var mMarginLeft = 0
    private var mMarginRight = 0
    private var mMarginTop = 0
    private var mMarginBottom = 0
    private var mPageColor = Color.WHITE
    private var mBorderWidth = 0
    private lateinit var mImagesUri: ArrayList<String>


    private fun setFilePath() {
        // Strips the file name to get the folder, creates it with mkdir (one level only), then
        // appends the name again. Example: /data/docs/a.pdf becomes /data/docs/ and then
        // /data/docs/a.pdf.
        mPath = mPath.replace(mFileName, "")
        val pdfDirPath = File(mPath)
        if (!pdfDirPath.exists()) {
            pdfDirPath.mkdir()
        }
        //create new file path
        mPath += mFileName
    }

    init {
        startCreatingPdf()
    }


    private fun startCreatingPdf() {
        // The cast needs the list to be an ArrayList at runtime, and it runs outside the try
        // block.
        mImagesUri = imagesEncodedList as ArrayList<String>
        mFileName = file.name
        mPassword = password
        if (mPassword.isNotEmpty()) {
            mPasswordProtected = true
        }
        mPath = file.absolutePath
        setFilePath()
        val document = PDDocument()

        try {
            val numberOfImages = mImagesUri.size
            for (i in 0 until numberOfImages) {

                val pageSize = getImageSize(mImagesUri[i])
                // Page size in points equals the image's pixel size, so one pixel maps to one
                // point.
                val rectangle = PDRectangle(pageSize.width, pageSize.height)
                val page = PDPage(rectangle)
                document.addPage(page)

                val quality = if (StringUtils.getInstance().isNotEmpty(mQualityString)) {
                    mQualityString.toInt().coerceIn(0, 100)
                } else {
                    95
                }
                
                val pdImage = createPdImage(document, mImagesUri[i], quality)
                
                // When no image can be made, the page is already added and stays blank.
                if (pdImage != null) {
                    val contentStream = PDPageContentStream(document, page)
                    
                    val imgW = pdImage.width.toFloat()
                    val imgH = pdImage.height.toFloat()
                    val pageW = rectangle.width
                    val pageH = rectangle.height
                    
                    // Fits the image inside the page keeping its aspect ratio, then centres it.
                    // Example: a 1000x1000 page and a 500x250 image give scale 2, drawn at
                    // 1000x500 with x 0 and y 250.
                    val scale = Math.min(pageW / imgW, pageH / imgH)
                    val scaledW = imgW * scale
                    val scaledH = imgH * scale
                    
                    val x = (pageW - scaledW) / 2
                    val y = (pageH - scaledH) / 2

                    log("MyPageSize", "pageW: $pageW x $pageH, image: $imgW x $imgH, scaled: $scaledW x $scaledH")
                    contentStream.drawImage(pdImage, x, y, scaledW, scaledH)
                    contentStream.close()
                }
            }

            if (mPasswordProtected) {
                if (mPassword.isNotEmpty()) {
                    val accessPermission = AccessPermission()
                    // The given password is the user password needed to open the file; the owner
                    // password is empty, permissions are the defaults, and the key is 128 bits.
                    val protectionPolicy = StandardProtectionPolicy(mPassword, "", accessPermission)
                    protectionPolicy.encryptionKeyLength = 128
                    document.protect(protectionPolicy)
                }
            }

            document.save(mPath)
            document.close()
            // The full path is passed on only after save and close both succeed.
            callback(mPath)
        } catch (ex: Exception) {
            ex.printStackTrace()
            Log.v("Stage 8", "ex: ${ex.message}")
            try {
                // Closes again so resources are freed after a failure; errors from this close are
                // ignored.
                document.close()
            } catch (ignored: Exception) {
            }
            callback("")
        }
    }


    private fun getImageSize(imageUri: String): PDRectangle {
        val options = BitmapFactory.Options()
        // Reads only the header, so no pixel memory is allocated.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(File(imageUri).absolutePath, options)
        return PDRectangle(options.outWidth.toFloat(), options.outHeight.toFloat())
    }

    private fun createPdImage(
        document: PDDocument,
        imagePath: String,
        quality: Int
    ): PDImageXObject? {
        try {
            val file = File(imagePath)
            // Existing non-empty files are embedded as they are; if that throws, the code falls
            // through to decoding and re-compressing.
            if (file.exists() && file.length() > 0) {
                return PDImageXObject.createFromFile(imagePath, document)
            }
        } catch (e: Exception) {
            log("CreatePdfKtx", "createFromFile failed, falling back to compress: ${e.message}")
        }

        val bitmap = BitmapFactory.decodeFile(imagePath) ?: run {
            log("CreatePdfKtx", "Failed to decode image: $imagePath")
            return null
        }
        
        try {
            val stream = ByteArrayOutputStream()
            // Paths ending in .png stay lossless PNG; any other path is re-encoded as JPEG at the
            // given quality.
            val format = if (imagePath.endsWith(".png", ignoreCase = true)) {
                Bitmap.CompressFormat.PNG
            } else {
                Bitmap.CompressFormat.JPEG
            }
            bitmap.compress(format, quality.coerceIn(0, 100), stream)
            return PDImageXObject.createFromByteArray(document, stream.toByteArray(), "image")
        } finally {
            // The bitmap is recycled even if building the PDF image throws.
            bitmap.recycle()
        }
    }

}
