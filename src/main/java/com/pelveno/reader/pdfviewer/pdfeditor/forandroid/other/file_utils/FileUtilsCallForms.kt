package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.FileType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.duplicateModelWork
import java.io.File

// The forms in which callers use the functions of FileUtils.kt, FileUtilsKt.kt and
// ShortcutManager.kt: the receiver passed as the first argument, or an extension where a plain
// function is declared.

fun getExtension(path: String) = path.getExtension()
fun getLast(path: String) = path.getLast()
fun String.getFileDrawable() = getFileDrawable(this)
fun String?.getFileTypeByPath() = getFileTypeByPath(this)
fun getOutputFile(context: Context, toolType: ToolType = ToolType.PDF) = context.getOutputFile(toolType)
fun createFileShortcut(context: Context, model: PdfModel) = context.createFileShortcut(model)
fun checkIfFileShortcutExists(context: Context, model: PdfModel) = context.checkIfFileShortcutExists(model)
fun updateFileShortcut(context: Context, model: PdfModel) = context.updateFileShortcut(model)
fun exportFile(context: Context, src: File) = context.exportFile(src)
fun getPublicUri(context: Context, path: String) = context.getPublicUri(path)
fun Context.isProtectedPdfFile(filePath: String?, password: String) = isProtectedPdfFile(this, filePath, password)
fun findRealPath(activity: Activity, contentUri: Uri?, callback: (String, String, String, String) -> Unit) =
    activity.findRealPath(contentUri, callback)
fun getFileTypeByPath(activity: AppCompatActivity, filePath: String?, callback: (FileType) -> Unit) =
    activity.getFileTypeByPath(filePath, callback)
fun convertDocToPdf(activity: AppCompatActivity, document: Uri, name: String?, callback: ((String?) -> Unit)? = null) =
    activity.convertDocToPdf(document, name, callback)
fun doEncryption(activity: AppCompatActivity, filePath: String, password: String, callback: (String, String) -> Unit) =
    activity.doEncryption(filePath, password, callback)
fun removePassword(activity: AppCompatActivity, filePath: String, inputPassword: String, callback: (String?) -> Unit) =
    activity.removePassword(filePath, inputPassword, callback)
fun editPDF(activity: AppCompatActivity, pdfModel: PdfModel, callback: ((Pair<ProtectionType, Int>, PdfModel) -> Unit)? = null) =
    activity.editPDF(pdfModel, callback)
fun createPdf(activity: AppCompatActivity, imagesEncodedList: List<String>, file: File, password: String, callback: (String?) -> Unit) =
    activity.createPdf(imagesEncodedList, file, password, callback)
fun duplicateFile(context: Context, model: PdfModel, callback: (PdfModel?) -> Unit) = context.duplicateFile(model, callback)
fun duplicateFile(activity: HomeActivity, model: PdfModel, fragment: FileListingFragment, dialog: Dialog) =
    fragment.duplicateModelWork(activity, model, fragment, dialog)
fun duplicateFiles(context: Context, list: ArrayList<PdfModel>, callback: (ArrayList<PdfModel>) -> Unit) =
    context.duplicateFiles(list, callback)
