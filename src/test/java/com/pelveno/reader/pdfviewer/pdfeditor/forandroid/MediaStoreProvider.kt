/*
 * A media store for tests backed by one in-memory SQLite table. query, delete and update turn a
 * trailing numeric id in the URI into an _id condition ANDed with the caller's selection. query
 * also narrows by media kind, taken from the URI path. insert fills missing columns from the file
 * on disk and notifies observers. The companion registers the provider and offers add, which
 * inserts a row for a file the way the scanner would.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store for tests: Robolectric has none. One SQLite table holds a row per file,
 * so the app's own selections (MIME types, LIKE on paths, sort orders) run as on a device.
 */
class MediaStoreProvider : ContentProvider() {
    /**
     * Set in onCreate, which runs when setupContentProvider creates the provider.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // create(null) makes an in-memory database that disappears along with the provider.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT, " +
                "_display_name TEXT, _size INTEGER, date_modified INTEGER, date_added INTEGER, " +
                "mime_type TEXT, bucket_display_name TEXT, bucket_id INTEGER, relative_path TEXT, " +
                "orientation INTEGER DEFAULT 0, width INTEGER, height INTEGER, duration INTEGER)"
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        // For example, a URI ending in /42 gives id 42; a URI ending in "external" gives null and
        // so adds no _id condition.
        val id = uri.lastPathSegment?.toLongOrNull()
        // For example, an images URI with the selection "_data LIKE ?" becomes "(_data LIKE ?) AND
        // mime_type LIKE 'image/%'". The parentheses keep an OR in the caller's selection inside
        // its own group. An empty list becomes null, which matches every row.
        val where = listOfNotNull(selection?.takeIf { it.isNotBlank() }?.let { "($it)" }, id?.let { "_id = $id" }, typeFilter(uri))
        return db.query("files", projection, where.joinToString(" AND ").ifEmpty { null }, selectionArgs, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Works on a copy, so the caller's ContentValues stay unchanged.
        val row = ContentValues(values ?: ContentValues())
        val path = row.getAsString("_data")
        // A row without _data keeps only the columns the caller gave.
        if (path != null) {
            val file = File(path)
            if (!row.containsKey("_display_name")) row.put("_display_name", file.name)
            if (!row.containsKey("title")) row.put("title", file.nameWithoutExtension)
            if (!row.containsKey("_size")) row.put("_size", file.length())
            // File.lastModified is in milliseconds, so it is divided by 1000 to give seconds; it
            // is 0 for a file that does not exist.
            if (!row.containsKey("date_modified")) row.put("date_modified", file.lastModified() / 1000)
            if (!row.containsKey("mime_type")) row.put("mime_type", mimeOf(file))
            // The bucket is the name of the file's parent folder.
            if (!row.containsKey("bucket_display_name")) row.put("bucket_display_name", file.parentFile?.name)
        }
        // SQLiteDatabase.insert returns -1 when the insert fails, which then becomes the id at the
        // end of the returned URI.
        val id = db.insert("files", null, row)
        // Observers registered on this URI are told that the data changed.
        context?.contentResolver?.notifyChange(uri, null)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val id = uri.lastPathSegment?.toLongOrNull()
        // Unlike query, delete and update add no media-kind filter.
        val where = listOfNotNull(selection?.takeIf { it.isNotBlank() }?.let { "($it)" }, id?.let { "_id = $id" })
        return db.delete("files", where.joinToString(" AND ").ifEmpty { null }, selectionArgs)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        val id = uri.lastPathSegment?.toLongOrNull()
        val where = listOfNotNull(selection?.takeIf { it.isNotBlank() }?.let { "($it)" }, id?.let { "_id = $id" })
        return db.update("files", values, where.joinToString(" AND ").ifEmpty { null }, selectionArgs)
    }

    /**
     * Reports no MIME type for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Matches a segment anywhere in the path; images is tested first, then video, then audio.
     */
    private fun typeFilter(uri: Uri): String? = when {
        uri.pathSegments.contains("images") -> "mime_type LIKE 'image/%'"
        uri.pathSegments.contains("video") -> "mime_type LIKE 'video/%'"
        uri.pathSegments.contains("audio") -> "mime_type LIKE 'audio/%'"
        else -> null
    }

    companion object {
        /**
         * The platform MimeTypeMap is consulted first, and the table is the fallback for
         * extensions it lacks. The extension is lowercased, so "Report.PDF" maps to
         * application/pdf, and an unknown extension gives application/octet-stream.
         */
        fun mimeOf(file: File): String =
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: when (file.extension.lowercase()) {
                "pdf" -> "application/pdf"
                "txt" -> "text/plain"
                "docx" -> "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                "xlsx" -> "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                "pptx" -> "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                "jpg", "jpeg" -> "image/jpeg"
                "png" -> "image/png"
                else -> "application/octet-stream"
            }

        /** Registers the store under the "media" authority. */
        fun install(): MediaStoreProvider = Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)

        /** Adds a file that exists on disk, as the media scanner would. */
        fun MediaStoreProvider.add(file: File): Uri =
            insert(MediaStore.Files.getContentUri("external"), ContentValues().apply { put("_data", file.absolutePath) })
    }
}
