package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.view.WindowManager
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.getSelectedTheme
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

// Fallback used when the MIME type cannot be resolved directly.
private fun AppCompatActivity.getType(callback: (String) -> Unit) {
    // Whichever way it is reached, this fallback always delivers an empty string, invoked from an
    // IO coroutine rather than the main thread.
    lifecycleScope.launch(Dispatchers.Main) {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                callback.invoke("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun AppCompatActivity.getMimeType(uri: Uri, callback: (String) -> Unit) {
    if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr = contentResolver
        cr.getType(uri).also {
            // A content URI with no type reported by the resolver falls back to the empty-string
            // path.
            if (it == null) getType {
                callback(it)
            } else callback(it)
        }
    } else {
        // Other schemes are resolved by extension, lowercased in the root locale so "PDF" matches
        // "pdf" on any device locale.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
            fileExtension.lowercase(
                Locale.ROOT
            )
        ).also {
            if (it == null) getType {
                callback(it)
            } else callback(it)
        }
    }

}

fun Context.isDarkModeEnabledForAds(): Boolean {
    val selectedTheme = getSelectedTheme()
    // "sd" defers to the system setting; any other value is dark only when it is "dm".
    return if (selectedTheme == "sd") isDarkModeEnabled() else selectedTheme == "dm"
}

fun isLandscape(): Boolean =
    Resources.getSystem().displayMetrics.widthPixels - Resources.getSystem().displayMetrics.heightPixels > 0

fun Context.scanMedia(path: String = Environment.getExternalStorageDirectory().absolutePath, callback: MediaScannerConnection.OnScanCompletedListener? = null) {
    CoroutineScope(Dispatchers.IO).launch {
        MediaScannerConnection.scanFile(this@scanMedia, arrayOf(path), null, callback)
    }
}

fun Context.getStringResourceByName(resName: String?): String {
    return try {
        val packageName: String = packageName
        // An unknown or null name yields id 0, and getString(0) throws, which selects the fallback
        // string.
        val id: Int = resources.getIdentifier(resName, "string", packageName)
        resources.getString(id)
    } catch (e: Exception) {
        e.printStackTrace()
        resources.getString(R.string.error_file_open)
    }
}

fun AppCompatActivity.screenBrightness(newBrightnessValue: Double) {
    val attributes: WindowManager.LayoutParams = window.attributes
    // Maps 0..255 onto the 0..1 window range; for example, 128 gives about 0.502.
    attributes.screenBrightness = newBrightnessValue.toFloat() / 255f
    window.attributes = attributes
}

fun Context.getBrightness(minBrightness: Int = 100): Int {
    var brightness = -1
    if (Settings.System.canWrite(this)) {
        // Writes the mode value 1 before reading, so this read also changes system settings.
        Settings.System.putInt(contentResolver, "screen_brightness_mode", 1)
        brightness = Settings.System.getInt(contentResolver, "screen_brightness", -1)
    }
    // Without write permission the -1 default is raised to minBrightness, so the result is never
    // below it.
    return brightness.coerceAtLeast(minBrightness)
}

fun Activity.isAppCompact(): AppCompatActivity? {
    return this as? AppCompatActivity
}

inline fun <T> checkNotNull(value: T?, callback: (T) -> Unit) {
    if (value == null) {
        log("your requested value is null")
        return
    }
    callback(value)
}

inline fun <T> checkNull(value: T?, callback: () -> Unit) {
    if (value != null) {
        log("your requested value is not null")
        return
    }
    callback()
}

fun <T> Flow<T>.chunked(duration: Duration): Flow<List<T>> =
    TimeChunkedFlow(this, duration)

fun AppCompatActivity.launchDefault(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch(context, block = block)

fun AppCompatActivity.launchMain(job: Job? = null, block: suspend CoroutineScope.() -> Unit) =
    launchDefault(Dispatchers.Main + (job ?: Job()), block)

fun AppCompatActivity.launchIO(job: Job? = null, block: suspend CoroutineScope.() -> Unit) =
    launchDefault(Dispatchers.IO + (job ?: Job()), block)

fun AppCompatActivity.deleteTempDirectories() {
    // These deletions run concurrently, and this returns before any finishes.
    deleteImageEditingTempDir()
    deleteSplitPdfTempDir()
    deletePrintPdfTempDir {}
}

fun AppCompatActivity.deleteImageEditingTempDir() {
    launchIO {
        val contextWrapper = ContextWrapper(this@deleteImageEditingTempDir)
        val directory: File = contextWrapper.getDir("temp_image_editing", Context.MODE_PRIVATE)
        if (directory.exists()) directory.deleteRecursively()
    }
}

fun ViewPager.setSafeCurrentItem(position: Int, smoothScroll: Boolean = false) {
    val itemCount = adapter?.count ?: 0
    // With no adapter the count is 0, so every position is ignored.
    if (position >= 0 && position < itemCount) {
        setCurrentItem(position, smoothScroll)
    }
}

fun ViewPager2.setSafeCurrentItem(position: Int, smoothScroll: Boolean = false) {
    val itemCount = adapter?.itemCount ?: 0
    if (position >= 0 && position < itemCount) {
        setCurrentItem(position, smoothScroll)
    }
}

fun AppCompatActivity.deleteSplitPdfTempDir() {
    launchIO {
        val contextWrapper = ContextWrapper(this@deleteSplitPdfTempDir)
        val directory: File = contextWrapper.getDir("temp_split_pdf", Context.MODE_PRIVATE)
        if (directory.exists()) directory.deleteRecursively()
    }
}

fun AppCompatActivity.deletePrintPdfTempDir(onComplete: (Boolean) -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
        val contextWrapper = ContextWrapper(this@deletePrintPdfTempDir)
        val directory: File = contextWrapper.getDir("temp_print_pdf", Context.MODE_PRIVATE)
        var deleted = false
        if (directory.exists()) deleted = directory.deleteRecursively()
        withContext(Dispatchers.Main) {
            // Reports false when the directory is absent or deletion stopped partway.
            onComplete(deleted)
        }
    }
}
