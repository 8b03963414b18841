/*
 * Gives the home screen one point of access to the files repository and to
 * SharedPreferencesManager. File fetches, sorting, image loading and database inserts are
 * forwarded to the repository inside coroutines. Premium, preview, consent, rating and counter
 * settings are read and written through the preferences manager. It also keeps up to three native
 * ad handles, one per slot. A setter disposes the old handle before storing a new one, and all
 * three are disposed when the view model is cleared.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorrodex.ad_sdks.disposeNativeAd
import com.dorrodex.utils.log
import com.belrivio.firebase.utils.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.RemoteAdSettings
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeViewModel(val repository: FilesRepository, private val sharedPreferencesManager: SharedPreferencesManager) : BaseViewModel() {

    /**
     * Ad handles are held as strings; replacing a slot through its setter first disposes the ad it
     * held.
     */
    private var nativeAdExit : String? = null
    private var nativeAdListingTop : String? = null
    private var nativeAdMainInBetween : String? = null

    /**
     * Starts as HOME_MAIN, and the activity reads it through screenSavedState.
     */
    var homeViewState : String = "HOME_MAIN"

    //Remote Config Settings
    val remoteConfigData: FirebaseRemoteConfigData get() = repository.getRemoteConfigData()
    val remoteConfig: RemoteAdSettings
        get() = repository.getRemoteAdSettings()


    fun fetchRecentFiles() {
        // Launched in viewModelScope, so a fetch still running stops when the view model is
        // cleared.
        viewModelScope.launch {
            repository.fetchRecentFiles()
        }
    }

    fun fetchBookmarkFiles() {
        viewModelScope.launch {
            repository.fetchBookmarkFiles()
        }
    }

    fun getAllAppFiles(): MutableStateFlow<DataStates<PdfModel>?> = repository.appAllFiles

    fun getDeviceFiles(): MutableStateFlow<DataStates<PdfModel>?> = repository.deviceAllFiles

    fun performSorting(
        isPermissionGranted: Boolean,
        sortType: SortType,
        orderByAsc: Boolean,
        callback: () -> Unit
    ) {
        launchIO {
            // Sorts the device-wide list when storage permission is granted, otherwise the app's
            // own list. If the chosen flow holds no value yet, null is passed to sortDeviceFiles.
            var data: ArrayList<PdfModel>? = null
            if (isPermissionGranted) {
                data = getDeviceFiles().value?.data
            } else {
                data = getAllAppFiles().value?.data
            }
            repository.sortDeviceFiles(data, sortType, orderByAsc, callback)
        }
    }

    fun loadPdfImages(picasso: Picasso) {
        // Runs on Dispatchers.IO within viewModelScope, so it is cancelled with the view model.
        viewModelScope.launch(Dispatchers.IO) {
            repository.loadPdfImages(picasso)
        }
    }



    fun readPremiumStatus(): Boolean {
        return sharedPreferencesManager.readPremiumStatus()
    }

    fun updatePremiumStatus(isPremiumUser: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPremiumUser)
    }

    fun isPdfPreviewEnabled(): Boolean {
        return sharedPreferencesManager.isPdfPreviewEnabled()
    }

    fun updateScreenCounter(screen: String) {
        sharedPreferencesManager.updateScreenCounter(screen)
    }
    fun getScreenCounter(screen: String): Long {
        return sharedPreferencesManager.getScreenCounter(screen)
    }

    fun shouldShowNotificationPermission(): Boolean {
        // Needs an app counter of 2 or more and Android 13 (API 33) or later, where notifications
        // need a runtime permission. A counter of 1 on Android 14 gives false, and a counter of 5
        // on Android 12 also gives false.
        return sharedPreferencesManager.getAppCounter() >= 2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    fun getSharedPreferences(): SharedPreferencesManager {
        return sharedPreferencesManager
    }

    fun listenInternetChanges(): MutableLiveData<Boolean> {
        return repository.internetListener
    }

    fun updateGoogleConsentStatus() {
        // Only ever stores true; nothing here stores false.
        sharedPreferencesManager.saveGoogleConsentStatus(true)
    }

    fun isGoogleConsentDone(): Boolean {
        return sharedPreferencesManager.readGoogleConsentStatus()
    }


    fun setShowRatingNow(value : Boolean){
        repository.setShowRating(value)
    }

    fun showRatingNow(): Boolean {
        return repository.getShowRating()
    }


    fun updateRatingStatus(hasUserRatedApp: Boolean) {
        sharedPreferencesManager.saveRatingStatus(hasUserRatedApp)
    }

    fun setRatingTime() {
        sharedPreferencesManager.setRatingTime()
    }

    fun shouldShowRatingDialog() : Boolean {
        // True only while the user has not rated the app and the preference's timing check passes.
        return !sharedPreferencesManager.readRatingStatus() && sharedPreferencesManager.shouldShowRating()
    }

    fun insertFileToDB(model: PdfModel, callback: (id : Long)-> Unit) {
        launchIO {
            // The callback receives the new row id and runs inside the launchIO coroutine; nothing
            // here moves it to the main thread.
            callback(repository.insertFileToDb(model))
        }
    }

    fun setHomeNativeAd(ad: String?) {
        // Disposes the previous listing-top ad before keeping the new one, which may be null.
        disposeNativeAd(nativeAdListingTop)
        nativeAdListingTop = ad
    }

    fun setNativeAdInBetweenMain(ad : String?) {
        disposeNativeAd(nativeAdMainInBetween)
        nativeAdMainInBetween = ad
    }

    fun setExitNativeAd(ad: String?){
        disposeNativeAd(nativeAdExit)
        nativeAdExit = ad
    }

    fun getExitNativeAd(): String? {
        return nativeAdExit
    }

    fun getNativeAdInBetweenMain(): String? {
        return nativeAdMainInBetween
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the scope, then disposes every ad slot held here.
        viewModelScope.cancel()
        disposeHomeScreenNativeAds()
        log("LifecycleLogs", "HomeViewModel - onCleared")
    }

    fun disposeHomeScreenNativeAds() {
        // Disposes all three slots but leaves the fields as they are.
        disposeNativeAd(nativeAdExit)
        disposeNativeAd(nativeAdMainInBetween)
        disposeNativeAd(nativeAdListingTop)
    }

    fun setShowResultAd(value : Boolean){
        // The result-ad flag lives in the repository, not in this view model.
        repository.setShowResultAd(value)
    }

    fun showResultAd(): Boolean {
        return repository.getShowResultAd()
    }
}
