package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.provider.MediaStore
import android.provider.Settings
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.EventKeys
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.IntentKeys
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs in lifecycleScope, so the coroutine is cancelled when the fragment's lifecycle is
 * destroyed.
 */
fun Fragment.launchDefault(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit): Job {
    return lifecycleScope.launch(context, block = block)
}

fun Fragment.launchMain(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    // A Job in the context replaces the scope's job as parent, so this coroutine is tied to that
    // Job (or a fresh one) rather than to the lifecycle, and is not cancelled with it.
    return launchDefault(Dispatchers.Main + (job ?: Job()), block)
}

fun Fragment.launchIO(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    return launchDefault(Dispatchers.IO + (job ?: Job()), block)
}

fun ViewModel.launchDefault(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit): Job {
    return viewModelScope.launch(context, block = block)
}

fun ViewModel.launchMain(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    // Same rule as the Fragment version: the supplied or fresh Job, not viewModelScope's job,
    // becomes the parent.
    return launchDefault(Dispatchers.Main + (job ?: Job()), block)
}

fun ViewModel.launchIO(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    return launchDefault(Dispatchers.IO + (job ?: Job()), block)
}

fun Activity.getIntentBoolean(key: IntentKeys, defaultValue: Boolean = false): Boolean {
    // A null intent or a missing key both yield defaultValue.
    return intent?.getBooleanExtra(key.toString(), defaultValue) ?: defaultValue
}

fun Activity.getIntentString(key: IntentKeys, defaultValue: String = ""): String {
    return intent?.getStringExtra(key.toString()) ?: defaultValue
}

fun Activity.getIntentFloat(key: IntentKeys, defaultValue: Float = 0f): Float {
    return intent?.getFloatExtra(key.toString(), defaultValue) ?: defaultValue
}

fun Activity.getIntentInt(key: IntentKeys, defaultValue: Int = 0): Int {
    return intent?.getIntExtra(key.toString(), defaultValue) ?: defaultValue
}

fun Activity.getIntentLong(key: IntentKeys, defaultValue: Long = 0L): Long {
    return intent?.getLongExtra(key.toString(), defaultValue) ?: defaultValue
}

fun Context.getUniqueDeviceId(): String {
    // Returns an empty string when the platform returns null.
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

/**
 * Adds days in the local calendar, so a daylight-saving change is absorbed; negative days go back.
 * Example: days = 1 gives about now + 86400 seconds.
 */
fun getTimestampFor(days: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, days)
    // Integer division drops the milliseconds.
    return calendar.timeInMillis / 1000 // Convert to seconds
}


fun EventKeys.underscore(eventKeys: EventKeys): String {
    // Example: A.underscore(B) gives "A_B".
    return this.name + "_" + eventKeys.name
}

fun String.underscore(eventKeys: EventKeys): String {
    return this + "_" + eventKeys.name
}

fun setBottomMarginEqualToNavigationBarHeight(view: View) {
    // Posted so the change runs after the view is attached and its layout params exist.
    view.post {
        val context = view.context
        val navigationBarHeight = getNavigationBarHeight(context)

        // Throws if the parent's layout params are not MarginLayoutParams.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = navigationBarHeight
        view.layoutParams = layoutParams
    }
}

fun getNavigationBarHeight(context: Context): Int {
    val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay

    val displaySize = Point()
    val realSize = Point()
    display.getSize(displaySize)
    display.getRealSize(realSize)

    // Height difference in dp. Example: real 2400 px, app 2274 px, density 3 gives 42; a zero
    // difference gives 0.
    val statusBarHeight = (realSize.y - displaySize.y) / context.resources.displayMetrics.density
    // Result is dp plus 28, so 42 becomes 70 and 0 becomes 28.
    return statusBarHeight.toInt() + 28 // Add padding
}

fun View.setBottomMargin(bottomMarginDp: Int) {
    val scale = this.context.resources.displayMetrics.density
    // Adding 0.5 rounds to the nearest pixel. Example: 15 dp at density 1.5 is 22.5, which becomes
    // 23.
    val bottomMarginPx = (bottomMarginDp * scale + 0.5f).toInt()

    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = bottomMarginPx
    // Reassigning the params makes the new margin take effect.
    this.layoutParams = layoutParams
}

