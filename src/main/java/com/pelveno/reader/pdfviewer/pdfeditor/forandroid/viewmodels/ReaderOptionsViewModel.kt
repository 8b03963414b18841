/*
 * Backs a reader's options screen by keeping no state of its own: every flag is read from
 * SharedPreferencesManager on demand, and each toggle writes back the negation of the stored
 * value. Brightness and the remote ad settings come from FilesRepository. Premium status decides
 * which features are locked. Bookmark writes are wrapped in launchIO blocks, while bookmark reads
 * return the repository result directly or as LiveData.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.belrivio.firebase.utils.RemoteAdSettings
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.cancel

class ReaderOptionsViewModel(
    private val repository: FilesRepository,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : BaseViewModel() {

    fun getBrightness(): Int = repository.brightness

    /**
     * The value is passed to the repository as given, with no range check here.
     */
    fun setBrightness(value: Int) {
        repository.brightness = value
    }

    fun getSharedPref(): SharedPreferencesManager = sharedPreferencesManager

    private val isHorizontalModeEnabled: Boolean
        get() = sharedPreferencesManager.readIsHorizontalModeEnabled()

    /**
     * Reads the persisted flag at call time, so a stored true becomes false and the next call
     * restores true.
     */
    fun toggleHorizontalMode() {
        sharedPreferencesManager.saveIsHorizontalModeEnabled(!isHorizontalModeEnabled)
    }

    fun isScreenOnEnabled(): Boolean {
        return sharedPreferencesManager.isScreenOnEnable()
    }

    fun toggleScreenOn() {
        sharedPreferencesManager.setScreenOn(!isScreenOnEnabled())
    }

    fun isVolumeNavigationEnabled(): Boolean {
        return sharedPreferencesManager.isVolumeNavigationEnable()
    }

    fun toggleVolumeNavigation() {
        sharedPreferencesManager.setVolumeNavigation(!isVolumeNavigationEnabled())
    }

    /**
     * Matching is exact and case-sensitive, so "word" in lowercase gets the PDF theme.
     */
    fun getReaderTheme(context: Context? = null, type: String): Boolean {
        // Unknown types fall back to the PDF reading theme
        return when (type) {
            "WORD" -> sharedPreferencesManager.getWordReadingTheme()
            "EXCEL" -> sharedPreferencesManager.getExcelReadingTheme()
            "PPT" -> sharedPreferencesManager.getPptReadingTheme()
            "TEXT" -> sharedPreferencesManager.getTextReadingTheme()
            "OTHER" -> sharedPreferencesManager.getOtherReadingTheme()
            else -> sharedPreferencesManager.getPdfReadingTheme()
        }
    }

    val isPageByPageEnabled: Boolean
        get() = sharedPreferencesManager.readIsPageByPageEnabled()

    fun togglePageByPage() {
        sharedPreferencesManager.saveIsPageByPageEnabled(!isPageByPageEnabled)
    }


    val isEyeProtectEnabled: Boolean
        get() = sharedPreferencesManager.readIsEyeProtectEnabled()

    fun toggleEyeProtect() {
        sharedPreferencesManager.saveIsEyeProtectEnabled(!isEyeProtectEnabled)
    }

    /**
     * Depends only on premium status and consults no remote setting, unlike the eye-protect lock.
     */
    fun isEditPdfLocked(): Boolean {
        return !sharedPreferencesManager.readPremiumStatus()
    }

    fun isEyeProtectLocked(): Boolean {
        // Example: not premium with priority 2 gives locked, not premium with priority 0 gives
        // unlocked, and premium gives unlocked whatever the priority.
        return !sharedPreferencesManager.readPremiumStatus() && repository.remoteAdSettings.eyeProtect.priority != 0
    }


    fun updatePremiumStatus(isPremium: Boolean) {
        sharedPreferencesManager.savePremiumStatus(isPremium)
    }

    fun getRemoteConfig(): RemoteAdSettings = repository.remoteAdSettings

    suspend fun checkBookmarkStatus(
        path: String?, pageNo: Int,
    ): Boolean {
        // The deferred is completed before await, so await returns at once and the repository
        // lookup runs in the caller's coroutine.
        val deferred = CompletableDeferred<Boolean>()
        // A null path is replaced with "" before the lookup.
        deferred.complete(repository.isMultipleBookmarkPageExist(path ?: "", pageNo))
        return deferred.await()
    }

    fun getMultipleBookmarksCount(
        absolutePath: String,
    ): LiveData<List<MultipleBookmarksEntity>> = repository.getMultipleCount(absolutePath)

    /**
     * Runs synchronously on the calling thread, unlike the write methods below, which go through
     * launchIO.
     */
    fun getMultipleBookmarksByPath(
        absolutePath: String
    ): List<MultipleBookmarksEntity> = repository.getMultipleBookmarksByPath(absolutePath)


    /**
     * Returns as soon as launchIO is called, so callers cannot rely on the insert having finished.
     */
    fun insertPageBookmark(multipleBookmark: MultipleBookmarksEntity) {
        launchIO {
            repository.insertPageBookmark(multipleBookmark)
        }
    }

    fun deleteMultipleBookmarksByPage(pageNo: Long) {
        launchIO {
            repository.deleteMultipleBookmarksByPage(pageNo)
        }
    }

    fun updatePageName(pageName: String, id: Long) {
        launchIO {
            repository.updateMultiplePageName(pageName, id)
        }
    }

    fun deleteMultipleBookmarksByPath(path: String) {
        launchIO {
            repository.deleteMultipleBookmarksByPath(path)
        }
    }

    /**
     * Cancels viewModelScope explicitly after the base class's own cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
    }

}
