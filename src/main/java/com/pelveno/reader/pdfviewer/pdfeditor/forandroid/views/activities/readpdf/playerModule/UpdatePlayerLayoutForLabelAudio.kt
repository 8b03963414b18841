/*
 * Swaps the bottom bar for the player layout when the audio label is checked. The bar is hidden at
 * once, and after delay(50) the player appears, its speed label is sized, the play button is shown
 * only if the PDF has loaded, and the replay button is hidden.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.playerModule

import android.util.Log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setXSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

internal fun updatePlayerLayoutForLabelAudio(
    binding: ActivityReadPdfFileBinding,
    readPdfFilePlayerMethodHolder: ReadPdfFilePlayerMethodHolder,
) {
    // If the label is unchecked, the function returns without touching any view.
    if (binding.bottomFlow.labelAudio.isChecked) {
        Log.e("labelAudio", "updateViews: checked")
        binding.bottomFlow.root.hide()
        // Swap in the player layout shortly after the bottom bar is hidden
        delay(50) {
            binding.playerLayout.root.show()
            binding.playerLayout.root.show()
            binding.playerLayout.tvSetSpeed.setXSize()
            // Without this guard playback could be offered before the document is ready; when
            // pdfLoaded is false the play button keeps its current visibility.
            if (readPdfFilePlayerMethodHolder.pdfLoaded) {
                readPdfFilePlayerMethodHolder.binding.playerLayout.playButton.show()
            }
            readPdfFilePlayerMethodHolder.binding.playerLayout.ivReplay.hide()
        }
    }
}
