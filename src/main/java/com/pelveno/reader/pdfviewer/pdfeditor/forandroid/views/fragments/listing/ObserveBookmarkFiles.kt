/*
 * Collects the listing view model's bookmark file flow, handing each emission to a
 * BookmarkFilesCollector built from the home activity, this fragment and its binding; the call
 * suspends while collection runs.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding

internal suspend fun FileListingFragment.observeBookmarkFiles(
    homeActivity: HomeActivity, binding: FragmentFileListingBinding
) {
    listingViewModel.bookmarkFiles.collect(BookmarkFilesCollector(homeActivity, this, binding))
}
