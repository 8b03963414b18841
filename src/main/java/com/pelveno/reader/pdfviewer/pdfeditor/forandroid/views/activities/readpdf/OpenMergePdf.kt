/*
 * Starts the merge flow from the reader. It logs a Firebase event, packs the open PDF into a
 * one-item selection list, and launches ChooseFileActivity with extras that mark the PDF type, the
 * merge tool and the file's position in the list. Any exception along the way is caught and shown
 * as a toast instead.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

fun ReadPdfFileActivity.openMergePdf() {
    try {
        logFirebaseEvent(
            "b_doc_reader_menu_merge_pdf",
            "Pdf reader more merge pdf click"
        )
        val pdfSelection = ArrayList<PdfSelectionsModel>()
        // When the open model has no absolute path, the selection list stays empty and the chooser
        // still starts.
        pdfModel.mAbsolute_path?.let {
            // changedName carries the model's file date, and the name falls back to an empty
            // string when it is null.
            val pdfSelectionModel = PdfSelectionsModel(
                name = pdfModel.mFile_name.orEmpty(),
                filePath = it,
                filePassword = pdfModel.filePassword,
                fileSize = pdfModel.mFile_size, changedName = pdfModel.mFileDate,
                fileSource = "APP"
            )
            pdfSelection.add(pdfSelectionModel)
        }
        // FROM_CORRUPT_OPEN is copied from this activity's own intent and is false when the extra
        // or the intent is absent.
        val pairList = arrayOf(
            Pair(
                "FROM_CORRUPT_OPEN",
                intent?.getBooleanExtra("FROM_CORRUPT_OPEN", false) ?: false
            ),
            Pair("FILE_TYPE", "PDF"),
            Pair("TOOL_TYPE", "MERGE"),
            Pair("LIST", pdfSelection),
            Pair("FROM_LISTING_OPTIONS_MERGE", true),
            Pair("POSITION", currentOpenedFileIndexInList)
        )
        Intent(this, ChooseFileActivity::class.java).apply {
            fillIntentArguments(pairList)
            startActivity(this)
            animateActivity(false)
        }
    } catch (e: Exception) {
        toast(getString(R.string.something_wrong_with_this_file))
    }
}
