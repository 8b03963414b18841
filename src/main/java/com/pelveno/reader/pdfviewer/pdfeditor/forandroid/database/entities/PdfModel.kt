/*
 * Holds one document file's listing data (name, path, size and date text, parent folder, type)
 * along with UI state such as selection, list positions and a row type. Bookmark and app-file
 * flags are stored as millisecond timestamps. Their setters turn true or any positive value into
 * the current time and anything else into 0. The Boolean properties read them back as time > 0.
 * Numeric size and date fall back to the file on disk when unset, and equality rests on name, path
 * and size text only.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities

import android.graphics.Bitmap
import androidx.annotation.IntDef
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import java.io.File
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

class PdfModel {
    var mid = 0
    var mFile_name: String? = null
    var mAbsolute_path: String? = null
    var mParent_file = ""
    var mFile_size = "0mb"
    var mFileDate = "17-06-2020"
    var bitmap: Bitmap? = null
    var isSelected = false
    // Callers use the property, its Java-bean forms (protected, isProtected(), setProtected()) and
    // the functions below; the property's accessors carry other JVM names so that all can exist.
    @get:JvmName("isProtectedValue") @set:JvmName("setProtectedValue")
    var isProtected: Pair<ProtectionType, Int>? = null
    /**
     * Shares the isProtected field, so the property, its bean forms and the two functions below
     * all see one value.
     */
    var protected: Pair<ProtectionType, Int>?
        get() = isProtected
        @JvmName("setProtectedPair") set(value) { isProtected = value }
    fun isProtected() = isProtected
    fun setProtected(protection: Pair<ProtectionType, Int>?) { isProtected = protection }
    var isViewed: Long = 0
    /**
     * Zero means not bookmarked; otherwise it holds the clock time at which the flag was set.
     */
    private var bookmarkedTime: Long = 0
    private var appFileTime: Long = 0
    var fileType: String = ""
    var filePassword: String = ""

    var position = 0
    var recentPosition = 0
    var oldFileName: String? = null
    var oldFilePath: String? = null
    var oldFileParentFileh: String? = null

    var adObj: Any? = null
    /**
     * Lint limits this to IS_AD or IS_PDF; new models start as IS_PDF.
     */
    @ViewType
    var viewType = IS_PDF
    val mFile_nameFirstLetter get() = mFile_name?.toCharArray()?.get(0).toString()

    private var bookMarkPosition: Int = 0

    fun setBookmarkPosition(position: Int) {
        bookMarkPosition = position
    }

    fun getBookmarkPosition(): Int {
        return bookMarkPosition
    }

    /**
     * Throws NullPointerException when mFile_name or mAbsolute_path is null.
     */
    fun toPdfSelectionModel() = PdfSelectionsModel(
        mFile_name!!,
        mAbsolute_path!!,
        filePassword,
        mFile_size,
        mFileDate
    )


    /**
     * Same null rule as above. searchTime is the millisecond clock.
     */
    fun toRecentSearches() = RecentSearchesEntity(
        fileName = mFile_name!!,
        fileSize = mFile_size,
        fileDate = mFileDate,
        parentFile = mParent_file,
        absolutePath = mAbsolute_path!!,
        fileType = fileType,
        searchTime = System.currentTimeMillis()
    )

    /**
     * Copies only identity, file, viewed and flag fields; protection, password, bitmap, selection
     * and positions keep their defaults, and a null name or path throws.
     */
    fun copy(): PdfModel {
        return PdfModel().also { copy ->
            copy.mid = mid
            copy.mFile_name = mFile_name!!
            copy.mAbsolute_path = mAbsolute_path!!
            copy.sizeInDigit = sizeInDigit
            copy.mFile_size = mFile_size
            copy.dateInDigit = dateInDigit
            copy.mFileDate = mFileDate
            copy.mParent_file = mParent_file
            copy.setIsViewed(isViewed)
            // Going through the setters keeps only whether a flag is set, so the copy's timestamps
            // become the current time, not the originals.
            copy.setIsBookmarked(bookmarkedTime)
            copy.fileType = fileType
            copy.setIsAppFile(appFileTime)
        }
    }

    // Falls back to the file's last-modified time in seconds when no date is stored
    var dateInDigit: Long = 0
        get() {
        // A stored nonzero value wins. Otherwise the file's last-modified milliseconds are divided
        // by 1000, e.g. 5,000 ms gives 5. A null path throws inside the try and yields 0.
        return try {
            field.takeIf { it != 0L }
                ?: File(mAbsolute_path!!).lastModified().div(1000)
        } catch (e: Exception) {
            0
        }
    }

    // Falls back to the file's length when no size is stored
    var sizeInDigit: Long = 0
        get() = try {
        // Same fallback without scaling: the file's length in bytes, or 0 when the path is null.
        field.takeIf { it != 0L } ?: File(mAbsolute_path!!).length()
    } catch (e: Exception) {
        0
    }

    fun getIsViewed(): Long {
        return isViewed
    }

    fun setIsViewed(isView: Long) {
        isViewed = isView
    }

    fun getIsAppFile(): Long {
        return appFileTime
    }

    fun setIsAppFile(appFileValue: Long) {
        this.appFileTime = when {
            // Any positive argument, e.g. 5, stores the current time rather than 5; zero or
            // negative clears the flag.
            appFileValue > 0L -> System.currentTimeMillis()
            else -> 0L
        }
    }

    fun setIsAppFile(appFile: Boolean) {
        this.appFileTime = when {
            appFile -> System.currentTimeMillis()
            else -> 0L
        }
    }

    val appFile: Boolean
        get() = appFileTime > 0L

    var isAppFile: Boolean
        get() = appFile
        set(value) = setIsAppFile(value)

    fun getIsBookmarked(): Long {
        return bookmarkedTime
    }

    fun setIsBookmarked(isBookmark: Long) {
        this.bookmarkedTime =
            when {
                isBookmark > 0L -> System.currentTimeMillis()
                else -> 0L
            }
    }

    var isBookmarked: Boolean
        get() = bookmarked
        /**
         * The default setter name would clash with bookmarked's setter, so it is renamed; both
         * properties write bookmarkedTime.
         */
        @JvmName("setIsBookmarkedFlag") set(value) { bookmarked = value }

    var bookmarked: Boolean
        get() = bookmarkedTime > 0L
        set(isBookmark) {
        this.bookmarkedTime =
            when {
                isBookmark -> System.currentTimeMillis()
                else -> 0L
            }
    }


    /**
     * Two models match when name, path and size text agree, ignoring mid, dates and flags;
     * hashCode hashes the same three fields so hashed collections stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        return when (other is PdfModel) {
            true -> {
                ((this.mFile_name == other.mFile_name)
                        && (this.mAbsolute_path == other.mAbsolute_path)
                        && (this.mFile_size == other.mFile_size))
            }
            false -> false
        }
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(mFile_name, mAbsolute_path, mFile_size)
    }

    override fun toString(): String {
        return "mId: $mid && mAbsolute_path: $mAbsolute_path && oldFileName: $oldFileName && oldFilePath: $oldFilePath && isProtected: $isProtected && filePassword: $filePassword "
    }

    /**
     * Orders by file name with case-sensitive String comparison; a null name on either side
     * throws.
     */
    operator fun compareTo(o: PdfModel): Int {
        return mFile_name!!.compareTo(o.mFile_name!!)
    }

    companion object {

        const val IS_AD = 1
        const val IS_PDF = 2

        @Retention(AnnotationRetention.SOURCE)
        @IntDef(IS_AD, IS_PDF)
        annotation class ViewType

    }
}
