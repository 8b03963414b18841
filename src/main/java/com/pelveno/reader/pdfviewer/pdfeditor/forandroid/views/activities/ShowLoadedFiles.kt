/*
 * Puts the chooser into its loaded state: the refresh layout is shown, its spinner stopped, the
 * progress parent shown and the message layout hidden.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding

fun ChooseFileActivity.showLoadedFiles(binding: ActivityChooseFileBinding) {
    binding.srlFiles.show()
    binding.srlFiles.isRefreshing = false
    binding.includedProgressLayout.progressParent.show()
    binding.includedMessageLayout.root.hide()
}
