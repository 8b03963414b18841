/*
 * Shows the split-pdf-open interstitial. Its first callback checks the intent only when
 * proceedToCheckIntent is set, and its second callback does nothing.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import com.dorrodex.ad_sdks.showInterstitialAd
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplitPdfToImagesBinding

internal fun SplitPdfToImages.loadOpenInterstitial(binding: ActivitySplitPdfToImagesBinding){
    showInterstitialAd("split-pdf-open" , {
        if (proceedToCheckIntent)
            checkIntentAndProceed(binding)
    } , {})
}
