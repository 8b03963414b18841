/*
 * Shows the reader-open interstitial ad and then fetches the opened file's details.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.dorrodex.ad_sdks.showInterstitialAd
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

class OpenInterstitialLoader(private val activity: ReadPdfFileActivity , private val binding: ActivityReadPdfFileBinding) {

    suspend fun run() {
        // The file details are fetched only from the close callback, so loading waits until the ad
        // is dismissed.
        activity.showInterstitialAd(
            adSpace = "reader-open",
            onAdCloseCallback = {
                activity.fetchFileDetails(binding)
            },
        )

    }

}
