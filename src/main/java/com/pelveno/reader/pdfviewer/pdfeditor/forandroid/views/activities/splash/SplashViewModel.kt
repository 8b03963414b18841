/*
 * Serves the splash screen as a thin layer over the files repository and SharedPreferencesManager,
 * where nearly every member delegates and adds at most coroutine launching or a permission-based
 * choice. File loading is started through the use case or the repository. Results are observed
 * through the repository's state flows, which the getters fetch again on each access instead of
 * caching. Screen counters, session count, app counter and premium status are read and written
 * straight through the preferences manager.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash

import androidx.lifecycle.viewModelScope
import com.dorrodex.utils.log
import com.belrivio.firebase.utils.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.RemoteAdSettings
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases.DeviceFilesUseCase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases.FetchFilesUseCase
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SplashViewModel(
    private val fetchFilesUseCase: FetchFilesUseCase,
    private val deviceFilesUseCase: DeviceFilesUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager,
    val repository: FilesRepository,
) : BaseViewModel() {

    /**
     * Both members call the repository on every use, so callers always see whatever settings the
     * repository holds at that moment.
     */
    fun getRemoteConfig(): RemoteAdSettings = repository.getRemoteAdSettings()
    val remoteConfigData: FirebaseRemoteConfigData get() = repository.getRemoteConfigData()

    /**
     * Passes null as the use case input, so the fetch runs with no parameters from this view
     * model.
     */
    fun fetchDeviceFiles() {
        fetchFilesUseCase.execute(null)
    }


    /**
     * Runs in viewModelScope, so the fetch is cancelled together with the scope in onCleared.
     */
    fun fetchAllAppFiles() {
        viewModelScope.launch {
            repository.fetchAllAppFiles()
        }
    }

    fun insertFileToDB(model: PdfModel) {
        launchIO {
            repository.insertFileToDb(model)
        }
    }

    fun removeFileFromDB(model: PdfModel) {
        launchIO {
            repository.removeFileFromDb(model)
        }
    }

    /**
     * The flow objects belong to the repository, so collectors here share state with any other
     * holder of the same repository.
     */
    val deviceFiles: MutableStateFlow<DataStates<PdfModel>?> get() = repository.deviceAllFiles

    val allAppFiles: MutableStateFlow<DataStates<PdfModel>?> get() = repository.appAllFiles

    /**
     * Picks which file source to observe: the full device scan when permission is granted,
     * otherwise only the app's own files.
     */
    fun getRequiredFiles(isPermissionGranted: Boolean): MutableStateFlow<DataStates<PdfModel>?> {
        return if (isPermissionGranted) deviceFiles
        else allAppFiles
    }

    override fun onCleared() {
        // Cancels the scope before super.onCleared, stopping any launch still running from
        // fetchAllAppFiles.
        viewModelScope.cancel()
        log("ViewModelLogs", "SplashViewModel - onCleared")
        super.onCleared()
    }

    val sharedPreferenceManager: SharedPreferencesManager
        get() = sharedPreferencesManager

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    fun getScreenCounter(screen: String): Long {
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    fun updateSessionCount() = sharedPreferencesManager.updateSessionCount()

    fun getSessionCount(): Long = sharedPreferencesManager.getSessionCount()


    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }

    fun updatePremiumStatus(isPremium: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPremium)
    }

    fun updateAppCounter() {
       // Reads the stored count and writes back that value plus one, for example 4 becomes 5.
       sharedPreferencesManager.updateAppCounter(sharedPreferencesManager.getAppCounter() + 1)
    }
}
