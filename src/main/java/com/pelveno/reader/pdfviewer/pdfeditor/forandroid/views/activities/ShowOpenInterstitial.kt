/*
 * Shows the "edit-pdf-open" interstitial and passes it a callback. After delay(300), that callback
 * calls checkIntentAndProceed only when proceedToCheckIntent is true and onNewIntentCalled is
 * false.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.dorrodex.ad_sdks.showInterstitialAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding

fun ImageFiltersActivity.showOpenInterstitial(binding: ActivityImageFiltersBinding) {
    showInterstitialAd(
        "edit-pdf-open",
        {
            delay(300) {
                if (proceedToCheckIntent && !onNewIntentCalled) {
                    checkIntentAndProceed(binding)
                }
            }
        },
    )
}
