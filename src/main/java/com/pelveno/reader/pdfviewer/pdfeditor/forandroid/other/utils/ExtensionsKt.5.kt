package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.dorrodex.utils.isInternetConnected
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.text.DecimalFormat
import kotlin.math.ceil

/**
 * Divides by 1000 first, then by powers of 1024, and labels each step one unit higher. For
 * example, 8,000,000,000 gives 8,000,000, then 7812.5, then about 7.63, shown as "7.63 GB". Zero
 * gives "0 KB".
 */
fun getMemoryWithUnit(mem: Long, applyCeil: Boolean = false): String {
    val decFormat = DecimalFormat("#.##")
    var bytes = mem / 1000.0
    var kiloBytes = bytes / 1024.0
    var megaBytes = bytes / 1048576.0
    var gigaBytes = bytes / 1073741824.0
    // Rounds up only the three larger units, so 7.63 shows as "8 GB". The KB fallback is never
    // rounded.
    if (applyCeil) {
        kiloBytes = ceil(kiloBytes)
        megaBytes = ceil(megaBytes)
        gigaBytes = ceil(gigaBytes)
    }
    // Thresholds are strictly greater than 1, so a value of exactly 1 falls through to the next
    // smaller unit.
    return when {
        gigaBytes > 1 -> decFormat.format(gigaBytes) + " TB"
        megaBytes > 1 -> decFormat.format(megaBytes) + " GB"
        kiloBytes > 1 -> decFormat.format(kiloBytes) + " MB"
        else -> decFormat.format(bytes) + " KB"
    }
}

fun Context.getScreenDetails(): String {
    val metrics: DisplayMetrics = resources.displayMetrics
    return "${metrics.widthPixels}x${metrics.heightPixels}"
}

fun AppCompatActivity.getScreenDPI(): String {
    val metrics: DisplayMetrics = resources.displayMetrics
    this.windowManager.defaultDisplay.getMetrics(metrics)

    val dpi = metrics.densityDpi
    // Branch types differ, which changes the text. MEDIUM, XHIGH and above, and the fallback give
    // Int text such as "160" or "640". LOW and HIGH give Double text such as "360.0".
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

fun AppCompatActivity.getDeviceDetails(): String {
    return buildString {
        append(Build.MODEL)
        append("(")
        append(Build.VERSION.SDK_INT)
        append(")")
        append("\n")
        // Version name and code are fixed literals and are not read from the installed package.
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

fun Context.isOlderMobileDisplay(): Boolean {
    val (width, height) = getScreenWidthHeight()

    val aspectRatio = height.toFloat() / width.toFloat()

    // Both orientations are accepted, so 720x1280 and 1280x720 both match.
    val oldResolutionMatch =
        (width in 720..800 && height in 1280..1400) || (height in 720..800 && width in 1280..1400)

    // For 720x1280 the ratio is about 1.78, inside 1.7 to 1.8. The inverse covers landscape.
    val oldAspectRatioMatch =
        (aspectRatio in 1.7f..1.8f) || ((1 / aspectRatio) in 1.7f..1.8f)

    return oldResolutionMatch && oldAspectRatioMatch
}

fun Context.isModernMobileDisplay(): Boolean {
    val (width, height) = getScreenWidthHeight()

    val aspectRatio = height.toFloat() / width.toFloat()

    val newResolutionMatch =
        (width in 720..800 && height in 1560..1650) || (height in 720..800 && width in 1560..1650)

    // 720x1560 gives about 2.17 and matches.
    val newAspectRatioMatch =
        (aspectRatio in 2.1f..2.2f) || ((1 / aspectRatio) in 2.1f..2.2f)

    return newResolutionMatch && newAspectRatioMatch
}

fun Context.getDisplayType(): DisplayType {
    val isOldDisplay = isOlderMobileDisplay()
    val isNewMobileDisplay = isModernMobileDisplay()

    // The height ranges of the two checks do not overlap, so at most one branch can be true.
    return when {
        isOldDisplay -> DisplayType.OLDER_MOBILE
        isNewMobileDisplay -> DisplayType.MODERN_MOBILE
        else -> DisplayType.OTHER
    }
}

fun Context.getDisplayAspectRatio(): Float {
    val (width, height) = getScreenWidthHeight()
    // Greater than 1 in portrait and less than 1 in landscape.
    return height.toFloat() / width.toFloat()
}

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
        // The chooser sends this broadcast once a target is picked. FLAG_MUTABLE lets the system
        // add the chosen component. Request code 100 is reused, and FLAG_UPDATE_CURRENT replaces
        // the extras of any earlier intent.
        val pendingIntent = PendingIntent.getBroadcast(
            applicationContext,
            100,
            shareForwardIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // Cleared before the chooser opens, so the flag is already false when the app loses focus.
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
            // Blank suggestions are left out. The feedback section is always added, even when the
            // description is empty.
            if (suggestions.isNotBlank()) {
                info += "Suggestions:\n$suggestions\n\n"
            }

            info += "Your Feedback:\n$description\n\n"

            emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                info
            )
            emailIntent.type = "text/plain"
            // Limits the chooser to the Gmail package.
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

fun capitalizeFirst(text: String): String {
    if (text.isEmpty()) {
        return ""
    }

    // Only the first character changes; the rest keeps its case.
    return if (text[0].isUpperCase()) {
        text
    } else {
        text[0].uppercaseChar() + text.substring(1)
    }
}

fun Context.navigateToPlayStore() {
    try {
        // Uses the market scheme. If no app handles it, the exception is caught and nothing is
        // shown.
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
            // The transition override has to follow startActivity to apply to this launch.
            animateActivity(false)
        } else {
            toast(getString(R.string.no_internet))
        }
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        // Skips the toast if the activity is finishing or already destroyed.
        if (!isFinishing && !isDestroyed) {
            toast(getString(R.string.error_no_browser))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.animateActivity(
    isClosing: Boolean = true,
    startAnimation: Int = R.anim.slide_in_right,
    endAnimation: Int = R.anim.slide_out_left
) {
    val version = 32
    // Custom transitions are applied only when isVersionLessThanEqualTo(32) passes.
    if (isVersionLessThanEqualTo(version)) {
        if (!isClosing) {
            overridePendingTransition(startAnimation, endAnimation)
        } else {
            // When closing, the passed start and end animations are ignored.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }
}

inline fun <reified T : Any> Context.openActivityWithoutTransition(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    startActivity(intent)

    if (this is Activity) {
        // Passing 0 for both resources disables the transition.
        animateActivity(false, 0, 0)
    }
}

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

inline fun <reified T : Any> Context.openActivity(
    finish: Boolean = false,
    vararg params: Pair<String, Any?>
) {
    // Finishes first, then starts the target, and applies the transition last.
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

inline fun <reified T : Any> Context.getActivityIntent(vararg params: Pair<String, Any?>): Intent {
    val intent = Intent(this, T::class.java)
    if (params.isNotEmpty()) fillIntentArguments(intent, params)
    return intent
}
