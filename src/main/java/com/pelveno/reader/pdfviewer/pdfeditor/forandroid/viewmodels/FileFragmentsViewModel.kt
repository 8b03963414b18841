package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels

import androidx.lifecycle.LiveData
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The gallery's images and albums, read through the repository, and the recent flag of an opened
 * file.
 */
class FileFragmentsViewModel(private val repository: FilesRepository) : BaseViewModel() {

    val images: LiveData<ArrayList<ImagesModel>> get() = repository.getImages()

    var imagesList = ArrayList<ImagesModel>()
    var albumsList = ArrayList<ImagesModel>()

    /**
     * The repository posts the images to the main thread, so they are read there once posted.
     * Albums are one entry per album, sorted by name, whose size is its image count.
     */
    suspend fun loadImages(callback: () -> Unit) {
        repository.loadImages()
        imagesList = withContext(Dispatchers.Main) { repository.getImages().value } ?: ArrayList()
        albumsList = ArrayList(imagesList.distinctBy { it.album }.sortedBy { it.album }.map { model ->
            model.copy(size = imagesList.count { it.album == model.album })
        })
        callback()
    }

    fun changeRecentStatus(pdfModel: PdfModel?) {
        launchIO {
            repository.changeRecentStatus(pdfModel)
        }
    }
}
