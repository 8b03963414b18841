package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/**
 * Keeps the last signature drawn, as a PNG in the app's private storage, so the next signature
 * starts from it.
 */
class ImageSaver(private val context: Context) {
    private val file get() = File(context.getDir("signature", Context.MODE_PRIVATE), "last_signature.png")

    fun save(bitmap: Bitmap) {
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Null when no signature is stored. */
    fun load(): Bitmap? = if (file.exists()) BitmapFactory.decodeFile(file.absolutePath) else null

    fun deleteLastSignature() {
        file.delete()
    }
}
