/*
 * Keeps app-wide UI and ad flags and wraps a DAO for PDF records, pages, recent searches and page
 * bookmarks. Four MutableStateFlows hold DataStates of PdfModel lists for app files, device files,
 * recent files and bookmarks. Each fetch function emits Loading, collects a DAO flow on the IO
 * dispatcher and emits Success or Failed; app files are sorted by the stored sort type and order
 * first. isFileBookmark and changeBookmarkStatus decide bookmark state from the list already held
 * in deviceBookmarkFiles, so fetchBookmarkFiles must have emitted for the toggle to match the
 * database. loadPdfImages renders thumbnails for the PDF entries in deviceAllFiles through Picasso
 * and posts each one to imageUpdates.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorrodex.utils.log
import com.belrivio.firebase.utils.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.RemoteAdSettings
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.DatabaseManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.dao.DataDao
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.RecentSearchesEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.FilesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getLast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.PdfRequestHandler
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getAppMainDirectory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * databaseManager is not kept as a property; it is read once to obtain the DAO.
 */
class FilesRepository(
    private val context: Context,
    private val filesManager: FilesManager,
    databaseManager: DatabaseManager,
    val remoteConfigUseCase: RemoteConfigUseCase,
    private val firebaseEvents: FirebaseAnalytics
) {

    var isFabPressed = false
    // Callers read these both as properties and through get/set functions, so the property
    // accessors carry other JVM names and the functions below serve the second form.
    @get:JvmName("proDialogShowedOnBackViewerValue") @set:JvmName("proDialogShowedOnBackViewerValue")
    var proDialogShowedOnBackViewer = false
    fun getProDialogShowedOnBackViewer() = proDialogShowedOnBackViewer
    fun setProDialogShowedOnBackViewer(value: Boolean) { proDialogShowedOnBackViewer = value }
    @get:JvmName("showRatingValue") @set:JvmName("showRatingValue")
    var showRating = false
    fun getShowRating() = showRating
    fun setShowRating(value: Boolean) { showRating = value }
    @get:JvmName("brightnessValue") @set:JvmName("brightnessValue")
    var brightness = 100
    fun getBrightness() = brightness
    var sortPdfFilesAgain = true
    var sortAllFilesAgain = true
    @get:JvmName("showResultAdValue") @set:JvmName("showResultAdValue")
    var showResultAd = false
    fun getShowResultAd() = showResultAd
    fun setShowResultAd(value: Boolean) { showResultAd = value }
    var openAppAdShown = false
    /**
     * Private, so callers change and read it only through updateFileOpenInterAdShowStatus and
     * isFileOpenInterAdShowed.
     */
    private var isFileOpenInterShown = false
    fun updateFileOpenInterAdShowStatus(isShown: Boolean) {
        isFileOpenInterShown = isShown
    }

    fun isFileOpenInterAdShowed() = isFileOpenInterShown

    /**
     * Returns the injected analytics instance, so callers log their own events on the shared
     * object.
     */
    fun postFireBaseEvents(): FirebaseAnalytics = firebaseEvents

    var isShowingWelcomeBackDialog = false
    var bitmapsList = ArrayList<Bitmap>()

    var editingBitmap: Bitmap? = null

    @get:JvmName("internetListenerValue")
    val internetListener = MutableLiveData(false)
    fun getInternetListener() = internetListener

    var hideNativeAdOnClick = MutableLiveData(false)

    var imageUpdates = MutableLiveData<Pair<String, Bitmap>>()

    /**
     * Picasso keeps only weak references to a Target, so this set holds each anonymous target
     * strongly until its load succeeds or fails; without it a target could be collected before its
     * callback runs.
     */
    private val pdfTargets = HashSet<Target>()

    private val dataDao = databaseManager.appDatabase.taskDao()
    /**
     * loadImages replaces this LiveData object instead of posting to it, so anything holding the
     * object from an earlier getImages call sees no new data; callers must call getImages again
     * after loadImages.
     */
    private var imagesList = MutableLiveData<ArrayList<ImagesModel>>()

    var nativeAdLanguageScreen = MutableLiveData<String>()

    /**
     * Stays null until a fetch emits; the Loading, Success and Failed states come only from
     * fetchAllAppFiles.
     */
    @get:JvmName("appAllFilesFlow") @set:JvmName("appAllFilesFlow")
    var appAllFiles: MutableStateFlow<DataStates<PdfModel>?> =
        MutableStateFlow(null)
    fun getAppAllFiles() = appAllFiles

    @get:JvmName("deviceAllFilesFlow") @set:JvmName("deviceAllFilesFlow")
    var deviceAllFiles: MutableStateFlow<DataStates<PdfModel>?> =
        MutableStateFlow(null)
    fun getDeviceAllFiles() = deviceAllFiles

    @get:JvmName("deviceRecentFilesFlow") @set:JvmName("deviceRecentFilesFlow")
    var deviceRecentFiles: MutableStateFlow<DataStates<PdfModel>?> =
        MutableStateFlow(null)
    fun getDeviceRecentFiles() = deviceRecentFiles

    @get:JvmName("deviceBookmarkFilesFlow") @set:JvmName("deviceBookmarkFilesFlow")
    var deviceBookmarkFiles: MutableStateFlow<DataStates<PdfModel>?> =
        MutableStateFlow(null)
    fun getDeviceBookmarkFiles() = deviceBookmarkFiles

    /**
     * A MutableSharedFlow with no replay or buffer: emit suspends until every current subscriber
     * takes the value, and a value emitted while no one collects is lost.
     */
    var mNetworkStateListener: MutableSharedFlow<Boolean> = MutableSharedFlow()

    /**
     * Hands the use case's completion straight to the caller; this class does no work of its own
     * on fetch.
     */
    fun fetchAndActivate(isFromSplash: Boolean, callback: () -> Unit) {
        remoteConfigUseCase.fetchAndActivate(isFromSplash) { callback() }
    }

    fun getRemoteAdSettings(): RemoteAdSettings {
        return remoteConfigUseCase.getRemoteAdSettings()
    }

    fun getRemoteConfigData(): FirebaseRemoteConfigData {
        return remoteConfigUseCase.getRemoteConfigData()
    }

    /**
     * Computed on every read by asking the use case again, so the value is never cached here.
     */
    val remoteAdSettings: RemoteAdSettings
        @JvmName("remoteAdSettingsValue") get() = getRemoteAdSettings()

    val remoteConfigData: FirebaseRemoteConfigData
        @JvmName("remoteConfigDataValue") get() = getRemoteConfigData()

    fun getImages(): MutableLiveData<ArrayList<ImagesModel>> = imagesList

    fun loadImages() {
        imagesList = filesManager.loadImages()
    }

    /**
     * Reads whatever list deviceAllFiles holds at call time; if that state is null or has no data,
     * nothing is loaded. The match on fileType is exact, so only entries marked "PDF" are
     * rendered. The try only covers filtering and launching; errors inside the launched coroutines
     * or Picasso callbacks do not reach it.
     */
    fun loadPdfImages(picasso: Picasso) {
        try {
            val deviceFiles = deviceAllFiles.value?.data

            deviceFiles?.filter { it.fileType == "PDF" }?.forEach { pdfData ->
                log("ImageSaved", "loading: ${pdfData.mFile_name}")
                // Picasso's into() must be called on the main thread, so each load starts on the
                // Main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    // The URI is the handler's scheme, a colon, then the file path, so a file at
                    // /sdcard/a.pdf gives "<SCHEME_PDF>:/sdcard/a.pdf" for the PDF request handler
                    // to resolve.
                    picasso.load("${PdfRequestHandler.SCHEME_PDF}:${pdfData.mAbsolute_path}")
                        .into(object : Target {
                            init {
                                pdfTargets.add(this)
                            }

                            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                                pdfTargets.remove(this)
                                bitmap?.let {
                                    // postValue keeps only the latest pending value, so if several
                                    // thumbnails finish before the main thread runs, observers
                                    // receive only the last pair. A null path throws here.
                                    imageUpdates.postValue(Pair(pdfData.mAbsolute_path!!, it))
                                }
                            }

                            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                                pdfTargets.remove(this)
                            }

                            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                        })
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteFile(pdfModel: PdfModel) = dataDao.deleteFile(pdfModel)

    fun getSampleFiles(path: String): List<PdfModel> = dataDao.getSampleFiles(path)

    fun updateFilePath(oldPath: String, newPath: String): Int {
        return dataDao.updateFilePath(oldPath, newPath)
    }

    private fun getAllAppFilesWithFlow() = dataDao.getAllAppFilesWithFlow()

    /**
     * Without storage permission, only recent files under the app's main directory are returned.
     */
    private fun getRecentFilesWithFlow() =
        if (isStoragePermissionsGranted(context)) dataDao.getRecentFilesWithFlow()
        else dataDao.getRecentFilesNoPermission(getAppMainDirectory(context))

    private fun getBookmarkFilesWithFlow() =
        if (isStoragePermissionsGranted(context)) dataDao.getBookmarkedFilesWithFlow()
        else dataDao.getBookmarkedFilesNoPermission(getAppMainDirectory(context))

    /**
     * Runs on the IO dispatcher, so the callback is invoked off the main thread. The database rows
     * are removed only when the file no longer exists after the delete attempts; otherwise the
     * callback gets false and the records stay. A null path throws inside the try and also ends in
     * false.
     */
    fun confirmDeleteFile(
        context: Context, selectedFile: PdfModel,
        callback: (Boolean) -> Unit
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val file = File(selectedFile.mAbsolute_path!!)
                // delete file
                if (file.exists()) {
                    file.delete()

                    // Deletes through the canonical path as well, for when the stored path and the
                    // real path differ, such as through a symbolic link.
                    file.canonicalFile.delete()
                    if (file.exists()) {
                        // Context.deleteFile looks the name up only in the app's private files
                        // directory, so this last attempt matters only for files stored there.
                        context.deleteFile(file.getName())
                    }
                }
                if (file.exists()) {
                    callback(false)
                    return@launch
                }
                //if file is in media store
                MediaScannerConnection.scanFile(
                    context,
                    arrayOf("${selectedFile.mAbsolute_path}"),
                    null
                ) { path, uri ->
                    if (uri != null) {
                        context.contentResolver?.delete(uri, null, null);
                    }
                }
                removeFileFromDb(selectedFile)
                callback(true)
            } catch (e: Exception) {
                log("LockLogs", "confirmDeleteFile: ${e.message}")
                e.printStackTrace()
                callback(false)
            }
        }
    }

    fun insertFileToDb(pdfModel: PdfModel) = dataDao.insertFile(pdfModel)

    fun insertAllFileToDb(pdfModel: ArrayList<PdfModel>): List<Long> {
        return dataDao.insertAllFile(pdfModel)
    }

    /**
     * Does nothing when no row exists for the path; otherwise removes the bookmark/recent row, the
     * saved page and the recent search that are keyed by the path.
     */
    fun removeFileFromDb(pdfModel: PdfModel) {
        if (isRowExists(pdfModel)) {
            dataDao.deleteBookmarkRecent(pdfModel.mAbsolute_path!!)
            dataDao.deletePdfPage(pdfModel.mAbsolute_path!!)
            dataDao.deleteRecentSearch(pdfModel.mAbsolute_path!!)
        }
    }

    /**
     * Does not check whether rows exist first, and any entry with a null path throws before any
     * delete runs.
     */
    fun removeFilesFromDb(arrayList: ArrayList<PdfModel>) {
        val filePaths = arrayList.map { it.mAbsolute_path!! } as ArrayList<String>
        dataDao.deleteBookmarkRecentList(filePaths)
        dataDao.deletePdfPageList(filePaths)
        dataDao.deleteRecentSearchList(filePaths)
    }

    /**
     * Runs the DAO call on the caller's thread and passes its return value straight to the
     * callback.
     */
    fun removeFileFromRecent(pdfModel: PdfModel, callback: (i: Int) -> Unit) {
        val value = dataDao.removeRecent(pdfModel.mAbsolute_path!!)
        callback(value)
    }

    /**
     * Toggles against the database row but decides the direction from isFileBookmark. For example,
     * a row that is not in the bookmark list gets the current millis as its bookmark time, and a
     * listed one gets 0. The callback receives the updated row count for an existing row or the
     * insert result for a new one. A null model leaves the callback uncalled.
     */
    fun changeBookmarkStatus(model: PdfModel?, callback: (Long) -> Unit) {
        if (model != null) {
            // Refreshes the stored name from the last path segment, so the name written follows
            // the current path.
            val fileName = model.mAbsolute_path?.let { getLast(it) }
            if (fileName != null)
                model.mFile_name = fileName
            if (dataDao.isRowExists(model.mAbsolute_path ?: "")) {
                val value = if (!isFileBookmark(model)) System.currentTimeMillis() else 0L
                callback(dataDao.updateFileBookmarkStatus(value, model.mAbsolute_path ?: "").toLong())
            } else {
                //if not found in db. so don't enter bookmarkTime it yet.
                model.isBookmarked = true
                callback(insertFileToDb(model))
            }
        }
    }

    /**
     * Looks the row up by oldFilePath, then requires mFile_name, mAbsolute_path and oldFilePath
     * all to be non-null.
     */
    fun updateFileName(model: PdfModel?) {
        if (model != null) {
            if (dataDao.isRowExists(model.oldFilePath ?: "")) {
                dataDao.updateFileName(
                    model.mFile_name!!,
                    model.mAbsolute_path!!,
                    model.oldFilePath!!
                )
            }
        }
    }

    /**
     * Returns null when the model is null or no row exists for oldFilePath; otherwise returns the
     * triple the DAO's renameTransaction gives.
     */
    suspend fun renameTransaction(model: PdfModel?) : Triple<Int, Int, Int> ? {
        if (model != null) {
            if (dataDao.isRowExists(model.oldFilePath ?: "")) {
                return dataDao.renameTransaction(model)
            }
        }
        return null
    }

    /**
     * Stamps the current time as the view time on an existing row, or inserts the model with
     * isViewed set to that time when no row exists.
     */
    fun changeRecentStatus(model: PdfModel?) {
        if (model != null) {
            if (dataDao.isRowExists(model.mAbsolute_path ?: "")) {
                 dataDao.updateFileRecentStatus(model.mAbsolute_path!!, System.currentTimeMillis())
            } else {
                model.isViewed = System.currentTimeMillis()
                insertFileToDb(model)
            }
        }
    }

    private fun isRowExists(pdfModel: PdfModel) = dataDao.isRowExists(pdfModel.mAbsolute_path ?: "")

    fun isPdfExistInPagesModel(name: String) = dataDao.isPdfExistInPagesModel(name)

    fun getCurrentPageDetails(name: String) = dataDao.getPage(name)

    fun insertPage(pagesModel: PagesModel) = dataDao.insertPdfPage(pagesModel)

    fun updatePageNo(pageUri: String, pageNo: Int) = dataDao.updatePageNo(pageUri, pageNo)

    fun updatePageName(newFileName: String, oldFileName: String) = dataDao.updatePageName(newFileName, oldFileName)

    fun insertRecentSearch(recentSearchesEntity: RecentSearchesEntity) =
        dataDao.insertRecentSearch(recentSearchesEntity)

    fun checkRecentSearchExists(filePath: String) =
        dataDao.checkRecentSearchExists(filePath)

    fun getRecentSearches() = dataDao.getRecentSearches()

    fun updateRecentSearch(
        filename: String,
        filePath: String,
        oldFilePath: String
    ) = dataDao.updateRecentSearches(filename, filePath, oldFilePath)

    fun deleteRecentSearch(path: String) = dataDao.deleteRecentSearch(path)

    fun updateMultipleBookmark(filePath: String, oldFilePath: String) =
        dataDao.updateMultipleBookmarks(filePath, oldFilePath)

    fun insertPageBookmark(multipleBookmark: MultipleBookmarksEntity) =
        dataDao.insertPageBookmark(multipleBookmark)

    fun getMultipleBookmarksByPath(absolutePath: String) =
        dataDao.getMultipleBookmarksByPath(absolutePath)

    fun updateMultipleBookmark(filename: String, mbId: Long) =
        dataDao.updateMultipleBookmarks(filename, mbId)

    fun updateMultiplePageName(filename: String, mbId: Long) =
        dataDao.updatePageName(filename, mbId)

    fun getMultipleCount(absolutePath: String) =
        dataDao.getMultipleCount(absolutePath)

    fun deleteMultipleBookmarksByPath(path: String) =
        dataDao.deleteMultipleBookmarksByPath(path)

    fun deleteMultipleBookmarksByPage(pageNo: Long) =
        dataDao.deleteMultipleBookmarksByPage(pageNo)

    /**
     * Turns the DAO's match count into a flag, so any count above zero means the page is
     * bookmarked.
     */
    fun isMultipleBookmarkPageExist(absolutePath: String, pageNo: Int) =
        dataDao.checkMultipleBookmarksPageExists(absolutePath, pageNo) > 0

    /**
     * Scans the in-memory bookmark list by absolute path and returns false when the state is null
     * or has no data, such as before the first fetch. return@forEach ends only the current lambda
     * call, so the scan continues over every entry; the result is unaffected because the flag only
     * ever turns true.
     */
    fun isFileBookmark(model: PdfModel): Boolean {
        log("BookmarkIssue", "isFileBookmark status: ${deviceBookmarkFiles.value?.status}")
        var isBookmark = false
        deviceBookmarkFiles.value?.data?.let {
            log("BookmarkIssue", "isFileBookmark size: ${it.size}")
            if (it.isNotEmpty()) {
                it.forEach { bookmarkModel ->
                    if (bookmarkModel.mAbsolute_path == model.mAbsolute_path) {
                        isBookmark = true
                        return@forEach
                    }
                }
            }
        }
        return isBookmark
    }

    /**
     * Sorts the given list in place, so the same list that is already held in a flow changes
     * order. The callback runs exactly once, even when the list is null. NONE leaves the order
     * unchanged. Names compare in lowercase, and null keys sort first when ascending, so names
     * "b", null, "A" sort ascending to null, "A", "b".
     */
    fun sortDeviceFiles(
        arrayList: ArrayList<PdfModel>? = deviceAllFiles.value?.data, sortType: SortType,
        orderByAsc: Boolean, callback: () -> Unit
    ) {
        arrayList?.let {
            when (sortType) {
                SortType.NAME -> {
                    if (orderByAsc) arrayList.sortBy { file -> file.mFile_name?.lowercase() }
                    else arrayList.sortByDescending { file -> file.mFile_name?.lowercase() }
                }

                SortType.DATE -> {
                    if (orderByAsc) arrayList.sortBy { file -> file.dateInDigit }
                    else arrayList.sortByDescending { file -> file.dateInDigit }
                }

                SortType.SIZE -> {
                    if (orderByAsc) arrayList.sortBy { file -> file.sizeInDigit }
                    else arrayList.sortByDescending { file -> file.sizeInDigit }
                }

                SortType.NONE -> {

                }
            }
            callback.invoke()
        } ?: callback.invoke()
    }

    /**
     * True only while neither the app-open ad nor the welcome-back dialog is flagged.
     */
    fun shouldShowOpenInterstitialAd(): Boolean {
        return !openAppAdShown && !isShowingWelcomeBackDialog
    }

    /**
     * Loading is emitted once here and again when collection starts. collect suspends for as long
     * as the DAO flow keeps emitting, so the caller's coroutine does not move past this call while
     * that flow stays open.
     */
    suspend fun fetchAllAppFiles() {
        appAllFiles.emit(DataStates.Loading())

        getAllAppFilesWithFlow()
            .flowOn(Dispatchers.IO)
            .onStart {
                log("FetchFilesVM", "deviceFiles st: Loading")
                appAllFiles.emit(DataStates.Loading())
            }
            .catch { ex ->
                log("FetchFilesVM", "deviceFiles ex: ${ex.message}")
                appAllFiles.emit(DataStates.Failed(ex.message ?: "Unknown"))
            }
            .collect { data ->
                log("FetchFilesVM", "deviceFiles collect: ${data.size}")
                data as ArrayList<PdfModel>
                // Each list is sorted with the stored sort type and order before it is published;
                // Success is emitted from a new Main coroutine, not from this collector.
                sortDeviceFiles(data, context.getSortType(), context.getOrderBy()) {
                    CoroutineScope(Dispatchers.Main).launch {
                        appAllFiles.emit(DataStates.Success(data))
                    }
                }
            }
    }

    suspend fun fetchRecentFiles() {
        deviceRecentFiles.emit(DataStates.Loading())

        getRecentFilesWithFlow()
            .flowOn(Dispatchers.IO)
            .onStart {
                deviceRecentFiles.emit(DataStates.Loading())
            }
            .catch { ex ->
                log("FetchFilesVM", "deviceRecentFiles ex: ${ex.message}")
                deviceRecentFiles.emit(DataStates.Failed(ex.message ?: "Unknown"))
            }
            .collect { data ->
                log("FetchFilesVM", "deviceRecentFiles ex: ${data.size}")
                // Switches to Main for each emission, so the upstream DAO work stays on IO because
                // of flowOn, while the state update happens on the main thread.
                withContext(Dispatchers.Main) {
                    deviceRecentFiles.emit(DataStates.Success(data as ArrayList<PdfModel>))
                }
            }
    }

    /**
     * Unlike the other fetch functions, this one has no onStart step, so Loading is emitted only
     * once. A result that is not an ArrayList becomes an empty list instead of failing the cast.
     */
    suspend fun fetchBookmarkFiles() {
        deviceBookmarkFiles.emit(DataStates.Loading())

        getBookmarkFilesWithFlow()
            .flowOn(Dispatchers.IO)
            .catch { ex ->
                log("FetchFilesVM", "deviceBookmarkFiles ex: ${ex.message}")
                deviceBookmarkFiles.emit(DataStates.Failed(ex.message ?: "Unknown"))
            }
            .collect { data ->
                log("FetchFilesVM", "fetchBookmarkFiles ex: ${data.size}")
                withContext(Dispatchers.Main) {
                    deviceBookmarkFiles.emit(
                        DataStates.Success(
                            data as? ArrayList<PdfModel> ?: arrayListOf()
                        )
                    )
                }
            }
    }

}