fun Context.deleteFromMediaStore(path: String) {
    try {
        // Deletes the rows whose DATA column equals the path exactly; a failure such as a denied
        // permission is only logged.
        contentResolver.delete(
            MediaStore.Files.getContentUri("external"),
            MediaStore.Files.FileColumns.DATA + "=?",
            arrayOf(path)
        )
    }catch (ex: java.lang.Exception){
        ex.printStackTrace()
    }
}

fun Activity?.isActivityValid(): Boolean {
    // Nullable receiver, so this can be called on a null activity and returns false.
    return this != null && !this.isFinishing && !this.isDestroyed
}

fun View.snackBar(message: String,anchorView: View? = null) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    if (anchorView != null)
        snackbar.setAnchorView(anchorView)
    snackbar.show()
}

fun TextView.setXSize() {
    // toString drops any existing spans. The text needs at least 4 characters, or setSpan throws.
    val spanned = SpannableString(this.text.toString())
    spanned.setSpan(RelativeSizeSpan(1.0f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    this.text = spanned

}
fun MaterialCheckBox.applyColorPlayerCheckbox() {
    try {
        val red = ContextCompat.getColor(context, R.color.colorRed)
        val black = ContextCompat.getColor(context, R.color.black)

        // mutate keeps the colour filter from reaching other users of the same drawable.
        val pauseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_pause)?.mutate()
        val playDrawable = ContextCompat.getDrawable(context, R.drawable.ic_play_bg)

        pauseDrawable?.setColorFilter(PorterDuffColorFilter(black, PorterDuff.Mode.SRC_IN))

        val pauseDrawableWithFilter = pauseDrawable

        // Replaces any earlier listener on this checkbox.
        setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                buttonDrawable = pauseDrawableWithFilter
            } else {
                buttonDrawable = playDrawable
            }
        }
        // The listener fires only on later changes, so the current state is applied here.
        buttonDrawable = if (isChecked)
            pauseDrawableWithFilter
        else playDrawable
    }catch (ex: Exception){
        ex.printStackTrace()
    }
}

fun Context.showToastWithGravity(message: String, gravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL) {
    try {
        // The application context keeps the toast from holding on to an activity.
        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(gravity, 0, 0) // 0,0 = no x/y offsets (top-center default)
        toast.show()
    }catch (ex: Exception){
        ex.printStackTrace()
    }
}
private fun Context.createStyledSpannable(
    context: Context, s: String, z: Boolean
): SpannableString {
    val colorSpanStyle = object : CharacterStyle() {
        // Called on every draw, so the colour, font and size are looked up each time.
        override fun updateDrawState(tp: TextPaint) {
            tp.color = context.resources.getColor(R.color.app_text_red, context.theme)
            tp.typeface = ResourcesCompat.getFont(context, R.font.jakarta_sans_semi_bold)
            tp.textSize = context.resources.getDimension(R.dimen.size_text_xxlarge)
        }
    }

    val colorSpanTitle = object : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint) {
            tp.color = context.resources.getColor(R.color.app_text_color_black, context.theme)
            tp.typeface = ResourcesCompat.getFont(context, R.font.jakarta_sans_semi_bold)
            tp.textSize = context.resources.getDimension(R.dimen.size_text_xxlarge)
        }
    }
    return SpannableString(s).apply {
        // z = true gives the red style, false the black one.
        setSpan(if (z) colorSpanStyle else colorSpanTitle, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun Context.changeTextColor(t1: String, t2: String, isInitSpan: Boolean = false): SpannableStringBuilder {
    return SpannableStringBuilder().apply {
        // With isInitSpan t1 is red and t2 black; otherwise the reverse. The space between them
        // has no style.
        if (isInitSpan) {
            append(createStyledSpannable(this@changeTextColor, t1, true)).append(" ")
            append(createStyledSpannable(this@changeTextColor, t2, false))
        } else {
            append(createStyledSpannable(this@changeTextColor, t1, false)).append(" ")
            append(createStyledSpannable(this@changeTextColor, t2, true))
        }
    }
}

fun Context.checkNotificationPermission(): Boolean {
    // POST_NOTIFICATIONS is a runtime permission only from API 33.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        true // Always granted on older versions
    }
}

fun ImageView.swipeNavigationImageView(setBackIcon: Boolean) {
    if (setBackIcon) {
        setImageResource(R.drawable.ic_back_arrow)
    } else {
        setImageResource(R.drawable.ic_cross_player)
    }
}

fun listAllAssetFileNames(): List<String> {
    return listOf("sample_pdf.pdf", "sample_ppt.pptx", "sample_word.docx", "sample_excel.xlsx","sample_text.txt")
}
