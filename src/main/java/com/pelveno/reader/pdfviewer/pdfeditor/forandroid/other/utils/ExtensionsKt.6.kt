package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.github.barteksc.pdfviewer.PDFView
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File

@Suppress("UNCHECKED_CAST")
fun fillIntentArguments(intent: Intent, params: Array<out Pair<String, Any?>>) {
    // A null value or an unsupported type throws instead of being skipped, so one bad pair stops
    // the remaining pairs from being added.
    params.forEach {
        // String is tested before CharSequence so plain strings use the String overload.
        when (val value = it.second) {
            is Int -> intent.putExtra(it.first, value)
            is Long -> intent.putExtra(it.first, value)
            is String -> intent.putExtra(it.first, value)
            is CharSequence -> intent.putExtra(it.first, value)
            is Float -> intent.putExtra(it.first, value)
            is Double -> intent.putExtra(it.first, value)
            is Char -> intent.putExtra(it.first, value)
            is Short -> intent.putExtra(it.first, value)
            is Boolean -> intent.putExtra(it.first, value)
            is Bundle -> intent.putExtra(it.first, value)
            is Parcelable -> intent.putExtra(it.first, value)
            is Array<*> -> when {
                // String arrays also pass this check because JVM arrays are covariant, so they are
                // stored through the CharSequence array branch.
                value as? Array<CharSequence> != null -> intent.putExtra(it.first, value)
                value as? Array<String> != null -> intent.putExtra(it.first, value)
                value as? Array<Parcelable> != null -> intent.putExtra(it.first, value)
                else -> throw Exception("Intent extra " + it.first + " has wrong type " + value.javaClass.name)
            }
            // Lists of other element types are silently skipped
            is ArrayList<*> -> when {
                // The list type is chosen by the first branch with at least one matching element,
                // and the whole list is then cast unchecked. An empty list matches no branch and
                // adds no extra.
                value.filterIsInstance<String>().isNotEmpty() -> intent.putStringArrayListExtra(it.first, value as ArrayList<String>)
                value.filterIsInstance<Uri>().isNotEmpty() -> intent.putParcelableArrayListExtra(it.first, value as ArrayList<Uri>)
                value.filterIsInstance<PdfSelectionsModel>().isNotEmpty() -> intent.putParcelableArrayListExtra(it.first, value as ArrayList<PdfSelectionsModel>)
            }
            is IntArray -> intent.putExtra(it.first, value)
            is LongArray -> intent.putExtra(it.first, value)
            is FloatArray -> intent.putExtra(it.first, value)
            is DoubleArray -> intent.putExtra(it.first, value)
            is CharArray -> intent.putExtra(it.first, value)
            is ShortArray -> intent.putExtra(it.first, value)
            is BooleanArray -> intent.putExtra(it.first, value)

            else -> throw Exception("Intent extra " + it.first + " has wrong type " + value?.javaClass?.name)
        }
    }
}

inline fun <T> ArrayList<T>?.isNotEmpty(callback: () -> Unit) {
    if (isNullOrEmpty().not()) {
        this?.apply { callback() }
    }
}
inline fun <T> List<T>?.isNotEmpty(callback: () -> Unit) {
    if (isNullOrEmpty().not()) {
        this?.apply { callback() }
    }
}

/**
 * The observer removes itself before the callback runs, so only the first value is delivered. It
 * has no owner, so it stays registered until a value arrives.
 */
inline fun <T> LiveData<T>.observeOnce(crossinline observer: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

/**
 * If the owner is destroyed before any value arrives, LiveData drops the observer and the callback
 * never runs.
 */
inline fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, crossinline observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            observer(value)
        }
    })
}

fun <T> ArrayList<T>.isLastIndex(index: Int): Boolean {
    return index == lastIndex
}

fun <T> List<T>.isLastIndex(index: Int): Boolean {
    return index == lastIndex
}

fun <T> List<T>.isValidIndex(index: Int) = index > -1 && index < this.size

fun <T> List<T>.isValidIndex(index: Int, callback: (T) -> Unit) {
    if (index > -1 && index < size) callback(this[index])
}

fun <T> Array<T>.isValidIndex(index: Int) = index > -1 && index < this.size

fun <E> MutableList<E>.swap(index1: Int, index2: Int) {
    // `also` reads index1 before the inner assignment overwrites it. When both indices are equal,
    // nothing changes.
    this[index2] = this[index1].also { this[index1] = this[index2] }
}

fun <T> Array<T>.swap(index1: Int, index2: Int) {
    this[index2] = this[index1].also { this[index1] = this[index2] }
}

/**
 * This returns a new array and leaves the receiver unchanged. For example, [a, b, c] with index 2
 * gives [c, a, b]. An out-of-range index throws.
 */
inline fun <reified T> Array<T>.moveToFirst(index: Int): Array<T> {
    val item = this[index]
    return this.toMutableList().apply {
        removeAt(index)
        add(0, item)
    }.toTypedArray()
}

fun <T> List<T>.moveToFirst(index: Int): List<T> {
    val item = this[index]
    return toMutableList().apply {
        removeAt(index)
        add(0, item)
    }
}

