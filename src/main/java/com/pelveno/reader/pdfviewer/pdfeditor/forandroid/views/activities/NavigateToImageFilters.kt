package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.net.Uri
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO

/**
 * Picked images join the selection (at most 100) and go through the same import as the Import
 * button, which resolves their file paths and ends on the filters screen.
 */
fun ImageGalleryActivity.navigateToImageFiltersFromUris(uris: List<Uri>) {
    SelectedImagesUpdater(uris, this).update()
    imagePickerAdapter?.setSelectedImages(selectedImagesList)
    showImageImportingDialog(selectedImagesList.size) { dialogView, alertDialog ->
        launchIO {
            ImportImagesAction(this@navigateToImageFiltersFromUris, List(selectedImagesList.size) { "" }, dialogView, alertDialog)()
        }
    }
}
