package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.net.Uri

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

import java.util.Locale

import kotlin.math.min

class SelectedImagesUpdater(private val uriList: List<Uri>, private val activity: ImageGalleryActivity) {
    /**
     * CAPS THE SELECTION AT 100 IMAGES. E.G. WITH 95 ALREADY SELECTED AND 10 RECEIVED, ONLY THE
     * FIRST 5 ARE TAKEN AND THE TOAST IS SHOWN.
     */
    fun update() {
        // SELECT ONLY PREFERRED AMOUNT OF IMAGES FROM RECEIVED LIST
        val selectedUriList = uriList.subList(0, min(100 - activity.selectedImagesList.size, uriList.size))
        // IF THE RECEIVED LIST EXCEEDS THE MAX ALLOWED IMAGES, SHOW A TOAST
        if (activity.selectedImagesList.size + uriList.size > 100) activity.toast(activity.getString(R.string.only_first_100_images_will_be_selected))
        // ADD THE SELECTED IMAGES TO THE MAIN LIST
        selectedUriList.forEach { uri ->
            if (!activity.selectedImagesList.contains(uri)) {
                // URIS ALREADY SELECTED ARE SKIPPED BUT STILL USE UP SLOTS IN THE SLICE ABOVE, SO
                // FEWER THAN THE FREE SLOTS MAY BE ADDED.
                activity.selectedImagesList.add(uri)
            }
        }
        // UPDATE THE BOTTOM SHEET VIEW IMAGES
        activity.updateBottomSheetView(activity.selectedImagesList)
        // UPDATE THE SELECTED IMAGES ADAPTER
        activity.selectedImagesAdapter?.updateList(activity.selectedImagesList)
        // MARK THE IMPORT BUTTON CHECKED IF AT LEAST AN IMAGE IS SELECTED
        with(activity.binding.includedBottomSheetLayout.tvImport) {
            if (activity.selectedImagesList.size > 0) {
                isChecked = true
                text = String.format(Locale.getDefault(), activity.getString(R.string.import_args), activity.selectedImagesList.size)
            } else {
                isChecked = false
                text = activity.getString(R.string.import_)
            }
        }

    }
}
