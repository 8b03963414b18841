/*
 * Backs a file listing screen by exposing repository-owned state flows of PDF lists and forwarding
 * fetch, sort, bookmark, recent, rename and delete requests to the repository or the fetch use
 * case inside coroutines. The exposed flows are getters into the repository, so the screen
 * observes repository state while the fetch calls fill it. The permission flag picks between
 * device-wide and app-only lists in both getRequiredFiles and fetchRequiredFiles, so both should
 * get the same flag. Preference reads run synchronously, and onCleared cancels pending work and
 * resets the app list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases.FetchFilesUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileListingViewModel(private val fetchFilesUseCase: FetchFilesUseCase,
    val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager) : BaseViewModel() {


    /**
     * Each read returns the repository's flow itself, so this ViewModel keeps no copy of the list
     * state.
     */
    val deviceFiles: MutableStateFlow<DataStates<PdfModel>?> get() = repository.deviceAllFiles

    val appFiles: MutableStateFlow<DataStates<PdfModel>?> get() = repository.appAllFiles

    /**
     * True selects the device list and false the app list; fetchRequiredFiles uses the same
     * mapping, so the flow observed here is the one being filled.
     */
    fun getRequiredFiles(isPermissionGranted: Boolean): MutableStateFlow<DataStates<PdfModel>?> {
        return if (isPermissionGranted) {
            deviceFiles
        } else {
            appFiles
        }
    }

    fun fetchRequiredFiles(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            fetchDeviceFiles()
        } else {
            fetchAllAppFiles()
        }
    }

    val recentFiles: MutableStateFlow<DataStates<PdfModel>?>
        get() = repository.deviceRecentFiles

    val bookmarkFiles: MutableStateFlow<DataStates<PdfModel>?>
        get() = repository.deviceBookmarkFiles

    fun fetchDeviceFiles() {
        launchIO {
            fetchFilesUseCase.execute(null)
        }
    }

    fun fetchAllAppFiles() {
        viewModelScope.launch {
            repository.fetchAllAppFiles()
        }
    }

    fun fetchRecentFiles() {
        viewModelScope.launch {
            repository.fetchRecentFiles()
        }
    }

    fun fetchBookmarkFiles() {
        viewModelScope.launch {
            repository.fetchBookmarkFiles()
        }
    }

    fun performSorting(
        list: ArrayList<PdfModel>,
        sortType: SortType,
        orderByAsc: Boolean,
        callback: () -> Unit
    ) {
        // The sort is done by the repository and the callback signals when it has finished.
        repository.sortDeviceFiles(list, sortType, orderByAsc, callback)
    }

    fun checkBookmarkStatus(model: PdfModel, callback: (isBookmarked: Boolean) -> Unit) {
        launchIO {
            // The bookmark lookup is evaluated inside the Main block, so both the lookup and the
            // callback run on the main dispatcher.
            withContext(Dispatchers.Main) { callback.invoke(repository.isFileBookmark(model)) }
        }
    }

    fun changeBookmarkStatus(model: PdfModel, callback: (position: Long) -> Unit) {
        launchIO {
            repository.changeBookmarkStatus(model, callback)
        }
    }

    fun removeFromRecent(model: PdfModel, callback: (position: Int) -> Unit) {
        launchIO {
            repository.removeFileFromRecent(model, callback)
        }
    }

    fun insertAllFileToDB(list: ArrayList<PdfModel>) {
        launchIO {
            repository.insertAllFileToDb(list)
        }
    }

    fun insertFileToDB(model: PdfModel) {
        launchIO {
            repository.insertFileToDb(model)
        }
    }

    /**
     * Updates the file row first, then page names, recent searches and bookmarks keyed by the old
     * name or path; a null name or path is passed on as the text "null" by toString.
     */
    fun renameFileInDB(model: PdfModel): Unit {
        launchIO {
            repository.updateFileName(model)
            repository.updatePageName(
                model.mFile_name.toString(), model.oldFileName.toString()
            )
            repository.updateRecentSearch(
                model.mFile_name.toString(), model.mAbsolute_path.toString(),
                model.oldFilePath.toString()
            )
            repository.updateMultipleBookmark(
                model.mAbsolute_path.toString(),
                model.oldFilePath.toString()
            )
        }
    }

    fun renameTransaction(model: PdfModel, callback: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any non-null result reports true, and the callback runs on the IO dispatcher, so
            // callers must switch threads before touching views.
            val result = repository.renameTransaction(model)
            callback.invoke(result != null)
        }
    }

    fun removeFileFromDB(model: PdfModel) {
        launchIO {
            repository.removeFileFromDb(model)
        }
    }

    fun removeFilesFromDB(arrayList: ArrayList<PdfModel>) {
        launchIO {
            repository.removeFilesFromDb(arrayList)
        }
    }

    fun deleteFile(context: Context, model: PdfModel) {
        launchIO {
            // The empty callback drops the repository's completion signal.
            repository.confirmDeleteFile(context,model,callback = {})
        }
    }

    fun shouldShowPDFPreview(): Boolean = sharedPreferencesManager.isPdfPreviewEnabled()

    fun requestedStoragePermission(): Boolean =
        sharedPreferencesManager.requestedStoragePermission()

    fun readPremiumStatus(): Boolean = sharedPreferencesManager.readPremiumStatus()


    override fun onCleared() {
        // Cancels outstanding launches before the app list is reset, so none of them writes to it
        // afterwards; the device, recent and bookmark flows are left as they are.
        viewModelScope.cancel()
        repository.appAllFiles.value = null
        super.onCleared()
    }
}
