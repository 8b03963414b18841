/*
 * Opens a file the user picked by its content Uri in the matching reader screen. The Uri is first
 * resolved to a name, absolute path, size and date. If the path lies in the app's own package
 * folder, or storage permission is granted, the file is used where it is; otherwise it is exported
 * and the exported path is used. Either way a PdfModel is filled, serialized to JSON with Gson and
 * sent to the PDF reader or the office reader, chosen by the detected file type.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.exportFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the picked Uri and the HomeActivity that resolves it and starts the reader; handle is the
 * only public entry point.
 */
class PickedFileHandler(private val activity: HomeActivity, private val uri: Uri) {
    fun handle() {
        activity.findRealPath(uri) { fileName, absPath, size, date ->

            // Files in the app's own folder, or any file when storage access is granted, are opened in place;
            // otherwise the file is exported first
            if (absPath.contains("com.pelveno.reader.pdfviewer.pdfeditor.forandroid") || isStoragePermissionsGranted(activity)) {
                val model = PdfModel()
                val file = File(absPath)
                model.mFile_name = fileName
                model.mAbsolute_path = absPath
                model.mFile_size = size
                model.sizeInDigit = file.length()
                model.mFileDate = date
                // lastModified is in milliseconds, so dividing by 1000 stores seconds: 5000 ms
                // becomes 5, and a missing file gives 0.
                model.dateInDigit = file.lastModified() / 1000
                model.mParent_file = File(absPath).parent ?: ""
                // The callback sets fileType, which is only read later inside the coroutine, so
                // the reader is chosen by whatever value it holds when the coroutine runs.
                activity.getFileTypeByPath(absPath) {
                    model.fileType = it.name
                }
                val gson = Gson()
                val json = gson.toJson(model)
                val params = "PDF_MODEL" to json
                val from = "FROM_FILE_MANAGER" to true
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    // Only the exact type name PDF goes to the PDF reader; every other type, or a
                    // fileType still unset, goes to the office reader.
                    if (model.fileType == "PDF") {
                        openReader(ReadPdfFileActivity::class.java, params, from)
                    } else {
                        openReader(ReadOfficeFilesActivity::class.java, params, from)
                    }
                }
            } else {
                // The exported path supplies the name, path, on-disk size and timestamp, but the
                // parent folder and the type below still come from the original picked path.
                val exportedPath = exportFile(activity, File(absPath))
                val model = PdfModel()
                val file = File(exportedPath)
                model.mFile_name = file.name
                model.mAbsolute_path = exportedPath
                model.mFile_size = size
                model.sizeInDigit = file.length()
                model.mFileDate = date
                model.dateInDigit = file.lastModified() / 1000
                model.mParent_file = File(absPath).parent ?: ""
                activity.getFileTypeByPath(absPath) {
                    model.fileType = it.name
                }
                val gson = Gson()
                val json = gson.toJson(model)
                val params = "PDF_MODEL" to json
                val from = "FROM_FILE_MANAGER" to true
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    if (model.fileType == "PDF") {
                        openReader(ReadPdfFileActivity::class.java, params, from)
                    } else {
                        openReader(ReadOfficeFilesActivity::class.java, params, from)
                    }
                }
            }
        }
    }

    /**
     * Passes the model JSON under PDF_MODEL and the FROM_FILE_MANAGER flag as intent extras, then
     * plays the transition with animateActivity(false) after startActivity.
     */
    private fun openReader(
        target: Class<out Activity>,
        params: Pair<String, String>,
        from: Pair<String, Boolean>
    ) {
        val intent = Intent(activity, target)
        intent.fillIntentArguments(arrayOf(params, from))
        activity.startActivity(intent)
        activity.animateActivity(false)
    }
}
