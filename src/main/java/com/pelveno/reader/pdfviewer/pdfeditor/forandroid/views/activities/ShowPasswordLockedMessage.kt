/*
 * Runs after a file gets a password: it sets the global AOA_IS_NOT_LOCKING flag, shows a toast
 * and, unless homeViewModel reports premium status, opens a paywall.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun ChooseFileActivity.showPasswordLockedMessage() {
    AOAGlobal.AOA_IS_NOT_LOCKING = true
    toast(getString(R.string.file_is_now_password_protected))
    val isPremium: Boolean = homeViewModel.readPremiumStatus()
    if (!isPremium) {
        // Set only for non-premium users, and before the paywall opens.
        pendingPostLockAd = true
        showPaywall(
            placementId = "default",
            source = "choose_file_premium"
        )
    }
}
