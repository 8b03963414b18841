/*
 * Completes a successful lock by setting the model's protection pair to NOT_PROTECTED with 0.
 * Then, on the main thread, it resets AOAGlobal.AOA_IS_NOT_LOCKING and shows the unlocked message.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileListingFragment.onFileLockedSuccess(
    pdfModel: PdfModel,
    activity: Activity,
    thisRun: AppCompatActivity
) {
    log("LockLogs", "success deleted: ${pdfModel.oldFileName}")

    pdfModel.protected = Pair(ProtectionType.NOT_PROTECTED, 0)

    log("LockLogs", "onSuccess: $pdfModel")

    // Dispatchers.Main lets the toast be shown even when the caller runs on a background
    // coroutine. The flag is reset in the same block just before the toast.
    withContext(Dispatchers.Main) {
        AOAGlobal.AOA_IS_NOT_LOCKING = true
        activity.toast(thisRun.getString(R.string.file_is_unlocked))
    }
}
