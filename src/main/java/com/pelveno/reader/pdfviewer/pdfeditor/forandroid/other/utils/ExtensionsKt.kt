/*
 * Collects app-wide Kotlin extension helpers and shared constants for views, activity and fragment
 * lifecycles, intents, sharing, printing, PDF thumbnails, date and size formatting, display
 * metrics and language settings. Most helpers stand alone. The common threads are a few recurring
 * pieces: the main-looper delay that the click guards use, the liveness checks that wrap
 * callbacks, and the AOAGlobal flag that the print, share, feedback and browser paths clear before
 * starting another screen. PDF work runs on the IO dispatcher and reports back on the main thread.
 * printProtectedFile writes unprotected copies into the temp_print_pdf app folder, which
 * deletePrintPdfTempDir later removes along with the other temporary folders cleared by
 * deleteTempDirectories. getReadableSize and the date formatters catch their own exceptions and
 * return fixed fallback values.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Property
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.galvonor.utils.isActivityAlive
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import android.app.DatePickerDialog
import android.content.res.ColorStateList
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.widget.CheckBox
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import android.content.res.Configuration
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.webkit.MimeTypeMap
import android.widget.PopupWindow
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.CoreFeatureEventTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ShareType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.PdfDocumentsAdapter
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.util.DisplayMetrics
import androidx.activity.result.ActivityResultLauncher
import com.dorrodex.utils.isInternetConnected
import kotlin.math.ceil
import android.content.pm.ResolveInfo
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.github.barteksc.pdfviewer.PDFView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFilePathDetailsFromInputStream
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getRealPathFromURI
import android.content.ContentResolver
import android.content.ContextWrapper
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.os.Environment
import android.provider.Settings
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.getSelectedTheme
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import android.Manifest
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.EventKeys
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.IntentKeys
import android.app.LocaleManager
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.FileOutputStream
import java.io.IOException

private fun notifyPrintPdfTempDeleted(onComplete: (Boolean) -> Unit, isDeleted:Boolean) {onComplete(isDeleted)}

private fun notifyPdfPageRendered(callback: (Bitmap?, Int) -> Unit, bmp: Bitmap, pageNumber: Ref.IntRef) { callback(bmp, pageNumber.element)}

private fun notifyPdfPageRenderedWithoutBitmap(callback: (Bitmap?, Int) -> Unit, pageNumber: Ref.IntRef) { callback(null, pageNumber.element)}

private fun notifyPdfFirstPageWithoutBitmap(callback: (Bitmap?, Int) -> Unit) { callback(null, 0)}

private fun notifySplitPageRendered(callback: (Bitmap?) -> Unit, bmp: Bitmap?) { callback(bmp)}

private fun notifySplitPageWithoutBitmap(callback: (Bitmap?) -> Unit) { callback(null)}

private fun notifySplitPageWithoutBitmapAlt(callback: (Bitmap?) -> Unit) { callback(null)}

private fun notifyFirstPageBitmapSuccess(onSuccess: ((Bitmap) -> Unit)?, thumbnailBitmap: Bitmap) { onSuccess?.invoke(thumbnailBitmap)}

private fun notifyFirstPageBitmapError(onError: (() -> Unit)?) {onError?.invoke()}

private fun notifyFirstPageBitmapErrorAlt(onError: (() -> Unit)?) {onError?.invoke()}

private fun notifyFileDescriptorError(onError: (() -> Unit)?) {onError?.invoke()}

const val APP_UPDATE_REQ_CODE = 678
const val BLOCKED_CHARACTER_SET = "'\"<>:;\\|#%@!/?*"
const val CURRENT_PAGE = "current_page"
const val EXTRA_IS_SUBSCRIPTION_ACTIVE = "extra_is_subscription_active"
const val IS_PLAYER_VISIBLE = "isPlayerVisible"
const val MANAGE_STORAGE_REQUEST_CODE = 1234
const val NO_OF_PAGES = "no_of_pages"
const val PERMISSIONS_REQ_CODE = 123
const val PLAYER_TEXT_EXTRACT_ERROR = "error_richWebView --"
const val PLAYER_TEXT_EXTRACT_NO_TEXT = "no_text_richWebView --"
const val PREMIUM_LISTENER = "premium_listener"
/**
 * The five SAMPLE_* file names are the same ones listAllAssetFileNames returns, and
 * copyPdfFromAssetsToInternalStorage copies those out of the assets.
 */
const val SAMPLE_EXCEL = "sample_excel.xlsx"
const val SAMPLE_PDF = "sample_pdf.pdf"
const val SAMPLE_PPT = "sample_ppt.pptx"
const val SAMPLE_TEXT = "sample_text.txt"
const val SAMPLE_WORD = "sample_word.docx"
const val SETTINGS_REQ_CODE = 456
const val SIZE_EXCEPTION = "size_exception"
const val SUBSCRIPTION_STATUS_CHANGED = "subscription_status_changed"
const val WHATS_NEW_BS = "whats_new_bs"

private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        println("CoroutineException $exception handled !")
    }
}

/**
 * show, hide and disappear map to VISIBLE, GONE and INVISIBLE. hide removes the view from layout,
 * while disappear keeps its space.
 */
fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * showIf(true) shows the view and showIf(false) hides it with GONE, never INVISIBLE; hideIf simply
 * inverts the condition.
 */
