package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.IntentKeys
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ShareType

// The forms in which callers use the functions of ExtensionsKt.kt and PermissionManager.kt: the
// receiver passed as the first argument, or an extension where a plain function is declared.

fun show(view: View) = view.show()
fun hide(view: View) = view.hide()
fun toast(context: Context, message: String) = context.toast(message)
fun toHtml(text: String?) = text.toHtml()
fun hideKeyboard(view: View) = view.hideKeyboard()
fun hideKeyboard(window: Window) = window.hideKeyboard()
fun checkPermissionRationale(activity: Activity, permission: String = WRITE_STORAGE_PERMISSION) = activity.checkPermissionRationale(permission)
fun animateActivity(activity: Activity, isClosing: Boolean = true) = activity.animateActivity(isClosing)
fun setStatusBarColor(activity: Activity, colorId: Int, changeNavColor: Boolean = false, forceFully: Boolean = false) =
    activity.setStatusBarColor(colorId, changeNavColor, forceFully)
val Context.isDarkModeEnabledForAds get() = isDarkModeEnabledForAds()
fun showDefaultChooserLauncher(context: Context, uri: Uri? = null) = context.showDefaultChooserLauncher(uri)
fun divideToPercent(value: Int, divideTo: Int) = value.divideToPercent(divideTo)
fun getUserCountry(context: Context) = context.getUserCountry()
fun isStoragePermissionsGranted(context: Context) = context.isStoragePermissionsGranted()
fun isBelow11WithoutStoragePermission(context: Context) = context.isBelow11WithoutStoragePermission()
fun openSettingForPermission(activity: AppCompatActivity, resultLauncher: ActivityResultLauncher<Intent>) =
    activity.openSettingForPermission(resultLauncher)
fun getAppMainDirectory(context: Context) = context.getAppMainDirectory()
fun deleteTempDirectories(activity: AppCompatActivity) = activity.deleteTempDirectories()
fun deleteImageEditingTempDir(activity: AppCompatActivity) = activity.deleteImageEditingTempDir()
fun deleteSplitPdfTempDir(activity: AppCompatActivity) = activity.deleteSplitPdfTempDir()
fun isValidNumber(text: String) = text.isValidNumber()
fun getScreenWidthHeight(context: Context) = context.getScreenWidthHeight()
fun getIntentFloat(activity: Activity, key: IntentKeys, defaultValue: Float = 0f) = activity.getIntentFloat(key, defaultValue)
fun getCurrentLanguage(context: Context) = context.getCurrentLanguage()
fun getDeviceDetails(activity: AppCompatActivity) = activity.getDeviceDetails()
fun getDisplayType(context: Context) = context.getDisplayType()
fun getStringResourceByName(context: Context, resName: String?) = context.getStringResourceByName(resName)
fun isLaunchFromHistory(intent: Intent) = intent.isLaunchFromHistory()
fun copyPdfFromAssetsToInternalStorage(context: Context, files: List<String>) = context.copyPdfFromAssetsToInternalStorage(files)
fun isSubscriptionFragmentShowing(activity: Activity) = activity.isSubscriptionFragmentShowing()
fun printFile(context: Context, pdfModel: PdfModel, onPrintFinished: (() -> Unit)? = null) = context.printFile(pdfModel, onPrintFinished)
fun shareFile(context: Context, filePath: String, shareType: ShareType = ShareType.NONE) = context.shareFile(filePath, shareType)
fun printProtectedFile(context: Context, inputFilePath: String, password: String = "", callback: (String) -> Unit) =
    context.printProtectedFile(inputFilePath, password, callback)

fun Long.getReadableSize() = getReadableSize(this)
fun Long.getReadableDate() = getReadableDate(this)
fun Long.delay(runnable: Runnable): Handler = delay(this, runnable)
fun String?.getPdfModel(fromIntent: Boolean = false) = getPdfModel(this ?: "", fromIntent)
fun Intent.fillIntentArguments(vararg params: Pair<String, Any?>) = fillIntentArguments(this, params)
@JvmName("fillIntentArgumentsArray")
fun Intent.fillIntentArguments(params: Array<out Pair<String, Any?>>) = fillIntentArguments(this, params)
