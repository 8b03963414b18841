package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.TransactionTooLargeException
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.PopupWindow
import androidx.constraintlayout.widget.Group
import androidx.core.content.FileProvider
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.CoreFeatureEventTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ShareType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.PdfDocumentsAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.io.File
import java.util.Locale

fun Bitmap.rotate(
    degrees: Float = 0f,
    shouldFlip: Boolean = true,
    onSuccess: (Bitmap) -> Unit
) {
    try {
        if (degrees == 0f && !shouldFlip) {
            onSuccess(this)
            return
        }
        val matrix = Matrix()
        if (degrees != 0f) {
            matrix.postRotate(degrees)
        }
        if (shouldFlip) {
            matrix.postScale(-1f, 1f, width / 2f, height / 2f)
        }
        // This flips horizontally after rotating, about the bitmap's centre. The receiver is
        // recycled whenever a new bitmap comes back, so callers must use only the result.
        val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        if (rotatedBitmap != this) {
            this.recycle()
        }
        onSuccess(rotatedBitmap)
    } catch (e: Exception) {
        // If this fails before the recycle, the untouched receiver is passed back instead of a
        // rotated copy.
        onSuccess(this)
    }
}
fun Bitmap.rotate(
    degrees: Float = 0f,
    shouldFlip: Boolean = true,
): Bitmap {
    try {
        if (degrees == 0f && !shouldFlip) {
            return this
        }
        val matrix = Matrix()
        if (degrees != 0f) {
            matrix.postRotate(degrees)
        }
        if (shouldFlip) {
            matrix.postScale(-1f, 1f, width / 2f, height / 2f)
        }
        val rotatedBitmap = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        if (rotatedBitmap != this) {
            this.recycle()
        }
        return rotatedBitmap
    } catch (e: Exception) {
        return this
    }
}

fun PopupWindow.dimBehind() {
    val container = contentView.rootView
    val context: Context = contentView.context
    val wm: WindowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // This cast holds only once the popup is showing, when its root view is attached as a window
    // with WindowManager.LayoutParams.
    val p: WindowManager.LayoutParams = container.layoutParams as WindowManager.LayoutParams
    p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
    p.dimAmount = 0.5f
    wm.updateViewLayout(container, p)
}
fun Intent.isLaunchFromHistory() : Boolean {
    // Infix `and` binds tighter than `==`, so the flags are masked first; true only when the
    // masked value equals 1048576.
    return flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY == 1048576
}
fun Context.getWhatsappPackage(): String {
    val packageName: String
    // The first installed package in this order wins. An empty string means none of them is
    // installed.
    if (this.isPackageInstalled("com.whatsapp")) {
        packageName = "com.whatsapp"
    } else if (this.isPackageInstalled("com.whatsapp.w4b")) {
        packageName = "com.whatsapp.w4b"
    } else if (this.isPackageInstalled("com.gbwhatsapp")) {
        packageName = "com.gbwhatsapp"
    } else if (this.isPackageInstalled("com.lbe.parallel.intl")) {
        packageName = "com.lbe.parallel.intl"
    } else {
        return ""
    }
    return packageName
}
fun Context.getFacebookPackage(): String {
    val packageName: String
    // The first installed package in this order wins. An empty string means none of them is
    // installed.
    if (this.isPackageInstalled("com.facebook.katana")) {
        packageName = "com.facebook.katana"
    } else if (this.isPackageInstalled("com.facebook.lite")) {
        packageName = "com.facebook.lite"
    } else if (this.isPackageInstalled("com.facebook.orca")) {
        packageName = "com.facebook.orca"
    } else if (this.isPackageInstalled("com.facebook.mlite")) {
        packageName = "com.facebook.mlite"
    } else {
        return ""
    }
    return packageName
}
fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        log("PackageLogs", "package: $packageName installed")
        true
    } catch (e: PackageManager.NameNotFoundException) {
        log("PackageLogs", "package: $packageName not installed")
        false
    }
}
fun Context.printFile(
    pdfModel: PdfModel,
    onPrintFinished : (() -> Unit)? = null
) {
    // A blank or null name skips printing. When the name is present, the path is assumed non-null.
    if (pdfModel.mFile_name.isNullOrBlank().not()) {
        this.printFile(
            pdfModel.mFile_name!!,
            pdfModel.mAbsolute_path!!,
            pdfModel.filePassword,
            onPrintFinished
        )
    }
}
fun Context.printFile(
    filename: String,
    filePath: String,
    filePassword : String = "",
    onPrintFinished : (() -> Unit)? = null
) {
    AOAGlobal.AOA_POSSIBLE = false
    val printManager: PrintManager = this.getSystemService(Context.PRINT_SERVICE) as PrintManager
    val printAdapter: PrintDocumentAdapter = if (filePassword.isNotEmpty()) {
        PdfDocumentsAdapter(filePath, filePassword,onPrintFinished)
    }else{
        PdfDocumentsAdapter(filePath, filePassword,onPrintFinished)
    }
    val builder = PrintAttributes.Builder()
    builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR)
    builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
        .setResolution(PrintAttributes.Resolution("1", "PDF", 595, 842))
        .setDuplexMode(PrintAttributes.DUPLEX_MODE_NONE)
        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
    printManager.print(filename, printAdapter, builder.build())
}

