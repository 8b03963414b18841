/*
 * Exposes Room queries over the files, pages, recent_search, multiple_bookmarks and samples
 * tables. Results come back three ways. LiveData and Flow queries re-emit whenever a table they
 * read changes, while the others are blocking one-shot calls. Writes return either affected-row
 * counts or new rowids. Many files queries match the file_name column against an argument named
 * filePath, so callers must pass whatever value that column holds. A rename needs
 * renameTransaction for files, pages and recent_search, and a separate
 * updateMultipleBookmarks(filePath, oldFilePath) call for page bookmarks.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.RecentSearchesEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface DataDao {

    @Query("SELECT * FROM files")
    fun getLiveData(): LiveData<List<PdfModel>>

    /**
     * IGNORE skips rows that clash with an existing key. Each skipped row's slot in the returned
     * list holds -1, and the other slots hold new rowids in input order.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAllFile(pdfModel: ArrayList<PdfModel>): List<Long>

    /**
     * Returns the new rowid, or -1 when a conflicting row already exists and the insert is
     * skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertFile(pdfModel: PdfModel): Long

    @Delete
    fun deleteFile(pdfModel: PdfModel)

    /**
     * Returns how many rows changed, so 0 means no row had that file_name.
     */
    @Transaction
    @Query("UPDATE files SET bookmarked_status = :status WHERE file_name = :filePath")
    fun updateFileBookmarkStatus(status: Long, filePath: String): Int

    /**
     * The WHERE clause compares file_name, not file_path, with the old value. Both name and path
     * are rewritten in one statement.
     */
    @Query("UPDATE files SET file_name = :newName, file_path = :newPath WHERE file_name = :filePath")
    fun updateFileName(newName: String, newPath: String, filePath: String): Int

    @Query("UPDATE pages SET pageName = :newFileName WHERE pageName = :oldFileName")
    fun updatePageName(newFileName: String, oldFileName: String): Int

    @Query("UPDATE recent_search SET file_name = :filename, file_path = :filePath WHERE file_path = :oldFilePath")
    fun updateRecentSearches(filename: String, filePath: String, oldFilePath: String): Int

    /**
     * All three updates commit together or not at all. Null model fields are passed as empty
     * strings. For example, a result of Triple(1, 0, 2) means one files row and two recent
     * searches were renamed, but no pages row matched.
     */
    @Transaction
    suspend fun renameTransaction(pdfModel: PdfModel): Triple<Int, Int, Int> {
        val fileNameRows = updateFileName(pdfModel.mFile_name ?: "", pdfModel.mAbsolute_path ?: "", pdfModel.oldFilePath ?: "")
        val pageNameRows = updatePageName(pdfModel.mAbsolute_path ?: "", pdfModel.oldFilePath ?: "")
        val recentSearchRows = updateRecentSearches(pdfModel.mFile_name ?: "", pdfModel.mAbsolute_path ?: "", pdfModel.oldFilePath ?: "")
        return Triple(fileNameRows, pageNameRows, recentSearchRows)
    }

    /**
     * Removes every files row with that path, whatever its bookmark or recent flags.
     */
    @Query("DELETE FROM files WHERE file_path = :filePath")
    fun deleteBookmarkRecent(filePath: String)

    /**
     * Room expands the list into one placeholder per element, so an empty list deletes nothing.
     */
    @Query("DELETE FROM files WHERE file_path IN (:arrayList)")
    fun deleteBookmarkRecentList(arrayList: java.util.ArrayList<String>)

    /**
     * A single String is bound into IN, so this works as an equality test on file_name.
     */
    @Query("SELECT * FROM files WHERE file_name IN (:typeOfFile) ORDER BY file_id DESC")
    fun getAllBookmarkedFilesByType(typeOfFile: String): LiveData<List<PdfModel>>

    @Query("SELECT * FROM files WHERE file_name IN (:typeOfFile) ORDER BY file_id DESC")
    fun getAllRecentFilesByType(typeOfFile: String): LiveData<List<PdfModel>>

    /**
     * Newest rows come first because file_id is sorted descending.
     */
    @Query("SELECT * FROM files WHERE bookmarked_status = '1' ORDER BY file_id DESC")
    fun getAllBookmarkedFiles(): LiveData<List<PdfModel>>

    @Query("SELECT * FROM files WHERE recently_opened = '1' ORDER BY file_id DESC")
    fun getAllRecentFiles(): LiveData<List<PdfModel>>

    @Query("UPDATE files SET file_path = :newPath WHERE file_path = :oldPath")
    fun updateFilePath(oldPath: String, newPath: String): Int

    @Query("UPDATE files SET recently_opened = :time WHERE file_name = :filePath")
    fun updateFileRecentStatus(filePath: String, time: Long): Int

    /**
     * Turns a rowid, such as the one insertFile returns, into that row's file_id.
     */
    @Query("SELECT file_id FROM files WHERE ROWID = :rowId")
    fun getFileId(rowId: Long): Int

    /**
     * The Flow emits a list of at most one row and emits again on every change to files.
     */
    @Query("SELECT * FROM files where file_name = :filePath LIMIT 1")
    fun getRecentFilesNoPermission(filePath: String): Flow<List<PdfModel>>

    @Query("SELECT * FROM files where file_name = :filePath LIMIT 1")
    fun getBookmarkedFilesNoPermission(filePath: String): Flow<List<PdfModel>>

    @Query("SELECT * FROM files")
    fun getAllAppFilesWithFlow(): Flow<List<PdfModel>>

    /**
     * AND binds tighter than OR. A row matches if it is a Word type with recently_opened = '1', or
     * a Word type with a non-null open_with_time. This is a blocking call.
     */
    @Query("SELECT * FROM files WHERE (mime_type like 'application/msword' OR mime_type like 'application/vnd.ms-word%' OR mime_type like 'application/msword%' OR mime_type like 'application/ms_word_all') AND recently_opened = '1' OR (open_with_time IS NOT NULL AND  (mime_type like 'application/msword' OR mime_type like 'application/vnd.ms-word%' OR mime_type like 'application/msword%' OR mime_type like 'application/ms_word_all')) ORDER BY file_id DESC")
    fun getAllDbFiles(): List<PdfModel>

    /**
     * Because of operator precedence, this matches every recently opened row of any type, plus
     * Word-type rows that have an open_with_time.
     */
    @Query("SELECT * FROM files WHERE recently_opened = '1' OR (open_with_time IS NOT NULL  AND (mime_type like 'application/msword' OR mime_type like 'application/vnd.ms-word%' OR mime_type like 'application/msword%' OR mime_type like 'application/ms_word_all')) ORDER BY file_id DESC")
    fun getRecentFilesWithFlow(): Flow<List<PdfModel>>

    /**
     * Only bookmarked rows not flagged as recently opened are included.
     */
    @Query("SELECT * FROM files WHERE recently_opened = '0' AND bookmarked_status = '1' ORDER BY file_id DESC")
    fun getBookmarkedFilesWithFlow(): Flow<List<PdfModel>>

    /**
     * REPLACE deletes the clashing row and then inserts this one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPdfPage(pagesModel: PagesModel)

    @Query("SELECT * FROM pages WHERE pageName = :name limit 1")
    fun getPage(name: String): PagesModel

    @Query("DELETE FROM pages WHERE pageUri = :pageUri")
    fun deletePdfPage(pageUri: String)

    @Query("DELETE FROM pages WHERE pageUri IN (:arrayList)")
    fun deletePdfPageList(arrayList: java.util.ArrayList<String>)

    @Query("UPDATE pages SET pageNo = :pageNo WHERE pageUri = :pageUri")
    fun updatePageNo(pageUri: String, pageNo: Int)

    /**
     * EXISTS yields 1 or 0, which Room maps to a Boolean. This lets callers check for a row before
     * calling getPage.
     */
    @Query("SELECT EXISTS(SELECT * FROM pages WHERE pageName = :name)")
    fun isPdfExistInPagesModel(name: String): Boolean

    @Query("SELECT EXISTS(SELECT * FROM files WHERE file_name = :filePath)")
    fun isRowExists(filePath: String): Boolean

    @Query("SELECT * FROM `files` WHERE `mid` = :id")
    fun getFileByMid(id: Int):PdfModel

    @Query("SELECT * FROM `multiple_bookmarks` WHERE `absolutePath` = :path")
    fun getMultipleBookmarksByPath(path: String): List<MultipleBookmarksEntity>

    /**
     * Deletes the one bookmark whose mbId equals the argument and returns 0 or 1.
     */
    @Query("DELETE FROM `multiple_bookmarks` WHERE `mbId` = :pageNo")
    fun deleteMultipleBookmarksByPage(pageNo: Long):Int

    @Query("DELETE FROM `multiple_bookmarks` WHERE absolutePath = :path")
    fun deleteMultipleBookmarksByPath(path: String):Int

    /**
     * LIKE lets the caller include % wildcards. Rows from the samples table are mapped onto
     * PdfModel.
     */
    @Query("SELECT  * FROM samples WHERE  `sample_path` LIKE :filePath")
    fun getSampleFiles(filePath: String): List<PdfModel>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRecentSearch(recentSearchesEntity: RecentSearchesEntity): Long

    @Query("DELETE FROM recent_search WHERE file_path IN (:arrayList)")
    fun deleteRecentSearchList(arrayList: ArrayList<String>)

    @Query("DELETE FROM recent_search WHERE file_path = :path")
    fun deleteRecentSearch(path: String): Int

    /**
     * Returns the oldest searches first, capped at 200 rows.
     */
    @Query("SELECT * FROM recent_search ORDER BY _id ASC LIMIT 200")
    fun getRecentSearches(): List<RecentSearchesEntity>?

    @Query("SELECT * FROM recent_search ORDER BY _id ASC LIMIT 200")
    fun getRecentSearchesWithFlow(): Flow<List<RecentSearchesEntity>?>

    @Query("SELECT EXISTS(SELECT * FROM recent_search WHERE file_path = :filePath)")
    fun checkRecentSearchExists(filePath: String):Boolean

    @Query("DELETE FROM recent_search WHERE file_path = :filePath")
    fun removeRecent(filePath: String):Int

    /**
     * Returns the new rowid, or -1 if the insert is ignored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPageBookmark(multipleBookmark: MultipleBookmarksEntity): Long

    /**
     * Renames one bookmark by its mbId. This overload takes a Long and the next takes a String,
     * which is how Kotlin tells them apart.
     */
    @Query("UPDATE multiple_bookmarks SET pageName = :filename WHERE mbId = :bookmarkId")
    fun updateMultipleBookmarks(filename: String, bookmarkId: Long)

    /**
     * Moves every page bookmark from the old path to the new one.
     */
    @Query("UPDATE multiple_bookmarks SET absolutePath = :filePath WHERE absolutePath = :oldFilePath")
    fun updateMultipleBookmarks(filePath: String, oldFilePath: String)

    /**
     * Emits the full bookmark list for a path, and emits again whenever multiple_bookmarks
     * changes.
     */
    @Query("SELECT * FROM `multiple_bookmarks` WHERE `absolutePath` = :path")
    fun getMultipleCount(path: String): LiveData<List<MultipleBookmarksEntity>>

    /**
     * Returns 1 if that page of that file is already bookmarked, otherwise 0.
     */
    @Query("SELECT EXISTS(SELECT * FROM multiple_bookmarks WHERE absolutePath = :path AND pageNumber = :pageNo)")
    fun checkMultipleBookmarksPageExists(path: String, pageNo: Int): Int

    /**
     * Runs the same update as the Long overload of updateMultipleBookmarks.
     */
    @Query("UPDATE multiple_bookmarks SET pageName = :pageName WHERE mbId = :bookmarkId")
    fun updatePageName(pageName: String, bookmarkId: Long)


}
