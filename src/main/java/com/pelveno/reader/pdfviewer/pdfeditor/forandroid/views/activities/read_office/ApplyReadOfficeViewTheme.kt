/*
 * Sets up the office reader screen's top ad and then, if asked, loads the file. In portrait, for
 * users without premium status, it shows the mediator top banner when one is ready, and otherwise
 * hides the banner view and shows a native ad in the same included ad layout. In landscape no ad
 * is set up here. The file load always runs after the ad choice, and only when loadFile is true.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import com.dorrodex.ad_sdks.isXMediatorBannerReady
import com.dorrodex.ad_sdks.showNativeAd
import com.dorrodex.ad_sdks.XMediatorNativeTemplate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLandscape
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadOfficeFilesBinding

private fun ReadOfficeFilesActivity.applyReadOfficeViewTheme(
    model: ReadOfficeFilesViewModel,
    binding: ActivityReadOfficeFilesBinding,
    loadFile: Boolean
) = with(binding) {
    val activity = this@applyReadOfficeViewTheme
    model.getReaderDarkMode(activity, activity.pdfModel.fileType)

    if (!isLandscape()) {
        // Premium status leaves this branch empty, so no ad view is touched for those users.
        if (model.readPremiumStatus()) { // remove ads if user come from premium
        } else {
            // Show mediator to read office files if ready
            if (isXMediatorBannerReady()) {
                activity.showReaderTopBannerAd(binding)
            } else {
                // If mediator is not ready then show native
                includedAdLayout.includedAdmobLayout.bannerAd.hide()
                showNativeAd(
                    nativePlacementId = model.nativeAd,
                    adView = includedAdLayout.includedAdmobLayout.unifiedAdView,
                    adLayout = includedAdLayout.root,
                    nativeTemplate = XMediatorNativeTemplate.READER_TOP,
                    adSpace = "reader-top",
                    isDarkModeEnable = model.getReaderDarkMode(activity, activity.pdfModel.fileType) // if theme apply dark then show dark native ad
                )
            }
        }
    }

    if (loadFile){
        activity.loadOfficeFile(binding)
    }
}
