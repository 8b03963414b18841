/*
 * A Robolectric shadow that replaces the static MediaScannerConnection.scanFile. It writes through
 * the content resolver into whichever provider serves the media authority, such as
 * MediaStoreProvider, so that provider must be installed first, for example by
 * AppDriver.prepareDevice.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File

/**
 * The device's media scanner (Robolectric's records paths and never answers): a scanned path that
 * exists gets its media store row (re)made, a gone one loses it, then the listener hears back from
 * another thread, as from the scanner's service. Use with @Config(shadows = [DeviceMediaScanner::class]).
 */
@Implements(MediaScannerConnection::class)
class DeviceMediaScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            val results = paths.orEmpty().map { path ->
                val files = MediaStore.Files.getContentUri("external")
                // Deleting first means rescanning an existing path leaves one row for it, not two.
                context.contentResolver.delete(files, "_data = ?", arrayOf(path))
                // isFile is also false for directories, so scanning a folder only removes its row.
                path to if (File(path).isFile) {
                    context.contentResolver.insert(files, ContentValues().apply { put("_data", path) })
                } else null
            }
            // The rows are already written before this point; only the callbacks run on the new
            // thread, so a test must idle or wait before checking for them.
            if (callback != null) Thread { results.forEach { (path, uri: Uri?) -> callback.onScanCompleted(path, uri) } }.start()
        }
    }
}
