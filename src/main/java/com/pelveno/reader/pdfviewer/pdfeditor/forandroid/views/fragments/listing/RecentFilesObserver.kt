/*
 * Collects recent-file states and passes each to handleData only while the recent tab is selected.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding

internal suspend fun FileListingFragment.observeRecentFiles(
    activity: HomeActivity,
    binding: FragmentFileListingBinding
) {
    // collect suspends until the flow completes or the coroutine is cancelled, so this call holds
    // its coroutine.
    listingViewModel.recentFiles.collect {
        // check if current selection is recents
        log("dataCollectorLogs", "getRecentFiles()")
        if (activity.selectedBottom == R.id.bottomNavMenuRecent) {
            handleData(binding, it)
        }
    }
}
