/*
 * Copies a PDF on disk, records the copy in the database, then appends it to the listing's loaded
 * list, re-sorts that list with the activity's sort type and order, and publishes it as Success.
 * The progress dialog is dismissed when the copy yields null, when no list is loaded yet, or once
 * publishing completes.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.app.Dialog
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.duplicateFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchDefault
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity

fun FileListingFragment.duplicateModelWork(activity: HomeActivity, model: PdfModel,listingFragment : FileListingFragment, dialog: Dialog) {
    // A null result means no copied model was produced, so the dialog is simply dismissed.
    duplicateFile(activity,model){
        it?.let { duplicatedModel ->
            log("DuplicateLogs", "duplicated: ${duplicatedModel.mAbsolute_path}")
            listingViewModel.getRequiredFiles(isStoragePermissionsGranted(activity)).apply {
                // The copy goes into the database, but the shown list is updated locally by
                // appending and sorting rather than being reloaded.
                listingViewModel.insertFileToDB(duplicatedModel)
                value?.data?.let { tempList ->
                    log("DuplicateLogs", "list: ${tempList.size}")

                    // tempList is changed in place, so the same list object is sorted and then
                    // emitted.
                    tempList.add(duplicatedModel)
                    listingViewModel.performSorting(tempList,activity.getSortType(), activity.getOrderBy()){
                        log("DuplicateLogs", "final list: ${tempList.size}")
                        // The dialog closes only after this job finishes, whether it completed
                        // normally, failed or was cancelled.
                        launchDefault{
                            emit(DataStates.Success(tempList))
                        }.invokeOnCompletion {

                            dialog.dismiss()
                        }
                    }
                } ?: dialog.dismiss()
            }
        } ?: dialog.dismiss()
    }

}
