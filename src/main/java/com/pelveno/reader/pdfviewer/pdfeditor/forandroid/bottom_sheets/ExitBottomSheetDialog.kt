package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import com.galvonor.utils.isAlive
import com.dorrodex.ad_sdks.XMediatorNativeTemplate
import com.dorrodex.ad_sdks.showNativeAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isDarkModeEnabledForAds
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ExitBottomSheetLayoutBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class ExitBottomSheetDialog() : BaseBottomSheetDialogFragment<ExitBottomSheetLayoutBinding>(
    ExitBottomSheetLayoutBinding::inflate
) {
    private val homeViewModel: HomeViewModel by activityViewModel()

    override fun ExitBottomSheetLayoutBinding.bindViews() {

        // Premium users get no ad, and the sheet's other views are left as they are.
        if (homeViewModel.readPremiumStatus()) {
            return
        }

        if (activity != null && isAdded && !isDetached) {
            activity?.let { activity ->
                try {
                    // The ad is only shown when the host is a live HomeActivity, since the ad
                    // comes from that activity's shared view model.
                    if (!activity.isFinishing && !activity.isDestroyed && activity is HomeActivity) {

                        val exitNativeAd = homeViewModel.exitNativeAd
                        if (exitNativeAd != null) {
                            showNativeAd(
                                exitNativeAd,
                                unifiedAdView,
                                nativeTemplate = XMediatorNativeTemplate.EXIT_SHEET,
                                adSpace = "exit-native",
                                isDarkModeEnable = activity.isDarkModeEnabledForAds()
                            )
                        } else {
                            // No ad available: proceed straight to exiting
                            btnTapAgain.performClick()
                        }
                    }
                } catch (e:Exception){
                    // A failure while showing the ad is only logged, so the exit sheet still
                    // opens.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun ExitBottomSheetLayoutBinding.hideAds() {
        unifiedAdView.hide()
        // This hides the whole sheet root, not just the ad container.
        root.hide()
    }
    override fun ExitBottomSheetLayoutBinding.bindListeners() {
        btnTapAgain.setSmartClickListener {
            isAlive { activity ->
                launchDefault {
                    val repository = homeViewModel.repository
                    // Reset cached file lists before leaving the app
                    repository.deviceBookmarkFiles.emit(null)
                    repository.appAllFiles.emit(null)
                    repository.deviceAllFiles.emit(null)
                    repository.deviceRecentFiles.emit(null)
                    // Clearing this flag lets the app-open ad be shown again on the next launch.
                    repository.openAppAdShown = false
                    // This runs after every emit above has returned, then finishes all activities
                    // in the task.
                    activity.finishAffinity()
                }
            }
        }
    }
}
