/*
 * Reloads the documents list of the listing fragment on the current pager page at once. It then
 * launches one coroutine per fragment in the activity's fragment manager to reload the others.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import androidx.lifecycle.lifecycleScope

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding

import kotlinx.coroutines.launch

/**
 * Clears and updates active listing fragments.
 */
internal class ListingFragmentsRefresher(
    private val binding: ActivityHomeBinding,
    private val activity: HomeActivity,
) {
    suspend operator fun invoke() {
        val currentPosition = binding.viewPager.currentItem
        activity.getListingFragment(currentPosition)?.apply {
            clearList()
            updateList(R.id.bottomNavMenuDocs)
        }
        activity.supportFragmentManager.fragments.forEachIndexed { index, fragment ->
            activity.lifecycleScope.launch {
                // Each fragment's index in the fragment manager's list is compared with the pager
                // position, and the fragment is reloaded only when they differ.
                ListingFragmentRefresh(fragment, currentPosition, index).invoke()
            }
        }
    }
}