fun View.showIf(condition: Boolean) {
    if (condition)
        show()
    else
        hide()
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.hideIf(condition: Boolean) {
    showIf(!condition)
}

fun View.disappear() {
    this.visibility = View.INVISIBLE
}

/**
 * One short shake: the view slides up to 10 px right and back. CycleInterpolator(7f) packs seven
 * back-and-forth cycles into 300 ms, and the view ends at its start position.
 */
fun View.shakeAnimation() {
    val animation = TranslateAnimation(0f, 10f, 0f, 0f)
    animation.duration = 300
    animation.repeatCount = 0
    animation.interpolator = CycleInterpolator(7f)
    this.startAnimation(animation)
}

/**
 * Continuous gentle sway of one 7 px cycle per second, repeated forever in reverse mode. It keeps
 * running until the view's animation is cleared or replaced.
 */
fun View.shakeView() {
    val animation = TranslateAnimation(0f, 7f, 0f, 0f)
    animation.duration = 1000
    animation.interpolator = CycleInterpolator(1f)
    animation.repeatCount = Animation.INFINITE
    animation.repeatMode = Animation.REVERSE
    startAnimation(animation)
}

/**
 * Removes only when 0 <= index < size, so a negative or too large index is ignored. Any exception
 * from removeAt, for example on a list that cannot be changed, is printed rather than thrown.
 */
fun <T> MutableList<T>.removeIfValid(index: Int) {
    if (index > -1) {
        try {
            if (index < size)
                removeAt(index)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Divides the value by the display density and truncates. At a density of 2.75 the value 40 gives
 * 14 (40 / 2.75 = 14.5).
 */
fun Int.dp(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    return (this / scale).toInt()
}

/**
 * Shakes the whole window sideways by stepping the x offset of its layout params through the
 * keyframes 0, plus and minus 40, plus and minus 20, plus and minus 10, and back to 0, each passed
 * through dp().
 */
fun Window.shakeAnimation() {
    // The value goes to setDuration, which takes milliseconds, so the shake lasts 700 ms.
    val durationSeconds = 700
    val values = intArrayOf(
        0, 40.dp(context), -40.dp(context), 40.dp(context), -40.dp(context),
        20.dp(context), -20.dp(context), 10.dp(context), -10.dp(context), 0
    )

    // Animates the window's horizontal position through the layout params
    val property = object : Property<WindowManager.LayoutParams, Int>(Int::class.java, "x") {
        override fun get(`object`: WindowManager.LayoutParams): Int = `object`.x

        override fun set(`object`: WindowManager.LayoutParams, value: Int) {
            `object`.x = value
        }
    }

    // The spread operator turns the keyframe array into ofInt's int values, and the animator
    // interpolates between consecutive keyframes over the whole duration.
    ObjectAnimator.ofInt(attributes, property, *values)
        .setDuration(durationSeconds.toLong())
        .apply {
            // The animator only changes the LayoutParams object. Reassigning attributes on every
            // frame hands it back to the window, and that is what actually moves the window to the
            // new x.
            addUpdateListener { attributes = attributes }
            start()
        }
}

/**
 * Guards against double taps. The view is disabled before the callback runs and is enabled again
 * by a main-looper post after time ms (500 by default), so a second click in that window is
 * ignored. delay here is this file's Handler helper, not the coroutine function.
 */
fun View.setSmartClickListener(time: Long = 500L, callback: (View) -> Unit) {
    setOnClickListener {
        isEnabled = false
        callback(this)
        delay(time) {
            isEnabled = true
        }
    }
}

/**
 * Same guard for a View.OnClickListener. The listener receives the clicked view, which is this
 * view.
 */
fun View.setSmartClickListener(time: Long = 500L, listener: View.OnClickListener) {
    setOnClickListener {
        isEnabled = false
        listener.onClick(it)
        delay(time) {
            isEnabled = true
        }
    }
}

/**
 * A selected item gets the given drawable (bg_round_transparent_s8 by default) as its foreground.
 * An unselected item always gets the grey variant, whatever id is passed.
 */
fun View.setupItemForeground(isSelected: Boolean, id: Int = R.drawable.bg_round_transparent_s8) {
    foreground =
        if(isSelected) ContextCompat.getDrawable(context, id)
        else ContextCompat.getDrawable(context, R.drawable.bg_round_transparent_s8_grey)
}

/**
 * The s3 counterpart of setupItemForeground, with its own default drawable and grey drawable.
 */
fun View.setupItemForegroundS3(isSelected: Boolean, id: Int = R.drawable.bg_round_transparent_s3) {
    foreground =
        if(isSelected) ContextCompat.getDrawable(context, id)
        else ContextCompat.getDrawable(context, R.drawable.bg_round_transparent_grey_s3)
}

fun Context.textColor(id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Shows a short toast through the application context. Any exception from creating or showing it
 * is printed and swallowed.
 */
fun Context.toast(message: String) {
    try {
        Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.drawable(resId: Int): Drawable? = ResourcesCompat.getDrawable(resources, resId, null)

fun Context.font(resId: Int): Typeface? = ResourcesCompat.getFont(this, resId)

fun Context.dimen(resId: Int) = resources.getDimension(resId)

fun Context.anim(resId: Int): Animation = AnimationUtils.loadAnimation(this, resId)

/**
 * LazyThreadSafetyMode.NONE skips synchronization, so the value must be initialized and read from
 * one thread only, such as the main thread in views and activities.
 */
fun <T> lazyAndroid(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Runs the action directly for anything that is neither an AppCompatActivity nor a Fragment; those
 * two are routed through isActivityAlive or isFragmentAlive. Both Exception and Error are caught
 * and logged, so a failing action never reaches the caller.
 */
fun Any.executeSafelyIfAlive(action: () -> Unit) {
    try {
        when (this) {
            is AppCompatActivity -> {
                this.isActivityAlive {
                    action()
                }
            }
            is Fragment -> {
                this.isFragmentAlive {
                    action()
                }
            }
            else -> action()
        }
    }
    catch (ex: Exception) {
        log("executeSafelyIfAlive", "ex : ${ex.localizedMessage}")
    }
    catch (ex: Error) {
        log("executeSafelyIfAlive", "error : ${ex.localizedMessage}")
    }
}

/**
 * Runs only when the fragment has an activity, is added and is not detached, and the activity is
 * an AppCompatActivity; otherwise the callback is silently skipped. The final check goes through
 * isActivityAlive, and its callback argument is passed on.
 */
fun Fragment.isFragmentAlive(callback: (Activity) -> Unit) {
    if (activity != null && isAdded && !isDetached) {
        (activity as? AppCompatActivity)?.let { act ->
            act.isActivityAlive {
                callback(it)
            }
        }
    }
}

/**
 * Runs the callback only while the activity is neither finishing nor destroyed. Exceptions from
 * the callback are printed, not thrown.
 */
fun Activity.issActivityAlive(callback: () -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) {
            callback()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Same check as issActivityAlive, but hands the activity to the callback.
 */
fun Activity.isAlive(callback: (Activity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) {
            callback(this)
        }
    }
    catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Adds a check that the fragment manager has not yet saved state. Committing a fragment
 * transaction or showing a DialogFragment after onSaveInstanceState throws IllegalStateException.
 */
fun AppCompatActivity.isDialogSafe(callback: (AppCompatActivity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
            callback(this)
        }
    }
    catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * The cast throws ClassCastException for any context that is not an AppCompatActivity, such as an
 * application or service context. The exception is caught and printed, and the callback simply
 * does not run.
 */
fun Context.isAlive(callback: (AppCompatActivity) -> Unit) {
    try {
        val act = this as AppCompatActivity
        if (!act.isFinishing && !act.isDestroyed) {
            callback(act)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Runs only when this is a live HomeActivity; any other activity is ignored without error.
 */
fun Activity.isHomeActivityAlive(callback: (HomeActivity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed && this is HomeActivity) {
            callback(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Fragment form of isHomeActivityAlive. It needs an attached, added fragment whose live host
 * activity is a HomeActivity.
 */
fun Fragment.isHomeAlive(callback: (HomeActivity) -> Unit) {
    if (activity != null && isAdded && !isDetached) {
        activity?.let { act ->
            try {
                if (!act.isFinishing && !act.isDestroyed && act is HomeActivity) {
                    callback(act)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

/**
 * Posts to the main looper whatever thread calls it, so the runnable runs on the UI thread. Each
 * call makes a new Handler, and the returned Handler can be passed to removeCallbacks to cancel
 * the pending run.
 */
fun delay(milliseconds: Long = 500L, runnable: Runnable): Handler {
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(runnable, milliseconds)
    return handler
}

/**
 * Plays a view animation from resources and sets the final visibility when it ends. A view
 * animation only changes drawing, not the visibility property.
 */
fun View.animateView(animationId: Int, duration: Long = 500L) {
    val animator = AnimationUtils.loadAnimation(context, animationId)
    animator.duration = duration
    animator.setAnimationListener(object : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {

        }

        // fade_out and slide_out_down leave the view GONE, and slide_in_down and slide_in_up leave
        // it VISIBLE. Any other animation id leaves visibility as it was.
        override fun onAnimationEnd(animation: Animation?) {
            if ((animationId == R.anim.fade_out || animationId == R.anim.slide_out_down) &&
                this@animateView.visibility == View.VISIBLE) {
                this@animateView.hide()
            } else if ((animationId == R.anim.slide_in_down || animationId == R.anim.slide_in_up) && this@animateView.visibility != View.VISIBLE) {
                this@animateView.show()
            }
            log(
                "ScrollingIssue",
                "animateView onAnimationEnd show: ${animationId == R.anim.slide_in_down || animationId == R.anim.slide_in_up}"
            )
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }

    })
    startAnimation(animator)
}

/**
 * Places the caret after the last character, for example at index 5 for "hello".
 */
fun EditText.moveCursorToEnd() {
    setSelection(text.length)
}

fun EditText.textString(): String {
    return text.toString()
}

fun TextView.textString(): String {
    return text.toString()
}

/**
 * Asks the input method service to close the keyboard for this view's window. It also turns off
 * focusableInTouchMode, so a touch will not give the view focus again until that flag is set back.
 */
fun View.hideKeyboard() {
    try {
        val imm = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        isFocusableInTouchMode = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Renders page 0 of a PDF into a bitmap off the main thread and reports on the main thread. At
 * most one callback fires: onSuccess with the bitmap, or onError if opening, parsing or rendering
 * fails. Because lifecycleScope is used, nothing is delivered after the activity is destroyed.
 */
fun AppCompatActivity.getPdfFirstPageBitmap(
    pdfPath: String,
    onError: (() -> Unit)?,
    onSuccess: ((Bitmap) -> Unit)?
) {
    lifecycleScope.launch(Dispatchers.IO) {
        //opening the file
        val fileDescriptor = try {
            // A missing file, a directory or an unreadable path throws here, and the coroutine
            // stops after reporting the error.
            ParcelFileDescriptor.open(File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY)
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onError?.invoke() }
            return@launch
        }
        fileDescriptor?.let { descriptor ->
            try {
                //rendering the file
                val pdfRenderer = PdfRenderer(descriptor)
                //opening the first page
                val bitmap: Bitmap = pdfRenderer.openPage(0).use { page ->
                    //creating a bitmap
                    val (width, height) = scaleDimensions(page.width, page.height, 800)
                    // The bitmap size is whatever scaleDimensions returns for the page size and
                    // 800. A newly created ARGB_8888 bitmap starts fully transparent, and the page
                    // is drawn onto it.
                    val localBitmap =
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    //rendering the first page
                    page.render(localBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    localBitmap
                }
                // The page was already closed by use, which PdfRenderer requires before the
                // renderer itself can be closed.
                pdfRenderer.close()
                withContext(Dispatchers.Main) { onSuccess?.invoke(bitmap) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onError?.invoke() }
            } finally {
                // The descriptor is closed here on every path once it has been opened, whether
                // rendering succeeded or failed.
                descriptor.close()
            }
        } ?: withContext(Dispatchers.Main) { onError?.invoke() }
    }
}

/**
 * Sets the enabled state and the image. The enabled state affects clicks and state-list drawables,
 * while the caller chooses the icon itself.
 */
fun updateIcon(isEnable: Boolean, iconView: ImageView, icon: Int) {
    iconView.isEnabled = isEnable
    iconView.setImageResource(icon)
}

/**
 * Opens a date picker preset to the given "dd-MM-yyyy" date, or to today when the string is empty
 * or cannot be parsed, and returns the picked date in the same layout.
 */
fun Context.showDatePicker(date: String = "", callback: (date: String) -> Unit) {

    // Get Current Date
    val c = Calendar.getInstance()
    var mYear = c.get(Calendar.YEAR)
    var mMonth = c.get(Calendar.MONTH)
    var mDay = c.get(Calendar.DAY_OF_MONTH)
    try {
        if (date.isNotEmpty()) {
            // Splitting on "-" gives day, month and year in that order. The month is reduced by
            // one because Calendar and DatePickerDialog count months from 0. A string with too few
            // or non-numeric parts throws and is printed; fields parsed before the failure keep
            // their values, so a parsed day can mix with today's month and year.
            val arr = date.split("-")
            mDay = arr[0].toInt()
            mMonth = arr[1].toInt() - 1
            mYear = arr[2].toInt()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val datePickerDialog =
        DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
            val calender = Calendar.getInstance()
            calender.set(year, monthOfYear, dayOfMonth)
            // The result uses the default locale and the same dd-MM-yyyy layout that the parser
            // above reads back.
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val dateStr = sdf.format(calender.time)
            callback.invoke(dateStr)
        }, mYear, mMonth, mDay)

    datePickerDialog.show()
}

/**
 * Formats a byte count with 1024-based units and at most one decimal. US symbols make the decimal
 * separator a dot and grouping a comma.
 */
fun getReadableSize(size: Long): String {
    try {
        val symbols = DecimalFormatSymbols.getInstance(Locale.US)
        // Zero and negative sizes return "0KB", without the space used in the formatted results.
        if (size <= 0) {
            return "0KB"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // digitGroups is the power of 1024 at or below the size. For 1536 bytes,
        // log10(1536)/log10(1024) ≈ 1.06 gives group 1, and 1536/1024 = 1.5 prints "1.5 KB"; 500
        // gives group 0 and "500 B". Sizes of 1024^5 bytes or more index past "TB", and the
        // exception ends in the "0KB" fallback.
        val digitGroups =
            (log10(size.toDouble()) / log10(1024.0)).toInt()
        return DecimalFormat(
            "#,##0.#", symbols
        ).format(
            size / 1024.0.pow(digitGroups.toDouble())
        ) + " " + units[digitGroups]
    } catch (e: Exception) {
        log("FilesManagerLogs", "getReadableSize->exception: ${e.message}")
        e.printStackTrace()
    }
    return "0KB"
}

/**
 * Takes seconds, not milliseconds. The value is multiplied by 1000 before building the Date and is
 * formatted as dd-MM-yyyy in the default time zone.
 */
fun getReadableDate(dateVal: Long): String {
    val milliSeconds: Long = dateVal * 1000
    try {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val date = Date(milliSeconds)
        return sdf.format(date)
    } catch (e: Exception) {
        log("FilesManagerLogs", "getReadableDate->exception: ${e.message}")
        e.printStackTrace()
    }
    return "12-12-2022"
}

/**
 * Returns the current time both as epoch milliseconds and as a "yyyy-MM-dd HH:mm:ss" string in the
 * default time zone. On failure it returns (0, "").
 */
fun getReadableDateAndTime(): Pair<Long, String> {
    try {
        val milliSeconds = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date = Date(milliSeconds)
        return Pair(milliSeconds, sdf.format(date))
    } catch (e: Exception) {
        log("FilesManagerLogs", "getReadableDate->exception: ${e.message}")
        e.printStackTrace()
    }
    return Pair(0, "")
}

/**
 * Unlike getReadableDate, this takes epoch milliseconds directly, such as a value from
 * File.lastModified().
 */
fun getReadableDateFile(dateVal: Long): String {
    try {
        val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        val date = Date(dateVal)
        return sdf.format(date)
    } catch (e: Exception) {
        log("FilesManagerLogs", "getReadableDate->exception: ${e.message}")
        e.printStackTrace()
    }
    return "12-12-2022"
}

/**
 * Converts a "MMM dd, yyyy" string with English month abbreviations into dd-MM-yyyy. A string that
 * does not parse throws, lands in the catch and yields the fixed fallback string.
 */
fun String.changeDateFormat(): String {
    try {
        val input = SimpleDateFormat("MMM dd, yyyy", Locale.US)
        val output = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        return output.format(
            input.parse(this) ?: "July 8, 2024"
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return "08-07-2024"
}

/**
 * Compares against the running SDK level; both this bound and the one below are inclusive.
 */
fun isVersionGreaterThanEqualTo(version: Int): Boolean {
    return Build.VERSION.SDK_INT >= version
}

fun isVersionLessThanEqualTo(version: Int): Boolean {
    return Build.VERSION.SDK_INT <= version
}

/**
 * Null gives an empty SpannableString. From Android N the legacy mode flag is passed, which
 * matches the older single-argument behaviour.
 */
fun String?.toHtml(): Spanned {
    return this?.let {
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.N)) {
            Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(it)
        }
    } ?: SpannableString("")
}

/**
 * Colors the status bar, and optionally the navigation bar, and picks dark or light system-bar
 * icons. Nothing happens once the activity is finishing or destroyed.
 */
fun Activity.setStatusBarColor(
    colorId: Int,
    changeNavColor: Boolean = false,
    forceFully: Boolean = false
) {
    try {
        if (!isFinishing && !isDestroyed) {
            window.apply {
                //makes the status-bar icons white or black depending on colorId
                decorView.systemUiVisibility = if (
                    (
                            colorId == R.color.colorBackground ||
                                    colorId == R.color.colorBackgroundLight ||
                                    colorId == R.color.colorViewPagerBackground ||
                                    colorId == R.color.colorSearchBackground
                            ) && !(this@setStatusBarColor.isDarkModeEnabled() && !forceFully)
                ) {
                    // Dark icons are used only for the four listed background colors, and only
                    // when dark mode is off or forceFully is true. For example, colorBackground
                    // with dark mode on and forceFully false goes to the else branch and gets
                    // light icons. This branch replaces the whole visibility value with just the
                    // two light-bar flags.
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    // Otherwise the light-status flag is cleared, and the light-navigation flag is
                    // cleared too only when the navigation bar is being recolored. All other flags
                    // are kept.
                    if (changeNavColor) {
                        decorView.systemUiVisibility and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
                    } else {
                        decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }

                }
                //sets status-bar color
                statusBarColor = ContextCompat.getColor(this@setStatusBarColor, colorId)
                //sets navigation bar color
                if (changeNavColor) {
                    navigationBarColor = ContextCompat.getColor(this@setStatusBarColor, colorId)
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun CardView.backgroundColor(colorId: Int) {
    this.setCardBackgroundColor(ContextCompat.getColor(context, colorId))
}

fun View.backgroundColor(colorId: Int) {
    this.setBackgroundColor(ContextCompat.getColor(context, colorId))
}

fun View.backgroundDrawable(drawableId: Int) {
    this.background = ContextCompat.getDrawable(context, drawableId)
}

/**
 * colorId is first treated as a color resource. If the lookup throws, for example because an
 * already resolved color int was passed, the value itself is used as the color.
 */
fun TextView.textColor(colorId: Int) {
    try {
        this.setTextColor(ContextCompat.getColor(context, colorId))
    } catch (e: Exception) {
        this.setTextColor(colorId)
    }
}

/**
 * Same fallback as TextView.textColor: resource id first, raw color int on failure. The
 * single-argument setColorFilter uses SRC_ATOP mode.
 */
fun ImageView.colorFilter(colorId: Int) {
    try {
        this.setColorFilter(ContextCompat.getColor(context, colorId))
    } catch (e: Exception) {
        this.setColorFilter(colorId)
    }
}

/**
 * Unlike the two helpers above, a bad id is only printed here and the tint is left unchanged.
 */
fun CheckBox.colorFilter(colorId: Int) {
    try {
//        tint the check box button with the given colour
        this.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Callback form of rotate. It applies an optional rotation and, by default, a horizontal mirror,
 * then passes the result to onSuccess. With no rotation and no flip the same bitmap is passed
 * back, and on an exception onSuccess receives the original bitmap.
 */
fun Bitmap.rotate(
    degrees: Float = 0f,
    shouldFlip: Boolean = true,
    onSuccess: (Bitmap) -> Unit
) {
    try {
        if (degrees == 0f && !shouldFlip) {
            onSuccess(this)
            return
        }
        val matrix = Matrix()
        if (degrees != 0f) {
            matrix.postRotate(degrees)
        }
        if (shouldFlip) {
            // The mirror scales x by -1 around the bitmap's center. createBitmap places the
            // transformed result at the origin, so width and height swap only for 90 or 270 degree
            // turns.
            matrix.postScale(-1f, 1f, width / 2f, height / 2f)
        }
        val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        // Once a new bitmap exists the source is recycled, so callers must not draw or read the
        // original afterwards. When createBitmap returns the same instance, nothing is recycled.
        if (rotatedBitmap != this) {
            this.recycle()
        }
        onSuccess(rotatedBitmap)
    } catch (e: Exception) {
        onSuccess(this)
    }
}
/**
 * Returning form with the same rules. Because shouldFlip defaults to true, rotate() with no
 * arguments mirrors the image, and the input is recycled whenever a new bitmap is returned.
 */
fun Bitmap.rotate(
    degrees: Float = 0f,
    shouldFlip: Boolean = true,
): Bitmap {
    try {
        if (degrees == 0f && !shouldFlip) {
            return this
        }
        val matrix = Matrix()
        if (degrees != 0f) {
            matrix.postRotate(degrees)
        }
        if (shouldFlip) {
            matrix.postScale(-1f, 1f, width / 2f, height / 2f)
        }
        val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        if (rotatedBitmap != this) {
            this.recycle()
        }
        return rotatedBitmap
    } catch (e: Exception) {
        return this
    }
}

/**
 * Dims everything behind a popup by adding FLAG_DIM_BEHIND with a dim amount of 0.5 to the popup's
 * window. It must run after the popup is shown, because only then is the content's root view
 * attached with WindowManager.LayoutParams; otherwise the cast throws.
 */
fun PopupWindow.dimBehind() {
    val container = contentView.rootView
    val context: Context = contentView.context
    val wm: WindowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val p: WindowManager.LayoutParams = container.layoutParams as WindowManager.LayoutParams
    p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    p.dimAmount = 0.5f
    wm.updateViewLayout(container, p)
}
/**
 * Masks the intent flags down to the single FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY bit and compares
 * the result with the literal. Other flag bits therefore never affect the result.
 */
fun Intent.isLaunchFromHistory() : Boolean {
    return flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 1048576
}
/**
 * Returns the first of four hard-coded package names that isPackageInstalled finds, checked in the
 * written order, or an empty string when none is installed. shareFile uses it as the target
 * package for its ShareType.
 */
fun Context.getWhatsappPackage(): String {
    val packageName: String
    if (this.isPackageInstalled("com.whatsapp")) {
        packageName = "com.whatsapp"
    } else if (this.isPackageInstalled("com.whatsapp.w4b")) {
        packageName = "com.whatsapp.w4b"
    } else if (this.isPackageInstalled("com.gbwhatsapp")) {
        packageName = "com.gbwhatsapp"
    } else if (this.isPackageInstalled("com.lbe.parallel.intl")) {
        packageName = "com.lbe.parallel.intl"
    } else {
        return ""
    }
    return packageName
}
/**
 * Same ordered lookup over four other package names; shareFile uses it for ShareType.MESSENGER.
 */
fun Context.getFacebookPackage(): String {
    val packageName: String
    if (this.isPackageInstalled("com.facebook.katana")) {
        packageName = "com.facebook.katana"
    } else if (this.isPackageInstalled("com.facebook.lite")) {
        packageName = "com.facebook.lite"
    } else if (this.isPackageInstalled("com.facebook.orca")) {
        packageName = "com.facebook.orca"
    } else if (this.isPackageInstalled("com.facebook.mlite")) {
        packageName = "com.facebook.mlite"
    } else {
        return ""
    }
    return packageName
}
/**
 * Only NameNotFoundException is caught, and any package the package manager cannot report counts
 * as not installed. Each check is logged.
 */
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        log("PackageLogs", "package: $packageName installed")
        true
    } catch (e: PackageManager.NameNotFoundException) {
        log("PackageLogs", "package: $packageName not installed")
        false
    }
}
/**
 * Prints a PdfModel only when its file name is not blank. A null absolute path then throws a
 * NullPointerException from !!, which is not caught here.
 */
fun Context.printFile(
    pdfModel: PdfModel,
    onPrintFinished : (() -> Unit)? = null
) {
    if (pdfModel.mFile_name.isNullOrBlank().not()) {
        this.printFile(
            pdfModel.mFile_name!!,
            pdfModel.mAbsolute_path!!,
            pdfModel.filePassword,
            onPrintFinished
        )
    }
}
/**
 * Opens the system print dialog for the PDF at filePath, using PdfDocumentsAdapter with the
 * password and the finish callback. The job is titled with filename and preset to color, A4,
 * one-sided printing, no margins and a fixed "PDF" resolution entry.
 */
fun Context.printFile(
    filename: String,
    filePath: String,
    filePassword : String = "",
    onPrintFinished : (() -> Unit)? = null
) {
    // The shared AOAGlobal flag is cleared before the print UI opens. The share, feedback and
    // browser helpers also clear it before starting another screen.
    AOAGlobal.AOA_POSSIBLE = false
    val printManager: PrintManager = this.getSystemService(Context.PRINT_SERVICE) as PrintManager
    val printAdapter: PrintDocumentAdapter = if (filePassword.isNotEmpty()) {
        PdfDocumentsAdapter(filePath, filePassword,onPrintFinished)
    }else{
        PdfDocumentsAdapter(filePath, filePassword,onPrintFinished)
    }
    val builder = PrintAttributes.Builder()
    builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
    builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
        .setResolution(PrintAttributes.Resolution("1", "PDF", 595, 842))
        .setDuplexMode(PrintAttributes.DUPLEX_MODE_NONE)
        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
    printManager.print(filename, printAdapter, builder.build())
}

/**
 * Shares one file through the system chooser, optionally limited to one app package by shareType.
 * Every failure, including a file outside the FileProvider paths, is caught and logged, so the
 * user then sees nothing.
 */
fun Context.shareFile(filePath: String, shareType: ShareType = ShareType.NONE) {
    try {
        CoreFeatureEventTracker.trackSharePdf(this)
        log("shareLogs", "share file called - path: $filePath - type: $shareType")

        val shareFile = File(filePath)
        val sendIntent = Intent(Intent.ACTION_SEND)

        var fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        log("shareLogs", "fileExtension: $fileExtension")
        if (fileExtension.isNullOrBlank()) {
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1)
        }
        log("shareLogs", "fileExtension: $fileExtension")

        // json is mapped by hand. Other extensions are lowercased before the lookup, so
        // "report.PDF" still resolves to application/pdf.
        val mimeType = if (fileExtension.equals("json", ignoreCase = true)) {
            "application/json"
        } else {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        }
        val type = if (mimeType.isNullOrBlank()) {
            "*/*"
        } else if (mimeType == "text/plain") {
            "application/text"
        } else {
            mimeType
        }
        sendIntent.type = type

        log("ShareLogs", "type: $type")

        val uri: Uri = if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.N)) {
            FileProvider.getUriForFile(
                this, this.packageName, shareFile
            )
        } else {
            Uri.fromFile(shareFile)
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.text_app_download_text) + "  " + getString(R.string.app_share_link)
        )

        // NONE leaves the chooser open to every app. The other types call setPackage, so the
        // chooser offers only that package.
        when (shareType) {
            ShareType.NONE -> {

            }
            ShareType.WHATSAPP -> {
                sendIntent.setPackage(this.getWhatsappPackage())
            }
            ShareType.MESSENGER -> {
                sendIntent.setPackage(this.getFacebookPackage())
            }
            ShareType.GMAIL -> {
                sendIntent.setPackage("com.google.android.gm")
            }
            ShareType.SKYPE -> {
                sendIntent.setPackage("com.skype.raider")
            }
        }
        // The read permission on the content URI travels with the intent, so the receiving app can
        // open the file.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AOAGlobal.AOA_POSSIBLE = false
        startActivity(
            Intent.createChooser(
                sendIntent, getString(R.string.text_share_file)
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
        log("ShareLogs", "exception: ${e.message}")
    }
}

/**
 * Shares several files with ACTION_SEND_MULTIPLE. The callback runs only after the chooser has
 * started, never on failure, and exceptions are logged without a stack trace.
 */
fun Context.shareMultipleFiles(filesList: ArrayList<PdfModel>, callback: () -> Unit = {}) {
    try{
        log("shareLogs", "shareMultipleFiles fileSize: ${filesList.size}")
        val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)

        // An empty list, a null path or a file outside the FileProvider roots throws, and is
        // caught below like a failed start. The MIME type comes from the first file only and is
        // applied to every file.
        val filePath = filesList.first().mAbsolute_path ?: ""
        var fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        if (fileExtension.isNullOrBlank()) {
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1)
        }

        val mimeType = if (fileExtension.equals("json", ignoreCase = true)) {
            "application/json"
        } else {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        }
        val type = if (mimeType.isNullOrBlank()) "*/*" else mimeType
        sendIntent.type = type

        // Each entry's path is required by !!, so one null path throws and the whole share ends in
        // the catch below. The subject and text are only added on Android N and above.
        val arrayList = ArrayList<Uri>()
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.N)) {
            // For Android 7.0 (Nougat) and above, use FileProvider
            for (file in filesList) {
                val shareFile = File(file.mAbsolute_path!!)
                val uri = FileProvider.getUriForFile(
                    this,
                    this.packageName,
                    shareFile
                )

                arrayList.add(uri)
            }
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.text_app_download_text) + " \n " + getString(R.string.app_share_link)
            )
        } else {
            // For Android below Android 7.0 (Nougat), use Uri.fromFile
            for (file in filesList) {
                arrayList.add(Uri.fromFile(File(file.mAbsolute_path!!)))
            }
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, arrayList)

        AOAGlobal.AOA_POSSIBLE = false
        startActivity(
            Intent.createChooser(
                sendIntent, getString(R.string.text_share_file)
            )
        )
        callback()
    }catch (ex : Exception){
        log("ShareLogs", "exception: ${ex.message}")
    }

}

/**
 * Pixel size from the current display metrics, width first, in the current orientation.
 */
fun Context.getScreenWidthHeight(): Pair<Int, Int> {
    return Pair(
        this.resources.displayMetrics.widthPixels,
        this.resources.displayMetrics.heightPixels
    )
}

/**
 * Builds an "available/total" string from ActivityManager.MemoryInfo, rounding up only the total.
 * A failure gives an empty string.
 */
fun Context.getMemoryInfo(): String {
    return try {
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
            this.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        val availableMegs = mi.availMem
        val totalMemory = mi.totalMem
        String.format(
            Locale.getDefault(),
            "%s/%s",
            getMemoryWithUnit(availableMegs, applyCeil = false),
            getMemoryWithUnit(totalMemory, applyCeil = true)
        )
    } catch (e: Exception) {
        log("MemoryInfo", "exception: ${e.message}")
        ""
    }
}

/**
 * A Group does not handle clicks for its members, so the listener is set on each referenced view,
 * found from the root view.
 */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

/**
 * Applies the same alpha to every referenced view, for example 0.5f for a half-faded set.
 */
fun Group.setSmartAlpha(alpha: Float) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).alpha = (alpha)
    }
}

/**
 * Divides the byte count by 1000 first, then by powers of 1024, and picks the first unit whose
 * value exceeds 1. For 4,000,000,000 the three larger values are 3906.25, 3.81 and 0.0037, so the
 * result is "3.81 GB", or "4 GB" with applyCeil.
 */
fun getMemoryWithUnit(mem: Long, applyCeil: Boolean = false): String {
    val decFormat = DecimalFormat("#.##")
    var bytes = mem / 1000.0
    var kiloBytes = bytes / 1024.0
    var megaBytes = bytes / 1048576.0
    var gigaBytes = bytes / 1073741824.0
    // With applyCeil each value is rounded up before comparing. A value of 0.2 in the largest unit
    // becomes 1, which still fails the strict "> 1" test and drops to the next unit.
    if (applyCeil) {
        kiloBytes = ceil(kiloBytes)
        megaBytes = ceil(megaBytes)
        gigaBytes = ceil(gigaBytes)
    }
    return when {
        gigaBytes > 1 -> decFormat.format(gigaBytes) + " TB"
        megaBytes > 1 -> decFormat.format(megaBytes) + " GB"
        kiloBytes > 1 -> decFormat.format(kiloBytes) + " MB"
        else -> decFormat.format(bytes) + " KB"
    }
}

/**
 * Pixel size as "widthxheight", for example "1080x2340".
 */
fun Context.getScreenDetails(): String {
    val metrics: DisplayMetrics = resources.displayMetrics
    return "${metrics.widthPixels}x${metrics.heightPixels}"
}

/**
 * getMetrics refreshes the Resources' own DisplayMetrics object from the default display, so later
 * readers of resources.displayMetrics see the refreshed values.
 */
fun AppCompatActivity.getScreenDPI(): String {
    val metrics: DisplayMetrics = resources.displayMetrics
    this.windowManager.defaultDisplay.getMetrics(metrics)

    val dpi = metrics.densityDpi
    // Scales densityDpi by a factor per density bucket. The branches mix Int and Double, so
    // DENSITY_HIGH (240) prints "360.0" while DENSITY_XHIGH (320) prints "640"; only the low and
    // high buckets print with a decimal.
    return when (dpi) {
        DisplayMetrics.DENSITY_LOW -> dpi * 0.75
        DisplayMetrics.DENSITY_MEDIUM -> dpi
        DisplayMetrics.DENSITY_HIGH -> dpi * 1.5
        DisplayMetrics.DENSITY_XHIGH -> dpi * 2
        DisplayMetrics.DENSITY_XXHIGH -> dpi * 3
        DisplayMetrics.DENSITY_XXXHIGH -> dpi * 4
        else -> {
            dpi * 2
        }
    }.toString()
}

/**
 * Builds a multi-line report for feedback mails: the model with its SDK level, a fixed version
 * label and code, then RAM, screen size and DPI, one per line.
 */
fun AppCompatActivity.getDeviceDetails(): String {
    return buildString {
        append(Build.MODEL)
        append("(")
        append(Build.VERSION.SDK_INT)
        append(")")
        append("\n")
        append("V5.4.2")
        append("(")
        append(50040206)
        append(")")
        append("\n")
        append("RAM: ")
        append(getMemoryInfo())
        append("\n")
        append("Screen: ")
        append(getScreenDetails())
        append("\n")
        append("DPI: ")
        append(getScreenDPI())
    }
}

/**
 * True only for an old-style screen: one side 720 to 800 px, the other 1280 to 1400 px, and a
 * long-to-short ratio of 1.7 to 1.8 in either orientation. 720x1280 passes with a ratio of 1.78;
 * 1080x1920 fails on size.
 */
fun Context.isOlderMobileDisplay(): Boolean {
    val (width, height) = getScreenWidthHeight()

    val aspectRatio = height.toFloat() / width.toFloat()

    val oldResolutionMatch =
        (width in 720..800 && height in 1280..1400) || (height in 720..800 && width in 1280..1400)

    val oldAspectRatioMatch =
        (aspectRatio in 1.7f..1.8f) || ((1 / aspectRatio) in 1.7f..1.8f)

    return oldResolutionMatch && oldAspectRatioMatch
}

/**
 * Same test for taller screens: one side 720 to 800, the other 1560 to 1650, ratio 2.1 to 2.2.
 * 720x1560 passes (2.17), while 720x1600 fails because 2.22 is above 2.2.
 */
fun Context.isModernMobileDisplay(): Boolean {
    val (width, height) = getScreenWidthHeight()

    val aspectRatio = height.toFloat() / width.toFloat()

    val newResolutionMatch =
        (width in 720..800 && height in 1560..1650) || (height in 720..800 && width in 1560..1650)

    val newAspectRatioMatch =
        (aspectRatio in 2.1f..2.2f) || ((1 / aspectRatio) in 2.1f..2.2f)

    return newResolutionMatch && newAspectRatioMatch
}

/**
 * The older-display test is checked first and wins if both ever matched; everything else is
 * DisplayType.OTHER.
 */
fun Context.getDisplayType(): DisplayType {
    val isOldDisplay = isOlderMobileDisplay()
    val isNewMobileDisplay = isModernMobileDisplay()

    return when {
        isOldDisplay -> DisplayType.OLDER_MOBILE
        isNewMobileDisplay -> DisplayType.MODERN_MOBILE
        else -> DisplayType.OTHER
    }
}

/**
 * Height over width in pixels, so portrait screens give values above 1 and landscape screens below
 * 1. 1080x2400 gives about 2.22.
 */
fun Context.getDisplayAspectRatio(): Float {
    val (width, height) = getScreenWidthHeight()
    return height.toFloat() / width.toFloat()
}

/**
 * Shares the app's download text and link as plain text. The chooser reports the picked target by
 * sending the PendingIntent to ShareReceiver, and FLAG_MUTABLE lets the system add the chosen
 * component to that intent. With a launcher the chooser result returns to it; otherwise
 * startActivity is used.
 */
fun Context.shareApp(launcher: ActivityResultLauncher<Intent>? = null) {
    try {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(
            Intent.EXTRA_SUBJECT, resources.getString(
                R.string.app_name
            ) + " "
        )
        var shareMessage = "\n" + getString(R.string.text_app_download_text) + "\n\n"
        val appUrl = getString(R.string.app_share_link)
        shareMessage = shareMessage + appUrl + "\n\n"
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
        val shareForwardIntent = Intent(applicationContext, ShareReceiver::class.java)
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so repeated shares
        // update the same broadcast instead of adding new ones.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            100,
            shareForwardIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        AOAGlobal.AOA_POSSIBLE = false

        val intent = Intent.createChooser(shareIntent, getString(R.string.share_app), pendingIntent.intentSender)
        if (launcher != null) {
            launcher.launch(intent)
        } else {
            startActivity(intent)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * With shouldNavigate, prepares a feedback mail for a fixed mail package. The address comes from
 * resources, the subject names either the tools screen or the app, and the body holds device
 * details, optional suggestions and the feedback text. Without it, only a thank-you toast is
 * shown.
 */
fun AppCompatActivity.sendFeedback(
    rating: Int,
    suggestions: String = "",
    description: String = "",
    shouldNavigate: Boolean = true,
    fromTools: Boolean = false
) {
    try {
        log("UserFeedback", "rating: $rating - navigatedToFeedback: $shouldNavigate")
        if (shouldNavigate) {
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf(getString(R.string.app_official_email_address))
            )
            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                "${if (fromTools) getString(R.string.pdf_tools) else getString(R.string.app_name)} Feedback"
            )
            var info = ("Device Details (please don't remove)\n"
                    + getDeviceDetails()
                    + "\n\n")
            // Suggestions get their own section only when not blank. The feedback section is
            // always added, even with an empty description.
            if (suggestions.isNotBlank()) {
                info += "Suggestions:\n$suggestions\n\n"
            }

            info += "Your Feedback:\n$description\n\n"

            emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                info
            )
            emailIntent.type = "text/plain"
            emailIntent.setPackage("com.google.android.gm")
            AOAGlobal.AOA_POSSIBLE = false
            startActivity(Intent.createChooser(emailIntent, "Send mail"))
        } else {
            val appLink = getString(R.string.thanks_for_rating)
            toast(appLink)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Uppercases only the first character and leaves the rest untouched. "pdf tools" becomes "Pdf
 * tools", while "Abc" and "" come back as they are.
 */
fun capitalizeFirst(text: String): String {
    if (text.isEmpty()) {
        return ""
    }

    return if (text[0].isUpperCase()) {
        text
    } else {
        text[0].uppercaseChar() + text.substring(1)
    }
}

fun Context.navigateToPlayStore() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            )
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Opens the URL, by default the privacy policy link, in a browsable app only when
 * isInternetConnected reports a connection; otherwise a toast says there is no internet.
 */
@SuppressLint("QueryPermissionsNeeded")
fun Activity.navigateToBrowser(url: String = getString(R.string.app_privacy_policy_url)) {
    try {
        if (isInternetConnected()) {
            val i = Intent()
            i.action = Intent.ACTION_VIEW
            i.addCategory(Intent.CATEGORY_BROWSABLE)
            i.data = Uri.parse(url)
            AOAGlobal.AOA_POSSIBLE = false
            startActivity(i)
            animateActivity(false)
        } else {
            toast(getString(R.string.no_internet))
        }
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        // With no browsable app installed, the error toast is shown only while the activity can
        // still show one.
        if (!isFinishing && !isDestroyed) {
            toast(getString(R.string.error_no_browser))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Overrides the transition only up to SDK 32; later versions keep the system default. Opening uses
 * the given pair, while closing always uses the fixed slide-in-left/slide-out-right pair and
 * ignores both parameters.
 */
fun Activity.animateActivity(
    isClosing: Boolean = true,
    startAnimation: Int = R.anim.slide_in_right,
    endAnimation: Int = R.anim.slide_out_left
) {
    val version = 32
    if (isVersionLessThanEqualTo(version)) {
        if (!isClosing) {
            overridePendingTransition(startAnimation, endAnimation)
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }
}

/**
 * Starts T with the given extras and passes 0 for both animations, which turns the transition off
 * wherever animateActivity still applies one.
 */
inline fun <reified T : Any> Context.openActivityWithoutTransition(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    startActivity(intent)

    if (this is Activity) {
        animateActivity(false, 0, 0)
    }
}

/**
 * Starts the intent and, when called from an activity, plays the default
 * slide-in-right/slide-out-left transition.
 */
fun Context.openActivity(intent: Intent) {
    startActivity(intent)

    if (this is Activity) {
        animateActivity(false)
    }
}

inline fun <reified T : Any> Context.openActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    startActivity(intent)

    if (this is Activity) {
        animateActivity(false)
    }
}

/**
 * With finish = true the current activity is finished before the next one starts. A context that
 * is not an activity ignores the flag.
 */
inline fun <reified T : Any> Context.openActivity(
    finish: Boolean = false,
    vararg params: Pair<String, Any?>
) {
    if (finish && this is Activity) {
        this.finish()
    }

    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    startActivity(intent)

    if (this is Activity) {
        animateActivity(false)
    }
}

/**
 * Builds the intent without starting it, for callers that add flags or use a launcher.
 */
inline fun <reified T : Any> Context.getActivityIntent(vararg params: Pair<String, Any?>): Intent {
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    return intent
}

/**
 * Copies each pair into the intent with the putExtra overload matching its runtime type, so order
 * matters. String is tested before CharSequence and Bundle before Parcelable, so each gets its
 * specific overload. Arrays are matched by element type, and the first fitting branch wins. A null
 * value or an unsupported type throws an Exception, which stops filling at that pair.
 */
@Suppress("UNCHECKED_CAST")
fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
    params.forEach {
        when (val value = it.second) {
            is Int -> intent.putExtra(it.first, value)
            is Long -> intent.putExtra(it.first, value)
            is String -> intent.putExtra(it.first, value)
            is CharSequence -> intent.putExtra(it.first, value)
            is Float -> intent.putExtra(it.first, value)
            is Double -> intent.putExtra(it.first, value)
            is Char -> intent.putExtra(it.first, value)
            is Short -> intent.putExtra(it.first, value)
            is Boolean -> intent.putExtra(it.first, value)
            is Bundle -> intent.putExtra(it.first, value)
            is Parcelable -> intent.putExtra(it.first, value)
            is Array<*> -> when {
                value as? Array<CharSequence> != null -> intent.putExtra(it.first, value)
                value as? Array<String> != null -> intent.putExtra(it.first, value)
                value as? Array<Parcelable> != null -> intent.putExtra(it.first, value)
                else -> throw Exception("Intent extra " + it.first + " has wrong type " + value.javaClass.name)
            }
            // Lists of other element types are silently skipped
            is ArrayList<*> -> when {
                // The list kind is chosen by the first matching element type found anywhere in the
                // list, and the whole list is then cast unchecked. An empty list matches nothing,
                // so no extra is written for it.
                value.filterIsInstance<String>().isNotEmpty() -> intent.putStringArrayListExtra(it.first, value as ArrayList<String>)
                value.filterIsInstance<Uri>().isNotEmpty() -> intent.putParcelableArrayListExtra(it.first, value as ArrayList<Uri>)
                value.filterIsInstance<PdfSelectionsModel>().isNotEmpty() -> intent.putParcelableArrayListExtra(it.first, value as ArrayList<PdfSelectionsModel>)
            }
            is IntArray -> intent.putExtra(it.first, value)
            is LongArray -> intent.putExtra(it.first, value)
            is FloatArray -> intent.putExtra(it.first, value)
            is DoubleArray -> intent.putExtra(it.first, value)
            is CharArray -> intent.putExtra(it.first, value)
            is ShortArray -> intent.putExtra(it.first, value)
            is BooleanArray -> intent.putExtra(it.first, value)

            else -> throw Exception("Intent extra " + it.first + " has wrong type " + value?.javaClass?.name)
        }
    }
}

/**
 * Runs the callback only for a non-null, non-empty list; the callback takes no arguments.
 */
inline fun <T> ArrayList<T>?.isNotEmpty(callback: () -> Unit) {
    if (isNullOrEmpty().not()) {
        this?.apply { callback() }
    }
}
inline fun <T> List<T>?.isNotEmpty(callback: () -> Unit) {
    if (isNullOrEmpty().not()) {
        this?.apply { callback() }
    }
}

/**
 * Delivers one value and stops. The observer removes itself before calling back, so a value set
 * inside the callback is not delivered to it again. observeForever keeps it registered until that
 * first value, independent of any lifecycle.
 */
inline fun <T> LiveData<T>.observeOnce(crossinline observer: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * Lifecycle-bound form. The value arrives only while the owner is at least started, and if the
 * owner is destroyed first the observer is removed without ever firing.
 */
inline fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, crossinline observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * True when index equals size - 1. For an empty list lastIndex is -1, so only -1 matches.
 */
fun <T> ArrayList<T>.isLastIndex(index: Int): Boolean {
    return index == lastIndex
}

fun <T> List<T>.isLastIndex(index: Int): Boolean {
    return index == lastIndex
}

fun <T> List<T>.isValidIndex(index: Int) = index > -1 && index < this.size

/**
 * Calls back with the element only for an index from 0 up to size - 1; any other index does
 * nothing.
 */
fun <T> List<T>.isValidIndex(index: Int, callback: (T) -> Unit) {
    if (index > -1 && index < size) callback(this[index])
}

fun <T> Array<T>.isValidIndex(index: Int) = index > -1 && index < this.size

/**
 * Swaps in place. The old value at index1 is read, index1 gets index2's value inside also, then
 * index2 gets the old value. [a, b, c].swap(0, 2) gives [c, b, a], and invalid indices throw
 * IndexOutOfBoundsException.
 */
fun <E> MutableList<E>.swap(index1: Int, index2: Int) {
    this[index2] = this[index1].also { this[index1] = this[index2] }
}

fun <T> Array<T>.swap(index1: Int, index2: Int) {
    this[index2] = this[index1].also { this[index1] = this[index2] }
}

/**
 * Returns a new array with the element at index moved to the front and the rest shifted right; [a,
 * b, c].moveToFirst(2) is [c, a, b]. The source array is not changed, and reified T is needed to
 * build the typed result array.
 */
inline fun <reified T> Array<T>.moveToFirst(index: Int): Array<T> {
    val item = this[index]
    return this.toMutableList().apply {
        removeAt(index)
        add(0, item)
    }.toTypedArray()
}

/**
 * List form with the same result, returned as a new list.
 */
fun <T> List<T>.moveToFirst(index: Int): List<T> {
    val item = this[index]
    return toMutableList().apply {
        removeAt(index)
        add(0, item)
    }
}

/**
 * True only when toInt parses the whole string as an Int. "42" and "-7" pass; "4.2", " 42", "" and
 * values beyond the Int range fail.
 */
fun String.isValidNumber(): Boolean {
    return try {
        this.toInt()
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * With ignoreCase, the exact suffix is removed first and then its uppercase form, so
 * "scan.PDF".removeSuffix(".pdf", true) gives "scan". Mixed case such as ".Pdf" is not removed,
 * and "a.PDF.pdf" loses both.
 */
fun String.removeSuffix(suffix: String, ignoreCase: Boolean): String {
    var suffix1 = this
    if (ignoreCase) suffix1 = suffix1.removeSuffix(suffix).removeSuffix(suffix.uppercase())
    else suffix1 = suffix1.removeSuffix(suffix)

    return suffix1
}

// True when this app is the resolved default handler for PDF files
fun Context.isMyLauncherDefault(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.type = "application/pdf"

    // resolveActivity returns the default handler when one is set, or the system resolver when the
    // choice is still open. Only this app's own package counts as default.
    val resolveInfo: ResolveInfo? = packageManager.resolveActivity(intent, 0)
    val packageName = resolveInfo?.activityInfo?.packageName
    log("MyLogsCrash","myLauncherDefault: $packageName")
    return !(resolveInfo?.activityInfo == null || resolveInfo.activityInfo.packageName != this.packageName)
}

// True when no default PDF handler is set, i.e. the system resolver would be shown
fun Context.shouldShowDefaultDialog(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.type = "application/pdf"

    val resolveInfo: ResolveInfo? = packageManager.resolveActivity(intent, 0)
    val packageName = resolveInfo?.activityInfo?.packageName
    log("MyLogsCrash","myLauncherDefault: $packageName")
    // A missing resolution and the resolver entry of package "android" both give true. Any
    // concrete app, this one or another, gives false.
    return when {
        resolveInfo?.activityInfo == null -> {
            true
        }
        resolveInfo.activityInfo.packageName == "android" -> {
            true
        }
        else -> {
            false
        }
    }
}

/**
 * Opens a VIEW intent for the given document with read permission. A null uri fails the !! check
 * and, like a missing handler, ends in the "No app can handle this" toast.
 */
fun Context.showDefaultChooserLauncher(uri: Uri? = null) {
    val intent = Intent(Intent.ACTION_VIEW)
    try {
        intent.putExtra("set_as_default", true)
        intent.type = "application/pdf"
        intent.setDataAndNormalize(uri!!)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    } catch (e: Exception) {
        toast("No app can handle this")
    }
}

/**
 * Copies the listed fields from model into this instance in place. A null file name or path in
 * model throws on !! after mid has already been copied, leaving this instance partly updated.
 */
fun PdfModel.copy(model: PdfModel) {
    mid = model.mid
    mFile_name = model.mFile_name!!
    mAbsolute_path = model.mAbsolute_path!!
    sizeInDigit = model.sizeInDigit
    mFile_size = model.mFile_size
    dateInDigit = model.dateInDigit
    mFileDate = model.mFileDate
    mParent_file = model.mParent_file
    isViewed = model.isViewed
    isBookmarked = model.isBookmarked
    fileType = model.fileType
}

/**
 * Builds a PdfModel from the file at path. A missing file is not rejected: length() and
 * lastModified() return 0, which gives "0KB" and the epoch date.
 */
fun getPdfModel(path: String, isAppFile: Boolean = false): PdfModel {
    val file = File(path)
    val size = getReadableSize(file.length())
    val date = file.lastModified()

    return PdfModel().apply {
        mFile_name = file.name
        mAbsolute_path = file.absolutePath
        dateInDigit = date
        mFileDate = getReadableDateFile(date)
        sizeInDigit = file.length()
        mFile_size = size
        // fileType stores the enum name from getFileTypeByPath. filterList compares against these
        // names and uses "ALL" as the no-filter value.
        fileType = getFileTypeByPath(file.absolutePath).name
        mParent_file = File(file.absolutePath).parent ?: ""
        setIsAppFile(isAppFile)
    }
}

/**
 * The picked document as a PdfModel: its real path, or else a copy made in filesDir. Null when the
 * document can't be read.
 */
fun Context.getPdfModelFromUri(uri: Uri): PdfModel? {
    // optString yields an empty string when the JSON has no "Path" key, and the blank check below
    // turns that into null.
    val path = getRealPathFromURI(uri).ifBlank { getFilePathDetailsFromInputStream(uri).optString("Path") }
    return if (path.isBlank() || !File(path).exists()) null else getPdfModel(path)
}

fun Context.getPdfSelectionFromUri(uri: Uri): PdfSelectionsModel? = getPdfModelFromUri(uri)?.toPdfSelectionModel()

/**
 * Copies the id, name and page number from model into this page, logging the source first.
 */
fun PagesModel.copy(model: PagesModel) {

    log("PdfLogs", "copying: PagesModel: $model")
    PageId = model.PageId
    pageName = model.pageName
    pageNo = model.pageNo
}

/**
 * Fills the PDFView link-dialog texts from string resources, turns on best-quality rendering and
 * sets midZoom to 2.05 and maxZoom to 5.
 */
fun PDFView.setupView(context: Context) {
    LINK_DIALOG_TITLE = context.getString(R.string.text_open_page_title)
    LINK_DIALOG_DESCRIPTION = context.getString(R.string.text_open_page_desc)
    LINK_DIALOG_OPEN = context.getString(R.string.text_open)
    LINK_DIALOG_QUESTION_MARK = context.getString(R.string.text_question_mark)
    LINK_DIALOG_CANCEL = context.getString(R.string.text_cancel)
    useBestQuality(true)
    midZoom = 2.05F
    maxZoom = 5F
}

/**
 * Returns only the entries whose fileType equals the given name, or the list itself for "ALL" (the
 * same instance, not a copy). Every element must be a PdfModel, or the cast inside the filter
 * throws ClassCastException. Empty input gives a new empty list.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ArrayList<T>.filterList(fileType: String): ArrayList<PdfModel> {
    if (this.isEmpty()) return arrayListOf()

    val result = if (fileType != "ALL") this.filter { (it as PdfModel).fileType == fileType }
    else this
    return result as? ArrayList<PdfModel> ?: arrayListOf()
}

fun TextView.topDrawable(id: Int = 0) = setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0)

fun TextView.startDrawable(id: Int = 0) = setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)

// Fallback used when the MIME type cannot be resolved directly.
private fun AppCompatActivity.getType(callback: (String) -> Unit) {
    // Reports an empty type. The callback runs in an IO-dispatcher coroutine, not on the main
    // thread, and only while the activity's lifecycle scope is active.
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

/**
 * Content URIs ask the ContentResolver for the type; other URIs use the extension taken from the
 * URI string. When neither gives a type, getType reports "" from a background thread, so callers
 * must not assume the callback runs on the main thread.
 */
fun AppCompatActivity.getMimeType(uri: Uri, callback: (String) -> Unit) {
    if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
        val cr = contentResolver
        cr.getType(uri).also {
            if (it == null) getType {
                callback(it)
            } else callback(it)
        }
    } else {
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

/**
 * When the stored theme is "sd", the isDarkModeEnabled check decides; otherwise the result is true
 * only for "dm".
 */
fun Context.isDarkModeEnabledForAds(): Boolean {
    val selectedTheme = getSelectedTheme()
    return if (selectedTheme == "sd") isDarkModeEnabled() else selectedTheme == "dm"
}

/**
 * Uses system resources, so it reflects the whole display rather than one window. 2400x1080 gives
 * true, and a square display gives false.
 */
fun isLandscape(): Boolean =
    Resources.getSystem().displayMetrics.widthPixels - Resources.getSystem().displayMetrics.heightPixels > 0

/**
 * Asks the media scanner to index path (the external storage root by default) so that new or
 * changed files appear in MediaStore. It runs in a new scope that is not tied to any lifecycle.
 */
fun Context.scanMedia(path: String = Environment.getExternalStorageDirectory().absolutePath, callback: MediaScannerConnection.OnScanCompletedListener? = null) {
    CoroutineScope(Dispatchers.IO).launch {
        MediaScannerConnection.scanFile(this@scanMedia, arrayOf(path), null, callback)
    }
}

/**
 * getIdentifier returns 0 for an unknown or null name, getString(0) then throws, and the
 * error_file_open text is returned instead.
 */
fun Context.getStringResourceByName(resName: String?): String {
    return try {
        val packageName: String = packageName
        val id: Int = resources.getIdentifier(resName, "string", packageName)
        resources.getString(id)
    } catch (e: Exception) {
        e.printStackTrace()
        resources.getString(R.string.error_file_open)
    }
}

/**
 * Takes a brightness on the 0 to 255 scale and stores it as the 0 to 1 window override, so 128
 * becomes about 0.50. Only this window changes, not the system setting.
 */
fun AppCompatActivity.screenBrightness(newBrightnessValue: Double) {
    val attributes: WindowManager.LayoutParams = window.attributes
    attributes.screenBrightness = newBrightnessValue.toFloat() / 255f
    window.attributes = attributes
}

/**
 * Reads the setting only with the write-settings permission; in that case screen_brightness_mode
 * is first set to 1 and the current screen_brightness is read. The result is raised to at least
 * minBrightness, so without permission, or with a level of 60, the default call returns 100.
 */
fun Context.getBrightness(minBrightness: Int = 100): Int {
    var brightness = -1
    if (Settings.System.canWrite(this)) {
        Settings.System.putInt(contentResolver, "screen_brightness_mode", 1)
        brightness = Settings.System.getInt(contentResolver, "screen_brightness", -1)
    }
    return brightness.coerceAtLeast(minBrightness)
}

fun Activity.isAppCompact(): AppCompatActivity? {
    return this as? AppCompatActivity
}

/**
 * Runs the callback with the smart-cast non-null value; a null is only logged. Unlike the standard
 * checkNotNull, it never throws.
 */
inline fun <T> checkNotNull(value: T?, callback: (T) -> Unit) {
    if (value == null) {
        log("your requested value is null")
        return
    }
    callback(value)
}

/**
 * Inverse of checkNotNull: the callback runs only when the value is null, and a non-null value is
 * logged.
 */
inline fun <T> checkNull(value: T?, callback: () -> Unit) {
    if (value != null) {
        log("your requested value is not null")
        return
    }
    callback()
}

/**
 * Groups emissions into lists over time windows of the duration in whole milliseconds, as
 * TimeChunkedFlow defines; 1.5 seconds becomes 1500 ms.
 */
fun <T> Flow<T>.chunked(duration: Duration): Flow<List<T>> =
    TimeChunkedFlow(this, duration.inWholeMilliseconds)

/**
 * Starts a coroutine in the activity's lifecycleScope with the given context, Dispatchers.Default
 * unless another is passed.
 */
fun AppCompatActivity.launchDefault(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit) =
    lifecycleScope.launch(context, block = block)

/**
 * The given job, or a fresh Job(), becomes the coroutine's parent in place of the lifecycle job.
 * Destroying the activity therefore does not cancel the coroutine; only cancelling the supplied
 * job does.
 */
fun AppCompatActivity.launchMain(job: Job? = null, block: suspend CoroutineScope.() -> Unit) =
    launchDefault(Dispatchers.Main + (job ?: Job()), block)

/**
 * IO form of the activity launchMain, with the same parent rule.
 */
fun AppCompatActivity.launchIO(job: Job? = null, block: suspend CoroutineScope.() -> Unit) =
    launchDefault(Dispatchers.IO + (job ?: Job()), block)

/**
 * Clears the three temporary folders. The first two deletions run in coroutines that the activity
 * does not cancel; the print-folder deletion is tied to the lifecycle, and its result is ignored
 * here.
 */
fun AppCompatActivity.deleteTempDirectories() {
    deleteImageEditingTempDir()
    deleteSplitPdfTempDir()
    deletePrintPdfTempDir {}
}

fun AppCompatActivity.deleteImageEditingTempDir() {
    launchIO {
        val contextWrapper = ContextWrapper(this@deleteImageEditingTempDir)
        // getDir creates the folder when it is missing, so after this call the exists check is
        // normally true, and the folder is deleted again.
        val directory: File = contextWrapper.getDir("temp_image_editing", Context.MODE_PRIVATE)
        if (directory.exists()) directory.deleteRecursively()
    }
}

/**
 * Ignores positions outside 0 up to the adapter's count minus one. With no adapter the count is 0,
 * so every position is ignored.
 */
fun ViewPager.setSafeCurrentItem(position: Int, smoothScroll: Boolean = false) {
    val itemCount = adapter?.count ?: 0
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

/**
 * Deletes temp_print_pdf on the IO dispatcher and reports on the main thread whether
 * deleteRecursively removed everything. Because it uses lifecycleScope, the callback is skipped if
 * the activity is destroyed first.
 */
fun AppCompatActivity.deletePrintPdfTempDir(onComplete: (Boolean) -> Unit) {
    lifecycleScope.launch(Dispatchers.IO) {
        val contextWrapper = ContextWrapper(this@deletePrintPdfTempDir)
        val directory: File = contextWrapper.getDir("temp_print_pdf", Context.MODE_PRIVATE)
        var deleted = false
        if (directory.exists()) deleted = directory.deleteRecursively()
        withContext(Dispatchers.Main) {
            onComplete(deleted)
        }
    }
}

fun Fragment.launchDefault(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit): Job {
    return lifecycleScope.launch(context, block = block)
}

fun Fragment.launchMain(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    // A given Job replaces the scope's job as parent, so the coroutine is tied to it rather than
    // to the lifecycle. Without one, the lifecycle's job stays the parent and cancels it.
    return launchDefault(Dispatchers.Main + (job ?: EmptyCoroutineContext), block)
}

/**
 * IO counterpart of Fragment.launchMain, with the same parent rule.
 */
fun Fragment.launchIO(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    return launchDefault(Dispatchers.IO + (job ?: EmptyCoroutineContext), block)
}

/**
 * Launches in viewModelScope, which is cancelled when the view model is cleared, on
 * Dispatchers.Default unless another context is given.
 */
fun ViewModel.launchDefault(context: CoroutineContext = Dispatchers.Default, block: suspend CoroutineScope.() -> Unit): Job {
    return viewModelScope.launch(context, block = block)
}

fun ViewModel.launchMain(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    // The supplied or a fresh Job, not viewModelScope's job, becomes the parent.
    return launchDefault(Dispatchers.Main + (job ?: Job()), block)
}

/**
 * IO form of the view model launchMain; the supplied or fresh Job becomes the parent here too.
 */
fun ViewModel.launchIO(job: Job? = null, block: suspend CoroutineScope.() -> Unit): Job {
    return launchDefault(Dispatchers.IO + (job ?: Job()), block)
}

/**
 * Reads an extra named by the key's toString(). A missing intent or extra yields the default
 * value.
 */
fun Activity.getIntentBoolean(key: IntentKeys, defaultValue: Boolean = false): Boolean {
    return intent?.getBooleanExtra(key.toString(), defaultValue) ?: defaultValue
}

/**
 * A missing string extra gives defaultValue, which is the empty string unless one is passed.
 */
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

/**
 * Returns ANDROID_ID from secure settings, or "" when it is unavailable.
 */
fun Context.getUniqueDeviceId(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

/**
 * Current time shifted by the given number of days, where negative values go back, in epoch
 * seconds; 7 gives a timestamp one week ahead.
 */
fun getTimestampFor(days: Int): Long {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_YEAR, days)
    return calendar.timeInMillis / 1000 // Convert to seconds
}


/**
 * Joins two enum names with an underscore, so A.underscore(B) gives "A_B".
 */
fun EventKeys.underscore(eventKeys: EventKeys): String {
    return this.name + "_" + eventKeys.name
}

/**
 * String form: "screen".underscore(B) gives "screen_B".
 */
fun String.underscore(eventKeys: EventKeys): String {
    return this + "_" + eventKeys.name
}

/**
 * Posting runs the code after the view is laid out, when its layout params exist, and then sets
 * the bottom margin. The parent must use MarginLayoutParams, or the cast throws.
 */
fun setBottomMarginEqualToNavigationBarHeight(view: View) {
    view.post {
        val context = view.context
        val navigationBarHeight = getNavigationBarHeight(context)

        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = navigationBarHeight
        view.layoutParams = layoutParams
    }
}

/**
 * The gap between the real display height and the usable height is divided by density, and 28 is
 * added. With a real height of 2400, a usable height of 2280 and density 3, the result is 40 + 28
 * = 68, which the caller above applies as a pixel margin.
 */
fun getNavigationBarHeight(context: Context): Int {
    val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay

    val displaySize = Point()
    val realSize = Point()
    display.getSize(displaySize)
    display.getRealSize(realSize)

    val statusBarHeight = (realSize.y - displaySize.y) / context.resources.displayMetrics.density
    return statusBarHeight.toInt() + 28 // Add padding
}

/**
 * Converts dp to pixels with rounding: 16 dp at density 2.75 gives 44 + 0.5, truncated to 44.
 */
fun View.setBottomMargin(bottomMarginDp: Int) {
    val scale = this.context.resources.displayMetrics.density
    val bottomMarginPx = (bottomMarginDp * scale + 0.5f).toInt()

    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.bottomMargin = bottomMarginPx
    this.layoutParams = layoutParams
}

/**
 * Deletes MediaStore Files rows whose DATA column equals path exactly; any error is printed.
 */
fun Context.deleteFromMediaStore(path: String) {
    try {
        contentResolver.delete(
            MediaStore.Files.getContentUri("external"),
            MediaStore.Files.FileColumns.DATA + "=?",
            arrayOf(path)
        )
    }catch (ex: java.lang.Exception){
        ex.printStackTrace()
    }
}

/**
 * Null-safe liveness check that returns false for a null, finishing or destroyed activity.
 */
fun Activity?.isActivityValid(): Boolean {
    return this != null && !this.isFinishing && !this.isDestroyed
}

/**
 * Shows a long snackbar for this view, optionally placed above anchorView.
 */
fun View.snackBar(message: String,anchorView: View? = null) {
    val snackbar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    if (anchorView != null)
        snackbar.setAnchorView(anchorView)
    snackbar.show()
}

/**
 * Replaces the text with a plain SpannableString, dropping earlier spans, and puts a
 * RelativeSizeSpan of 1.0 on the fourth character. The text needs at least four characters, or
 * setSpan throws IndexOutOfBoundsException.
 */
fun TextView.setXSize() {
    val spanned = SpannableString(this.text.toString())
    spanned.setSpan(RelativeSizeSpan(1.0f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

    this.text = spanned

}
/**
 * Shows a black-tinted pause icon while checked and the play icon while unchecked, and sets the
 * icon for the current state right away. It replaces any existing OnCheckedChangeListener on the
 * box.
 */
fun MaterialCheckBox.applyColorPlayerCheckbox() {
    try {
        val red = ContextCompat.getColor(context, R.color.colorRed)
        val black = ContextCompat.getColor(context, R.color.black)

        // mutate gives this drawable its own state, so the black filter does not tint other users
        // of the same ic_pause resource.
        val pauseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_pause)?.mutate()
        val playDrawable = ContextCompat.getDrawable(context, R.drawable.ic_play_bg)

        pauseDrawable?.setColorFilter(PorterDuffColorFilter(black, PorterDuff.Mode.SRC_IN))

        val pauseDrawableWithFilter = pauseDrawable

        setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                buttonDrawable = pauseDrawableWithFilter
            } else {
                buttonDrawable = playDrawable
            }
        }
        buttonDrawable = if (isChecked)
            pauseDrawableWithFilter
        else playDrawable
    }catch (ex: Exception){
        ex.printStackTrace()
    }
}

/**
 * Short toast with a chosen gravity, top-center by default.
 */
fun Context.showToastWithGravity(message: String, gravity: Int = Gravity.TOP or Gravity.CENTER_HORIZONTAL) {
    try {
        val toast = Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT)
        toast.setGravity(gravity, 0, 0) // 0,0 = no x/y offsets (top-center default)
        toast.show()
    }catch (ex: Exception){
        ex.printStackTrace()
    }
}
/**
 * Returns s with one span across its whole length: z picks the red style, otherwise the black one.
 * Both styles use the semi-bold font and the xxlarge text size.
 */
private fun Context.createStyledSpannable(
    context: Context, s: String, z: Boolean
): SpannableString {
    val colorSpanStyle = object : CharacterStyle() {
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
        setSpan(if (z) colorSpanStyle else colorSpanTitle, 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Joins t1 and t2 with a space, one red and one black. isInitSpan makes t1 red and t2 black; the
 * default does the reverse.
 */
fun Context.changeTextColor(t1: String, t2: String, isInitSpan: Boolean = false): SpannableStringBuilder {
    return SpannableStringBuilder().apply {
        if (isInitSpan) {
            append(createStyledSpannable(this@changeTextColor, t1, true)).append(" ")
            append(createStyledSpannable(this@changeTextColor, t2, false))
        } else {
            append(createStyledSpannable(this@changeTextColor, t1, false)).append(" ")
            append(createStyledSpannable(this@changeTextColor, t2, true))
        }
    }
}

/**
 * POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so below that no
 * check is made.
 */
fun Context.checkNotificationPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    } else {
        true // Always granted on older versions
    }
}

/**
 * Shows the back arrow when setBackIcon is true and the close cross otherwise.
 */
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

/**
 * Copies each named asset into a folder named after the app inside the app's external files
 * directory, skipping files that already exist. It returns only the files copied in this call, and
 * an IOException on one file is logged while the others still run.
 */
fun Context.copyPdfFromAssetsToInternalStorage(files: List<String>): List<File> {
    val copiedFiles = mutableListOf<File>()

    // Use the app's external files directory
    val directory = this.getExternalFilesDir(getString(R.string.app_name))
    if (directory != null) {
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e("PDFCopy", "Failed to create directory: ${directory.absolutePath}")
            }
        }
    }
    Log.e("PDFCopy", "directory: ${directory?.absolutePath}")
    for (fileName in files) {
        try {
            val externalFile = File(directory, fileName)
            if (!externalFile.exists()) {
                copyAssetToFile(fileName, externalFile)
                copiedFiles.add(externalFile)
            } else {
                log("PDFCopy", "External file already exists: ${externalFile.absolutePath}")
            }
        } catch (e: IOException) {
            Log.e("PDFCopy", "IOException while copying file $fileName: ${e.message}", e)
        }
    }
    return copiedFiles
}

/**
 * use closes both streams even when copyTo fails.
 */
private fun Context.copyAssetToFile(assetName: String, destFile: File) {
    assets.open(assetName).use { inputStream ->
        FileOutputStream(destFile).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    log("PDFCopy", "Copied asset $assetName to ${destFile.absolutePath}")
}

//language work
fun Context.getDefaultLangIfExist(): String {
    // Returns the system language code if the app's appLanguageCodes array lists it, else "en"; a
    // device in German gives "de" only when "de" is in that array.
    val appAllLang = resources.getStringArray(R.array.appLanguageCodes)
    val systemLanguageCode = Locale.getDefault().language
    return if (appAllLang.contains(systemLanguageCode)) {
        systemLanguageCode
    } else {
        "en"
    }
}


/**
 * Returns the first per-app locale when one is set, otherwise the fallback above.
 * Locale.toString() can include a region, such as "pt_BR", while the fallback is a bare language
 * code.
 */
fun Context.getCurrentLanguage(): String {
    val currentLanguage: LocaleListCompat = AppCompatDelegate.getApplicationLocales()
    return if (!currentLanguage.isEmpty) {
        currentLanguage[0].toString()
    } else {
        getDefaultLangIfExist()
    }
}

fun Context.setCurrentLanguage(lang: String) {


    // From Android 13 the platform LocaleManager stores the per-app locale; below that,
    // AppCompatDelegate applies it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        applicationContext.getSystemService(LocaleManager::class.java)?.applicationLocales =
            LocaleList.forLanguageTags(lang)
    } else {
        log("ActivitySelectLanguageBinding -> set")
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang))
    }
    // The running app's configuration takes the locale at once, so strings read from now on
    // (and by screens opened next) are in the chosen language.
    val locale = Locale.forLanguageTag(lang)
    Locale.setDefault(locale)
    listOf(resources, applicationContext.resources).forEach { res ->
        @Suppress("DEPRECATION")
        res.updateConfiguration(Configuration(res.configuration).apply { setLocale(locale) }, res.displayMetrics)
    }
}

/**
 * Returns the display name at the same index in the parallel appLanguages array, so the code at
 * index 3 gives name 3. Unknown codes or a shorter names array give "English".
 */
fun Context.getLanguageNameByCode(languageCode: String): String {
    return try {
        val appLanguages = resources.getStringArray(R.array.appLanguages)
        val appLanguageCodes = resources.getStringArray(R.array.appLanguageCodes)

        val index = appLanguageCodes.indexOf(languageCode)

        if (index != -1 && index < appLanguages.size) {
            appLanguages[index] // Return language name at found index
        } else {
            "English" // Fall back to English if the code is not found
        }
    } catch (e: Exception) {
        e.printStackTrace()
        "English" // Fall back to English in case of an error
    }
}

/**
 * Returns a two-letter country code from the SIM, then from the network, then from the locale. The
 * telephony results are lowercased, while the locale fallback keeps its own case (such as "US")
 * and can be empty.
 */
fun Context.getUserCountry(): String {
    // Try TelephonyManager first (works only if SIM exists)
    try {
        val telephonyManager =
            applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        // Check SIM card country
        telephonyManager.simCountryIso?.takeIf { it.length == 2 }?.let {
            return it.lowercase()
        }

        // Check network country (if phone type is not CDMA)
        if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            telephonyManager.networkCountryIso?.takeIf { it.length == 2 }?.let {
                return it.lowercase()
            }
        }
    } catch (e: Exception) {
        // TelephonyManager failed, continue to fallback
    }

    // Fallback to device locale
    var country = resources.configuration.locale.country
    // or for multiple locales (Android N+)
    if (country.isBlank()) {
        if (resources.configuration.locales.size() > 0) {
            country = resources.configuration.locales[0].country
        }
    }
    return country
}



/**
 * Path of the app-named folder in the external files directory. When that storage is unavailable,
 * the literal "Path not Exists" is returned, so callers must check before treating the result as a
 * real path.
 */
fun Context.getAppDirectory(): String {
    // Use the app's external files directory
    val directory = this.getExternalFilesDir(getString(R.string.app_name))
    return directory?.absolutePath ?: "Path not Exists"
}

/**
 * Absolute path of the app's internal files directory.
 */
fun Context.getAppMainDirectory(): String {
    return filesDir.absoluteFile.absolutePath
}

// App folder inside the public "Documents" directory
@Suppress("DEPRECATION")
fun Context.getPdfDir(): String {
    // The folder is not created here; callers must create it before writing.
    return android.os.Environment.getExternalStoragePublicDirectory(
        android.os.Environment.DIRECTORY_DOCUMENTS
    ).absolutePath + File.separator + getString(R.string.app_name)
}

/**
 * Writes a copy of the PDF without password protection into the app's temp_print_pdf folder and
 * passes its path to the callback on the main thread. A wrong password or any other failure is
 * logged and rethrown into runCatching, so the callback is not called then. The work runs in a new
 * scope that is not tied to any lifecycle.
 */
@Suppress("TooGenericExceptionCaught")
fun Context.printProtectedFile(
    inputFilePath: String,
    password: String = "",
    callback: (String) -> Unit
) {
    log("printProtectedFile", "printProtectedFile init")
    log("printProtectedFile", "input file path  $inputFilePath")

    CoroutineScope(Dispatchers.IO).launch {
        val result = runCatching {
            try {
                val pdfDir = this@printProtectedFile.getDir(
                    "temp_print_pdf",
                    Context.MODE_PRIVATE
                )
                val fileName = File(inputFilePath).nameWithoutExtension
                val outputFile = File(pdfDir, "$fileName.pdf")

                // An earlier copy with the same base name may come from another folder or an older
                // version of the file, so it is deleted and the copy is made again from the source.
                if (!outputFile.exists() || outputFile.delete()) {
                    log("printProtectedFile", "Document copy process started")

                    // An empty password loads the file without one, and a file that needs a
                    // password then throws InvalidPasswordException.
                    val protectedDocument = if (password.isNotEmpty()) {
                        PDDocument.load(File(inputFilePath), password)
                    } else {
                        PDDocument.load(File(inputFilePath))
                    }
                    val unprotectedDocument = PDDocument()

                    // The pages move into a new document that has no encryption dictionary, so the
                    // saved file opens without a password.
                    for (page in protectedDocument.pages) {
                        unprotectedDocument.addPage(page)
                    }

                    // The new document is saved and closed before the source, because its pages
                    // still refer to the source document's content streams.
                    unprotectedDocument.save(outputFile)
                    unprotectedDocument.close()
                    protectedDocument.close()
                } else {
                    // When the old copy cannot be deleted, the existing file is kept and its path
                    // is still returned.
                    log("printProtectedFile", "File already exists in internal storage")
                }

                outputFile.absolutePath
            } catch (e: Exception) {
                log("printProtectedFile", "Exception: ${e.message}")
                handleException(e)
                e.printStackTrace()
                throw e
            }
        }

        withContext(Dispatchers.Main) {
            result.onSuccess { callback(it) }
        }
    }
}

/**
 * Only maps the failure type to a log line; nothing is rethrown here. InvalidPasswordException is
 * itself an IOException in PdfBox, so it must be tested first.
 */
fun handleException(e: Exception) {
    when (e) {
        is InvalidPasswordException -> log("printProtectedFile", "InvalidPasswordException")
        is IOException -> log("printProtectedFile", "IOException")
        is SecurityException -> log("printProtectedFile", "SecurityException")
        else -> log("printProtectedFile", "General Exception")
    }
}

/**
 * True when the fragment tagged "subscription_fragment" is both added and visible; a missing
 * fragment or any exception gives false.
 */
fun AppCompatActivity.isSubscriptionFragmentShowing(): Boolean {
    return try {
        val fragment = supportFragmentManager.findFragmentByTag("subscription_fragment")
        fragment?.isVisible == true && fragment.isAdded
    } catch (_: Exception) {
        false
    }
}

// Activity variant: only an AppCompatActivity can host the fragment
fun Activity.isSubscriptionFragmentShowing(): Boolean {
    return if (this is AppCompatActivity) {
        isSubscriptionFragmentShowing()
    } else {
        false
    }
}

/**
 * Percentage rounded down: 3 of 8 gives 37 (37.5 truncated). A zero divisor gives 0 instead of
 * dividing.
 */
fun Int.divideToPercent(divideTo: Int): Int {
    return if (divideTo == 0) 0
    else ((this.toFloat() / divideTo.toFloat()) * 100).toInt()
}

/**
 * True when this position is below itemCount and itemCount is not negative: 2 with 3 items is
 * true, and 3 with 3 items is false.
 */
fun Int.isValidViewPagerItem(itemCount: Int): Boolean {
    return itemCount >= 0 && this < itemCount
}
