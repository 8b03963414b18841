/*
 * Backs the PDF reader screen. It keeps ad objects and the view orientation in fields of this
 * object, and passes reader settings and usage counters through to SharedPreferencesManager.
 * Database work on page positions, renames and bookmarks goes to FilesRepository inside launchIO
 * coroutines. Results come back through callbacks, through the repository's file StateFlows, or
 * through LiveData. The bookmark list LiveData only starts querying once setAbsolutePath has
 * supplied a path.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Ad state and orientation live only in this object's fields, while theme, page mode, eye
 * protection and counters are read from and written to preferences on every call.
 */
class ReadPdfViewModel(
    val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager
) : BaseViewModel() {

    fun setReaderTopBannerAd(adView: AdView?) {
        readerTopBanner = adView
    }
    fun getReaderTopBannerAd(): AdView? = readerTopBanner
    /**
     * A non-null ad clears the shown flag so it can be displayed. A null ad sets the flag to true,
     * so callers checking isInterstitialAdShown treat the slot as already used.
     */
    fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
        isInterstitialAdShown = if (ad != null) {
            false // reset when new ad is loaded
        } else {
            true // mark as used when ad is null
        }
    }

    private var readerTopBanner: AdView? = null

    fun shouldShowRating(status: Boolean) {
        repository.showRating = status
    }

    private var nativeAd: String? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Starts false and is changed only by setInterstitialAd, so before any ad is set it reports
     * not shown even though getInterstitialAd returns null.
     */
    private var isInterstitialAdShown = false

    fun getNativeAd(): String? = nativeAd
    fun getInterstitialAd(): InterstitialAd? {
        return interstitialAd
    }
    fun isInterstitialAdShown(): Boolean {
        return isInterstitialAdShown
    }


    fun setNativeAd(ad: String?) {
        nativeAd = ad
    }




    /**
     * Not persisted, unlike the page mode and theme, so it resets to portrait (false) whenever a
     * new instance is created.
     */
    private var isViewHorizontal: Boolean = false

    fun setViewOrientation(orientation: Boolean) {
        log("PdfLogs", "setViewOrientation: $orientation")
        isViewHorizontal = orientation
    }

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }

    fun getScreenCounter(screen: String): Long {
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    /**
     * Reads the stored flag and writes back its negation, so the stored value flips on each call.
     */
    fun togglePageByPageMode() {
        sharedPreferencesManager.setPageByPageStatus(!getPageByPageMode())
    }

    /**
     * The activity argument is passed to getReaderDarkMode only; the stored theme flag is flipped
     * as with page mode.
     */
    fun toggleReaderDarkMode(activity: Context? = null) {
        sharedPreferencesManager.setPdfReadingTheme(!getReaderDarkMode(activity))
    }
    fun getBrightness() = repository.brightness
    fun isViewOrientationLandscape(): Boolean = isViewHorizontal
    fun getPageByPageMode(): Boolean = sharedPreferencesManager.getPageByPageStatus()
    fun getReaderDarkMode(activity: Context? = null): Boolean =
        sharedPreferencesManager.getPdfReadingTheme()

    fun isEyeProtectEnabled(): Boolean = sharedPreferencesManager.readIsEyeProtectEnabled()
    fun toggleEyeProtect() =
        sharedPreferencesManager.saveIsEyeProtectEnabled(!isEyeProtectEnabled())

    fun isScreenOnEnable(): Boolean = sharedPreferencesManager.isScreenOnEnable()

    fun isVolumeNavigationEnabled(): Boolean = sharedPreferencesManager.isVolumeNavigationEnable()

    fun getSharedPreferences(): SharedPreferencesManager = sharedPreferencesManager
    fun getRemoteConfigData() = repository.getRemoteConfigData()
    fun getRemoteConfig() = repository.getRemoteAdSettings()
    fun readPremiumStatus() = sharedPreferencesManager.readPremiumStatus()

    fun updatePremiumStatus(isPremium: Boolean) = sharedPreferencesManager.savePremiumStatus(isPremium)

    /**
     * Locked only for non-premium users when the remote eyeProtect priority is non-zero. For
     * example, premium false and priority 2 means locked, while premium true means unlocked for
     * any priority.
     */
    fun isEyeProtectLocked(): Boolean = !readPremiumStatus() && getRemoteConfig().eyeProtect.priority != 0

    fun updateAppCounter() {
        // The increment is done here by reading the counter and saving the value plus one.
        sharedPreferencesManager.updateAppCounter(sharedPreferencesManager.getAppCounter() + 1)
    }

    fun updateReadFileCounter() {
        sharedPreferencesManager.updateReadFileCounter()
    }

    fun updateStorageReadFileCounter() {
        sharedPreferencesManager.updateStorageReadFileCounter()
    }

    /**
     * The timer check gates everything; only once it passes do the counters matter. With the timer
     * passed, a read count of 3 returns true, a read count of 2 with a storage count of 1 returns
     * false, and a storage count of 2 returns true.
     */
    fun shouldShowDefaultAppDialog(): Boolean {
        if (sharedPreferencesManager.shouldShowDefaultAppDialogTimer()) {
            val readFileCounter = sharedPreferencesManager.getReadFileCounter()
            return readFileCounter > 2 || sharedPreferencesManager.getStorageReadFileCounter() > 1
        }
        return false
    }

    fun setDefaultAppDialogTimer() {
        sharedPreferencesManager.setDefaultAppDialogTimer()
    }


    /**
     * change recent status
     */
    fun changeRecentStatus(pdfModel: PdfModel?) {
        launchIO {
            repository.changeRecentStatus(pdfModel)
        }
    }

    /**
     * get current page details
     *
     * @param path file path
     * @param callback receives the stored page details, or new ones for this path
     */
    fun getCurrentPageDetails(path: String?, callback: (pagesModel: PagesModel) -> Unit) {
        // A null path is looked up as an empty string. On a miss, a new PagesModel whose pageName
        // is the original path, possibly null, is passed on. The callback runs inside the launchIO
        // coroutine with no switch to Dispatchers.Main.
        launchIO {
            val pagesModel = repository.getCurrentPageDetails(path.orEmpty())
            val details = if (pagesModel == null) {
                PagesModel().apply {
                    pageName = path
                }
            } else {
                pagesModel
            }
            callback(details)
        }
    }


    /**
     * update page details
     *
     * @param pagesModel data to update
     */
    fun updatePageDetails(pagesModel: PagesModel?) {
        launchIO {
            pagesModel?.let {
                // Acts as an upsert keyed by pageName: an existing row gets only its pageNo
                // updated, otherwise the whole model is inserted. A null pageName is looked up as
                // the text "null" by toString. A null pagesModel does nothing.
                val checkExistence = repository.isPdfExistInPagesModel(pagesModel.pageName.toString())
                if (checkExistence) {
                    repository.updatePageNo(pagesModel.pageName.toString(), pagesModel.pageNo)

                } else {
                    repository.insertPage(pagesModel)
                }
            }

        }
    }

    /**
     * rename file in db: update file name, page name, recent search and bookmark paths
     */
    fun renameFileInDB(pdfModel: PdfModel) {
        // The four updates run one after another in a single coroutine. Page names are matched by
        // the old file name and replaced with the new one. Recent searches and bookmarks are
        // matched by the old path and moved to the new absolute path.
        launchIO {
            repository.updateFileName(pdfModel)
            repository.updatePageName(pdfModel.mFile_name.toString(),pdfModel.oldFileName.toString())
            repository.updateRecentSearch(pdfModel.mFile_name.toString(),pdfModel.mAbsolute_path.toString(),pdfModel.oldFilePath.toString())
            repository.updateMultipleBookmark(pdfModel.mAbsolute_path.toString(),pdfModel.oldFilePath.toString())
        }
    }

    private fun getDeviceFiles(): MutableStateFlow<DataStates<PdfModel>?> {
        return repository.deviceAllFiles
    }

    private fun getAppFiles(): MutableStateFlow<DataStates<PdfModel>?> {
        return repository.appAllFiles
    }

    /**
     * Returns the repository's own StateFlow rather than a copy: true selects device files and
     * false selects app files.
     */
    fun getRequiredFiles(isNotApp: Boolean): MutableStateFlow<DataStates<PdfModel>?> {
      return  if (isNotApp) {
            getDeviceFiles()
        } else {
            getAppFiles()
        }
    }

    /**
     * get bookmark status
     */
    fun checkBookmarkStatus(pdfModel: PdfModel, callback: (status: Boolean) -> Unit) {

        launchIO {
            repository.isFileBookmark(pdfModel)

            // The callback gets the result of a fresh isFileBookmark call and runs on the main
            // dispatcher, so it may touch views.
            withContext(Dispatchers.Main) {
                callback.invoke(repository.isFileBookmark(pdfModel))
            }
        }

    }

    /**
     * get all files list
     */
    fun getAllFilesList(isNotApp: Boolean): List<PdfModel>? {
        // A one-time snapshot of the flow's current value. It is null when the flow holds no state
        // yet or when the state carries no data.
        return getRequiredFiles(isNotApp).value?.data
    }

    /**
     * change bookmark status
     */
    fun changeBookmarkStatus(pdfModel: PdfModel, callback: (status: Long) -> Unit) {
        launchIO {
            // The callback is passed through to the repository, which decides when and on which
            // thread it is invoked.
            repository.changeBookmarkStatus(pdfModel, callback)
        }
    }

    /**
     *  insert new page bookmark
     */
    fun insertPageBookmark(multipleBookmarksEntity: MultipleBookmarksEntity) {
        launchIO {
            repository.insertPageBookmark(multipleBookmarksEntity)
        }
    }

    /**
     * get multiple bookmarks list
     */
    fun getMultipleBookmarksByPath(path: String): List<MultipleBookmarksEntity>? =
        repository.getMultipleBookmarksByPath(path)

    /**
     * update multiple bookmarks
     *
     * @param absolutePath file path
     * @param mbId bookmark id
     */
    fun updateMultipleBookmark(absolutePath: String, mbId: Long) {
        // Runs on the caller's thread, since unlike the other writes here it is not wrapped in
        // launchIO.
        repository.updateMultipleBookmark(absolutePath, mbId)
    }

    private val pathInput = MutableLiveData<String>()
    /**
     * Each new path on pathInput switches the source to repository.getMultipleCount for that path.
     * Observers receive nothing until setAbsolutePath is first called.
     */
    private val getMultipleBookmarksCount: LiveData<List<MultipleBookmarksEntity>> =
        pathInput.switchMap { path ->
            repository.getMultipleCount(path)
        }

    fun getGetMultipleBookmarksCount(): LiveData<List<MultipleBookmarksEntity>> {
        return getMultipleBookmarksCount
    }

    fun setAbsolutePath(path: String) {
        // Uses setValue, so it must be called from the main thread.
        pathInput.value = path
    }

    /**
     * Returns the repository's LiveData for this path directly, separate from the switchMap source
     * above.
     */
    fun getMultipleBookmarksCount(path: String): LiveData<List<MultipleBookmarksEntity>>? =
        repository.getMultipleCount(path)

    /**
     * delete multiple bookmarks by path
     */
    fun deleteMultipleBookmarksByPath(path: String) {
        launchIO {
            repository.deleteMultipleBookmarksByPath(path)
        }
    }

    /**
     * delete one page bookmark
     *
     * @param pageNo the bookmark's mbId
     */
    fun deleteMultipleBookmarksByPage(pageNo: Long) {
        // The value passed is the bookmark's mbId, despite the parameter name.
        launchIO {
            repository.deleteMultipleBookmarksByPage(pageNo)
        }
    }

    fun shouldShowOpenInterstitialAd(): Boolean = repository.shouldShowOpenInterstitialAd()

    override fun onCleared() {
        super.onCleared()
        // Cancels viewModelScope after the base cleanup, stopping any coroutines still running in
        // it.
        viewModelScope.cancel()
    }

}
