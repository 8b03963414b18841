/*
 * Receives bookmark list states as a flow collector and hands them to the fragment's handleData,
 * but only while the bookmarks tab is selected in the home activity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding

import kotlinx.coroutines.flow.FlowCollector

internal class BookmarkFilesCollector(
    private val activity: HomeActivity,
    private val fragment:FileListingFragment,
    private val binding : FragmentFileListingBinding
) : FlowCollector<DataStates<PdfModel>?> {

    /**
     * Called once per emitted value; a null value is passed through unchanged, and values arriving
     * while another tab is active are discarded.
     */
    override suspend fun emit(value: DataStates<PdfModel>?) {
        log("dataCollectorLogs", "getBookmarkFiles()")
        // check if current selection is bookmarks screen
        if (activity.selectedBottom == R.id.bottomNavMenuBookmarks) {
            fragment.handleData(binding, value)
        }
    }

}
