/*
 * Marks a PdfModel as password protected, then on the main thread sets the AOAGlobal locking flag,
 * confirms with a toast and opens the paywall when the user is not premium.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FileListingFragment.protectPdfFile(
    pdfModel: PdfModel,
    activity: Activity,
    requireActivity: AppCompatActivity,
    fileListingFragment: FileListingFragment
) {
    pdfModel.protected = Pair(ProtectionType.PASSWORD_PROTECTED, 0)
    log("LockLogs", "onSuccess: $pdfModel")
    // The toast and paywall touch the UI, so they run on the main dispatcher even when the caller
    // is on a background one.
    withContext(Dispatchers.Main) {
        AOAGlobal.AOA_IS_NOT_LOCKING = true
        activity.toast(requireActivity.getString(R.string.file_is_now_password_protected))
        // The paywall, tagged "lock_pdf", opens only when readPremiumStatus returns false.
        if (!fileListingFragment.homeViewModel.readPremiumStatus()) {
            activity.showPaywall(
                "default",
                null,
                "lock_pdf"
            )
        }
    }
}