/**
 * Only values in Int range pass, so "2147483648" and "" both return false.
 */
fun String.isValidNumber(): Boolean {
    return try {
        this.toInt()
        true
    } catch (e: Exception) {
        false
    }
}

/**
 * Only the exact suffix and its upper-case form are stripped, one after the other. For example,
 * "a.PDF" with ".pdf" gives "a", but "a.Pdf" is left unchanged.
 */
fun String.removeSuffix(suffix: String, ignoreCase: Boolean): String {
    var suffix1 = this
    if (ignoreCase) suffix1 = suffix1.removeSuffix(suffix).removeSuffix(suffix.uppercase())
    else suffix1 = suffix1.removeSuffix(suffix)

    return suffix1
}

// True when this app is the resolved default handler for PDF files
fun Context.isMyLauncherDefault(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.type = "application/pdf"

    val resolveInfo: ResolveInfo? = packageManager.resolveActivity(intent, 0)
    val packageName = resolveInfo?.activityInfo?.packageName
    log("MyLogsCrash","myLauncherDefault: $packageName")
    // This is false when nothing resolves or when another package is the resolved handler.
    return !(resolveInfo?.activityInfo == null || resolveInfo.activityInfo.packageName != this.packageName)
}

// True when no default PDF handler is set, i.e. the system resolver would be shown
fun Context.shouldShowDefaultDialog(): Boolean {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addCategory(Intent.CATEGORY_DEFAULT)
    intent.type = "application/pdf"

    val resolveInfo: ResolveInfo? = packageManager.resolveActivity(intent, 0)
    val packageName = resolveInfo?.activityInfo?.packageName
    log("MyLogsCrash","myLauncherDefault: $packageName")
    return when {
        resolveInfo?.activityInfo == null -> {
            true
        }
        // A resolved package of "android" means the system resolver would handle the intent, so no
        // app is set as the default.
        resolveInfo.activityInfo.packageName == "android" -> {
            true
        }
        else -> {
            false
        }
    }
}

fun Context.showDefaultChooserLauncher(uri: Uri? = null) {
    val intent = Intent(Intent.ACTION_VIEW)
    try {
        intent.putExtra("set_as_default", true)
        intent.type = "application/pdf"
        // A null uri throws here and ends in the catch block, so the caller sees the toast instead
        // of a crash.
        intent.setDataAndNormalize(uri!!)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    } catch (e: Exception) {
        toast("No app can handle this")
    }
}

fun PdfModel.copy(model: PdfModel) {
    mid = model.mid
    // This throws if the source name or path is null, after mid has already been overwritten.
    mFile_name = model.mFile_name!!
    mAbsolute_path = model.mAbsolute_path!!
    sizeInDigit = model.sizeInDigit
    mFile_size = model.mFile_size
    dateInDigit = model.dateInDigit
    mFileDate = model.mFileDate
    mParent_file = model.mParent_file
    isViewed = model.isViewed
    isBookmarked = model.isBookmarked
    fileType = model.fileType
}

fun getPdfModel(path: String, isAppFile: Boolean = false): PdfModel {
    val file = File(path)
    // A missing file gives a length of 0 and a lastModified of 0 rather than failing.
    val size = getReadableSize(file.length())
    val date = file.lastModified()

    return PdfModel().apply {
        mFile_name = file.name
        mAbsolute_path = file.absolutePath
        dateInDigit = date
        mFileDate = getReadableDateFile(date)
        sizeInDigit = file.length()
        mFile_size = size
        fileType = file.absolutePath.getFileTypeByPath().name
        // A path with no parent is stored as an empty string.
        mParent_file = File(file.absolutePath).parent ?: ""
        this.isAppFile = isAppFile
    }
}

fun PagesModel.copy(model: PagesModel) {

    log("PdfLogs", "copying: PagesModel: $model")
    pageId = model.pageId
    pageName = model.pageName
    pageNo = model.pageNo
}

fun PDFView.setupView(context: Context) {
    LINK_DIALOG_TITLE = context.getString(R.string.text_open_page_title)
    LINK_DIALOG_DESCRIPTION = context.getString(R.string.text_open_page_desc)
    LINK_DIALOG_OPEN = context.getString(R.string.text_open)
    LINK_DIALOG_QUESTION_MARK = context.getString(R.string.text_question_mark)
    LINK_DIALOG_CANCEL = context.getString(R.string.text_cancel)
    useBestQuality(true)
    midZoom = 2.05F
    maxZoom = 5F
}

@Suppress("UNCHECKED_CAST")
fun <T> ArrayList<T>.filterList(fileType: String): ArrayList<PdfModel> {
    if (this.isEmpty()) return arrayListOf()

    // For "ALL" the receiver itself is returned, not a copy. Elements that are not PdfModel throw
    // when filtered.
    val result = if (fileType != "ALL") this.filter { (it as PdfModel).fileType == fileType }
    else this
    return result as? ArrayList<PdfModel> ?: arrayListOf()
}

/**
 * A resource id of 0 means no drawable, and the other three sides are always cleared.
 */
fun TextView.topDrawable(id: Int = 0) = setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0)

fun TextView.startDrawable(id: Int = 0) = setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0)
