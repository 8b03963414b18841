/*
 * After a rename, updates the database entry, puts the renamed model at the old model's position
 * in the loaded list and republishes that list on the Default dispatcher. When a list was loaded,
 * it then shows a toast on Main, plus an interstitial if one is ready and the user is not premium.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.dorrodex.ad_sdks.isXMediatorInterstitialReady
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FileListingFragment.renameModelWork(
    renamedModel: PdfModel, activity: HomeActivity, oldModel: PdfModel
) {
    listingViewModel.renameFileInDB(renamedModel)
    listingViewModel.getRequiredFiles(isStoragePermissionsGranted(activity)).apply {
        // With no loaded data the function returns here, so neither the toast nor the ad is shown.
        value?.data?.apply list@{
            indexOf(oldModel).apply {
                // indexOf matches by equals and returns -1 when the old model is missing; the list
                // is then left unchanged but still republished.
                if (this > -1 && this < this@list.size) {
                    this@list[this] = renamedModel
                }
            }

        }?.let {
            withContext(Dispatchers.Default) {
                emit(DataStates.Success(it))
            }
        } ?: return
    }

    withContext(Dispatchers.Main) {
        toast(activity, getString(R.string.text_renamed_file))
        if (isXMediatorInterstitialReady() && !homeViewModel.readPremiumStatus()) {
            activity.showInterstitialAd("file-rename", {
                log("AdsLogs", "Interstitial closed after rename")
            })
        }
    }

}
