package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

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
import kotlinx.coroutines.CoroutineExceptionHandler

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

fun View.show() {
    this.visibility = View.VISIBLE
}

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

fun View.shakeAnimation() {
    val animation = TranslateAnimation(0f, 10f, 0f, 0f)
    animation.duration = 300
    animation.repeatCount = 0
    // Seven cycles in 300 ms make a quick 10 px jitter that ends at the start position.
    animation.interpolator = CycleInterpolator(7f)
    this.startAnimation(animation)
}

fun View.shakeView() {
    val animation = TranslateAnimation(0f, 7f, 0f, 0f)
    animation.duration = 1000
    animation.interpolator = CycleInterpolator(1f)
    // Repeats with no end, reversing each time, until the animation is cleared from the view.
    animation.repeatCount = Animation.INFINITE
    animation.repeatMode = Animation.REVERSE
    startAnimation(animation)
}

fun <T> MutableList<T>.removeIfValid(index: Int) {
    // Negative or out-of-range indexes are ignored, and nothing is removed.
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
 * Divides by the screen density and truncates toward zero, so it turns pixels into dp. At density
 * 2.75, 40 gives 14 (14.5 truncated) and -40 gives -14.
 */
fun Int.dp(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    return (this / scale).toInt()
}

fun Window.shakeAnimation() {
    val durationSeconds = 700
    // The offsets swing 40, 20, then 10 units either way before returning to 0, so the shake dies
    // down.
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

    ObjectAnimator.ofInt(attributes, property, *values)
        .setDuration(durationSeconds.toLong())
        .apply {
            // Reassigning attributes makes the window apply the changed x. Without it the animator
            // only edits a detached params object and the window never moves.
            addUpdateListener { attributes = attributes }
            start()
        }
}

fun View.setSmartClickListener(time: Long = 500L, callback: (View) -> Unit) {
    setOnClickListener {
        // Disabling the view before the callback drops repeat taps until the delay re-enables it
        // on the main looper.
        isEnabled = false
        callback(this)
        delay(time) {
            isEnabled = true
        }
    }
}

/**
 * Same debounce as the lambda overload, for callers that already hold a View.OnClickListener.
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

fun View.setupItemForeground(isSelected: Boolean, id: Int = R.drawable.bg_round_transparent_s8) {
    foreground =
        if(isSelected) ContextCompat.getDrawable(context, id)
        else ContextCompat.getDrawable(context, R.drawable.bg_round_transparent_s8_grey)
}

fun View.setupItemForegroundS3(isSelected: Boolean, id: Int = R.drawable.bg_round_transparent_s3) {
    foreground =
        if(isSelected) ContextCompat.getDrawable(context, id)
        else ContextCompat.getDrawable(context, R.drawable.bg_round_transparent_grey_s3)
}

fun Context.textColor(id: Int): Int = ContextCompat.getColor(this, id)

fun Context.toast(message: String) {
    try {
        // The application context keeps the toast from holding a reference to an activity.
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
 * This lazy has no locking, so the value must only be read from one thread.
 */
fun <T> lazyAndroid(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Errors are caught as well as exceptions. Receivers that are neither an activity nor a fragment
 * run the action with no check.
 */
fun Any.executeSafelyIfAlive(action: () -> Unit) {
    try {
        when (this) {
            is AppCompatActivity -> {
                isActivityAlive(this) {
                    action()
                }
            }
            is Fragment -> {
                isFragmentAlive(this) {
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

fun Fragment.isFragmentAlive(callback: (Activity) -> Unit) {
    if (activity != null && isAdded && !isDetached) {
        (activity as? AppCompatActivity)?.let { act ->
            isActivityAlive(act) {
                callback(it)
            }
        }
    }
}

fun Activity.issActivityAlive(callback: () -> Unit) {
    try {
        if (!isFinishing && !isDestroyed) {
            callback()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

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

fun AppCompatActivity.isDialogSafe(callback: (AppCompatActivity) -> Unit) {
    try {
        // Fragment transactions committed after the state is saved throw IllegalStateException, so
        // dialogs are skipped in that window.
        if (!isFinishing && !isDestroyed && !supportFragmentManager.isStateSaved) {
            callback(this)
        }
    }
    catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Context.isAlive(callback: (AppCompatActivity) -> Unit) {
    try {
        // Any context that is not an AppCompatActivity, such as the application context, fails
        // this cast. The exception is caught and the callback is skipped.
        val act = this as AppCompatActivity
        if (!act.isFinishing && !act.isDestroyed) {
            callback(act)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Activity.isHomeActivityAlive(callback: (HomeActivity) -> Unit) {
    try {
        if (!isFinishing && !isDestroyed && this is HomeActivity) {
            callback(this)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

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
 * The runnable always runs on the main thread, whatever thread posts it. The returned handler lets
 * callers cancel it with removeCallbacks.
 */
fun delay(milliseconds: Long = 500L, runnable: Runnable): Handler {
    val handler = Handler(Looper.getMainLooper())
    handler.postDelayed(runnable, milliseconds)
    return handler
}

fun View.animateView(animationId: Int, duration: Long = 500L) {
    val animator = AnimationUtils.loadAnimation(context, animationId)
    animator.duration = duration
    animator.setAnimationListener(object : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {

        }

        // After a fade-out or slide-out-down the view becomes GONE, and after either slide-in it
        // becomes VISIBLE. Other animation ids leave the visibility as it is.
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

fun EditText.moveCursorToEnd() {
    setSelection(text.length)
}

fun EditText.textString(): String {
    return text.toString()
}

fun TextView.textString(): String {
    return text.toString()
}

fun View.hideKeyboard() {
    try {
        val imm = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
        // Clearing touch-mode focusability stops a tap from refocusing the view and reopening the
        // keyboard.
        isFocusableInTouchMode = false
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
