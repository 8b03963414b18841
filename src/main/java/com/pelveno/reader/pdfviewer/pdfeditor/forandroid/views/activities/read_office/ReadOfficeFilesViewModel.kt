/*
 * A ViewModel for the office-file reader screen. It passes reading settings to
 * SharedPreferencesManager: per-type dark mode, brightness, screen-on, volume navigation, eye
 * protection and counters. File, page, bookmark and rename work goes to FilesRepository, mostly in
 * viewModelScope coroutines on Dispatchers.IO, with results returned through callbacks rather than
 * observable state. Orientation is kept only in memory, and onCleared cancels the scope so queued
 * database work stops with the screen.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.dorrodex.utils.log
import com.belrivio.firebase.utils.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.RemoteAdSettings
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ReadOfficeFilesViewModel(val repository: FilesRepository, private val sharedPreferencesManager: SharedPreferencesManager) :
    BaseViewModel() {
    val isInterstitialAdShown = false
    var nativeAd: String? = null
    fun shouldShowOpenInterstitialAd() = repository.shouldShowOpenInterstitialAd()
    fun getBrightness(): Int {
        return repository.brightness
    }

    /**
     * Reads the current value through getReaderDarkMode and stores its negation, so the toggle
     * depends on both methods using the same key per type. A type outside the five listed, such as
     * "PDF", writes nothing.
     */
    fun toggleReaderDarkMode(context: Context? = null, type: String) {
        when (type) {
            "PPT" -> sharedPreferencesManager.setPPTReadingTheme(!getReaderDarkMode(context,type))
            "TEXT" -> sharedPreferencesManager.setTextReadingTheme(!getReaderDarkMode(context,type))
            "WORD" -> sharedPreferencesManager.setWordReadingTheme(!getReaderDarkMode(context,type))
            "EXCEL" -> sharedPreferencesManager.setExcelReadingTheme(!getReaderDarkMode(context,type))
            "OTHER" -> sharedPreferencesManager.setOtherReadingTheme(!getReaderDarkMode(context,type))
        }
    }
    /**
     * Held only in this instance and not persisted, so a new ViewModel starts in portrait (false).
     */
    private var isViewHorizontal = false

    fun setViewOrientation(showHorizontal: Boolean) {
        log("PdfLogs", "setViewOrientation: $showHorizontal")
        isViewHorizontal = showHorizontal
    }
    fun updateScreenCounter(screen: String){
        sharedPreferencesManager.updateScreenCounter(screen)
    }
    fun getScreenCounter(screen: String):Long{
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    fun isViewOrientationLandscape(): Boolean {
        return isViewHorizontal
    }

    fun isScreenOnEnable(): Boolean {
        return sharedPreferencesManager.isScreenOnEnable()
    }

    fun isEyeProtectEnabled(): Boolean {
        return sharedPreferencesManager.readIsEyeProtectEnabled()
    }

    fun shouldShowRating(show: Boolean) {
        repository.showRating = show
    }

    /**
     * Any type other than the five listed, including "PDF", falls through to the PDF theme. The
     * context parameter is not read here.
     */
    fun getReaderDarkMode(context: Context? = null,type: String): Boolean {
        return when (type) {
            "PPT" -> sharedPreferencesManager.getPptReadingTheme()
            "TEXT" -> sharedPreferencesManager.getTextReadingTheme()
            "WORD" -> sharedPreferencesManager.getWordReadingTheme()
            "EXCEL" -> sharedPreferencesManager.getExcelReadingTheme()
            "OTHER" -> sharedPreferencesManager.getOtherReadingTheme()
            else -> sharedPreferencesManager.getPdfReadingTheme()
        }
    }
  fun isVolumeNavigationEnabled(): Boolean {
        return sharedPreferencesManager.isVolumeNavigationEnable()
    }


    fun getSharedPreferences(): SharedPreferencesManager {
        return sharedPreferencesManager
    }

    fun getRemoteConfig(): RemoteAdSettings {
        return repository.getRemoteAdSettings()
    }

    fun getRemoteConfigData(): FirebaseRemoteConfigData {
        return repository.getRemoteConfigData()
    }

    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }

    /**
     * Reads the stored counter and writes it back plus one, so a stored 4 becomes 5.
     */
    fun updateAppCounter() {
        sharedPreferencesManager.updateAppCounter(sharedPreferencesManager.getAppCounter() + 1)
    }

    fun changeRecentStatus(selectedFile: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.changeRecentStatus(selectedFile)
        }
    }

    /**
     * A null path is looked up as "". When no row exists, a fresh PagesModel is built with
     * pageName set to the original filePath, which may be null, and its other fields keep their
     * defaults. The callback runs on the IO dispatcher, so callers must switch threads before
     * touching views.
     */
    fun getCurrentPageDetails(filePath: String?, callback: (PagesModel) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            var result = repository.getCurrentPageDetails(filePath ?: "")
            if (result == null) {
                result = PagesModel()
                result.pageName = filePath
            }
            callback.invoke(result)
        }
    }

    /**
     * Upsert keyed by pageName: an existing entry only gets its page number updated, otherwise the
     * whole model is inserted. A null model is ignored. A null pageName becomes the string "null"
     * through toString.
     */
    fun updatePageDetails(pagesModel: PagesModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (pagesModel != null) {
                if (repository.isPdfExistInPagesModel(pagesModel.pageName.toString())) {
                    repository.updatePageNo(
                        pagesModel.pageName.toString(),
                        pagesModel.pageNo
                    )
                } else {
                    repository.insertPage(pagesModel)
                }
            }
        }
    }

    /**
     * Three updates run in sequence in one coroutine. They cover the file record, the page entry
     * renamed from oldFileName to mFile_name, and the recent-search entry moved from oldFilePath
     * to mAbsolute_path. Callers must fill the old name and path, or the page and search rows are
     * matched against "null".
     */
    fun renameFileInDB(model: PdfModel) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateFileName(model)
            repository.updatePageName(model.mFile_name.toString(),model.oldFileName.toString())
            repository.updateRecentSearch(model.mFile_name.toString(),model.mAbsolute_path.toString(),model.oldFilePath.toString())
        }
    }

    private fun getAppFiles(): MutableStateFlow<DataStates<PdfModel>?> {
       return repository.appAllFiles
    }
    private fun getDeviceFiles():MutableStateFlow<DataStates<PdfModel>?> {
        return repository.deviceAllFiles
    }

    /**
     * With permission, the device-wide file flow is returned, otherwise the app's own files.
     * Either way this is the repository's MutableStateFlow itself, shared with every other holder.
     */
    fun getRequiredFiles(isPermissionGranted: Boolean): MutableStateFlow<DataStates<PdfModel>?> {
      return  if (isPermissionGranted){
            getDeviceFiles()
        }else{
            getAppFiles()
        }
    }

    /**
     * Cancelling after super.onCleared stops any IO jobs launched above that are still running.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

    /**
     * The child launch on Dispatchers.Main means the callback receives the bookmark result on the
     * main thread.
     */
    fun checkBookmarkStatus(model:PdfModel,callback:(Boolean)->Unit){
        viewModelScope.launch(Dispatchers.IO) {
            launch(Dispatchers.Main) {
                callback.invoke(repository.isFileBookmark(model))
            }
        }
    }

    /**
     * The callback receives the Long returned by the repository insert. Which thread it runs on
     * depends on launchIO.
     */
    fun insertFileToDB(model:PdfModel,callback: (Long) -> Unit) {
        launchIO {
            callback(repository.insertFileToDb(model))
        }
    }

    //update BookMark status
    fun changeBookmarkStatus(
        model: PdfModel,
        callback: (Long) -> Unit,
    ) {
        // The callback is handed straight to the repository, so when and on which thread it fires
        // is decided there.
        viewModelScope.launch(Dispatchers.IO) {
            repository.changeBookmarkStatus(model, callback)
        }
    }

}
