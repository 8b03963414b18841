/*
 * Reads image rows from the MediaStore images table and hands them out as ImagesModel entries
 * through a LiveData. loadImages runs the query synchronously on the caller's thread via
 * readImages, then posts the resulting list, so observers receive it later on the main thread.
 * Every call returns the same LiveData object, and each successful call replaces its value with a
 * fresh list.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.MutableLiveData
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel

class FilesManager(private val context: Context) {
    private var imagesList: MutableLiveData<ArrayList<ImagesModel>> = MutableLiveData()

    /**
     * If readImages throws, the stack trace is printed, nothing is posted, and observers keep the
     * previous value, or none.
     */
    fun loadImages(): MutableLiveData<ArrayList<ImagesModel>> {
        try {
            imagesList.postValue(readImages())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imagesList
    }

    private fun readImages(): ArrayList<ImagesModel> {
        val list: ArrayList<ImagesModel> = ArrayList()
        val mimeTypeImages = arrayOf("image/jpeg", "image/png", "image/jpg", ".jpeg", ".png", ".jpg")
        // The selection and its six arguments match by position: three mime_type values first,
        // then three _data LIKE patterns.
        val mimeTypeImagesMap = Pair("mime_type=? OR mime_type=? OR mime_type=? OR _data like ? OR _data like ? OR _data like ? ", mimeTypeImages)
        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
        var cursor: Cursor?

        log("ImagesLoadingLogs", "fileManager started loading..")

        // Results come newest first by DATE_MODIFIED. A null cursor is skipped below, so an empty
        // list is posted.
        cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            mimeTypeImagesMap.first,
            mimeTypeImagesMap.second,
            "${MediaStore.Images.Media.DATE_MODIFIED} COLLATE NOCASE DESC"
        )

        cursor?.use { cursor ->

            log("ImagesLoadingLogs", "fileManager cursor: ${cursor.count}")

            val columnIdImages: Int = cursor.getColumnIndex(MediaStore.Images.Media._ID)
            val columnImagesSize: Int = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
            val columnImagesData: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            val columnBucketDisplayname: Int =
                cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

            while (cursor.moveToNext()) {

                val imagesSize: Long = cursor.getLong(columnImagesSize)
                var imagesBucket: String? = cursor.getString(columnBucketDisplayname)
                val imagesData: String? = cursor.getString(columnImagesData)
                if (imagesSize > 0) {
                    // Builds the item URI from the row ID; for example, ID 42 gives the images
                    // table URI ending in /42. Rows whose SIZE is zero or negative never reach
                    // this point.
                    val contentUri: Uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(columnIdImages)
                    )

                    imagesBucket = if (imagesBucket == null) {
                        ""
                    } else {
                        imagesBucket
                    }

                    // A null DATA value throws here and ends the whole read; loadImages catches it
                    // and posts nothing.
                    list.add(ImagesModel(contentUri, imagesBucket, false, 0, imagesData!!))
                }
            }
        }

        log("ImagesLoadingLogs", "fileManager imagesFound: ${list.size}")

        return list
    }
}
