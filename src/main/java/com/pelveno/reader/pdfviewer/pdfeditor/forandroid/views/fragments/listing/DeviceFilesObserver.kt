/*
 * Collects device-file states and passes each to handleData while the docs tab is selected, with
 * no storage permission check here.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding

internal suspend fun FileListingFragment.observeDeviceFiles(
    activity: HomeActivity,
    binding: FragmentFileListingBinding
) {
    listingViewModel.deviceFiles.collect {
        log("dataCollectorLogs", "getDeviceFiles()")
        // Logs the item count, which prints null when the state or its data is null.
        log("CurrentTabLogs", "bindObservers: $tag deviceAllFiles: ${it?.data?.size}")
        if (activity.selectedBottom == R.id.bottomNavMenuDocs) {
            handleData(binding, it)
        }
    }
}
