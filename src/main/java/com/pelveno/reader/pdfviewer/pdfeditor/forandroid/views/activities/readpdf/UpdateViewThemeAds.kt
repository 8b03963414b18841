/*
 * Shows a reader-top ad, then applies the reader's dark-mode setting to the views. Ads are
 * considered only in portrait, for non-premium users, and for files whose protection type is
 * NOT_PROTECTED. The web view color is always refreshed, while the PDF view's night mode is reset
 * and redrawn only when updateFile is true.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.dorrodex.ad_sdks.XMediatorNativeTemplate
import com.dorrodex.ad_sdks.showNativeAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLandscape
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

internal suspend fun updateViewThemeAds(model: ReadPdfViewModel, activity: ReadPdfFileActivity, binding: ActivityReadPdfFileBinding, updateFile: Boolean) {
    // The top banner takes precedence; the native ad is the fallback for unprotected files.
    if (!isLandscape() && !model.readPremiumStatus()) {
        // A null isProtected makes both protection checks false, so no ad is shown.
        if (model.getReaderTopBannerAd() != null && activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED)
            activity.showReaderTopBannerAd(binding)
        else if (model.getNativeAd() != null && activity.pdfModel.isProtected?.first == ProtectionType.NOT_PROTECTED) {
            // Hides the banner view so that only the native ad shows in the shared ad layout.
            binding.includedAdLayout.includedAdmobLayout.bannerAd.hide()
            showNativeAd(
                nativePlacementId = model.getNativeAd()!!,
                adView = binding.includedAdLayout.includedAdmobLayout.unifiedAdView,
                adLayout = binding.includedAdLayout.root,
                nativeTemplate = XMediatorNativeTemplate.READER_TOP,
                adSpace = "reader-top",
                isDarkModeEnable = model.getReaderDarkMode(activity)
            )
        }
    }
    activity.setRichWebViewColor(binding)
    if (updateFile) {
        binding.pdfView.setNightMode(model.getReaderDarkMode(activity))
        binding.pdfView.invalidate()
    }
}
