/*
 * Builds and shows modal progress dialogs on top of an AppCompatActivity. A private generic helper
 * inflates any view binding by reflection and wraps its root in a titleless Dialog with a
 * transparent window, returning both. Each public show function fills in its text, then shows the
 * dialog and passes it to the caller's callback inside executeSafelyIfAlive. The dialogs are not
 * cancelable by default, so the caller keeps the dialog and closes it with dismissDialogSafely.
 * For image imports, the caller also keeps the binding and calls updateImagesImageImportingDialog
 * as each image finishes.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.app.Dialog
import android.view.LayoutInflater
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.divideToPercent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.executeSafelyIfAlive
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutFragmentListProgressBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutInfiniteLoadingDialogBinding
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Inflates the binding through its generated static inflate(LayoutInflater) method
private inline fun <reified T : ViewBinding> AppCompatActivity.createDialog(
    cancelable: Boolean = false,
    cancelOnTouchOutside: Boolean = false,
    style: Int = com.galvonor.R.style.ThemeDialog
): Pair<T, Dialog> {
    // Reified T is what makes T::class.java available here, and invoke gets null because inflate
    // is static; a binding class without inflate(LayoutInflater) makes getMethod throw
    // NoSuchMethodException.
    val binding = T::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as T
    val dialog = Dialog(this, style).apply {
        // Android requires requestWindowFeature before setContentView, so this must stay ahead of
        // the content call.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
        setCancelable(cancelable)
        setContentView(binding.root)
        // Clearing the window background lets only the layout's own background show around the
        // content.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    return Pair(binding, dialog)
}

fun AppCompatActivity.showInfiniteLoadingDialog(
    title: String = getString(R.string.text_Loading),
    callback: ((LayoutInfiniteLoadingDialogBinding, Dialog) -> Unit)
) {
    // With the default flags, back presses and outside touches cannot close this dialog, so
    // whoever receives it in the callback must dismiss it.
    val (binding, dialog) = createDialog<LayoutInfiniteLoadingDialogBinding>()

    executeSafelyIfAlive {
        binding.tvProgressMessage.text = title
        dialog.show()
        callback.invoke(binding, dialog)
    }

}

fun AppCompatActivity.showImageImportingDialog(
    size: Int = 1,
    title: String = getString(R.string.importing_images),
    callback: ((LayoutDialogImportingImagesBinding, Dialog) -> Unit)
) {
    // Failures in inflation or setup are caught here, and in that case no dialog is shown and the
    // callback never runs.
    try {
        log("ImageImportDialogLogs", "showImageImportingDialog:-  START")

        val (binding, dialog) = createDialog<LayoutDialogImportingImagesBinding>()

        binding.tvTitle.text = title

        with(binding.progressBar) {
            max = size
        }

        log("ImageImportDialogLogs", "title: $title")

        // Seeds the counter text at zero, e.g. "0 of 5" for five images, before the dialog
        // appears.
        binding.updateImagesImageImportingDialog(0, size)

        executeSafelyIfAlive {
            dialog.show()
            logFirebaseEvent("dev_image_importing_dlg_shown")
            callback.invoke(binding, dialog)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        log("ImageImportDialogLogs", "Ex: ${e.message}")
    }
}

fun LayoutDialogImportingImagesBinding.updateImagesImageImportingDialog(
    item: Int = 1,
    size: Int = 1
) {
    try {
        // Each call launches a new coroutine on the main dispatcher and returns at once, so the
        // catch below only sees failures in launching, not in the update itself.
        CoroutineScope(Dispatchers.Main).launch {
            with(this@updateImagesImageImportingDialog.progressBar) {
                // Max is set again on every update so a caller can change the total between calls.
                max = size
                progress = item
            }
            // For item 3 and size 10 the text reads as the image label, then "3 of 10", then the
            // divideToPercent result with a literal percent sign, since %% escapes it.
            val tv = String.format(
                Locale.getDefault(),
                "${
                    this@updateImagesImageImportingDialog
                        .tvDescription
                        .context.getString(R.string.text_image)
                } %d of %d (%d%%)",
                item,
                size,
                divideToPercent(item, size)
            )
            this@updateImagesImageImportingDialog
                .tvDescription
                .text = tv

            log("ImageImportDialogLogs", "updateImagesImageImportingDialog:- Desc: ${
                        this@updateImagesImageImportingDialog.tvDescription.textString()
                    }"
                )
        }
    } catch (e: Exception) {
        log("ImageImportDialogLogs", "updateImagesImageImportingDialog:- Ex: ${e.message}")
    }
}

fun Dialog.dismissDialogSafely(activity: AppCompatActivity) {
    activity.executeSafelyIfAlive {
        // Checking isShowing keeps a second call from dismissing a dialog that is already closed.
        if (isShowing) {
            dismiss()
        }
    }
}

fun AppCompatActivity.showApplyFilterDialog(
    title: String = "",
    callback: ((Dialog) -> Unit)
) {
    val (binding, dialog) = createDialog<LayoutFragmentListProgressBinding>()

    binding.tvProgressMessage.textColor(android.R.color.white)

    // An empty title leaves the layout's default message text in place.
    if (title.isNotEmpty()) {
        binding.tvProgressMessage.text = title
    }

    executeSafelyIfAlive {
        dialog.show()
        callback.invoke(dialog)
    }
}
