/*
 * Hides the bottom navigation whenever storage permission is missing, but only while the pager is
 * swipeable.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding

/**
 * Observes storage permissions and updates bottom navigation visibility.
 */
internal class HomeStoragePermissionObserver(
    private val binding: ActivityHomeBinding,
    private val activity: HomeActivity
) {
    operator fun invoke() {
        // A non-swipeable pager leaves the hidden flag as it was.
        if (!binding.viewPager.swipeable) return
        activity.isBottomNavigationHidden = !isStoragePermissionsGranted(activity)
    }
}
