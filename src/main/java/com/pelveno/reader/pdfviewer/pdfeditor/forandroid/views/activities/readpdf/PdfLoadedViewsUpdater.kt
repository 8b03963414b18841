/*
 * Switches the reader into its loaded state by showing share and options and hiding the progress
 * layout, then decides which onboarding hints appear. Preferences read through the view model
 * choose between the what's-new sheet and hiding the new tags, and later checks can show those
 * tags again. The player slider is set up last, and only when the document has pages.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.whats_new.WhatsNewBottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

class PdfLoadedViewsUpdater(
    private val binding: ActivityReadPdfFileBinding ,
    private val activity: ReadPdfFileActivity ,
) {

    suspend fun run() {
        binding.ivShare.show()
        binding.ivOptions.show()
        binding.includedProgressLayout.root.hide()

        // The bottom bar is hidden when the audio label is checked, and posting to the view runs
        // this check on the UI thread after the work already queued there.
        delay {
            val bottomFlowRoot = binding.bottomFlow.root
            bottomFlowRoot.post {
                bottomFlowRoot.hideIf(
                    condition = binding.bottomFlow.labelAudio.isChecked
                )
            }
        }

        if (!activity.readPdfViewModel.getSharedPreferences().hasUserWatchedPDFTutorial) {
            try {
                // Showing a fragment on a finishing or destroyed activity can throw, so those
                // states skip the sheet, as does the premium flag; the catch covers any other
                // failure.
                if (!activity.isFinishing && !activity.isDestroyed && !activity.isPremiumShow) {
                    WhatsNewBottomSheetDialog {
                    }
                        .show(
                            activity.supportFragmentManager,
                            "whats_new_bs"
                        )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.bottomFlow.newTagListen.hide()
            binding.bottomFlow.newTagBookMark.hide()
        }

        // These checks run after the else branch, so a tag hidden there reappears if its feature
        // was never clicked.
        if (!activity.readPdfViewModel.getSharedPreferences().isTtsClicked()) {
            binding.bottomFlow.newTagListen.show()
        }

        if (!activity.readPdfViewModel.getSharedPreferences().isBookMarkClicked()) {
            binding.bottomFlow.newTagBookMark.show()
        }
        // With zero pages, the slider is not initialized.
        if (binding.pdfView.getPageCount() > 0) {
            with(activity) { binding.initPlayerSlider() }
        }

    }


}
