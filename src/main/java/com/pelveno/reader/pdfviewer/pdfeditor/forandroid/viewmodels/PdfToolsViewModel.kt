/*
 * Acts as a view model for the file-tool screens, forwarding every data operation to the files
 * repository, the fetch use case or the preferences manager. A storage-permission flag decides the
 * file source: fetchRequiredFiles starts loading device files when it is true and app files when
 * it is false. getRequiredFiles uses the same flag to pick which repository state flow to observe.
 * Because appFiles and deviceFiles return the repository's own flows, any view model sharing that
 * repository sees the same state.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.belrivio.firebase.utils.RemoteAdSettings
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

open class PdfToolsViewModel(
    private val fetchFilesUseCase: FetchFilesUseCase,
    val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {

    val sharedPref: SharedPreferencesManager
        get() = sharedPreferencesManager

    /**
     * Runs on the IO dispatcher inside viewModelScope and discards the value returned by execute,
     * so callers only see results through the shared flows.
     */
    fun fetchDeviceFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            fetchFilesUseCase.execute(null)
        }
    }

    fun fetchAppFiles() {
        viewModelScope.launch {
            repository.fetchAllAppFiles()
        }
    }

    /**
     * Pass the same flag to getRequiredFiles so the screen observes the source it asked to load.
     */
    fun fetchRequiredFiles(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            fetchDeviceFiles()
        } else {
            fetchAppFiles()
        }
    }

    fun getRemoteConfig(): RemoteAdSettings {
        return repository.remoteAdSettings
    }

    val appFiles: MutableStateFlow<DataStates<PdfModel>?>
        get() = repository.appAllFiles

    val deviceFiles: MutableStateFlow<DataStates<PdfModel>?>
        get() = repository.deviceAllFiles

    /**
     * Replaces the shared device-file state with Success wrapping the given list, which every
     * collector of deviceFiles receives.
     */
    suspend fun updateDeviceFilesList(deviceFilesList: ArrayList<PdfModel>) {
        repository.deviceAllFiles.emit(DataStates.Success(deviceFilesList))
    }

    fun getRequiredFiles(isPermissionGranted: Boolean): MutableStateFlow<DataStates<PdfModel>?> {
        return if (isPermissionGranted) {
            deviceFiles
        } else {
            appFiles
        }
    }

    /**
     * The callback gets the id returned by insertFileToDb and is invoked from inside the launched
     * coroutine.
     */
    fun insertFileToDB(model: PdfModel, callback: (Long) -> Unit) {
        launchIO {
            val insertedModelId = repository.insertFileToDb(model)
            callback.invoke(insertedModelId)
        }
    }

    fun updatePermissionRequestStatus() {
        sharedPreferencesManager.updatePermissionRequestStatus()
    }

    fun requestedStoragePermission() = sharedPreferencesManager.requestedStoragePermission()

    /**
     * Only raises both repository flags; nothing in this class clears them.
     */
    fun sortFilesAgain() {
        repository.sortPdfFilesAgain = true
        repository.sortAllFilesAgain = true
    }

    fun shouldShowRating(show: Boolean) {
        repository.showRating = show
    }

    fun readPremiumStatus() = sharedPreferencesManager.readPremiumStatus()

    fun updatePremiumStatus(isPremium: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPremium)
    }

    fun updateAppCounter() {
        // Reads the stored counter and writes it back plus one, so 4 becomes 5.
        sharedPreferencesManager.updateAppCounter(sharedPreferencesManager.getAppCounter() + 1)
    }

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    fun getScreenCounter(screen: String) = sharedPreferencesManager.getScreenCounter(screen)

    suspend fun renameTransaction(
        model: PdfModel, callback: (Boolean) -> Unit
    ) {
        val result = repository.renameTransaction(model)
        // Reports true whenever the repository returns any non-null result.
        callback.invoke(result != null)
    }

    fun deleteFile(context: Context, model: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            // The deletion result is not used here
            repository.confirmDeleteFile(context, model) {
            }
        }
    }

    fun performSorting(
        list: ArrayList<PdfModel>, sortType: SortType, orderByAsc: Boolean, callback: () -> Unit
    ) {
        repository.sortDeviceFiles(list, sortType, orderByAsc, callback)
    }

    /**
     * Cancels viewModelScope after the base cleanup, which stops any fetch, insert or delete still
     * running.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }
}
