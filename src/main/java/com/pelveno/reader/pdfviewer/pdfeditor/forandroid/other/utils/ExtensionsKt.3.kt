package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.ParcelFileDescriptor
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders page 0 on the IO dispatcher within the activity's lifecycle scope. Both callbacks run on
 * the main thread, and at most one of them runs per call.
 */
fun AppCompatActivity.getPdfFirstPageBitmap(
    pdfPath: String,
    onError: (() -> Unit)?,
    onSuccess: ((Bitmap) -> Unit)?
) {
    lifecycleScope.launch(Dispatchers.IO) {
        //opening the file
        val fileDescriptor = try {
            // A missing or unreadable file throws here. That reports onError and ends the
            // coroutine before any renderer exists.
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
                    val localBitmap =
                        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    //rendering the first page
                    page.render(localBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    localBitmap
                }
                // The renderer is closed before the finally block closes the descriptor it was
                // built on.
                pdfRenderer.close()
                withContext(Dispatchers.Main) { onSuccess?.invoke(bitmap) }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) { onError?.invoke() }
            } finally {
                // Runs on both the success and failure paths, so the descriptor is released either
                // way.
                descriptor.close()
            }
        } ?: withContext(Dispatchers.Main) { onError?.invoke() }
    }
}

fun updateIcon(isEnable: Boolean, iconView: ImageView, icon: Int) {
    iconView.isEnabled = isEnable
    iconView.setImageResource(icon)
}

fun Context.showDatePicker(date: String = "", callback: (date: String) -> Unit) {

    // Get Current Date
    val c = Calendar.getInstance()
    var mYear = c.get(Calendar.YEAR)
    var mMonth = c.get(Calendar.MONTH)
    var mDay = c.get(Calendar.DAY_OF_MONTH)
    try {
        // Input is expected as "dd-MM-yyyy", the same format the callback returns. Fields parsed
        // before a bad part keep their parsed values, and the rest stay at today.
        if (date.isNotEmpty()) {
            val arr = date.split("-")
            mDay = arr[0].toInt()
            // Calendar months are 0-based. "05-03-2024" gives day 5, month index 2, year 2024.
            mMonth = arr[1].toInt() - 1
            mYear = arr[2].toInt()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    val datePickerDialog =
        DatePickerDialog(this, { view, year, monthOfYear, dayOfMonth ->
            val calender = Calendar.getInstance()
            // The picker's monthOfYear is already 0-based, so it goes to Calendar unchanged.
            calender.set(year, monthOfYear, dayOfMonth)
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val dateStr = sdf.format(calender.time)
            callback.invoke(dateStr)
        }, mYear, mMonth, mDay)

    datePickerDialog.show()
}

fun getReadableSize(size: Long): String {
    try {
        val symbols = DecimalFormatSymbols.getInstance(Locale.US)
        // Without this guard, log10(0) or log10 of a negative size would give a non-finite group
        // index.
        if (size <= 0) {
            return "0KB"
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        // This is the whole number of 1024 steps. 1536 gives log1024 ≈ 1.06, which becomes 1, so
        // the result is "1.5 KB". Sizes of 1024^5 or more index past the units array, get caught,
        // and return "0KB".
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

fun getReadableDate(dateVal: Long): String {
    // dateVal is in seconds. getReadableDateFile takes milliseconds instead.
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

fun getReadableDateAndTime(): Pair<Long, String> {
    try {
        val milliSeconds = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date = Date(milliSeconds)
        // The formatted string describes the same instant as the returned millis.
        return Pair(milliSeconds, sdf.format(date))
    } catch (e: Exception) {
        log("FilesManagerLogs", "getReadableDate->exception: ${e.message}")
        e.printStackTrace()
    }
    return Pair(0, "")
}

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

fun String.changeDateFormat(): String {
    try {
        val input = SimpleDateFormat("MMM dd, yyyy", Locale.US)
        val output = SimpleDateFormat("dd-MM-yyyy", Locale.US)

        // Turns "Jul 08, 2024" into "08-07-2024". Unparseable text throws and returns the fixed
        // fallback.
        return output.format(
            input.parse(this) ?: "July 8, 2024"
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return "08-07-2024"
}

fun isVersionGreaterThanEqualTo(version: Int): Boolean {
    return Build.VERSION.SDK_INT >= version
}

fun isVersionLessThanEqualTo(version: Int): Boolean {
    return Build.VERSION.SDK_INT <= version
}

/**
 * Null input gives an empty span instead of null.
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

fun Activity.setStatusBarColor(
    colorId: Int,
    changeNavColor: Boolean = false,
    forceFully: Boolean = false
) {
    try {
        // A finishing or destroyed activity is left untouched.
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
                    // Light flags give dark icons. This assignment replaces every other visibility
                    // flag.
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    if (changeNavColor) {
                        // Clears only the light flags and keeps the other bits as they are.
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

fun TextView.textColor(colorId: Int) {
    try {
        // If colorId is not a resource, the lookup throws and the value is used as a raw ARGB
        // colour.
        this.setTextColor(ContextCompat.getColor(context, colorId))
    } catch (e: Exception) {
        this.setTextColor(colorId)
    }
}

fun ImageView.colorFilter(colorId: Int) {
    try {
        // Same fallback: the value is used as a raw colour when it is not a resource id.
        this.setColorFilter(ContextCompat.getColor(context, colorId))
    } catch (e: Exception) {
        this.setColorFilter(colorId)
    }
}

fun CheckBox.colorFilter(colorId: Int) {
    try {
//        tint the check box button with the given colour
        this.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorId))
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
