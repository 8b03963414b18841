/*
 * Starts sorting the home view model's file data with the stored sort type and order and the
 * current storage permission state. When sorting calls back, it refreshes the listing fragments.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding

/**
 * Loads file data and initiates sorting based on stored preferences.
 */
internal class HomeSortingLoader(
    private val activity: HomeActivity,
    private val binding: ActivityHomeBinding
) {
    operator fun invoke() {
        activity.homeViewModel.repository.appAllFiles.value
        activity.homeViewModel.repository.deviceRecentFiles.value
        activity.homeViewModel.performSorting(
            isStoragePermissionsGranted(activity), activity.getSortType(), activity.getOrderBy(),
        ) {
            // The refresh is a suspend call, so it runs inside a coroutine started by launchMain.
            activity.launchMain {
                ListingFragmentsRefresher(binding, activity).invoke()
            }
        }
    }
}
