package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import androidx.fragment.app.Fragment

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingFragment
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

/**
 * Reloads the documents list of a listing fragment that is not at the current position.
 */
internal class ListingFragmentRefresh(
    private val fragment: Fragment,
    private val currentPosition: Int,
    private val index: Int
) {
    /**
     * Skips fragments that are not listings, and the one at the current position, which the caller
     * reloads itself.
     */
    suspend operator fun invoke() {
        if (fragment is FileListingFragment && currentPosition != index) {
            fragment.clearList()
            fragment.updateList(R.id.bottomNavMenuDocs)
        }
    }
}