fun Context.shareFile(filePath: String, shareType: ShareType = ShareType.NONE) {
    try {
        CoreFeatureEventTracker.trackSharePdf(this)
        log("shareLogs", "share file called - path: $filePath - type: $shareType")

        val shareFile = File(filePath)
        val sendIntent = Intent(Intent.ACTION_SEND)

        var fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        log("shareLogs", "fileExtension: $fileExtension")
        if (fileExtension.isNullOrBlank()) {
            // getFileExtensionFromUrl returns empty for paths it cannot parse, such as ones with
            // spaces, so this takes the text after the last dot. For "/docs/my file.pdf" that
            // gives "pdf". With no dot, lastIndexOf is -1, so the whole path is used.
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1)
        }
        log("shareLogs", "fileExtension: $fileExtension")

        val mimeType = if (fileExtension.equals("json", ignoreCase = true)) {
            "application/json"
        } else {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        }
        val type = if (mimeType.isNullOrBlank()) {
            "*/*"
        } else if (mimeType == "text/plain") {
            "application/text"
        } else {
            mimeType
        }
        sendIntent.type = type

        log("ShareLogs", "type: $type")

        val uri: Uri = if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.N)) {
            FileProvider.getUriForFile(
                this, this.packageName, shareFile
            )
        } else {
            Uri.fromFile(shareFile)
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            getString(R.string.text_app_download_text) + "  " + getString(R.string.app_share_link)
        )

        when (shareType) {
            // NONE sets no package, so the chooser lists every app that accepts the type.
            ShareType.NONE -> {

            }
            ShareType.WHATSAPP -> {
                // When no listed app is installed, this is given an empty string.
                sendIntent.setPackage(this.getWhatsappPackage())
            }
            ShareType.MESSENGER -> {
                sendIntent.setPackage(this.getFacebookPackage())
            }
            ShareType.GMAIL -> {
                sendIntent.setPackage("com.google.android.gm")
            }
            ShareType.SKYPE -> {
                sendIntent.setPackage("com.skype.raider")
            }
        }
        // This lets the receiving app read the content URI without holding storage permission.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        AOAGlobal.AOA_POSSIBLE = false
        startActivity(
            Intent.createChooser(
                sendIntent, getString(R.string.text_share_file)
            )
        )
    } catch (e: Exception) {
        // Failures are only logged, so the user sees no chooser and no error.
        e.printStackTrace()
        log("ShareLogs", "exception: ${e.message}")
    }
}

fun Context.shareMultipleFiles(filesList: ArrayList<PdfModel>, callback: () -> Unit = {}) {
    try{
        log("shareLogs", "shareMultipleFiles fileSize: ${filesList.size}")
        val sendIntent = Intent(Intent.ACTION_SEND_MULTIPLE)

        // The list must not be empty. first() throws NoSuchElementException, and only
        // TransactionTooLargeException is caught here. The MIME type comes from the first file
        // only and is applied to every file.
        val filePath = filesList.first().mAbsolute_path ?: ""
        var fileExtension = MimeTypeMap.getFileExtensionFromUrl(filePath)
        if (fileExtension.isNullOrBlank()) {
            fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1)
        }

        val mimeType = if (fileExtension.equals("json", ignoreCase = true)) {
            "application/json"
        } else {
            MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
        }
        val type = if (mimeType.isNullOrBlank()) "*/*" else mimeType
        sendIntent.type = type

        val arrayList = ArrayList<Uri>()
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.N)) {
            // For Android 7.0 (Nougat) and above, use FileProvider
            for (file in filesList) {
                // A null path throws here.
                val shareFile = File(file.mAbsolute_path!!)
                val uri = FileProvider.getUriForFile(
                    this,
                    this.packageName,
                    shareFile
                )

                arrayList.add(uri)
            }
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.text_app_download_text) + " \n " + getString(R.string.app_share_link)
            )
        } else {
            // For Android below Android 7.0 (Nougat), use Uri.fromFile
            for (file in filesList) {
                arrayList.add(Uri.fromFile(File(file.mAbsolute_path!!)))
            }
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, arrayList)

        AOAGlobal.AOA_POSSIBLE = false
        startActivity(
            Intent.createChooser(
                sendIntent, getString(R.string.text_share_file)
            )
        )
        // This runs only after the chooser has been started without an exception.
        callback()
    }catch (ex : TransactionTooLargeException){
        log("ShareLogs", "exception: ${ex.message}")
    }

}

fun Context.getScreenWidthHeight(): Pair<Int, Int> {
    // Width first, then height, in pixels of the current display metrics.
    return Pair(
        this.resources.displayMetrics.widthPixels,
        this.resources.displayMetrics.heightPixels
    )
}

fun Context.getMemoryInfo(): String {
    return try {
        val mi = ActivityManager.MemoryInfo()
        val activityManager =
            this.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        // availMem and totalMem are in bytes.
        val availableMegs = mi.availMem
        val totalMemory = mi.totalMem
        // This gives "available/total". An empty string is returned if the lookup fails.
        String.format(
            Locale.getDefault(),
            "%s/%s",
            getMemoryWithUnit(availableMegs, applyCeil = false),
            getMemoryWithUnit(totalMemory, applyCeil = true)
        )
    } catch (e: Exception) {
        log("MemoryInfo", "exception: ${e.message}")
        ""
    }
}

fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}

fun Group.setSmartAlpha(alpha: Float) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).alpha = (alpha)
    }
}
