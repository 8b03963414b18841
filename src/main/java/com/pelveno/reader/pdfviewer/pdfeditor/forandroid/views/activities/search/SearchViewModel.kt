package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.RecentSearchesEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.toPdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases.FetchFilesUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SearchViewModel(
    private val fetchFilesUseCase: FetchFilesUseCase,
    private val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : ViewModel() {
    private fun getDeviceFiles() = repository.deviceAllFiles
    private fun getAppFiles() = repository.appAllFiles

    /**
     * Returns the repository's shared flow: device-wide files when permission is granted,
     * otherwise only app files. Pass the same flag to fetchRequiredFiles so the flow being
     * observed is the one that gets filled.
     */
    fun getRequiredFiles(
        isPermissionGranted: Boolean
    ):
            MutableStateFlow<DataStates<PdfModel>?> {
        return when(isPermissionGranted){
            true -> getDeviceFiles()
            false -> getAppFiles()
        }
    }



    private fun fetchDeviceFiles() {
        launchIO {
            fetchFilesUseCase.execute(null)
        }
    }
    private  fun fetchAllAppFiles(){
        viewModelScope.launch {
            repository.fetchAllAppFiles()
        }

    }
    fun fetchRequiredFiles(
        isPermissionGranted: Boolean
    ) {
        when(isPermissionGranted){
            true -> fetchDeviceFiles()

            false -> fetchAllAppFiles()
        }
    }

    fun addNewSearch(
        recentSearchesEntity: RecentSearchesEntity
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Inserts only when no recent search has the same absolutePath, so searching the same
            // file again adds no duplicate entry.
            val exist = repository.checkRecentSearchExists(recentSearchesEntity.absolutePath)
            if (!exist){
            repository.insertRecentSearch(
                recentSearchesEntity
            )
            }
        }
    }

    fun getRecentSearches(callback: (ArrayList<PdfModel>) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = repository.getRecentSearches()
            val list = ArrayList(data.map { it.toPdfModel() })
            // Results are delivered on the main thread
            launch(Dispatchers.Main) {
                callback(list)
            }
        }
    }

    fun deleteRecentSearch(path: String, callback: (Int) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // The callback runs on the IO dispatcher, not the main thread, so callers must switch
            // threads before touching views.
            callback(repository.deleteRecentSearch(path))
        }
    }

    fun updateScreenCounter(screen: String) = sharedPreferencesManager.updateScreenCounter(screen)
    fun getScreenCounter(screen: String): Long {
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops pending work so no recent-search callback fires after the model is cleared.
        viewModelScope.cancel()
    }
}
