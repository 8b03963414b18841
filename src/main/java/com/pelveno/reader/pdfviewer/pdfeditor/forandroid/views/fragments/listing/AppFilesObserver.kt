/*
 * Forwards each app-file emission to handleData only while the docs tab is selected and storage
 * permission is not granted.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding

internal suspend fun FileListingFragment.observeAppFiles(
    activity: HomeActivity,
    binding: FragmentFileListingBinding
) {
    // storage permissions not granted
    listingViewModel.appFiles.collect {
        log("dataCollectorLogs", "getAppFiles()")
        // check if current selection is docs
        if (activity.selectedBottom == R.id.bottomNavMenuDocs && !isStoragePermissionsGranted(
                activity
            )
        ) {
            // Emissions that arrive under any other condition are dropped rather than kept, so a
            // later tab switch needs a fresh emission to refresh the list.
            handleData(binding, it)
        }

    }
}
