/*
 * Fills the gallery once the view model delivers images: it hides the progress overlay, stores and
 * shows the images, then builds the album list on a background thread. Albums are derived by
 * grouping images by album name, sorting them and counting each, with an "all images" entry put
 * first. The bottom sheet is then set up and earlier selections restored on the main thread.
 * Failures in that background step are only printed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import androidx.lifecycle.lifecycleScope
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.observeOnce
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageGalleryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoadImagesAction(
    private val activity: ImageGalleryActivity,
    private val binding: ActivityImageGalleryBinding,
) {
   operator fun invoke() {
       activity.filesViewModel.images.observeOnce(activity) {
           binding.includedProgressLayout.progressParent.hide()
           activity.imagesList = it!!
           activity.imagePickerAdapter?.setData(baseList = activity.imagesList)
            if (activity.imagesList.isNotEmpty()) {
               activity.lifecycleScope.launch(Dispatchers.IO + activity.job) {
                   try {
                       // distinctBy keeps the first image of each album, so each album entry
                       // carries that image's data; the entries are sorted by album name.
                       activity.albumsList =
                           ArrayList(activity.imagesList.distinctBy { it.album }.sortedBy { m -> m.album })
                       // Each album entry gets its image count; e.g. images in albums B, A, B give
                       // A with size 1 and B with size 2, and then the all-images entry with size
                       // 3.
                       activity.albumsList = activity.albumsList.map { model ->
                           model.copy(size = activity.imagesList.count { it.album == model.album })
                       }.toMutableList() as ArrayList<ImagesModel>

                       // Leading "all images" entry, selected when no album is selected
                       activity.albumsList.add(
                           0,
                           ImagesModel(
                               activity.imagesList.first().uri,
                               activity.getString(R.string.all_images),
                               activity.albumsList.count { it.isSelected } == 0,
                               activity.imagesList.size
                           )
                       )
                       log("Album List ${activity.albumsList.size}")
                       // The bottom sheet and the adapters are touched only after switching back
                       // to the main thread.
                       withContext(Dispatchers.Main) {
                           activity.initBottomSheet()
                           if (activity.selectedImagesList.isNotEmpty()) {
                               activity.imagePickerAdapter?.setSelectedImages(activity.selectedImagesList)
                               activity.updateSelectedImagesAdapter(activity.selectedImagesList)
                           }
                       }
                   } catch (exception: Exception) {
                       exception.printStackTrace()
                   }
               }
           }
       }
   }
}
