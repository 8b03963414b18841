/*
 * Shared UI and logging helpers: View visibility toggles, Timber wrappers that are either gated by
 * a flag or routed by EventType, a joiner that builds event names from EventKeys, immersive
 * full-screen setup for dialogs and activities, locale-fixed formatting, and guards that run a
 * callback only while an Activity or Fragment is still usable. The Fragment guard delegates to the
 * Activity guard, so both sets of checks apply.
 */
package com.galvonor.utils

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LOW_PROFILE
import android.view.WindowManager
import androidx.fragment.app.Fragment
import java.util.Locale
import timber.log.Timber

const val TAG = "BillingClient"

const val MONTHLY_SUB = "monthly"
const val BI_ANNUAL_SUB = "six_month"
const val ANNUAL_SUB = "yearly"



/**
 * GONE in hide removes the view from layout, unlike INVISIBLE, which would keep its space.
 */
fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}


/**
 * timberLog defaults to false, so a call without it logs nothing. This overload uses the message
 * as its own tag.
 */
fun log(message: String, timberLog: Boolean = false) {
    if (timberLog) Timber.tag(message).i(message)
}

fun log(tag: String, message: String, timberLog: Boolean = false) {
    if (timberLog) Timber.tag(tag).i(message)
}

/**
 * APPS_FLOW events are logged at verbose priority and SCREEN_FLOW events at warning priority. Tag
 * and message are converted with toString.
 */
fun logEvent(tag: Any, message: Any, eventType: EventType) {
    when (eventType) {
        EventType.APPS_FLOW -> {
            Timber.tag(tag.toString()).v(message.toString())
        }
        EventType.SCREEN_FLOW -> {
            Timber.tag(tag.toString()).w(message.toString())
        }
    }
}

/**
 * Joins the two enum names with an underscore; for example, PREMIUM_SCREEN underscore SHOWN gives
 * "PREMIUM_SCREEN_SHOWN".
 */
infix fun EventKeys.underscore(eventKeys: EventKeys): String {
    return "${this.name}_${eventKeys.name}"
}

/**
 * Clears the window FLAG_FULLSCREEN and relies on the systemUiVisibility flags instead. On Android
 * P and above, content may extend into short-edge display cutouts. The new flags are ORed onto the
 * current value, so flags already set are kept. Nothing changes if the window or decor view is
 * null.
 */
fun Dialog.goFullScreen() {
    this.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.window?.attributes?.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    var systemUiVisibility = this.window?.decorView?.systemUiVisibility
    if (this.window?.decorView != null && systemUiVisibility != null) {
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LOW_PROFILE
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_FULLSCREEN
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_HIDE_NAVIGATION
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_IMMERSIVE
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        this.window?.decorView?.systemUiVisibility = systemUiVisibility
    }
}

/**
 * Same steps as the Dialog version, applied to the activity's window.
 */
fun Activity.goFullScreen() {
    this.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        this.window?.attributes?.layoutInDisplayCutoutMode =
            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
    var systemUiVisibility = this.window?.decorView?.systemUiVisibility
    if (this.window?.decorView != null && systemUiVisibility != null) {
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LOW_PROFILE
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_FULLSCREEN
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_HIDE_NAVIGATION
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_IMMERSIVE
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        systemUiVisibility = systemUiVisibility or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        this.window?.decorView?.systemUiVisibility = systemUiVisibility
    }
}

/**
 * Locale.US fixes the decimal separator, so format("%.2f", 1.5) gives "1.50" on every device
 * locale.
 */
fun format(format: String, vararg args: Any?): String {
    return String.format(Locale.US, format, *args)
}

/**
 * Runs the callback only when the activity is neither finishing nor destroyed. Exceptions thrown
 * by the callback itself are also caught and printed.
 */
fun Activity.isActivityAlive(callback: (Activity) -> Unit) {
    try{
        if (!isFinishing && !isDestroyed) {
            callback(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Requires a non-null activity and a fragment that is added and not detached, then applies the
 * activity's own liveness check before running the callback.
 */
fun Fragment.isAlive(callback: (Activity) -> Unit) {
    if (activity != null && isAdded && !isDetached) {
        activity?.isActivityAlive { activity -> callback(activity) }
    }
}
