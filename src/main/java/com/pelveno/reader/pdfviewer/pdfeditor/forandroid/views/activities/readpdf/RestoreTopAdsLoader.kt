/*
 * Restores the top ad slot in portrait mode for users whose premium status reads false, preferring
 * the top banner ad and falling back to a native ad.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.dorrodex.ad_sdks.XMediatorNativeTemplate
import com.dorrodex.ad_sdks.showNativeAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLandscape

class RestoreTopAdsLoader(
    private val model: ReadPdfViewModel,
    private val activity: ReadPdfFileActivity,
) {

    suspend fun run() {
        // A null premium status fails the == false test, so no ad is shown in that case.
        if (!isLandscape() && model.readPremiumStatus() == false) {
            // The banner needs a known NOT_PROTECTED state, while the native branch also accepts
            // null; for example, with protection still null and a native ad loaded, the native ad
            // is shown.
            if (model.getReaderTopBannerAd() != null && activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED) {
                activity.showReaderTopBannerAd(activity.binding)
            } else if (model.getNativeAd() != null && (activity.pdfModel.isProtected == null || activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED)) {
                // The banner view is hidden so that only the native ad occupies the slot.
                activity.binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
                val nativeAd = model.getNativeAd()
                val adLayout = activity.binding.includedAdLayout.root
                val unifiedAdView = activity.binding.includedAdLayout.includedAdmobLayout.unifiedAdView
                showNativeAd(
                    nativePlacementId = nativeAd,
                    adView = unifiedAdView,
                    adLayout = adLayout,
                    nativeTemplate = XMediatorNativeTemplate.READER_TOP,
                    adSpace = "reader-top",
                    isDarkModeEnable = model.getReaderDarkMode(activity)
                )
            }
        }
    }

}
