package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import androidx.fragment.app.Fragment

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingFragment

/**
 * Reloads a listing fragment that is not at the current position with the given filter item.
 */
internal class FilterListingRefresh(
    private val fragment: Fragment,
    private val currentPosition: Int,
    private val index: Int, private val itemId: Int
) {
    /**
     * Skips fragments that are not listings, and the one at the current position, so only the
     * others reload with itemId.
     */
    suspend operator fun invoke() {
        if (fragment is FileListingFragment && currentPosition != index) {
            fragment.clearList()
            fragment.updateList(itemId)
        }
    }
}
