/*
 * Pushes pdfFilesList into filesChooserAdapter and restores which files are selected. The
 * selection comes from the intent's "LIST" extra or, when filtering, from the adapter's selected
 * items, and files are matched by absolute path. Afterwards the progress and refresh indicators
 * are cleared, and the empty-message layout is shown only when the list is empty.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.galvonor.utils.format
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding

fun ChooseFileActivity.updateFilesOnMain(isFilter: Boolean, binding: ActivityChooseFileBinding) {
    if (pdfFilesList.isNotEmpty()) {
        // Starts from the selection passed in the intent, or an empty list when there is none.
        val previouslySelectedList: ArrayList<PdfSelectionsModel> =
            intent?.getParcelableArrayListExtra("LIST") ?: arrayListOf()
        // When filtering, the adapter's current selection replaces the intent's; a null name or
        // path becomes an empty string.
        if (isFilter) {
            previouslySelectedList.clear()
            filesChooserAdapter?.list?.filter { it.isSelected }
                ?.forEach {
                    previouslySelectedList.add(
                        PdfSelectionsModel(
                            it.mFile_name ?: "",
                            it.mAbsolute_path ?: "",
                            it.filePassword,
                            it.mFile_size,
                            it.mFileDate,
                            null,
                            "APP"
                        )
                    )
                }
        }

        if (previouslySelectedList.isNotEmpty()) {
            // Example: paths [a, b, c] with selected paths [c, a] give indexList [0, 2], and the
            // button shows the count 2.
            val indexList =
                pdfFilesList.withIndex()
                    .filter { (_, pdf) -> previouslySelectedList.any { it.path == pdf.mAbsolute_path } }
                    .map { it.index }
                    .toCollection(arrayListOf())
            pdfFilesList.filter { pdf -> previouslySelectedList.any { it.path == pdf.mAbsolute_path } }
                .forEach { it.isSelected = true }
            filesChooserAdapter?.setSelectedItems(indexList)
            binding.tvConvertToPdf.show()
            binding.tvConvertToPdf.text =
                format("${getString(R.string.continue_now)} (%d)", indexList.size)
        } else {
            // With no selection, every file is marked unselected, so flags from earlier loads do
            // not carry over.
            pdfFilesList.forEach {
                it.isSelected = false
            }
        }
        // Reading index 0 is safe here, because this branch runs only for a non-empty list.
        log("collectFiles", "filteredList updateList : ${pdfFilesList[0]}")
        log("collectFiles", "filteredList updateList size : ${pdfFilesList.size}")
        filesChooserAdapter?.updateList(pdfFilesList)
        binding.rvFiles.apply {
            // The scroll is posted so that it runs on a later pass of the main thread, after
            // updateList above.
            post {
                scrollToPosition(0)
            }
        }

    }
    // These steps also run for an empty list, so the loading indicators never stay visible.
    binding.includedProgressLayout.progressParent.hide()
    binding.srlFiles.isRefreshing = false

    if (pdfFilesList.isEmpty()) {
        binding.includedMessageLayout.root.show()
    } else {
        binding.includedMessageLayout.root.hide()
    }
}
