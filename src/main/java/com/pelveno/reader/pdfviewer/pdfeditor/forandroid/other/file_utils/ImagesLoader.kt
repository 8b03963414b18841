/*
 * Loads image entries through the androidx Loader framework and exposes them as a LiveData of
 * ImagesModel lists. onCreateLoader describes a CursorLoader query over the MediaStore files
 * table. When the loader delivers a cursor, onLoadFinished copies its rows on the calling thread,
 * then filters them on an IO coroutine and posts the result. Only rows with a positive size whose
 * path exists on disk are kept. Each delivery starts a new coroutine and posts a new list, so
 * observers of getImages see the latest load.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ImagesLoader(private val context: Context) : LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * getImages returns this LiveData; it is written only by postValue from the IO coroutine.
     */
    internal var imagesList: MutableLiveData<ArrayList<ImagesModel>> = MutableLiveData()

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        val columns = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME
        )

        // Queries the general files table, not the images table, with the same selection as
        // FilesManager, newest first by DATE_MODIFIED.
        return CursorLoader(
            context,
            MediaStore.Files.getContentUri("external"),
            columns,
            "mime_type=? OR mime_type=? OR mime_type=? OR _data like ? OR _data like ? OR _data like ? ",
            arrayOf("image/jpeg", "image/png", "image/jpg", ".jpeg", ".png", ".jpg"),
            "${MediaStore.Images.Media.DATE_MODIFIED} COLLATE NOCASE DESC"
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {

        cursor?.let {

            log("ImagesLoaderLogs", "cursor count: ${cursor.count}")

            val list: ArrayList<ImagesModel> = ArrayList()
            val rows: ArrayList<Array<Any?>> = ArrayList()

            // The loader owns the cursor and may close it once this returns, so its rows are
            // copied here; the copy is checked on an IO coroutine, so onLoadFinished returns
            // before the list is posted.
            try {
                val columnIdImages: Int = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                val columnImagesSize: Int =
                    cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                val columnImagesData: Int =
                    cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                val columnBucketDisplayname: Int =
                    cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

                while (cursor.moveToNext()) {
                    // The column order here is fixed as size, data path, bucket name, ID; the
                    // casts below read the values back by these indices.
                    rows.add(arrayOf(
                        cursor.getLong(columnImagesSize),
                        cursor.getString(columnImagesData),
                        cursor.getString(columnBucketDisplayname),
                        cursor.getLong(columnIdImages)))
                }
                // Rewind so the cursor can be read again from the start
                cursor.moveToPosition(-1)
            } catch (e: Exception) {
                log("ImagesLoaderLogs", "exception: ${e.message}")
                // A failure while copying is logged and nothing is posted, so observers keep the
                // earlier list.
                return@let
            }

            CoroutineScope(Dispatchers.IO).launch {
                try {
                    for (row in rows) {
                        val imagesSize: Long = row[0] as Long
                        // A null DATA value fails this cast; the catch below logs it, and no list
                        // is posted for this load.
                        val imagesData: String = row[1] as String
                        var imagesBucket: String? = row[2] as String?

                        if (imagesSize > 0 && (File(imagesData).exists())) {
                            // The files-table ID is appended to the images table URI; for example,
                            // ID 42 gives that URI ending in /42.
                            val contentUri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                row[3] as Long)

                            imagesBucket = if (imagesBucket == null) {
                                ""
                            } else {
                                imagesBucket
                            }

                            list.add(
                                ImagesModel(contentUri, imagesBucket)
                            )
                        }
                    }
                    imagesList.postValue(list)

                    log("ImagesLoaderLogs", "images found: ${imagesList.value?.size}")
                } catch (e: Exception) {
                    log("ImagesLoaderLogs", "exception: ${e.message}")
                }
            }
        }
    }

    /**
     * The cursor's rows are already copied, so no reference to the cursor is kept that would need
     * clearing.
     */
    override fun onLoaderReset(loader: Loader<Cursor>) {}

    fun getImages(): MutableLiveData<ArrayList<ImagesModel>> {
        return imagesList
    }

}
