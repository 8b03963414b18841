/*
 * Reacts to the home activity's current bottom tab by emitting null into the flow that feeds that
 * tab's list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal suspend fun FileListingFragment.handleBottomNavSelection(activity: HomeActivity) {

    // A tab id outside the three handled here emits nothing.
    when (activity.selectedBottom) {
        R.id.bottomNavMenuDocs -> {
            activity.searchMode(false)
            closeAdapterSelection()

            // The target flow is picked by getRequiredFiles from the current storage permission
            // state.
            listingViewModel.getRequiredFiles(isStoragePermissionsGranted(activity)).emit(null)
        }

        R.id.bottomNavMenuRecent -> {
            listingViewModel.recentFiles.emit(null)
        }

        R.id.bottomNavMenuBookmarks -> {
            //get bookmark files
            listingViewModel.bookmarkFiles.emit(null)
        }

    }
}
