/*
 * Turns a picked file's URI into a PdfModel and hands it to the chooser activity for conversion.
 * findRealPath resolves the URI and calls back with the name, absolute path, size and date. The
 * model is filled from those values, and startConversion is then run through launchMain.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.net.Uri
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import java.io.File

class PickedFileReader(private val activity: ChooseFileActivity, private val uri: Uri) {
    fun run() {
        findRealPath(activity, uri) { file_name, absolutePath, file_size, fileDate ->
            with(PdfModel()) {
                this.mFile_name = file_name
                this.mAbsolute_path = absolutePath
                this.mFile_size = file_size
                this.mFileDate = fileDate
                // The parent directory falls back to an empty string when the path has no parent,
                // for example a bare file name.
                this.mParent_file = File(absolutePath).parent ?: ""
                activity.getFileTypeByPath(absolutePath) {
                    this.fileType= it.name
                }
                activity.launchMain {
                    activity.startConversion(this@with)
                }
            }
        }
    }
}
