package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Dialog
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.duplicateFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import kotlinx.coroutines.flow.MutableStateFlow

fun duplicateFilesAndSort(
    homeActivity: HomeActivity,
    arrayList: ArrayList<PdfModel>,
    fragment: FileListingFragment,
    list: ArrayList<PdfModel>,
    flow: MutableStateFlow<DataStates<PdfModel>?>,
    dialog: Dialog,
) {
    duplicateFiles(homeActivity, arrayList) { duplicatedFiles ->
        fragment.listingViewModel.insertAllFileToDB(arrayList)
        // The copies are appended to the caller's list in place; arrayList is what gets stored
        // above.
        list.addAll(duplicatedFiles)
        fragment.listingViewModel.performSorting(list, getSortType(homeActivity), getOrderBy(homeActivity)) {
            log("DuplicateLogs", "final list: ${list.size}")
            // The sorted list is emitted off the main thread.
            fragment.launchDefault {
                flow.emit(DataStates.Success(list))
            }.invokeOnCompletion {
                // Runs after the emit job ends, even if it failed or was cancelled, so search mode
                // is always left and the dialog dismissed, back on the main thread.
                fragment.launchMain {
                    homeActivity.searchMode(false)
                    dialog.dismiss()
                }
            }

        }
    }
}
