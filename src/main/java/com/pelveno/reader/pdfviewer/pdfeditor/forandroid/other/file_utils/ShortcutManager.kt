/*
 * Pins, disables, finds and rewrites home-screen shortcuts that reopen one file, picking the
 * viewer activity and icon from the model's fileType. When isVersionGreaterThanEqualTo(O) is true
 * the work goes through ShortcutManager, and a pinned shortcut is tied to a file by decoding the
 * Gson JSON of the model in its intent's PDF_MODEL extra and comparing mAbsolute_path. Otherwise
 * create and delete send the launcher install and uninstall broadcasts, and check and update do
 * nothing. updateFileShortcut finds the shortcut by oldFilePath, so it needs a model holding both
 * the old and new paths.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.google.gson.Gson
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.broadcast_receivers.ShortcutBroadCastReceiver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isVersionGreaterThanEqualTo
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.util.ArrayList

fun Context.createFileShortcut(model: PdfModel) {
    // The same path always gives the same id, and deleteFileShortcut also finds pinned shortcuts
    // by the path stored in their intent.
    // After a rename, updateFileShortcut keeps the old id.
    val shortcutId = packageName + "_" + model.mAbsolute_path
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {

        val shortCut: ShortcutInfo =
            ShortcutInfo.Builder(this, shortcutId)
                .setIntent(
                    Intent(
                        this,
                        getIntentActivity(model.fileType)
                    )
                        .setAction(Intent.ACTION_MAIN)
                        .putExtra("PDF_MODEL", Gson().toJson(model))
                        .putExtra("FROM_EXTERNAL_SHORTCUT", true)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                .setShortLabel(model?.mFile_name ?: "File")
                .setIcon(Icon.createWithResource(this, getFileShortcutDrawable(model.fileType))).build()

        val shortcutManager = applicationContext.getSystemService(ShortcutManager::class.java)
        if (shortcutManager.isRequestPinShortcutSupported) {
            val pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortCut)
            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent,
            // and each call replaces its extra with the newest result intent.
            val successCallback = PendingIntent.getBroadcast(
                this,
                0, Intent(
                    this,
                    ShortcutBroadCastReceiver::class.java
                ).apply {
                    action = Intent.ACTION_CREATE_SHORTCUT
                    putExtra("pinnedShortcutCallbackIntent", pinnedShortcutCallbackIntent)
                },
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT /* flags */
            )
            // This only shows the launcher's confirmation; the shortcut exists, and the broadcast
            // is sent, only after the user accepts.
            shortcutManager.requestPinShortcut(
                shortCut,
                successCallback.intentSender
            )
        }
        else{
            toast(getString(R.string.shortcut_not_supported))
        }

    } else {
        // Below O there is no shortcut id; the launcher gets the target intent, label and icon
        // resource in a broadcast, and no result comes back.
        val shortcutIntent = Intent(
            this,
            getIntentActivity(model.fileType)
        ).apply {
            action = Intent.ACTION_MAIN
            putExtra("PDF_MODEL", Gson().toJson(model))
                .putExtra("FROM_EXTERNAL_SHORTCUT", true)
        }

        val addIntent = Intent()
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, model?.mFile_name ?: "File")
        addIntent.putExtra(
            Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(
                this,
                getFileShortcutDrawable(model.fileType)
            )
        )

        addIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
        addIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        sendBroadcast(addIntent)
    }
}

/**
 * Pinned shortcuts can't be removed by the app, so they are disabled: they stay on the home
 * screen, and tapping one shows error_file_removed.
 */
fun Context.deleteFileShortcut(model: PdfModel) {
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {

        val shortcutId = packageName + "_" + model.mAbsolute_path
        val divingShortcutIds: MutableList<String> = ArrayList()
        divingShortcutIds.add(shortcutId)

        val shortcutManager = applicationContext.getSystemService(ShortcutManager::class.java)
        // Also collects other pinned shortcuts for the same path. Example: after a rename from
        // /a.pdf to /b.pdf, updateFileShortcut keeps id p_/a.pdf; deleting /b.pdf computes
        // p_/b.pdf, finds the old one by its stored path and adds p_/a.pdf too.
        shortcutManager.pinnedShortcuts.forEach {
            val modelFromIntent =
                Gson().fromJson(it.intent?.getStringExtra("PDF_MODEL"), PdfModel::class.java)
            if (modelFromIntent != null && modelFromIntent.mAbsolute_path == model.mAbsolute_path && it.id != shortcutId) {
                divingShortcutIds.add(it.id)
            }
        }
        /** disable app shortcuts */
        shortcutManager.disableShortcuts(
            divingShortcutIds,
            getString(R.string.error_file_removed)
        )


    } else {
        val shortcutIntent = Intent(
            this,
            getIntentActivity(model.fileType)
        ).apply {
            action = Intent.ACTION_MAIN
        }

        val addIntent = Intent()
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, model?.mFile_name ?: "File")
        addIntent.action = "com.android.launcher.action.UNINSTALL_SHORTCUT"
        sendBroadcast(addIntent)
    }
}

/**
 * Returns true at the first pinned shortcut whose stored path equals model's path, and false when
 * none matches or below O.
 */
fun Context.checkIfFileShortcutExists(model: PdfModel): Boolean{
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {
        val shortcutManager = applicationContext.getSystemService(ShortcutManager::class.java)
        val listOfPinnedShortcuts = shortcutManager.pinnedShortcuts

        listOfPinnedShortcuts.forEach {

            val modelFromIntent =
                Gson().fromJson(it.intent?.getStringExtra("PDF_MODEL"), PdfModel::class.java)

            if (modelFromIntent != null && modelFromIntent.mAbsolute_path == model.mAbsolute_path) {
                return true
            }
        }
    }
    return false
}

/**
 * Rebuilds the first pinned shortcut whose stored path equals model.oldFilePath with the new
 * model, label, activity and icon.
 */
fun Context.updateFileShortcut(model: PdfModel) {
    if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.O)) {
        val shortcutManager = applicationContext.getSystemService(ShortcutManager::class.java)
        val listOfPinnedShortcuts = shortcutManager.pinnedShortcuts

        // -1 when no pinned shortcut matches, which skips the update.
        val shortcutID = listOfPinnedShortcuts.indexOfFirst {
            val modelFromIntent =
                Gson().fromJson(it.intent?.getStringExtra("PDF_MODEL"), PdfModel::class.java)

            modelFromIntent != null && modelFromIntent.mAbsolute_path == model.oldFilePath

        }
        log("ShortcutLogs", "updateShortcut " + shortcutID)

        if(shortcutID >= 0){
            // The old id is kept, so updateShortcuts changes the pinned shortcut in place instead
            // of adding a new one.
            val shortCut: ShortcutInfo =
                ShortcutInfo.Builder(this,listOfPinnedShortcuts[shortcutID].id)
                    .setIntent(
                        Intent(
                            this,
                            getIntentActivity(model.fileType)
                        )
                            .setAction(Intent.ACTION_MAIN)
                            .putExtra("PDF_MODEL", Gson().toJson(model))
                            .putExtra("FROM_EXTERNAL_SHORTCUT", true)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    .setShortLabel(model?.mFile_name ?: "File")
                    .setIcon(Icon.createWithResource(this, getFileShortcutDrawable(model.fileType))).build()
            listOfPinnedShortcuts[shortcutID] = shortCut
            log("ShortcutLogs", "updateShortcut at "+ shortcutID + " -> "+model.mAbsolute_path)
            shortcutManager.updateShortcuts(listOf(shortCut))
        }

    }
}

/**
 * Matching is exact and case-sensitive, so "pdf", "Word" or any unknown type gets the PDF
 * placeholder.
 */
fun getFileDrawable(fileType: String): Int{
    return when(fileType){
        "PDF" -> {
            R.drawable.ic_pdf_placeholder
        }
        "PPT" -> {
            R.drawable.ic_ppt_placeholder
        }

        "TEXT" -> {
            R.drawable.ic_text_placeholder
        }
        "WORD" -> {
            R.drawable.ic_word_placeholder
        }
        "EXCEL" -> {
            R.drawable.ic_excel_placeholder
        }
        "OTHER" -> {
            R.drawable.ic_other_placeholder
        }
        else -> {
            R.drawable.ic_pdf_placeholder
        }
    }
}

private fun getFileShortcutDrawable(fileType: String): Int {
    return when(fileType){
        "PDF" -> {
            R.drawable.ic_pdf_placeholder
        }
        "PPT" -> {
            R.drawable.ic_ppt_placeholder
        }

        "TEXT" -> {
            R.drawable.ic_text_placeholder
        }
        "WORD" -> {
            R.drawable.ic_word_placeholder
        }
        "EXCEL" -> {
            R.drawable.ic_excel_placeholder
        }
        "OTHER" -> {
            R.drawable.ic_other_placeholder
        }
        else -> {
            R.drawable.ic_pdf_placeholder
        }
    }
}

/**
 * Only the exact string "PDF" opens ReadPdfFileActivity; every other type, such as "TEXT" or an
 * unknown one, opens ReadOfficeFilesActivity.
 */
private fun getIntentActivity(fileType: String): Class<*> {
    return if(fileType == "PDF"){
        ReadPdfFileActivity::class.java
    } else{
        ReadOfficeFilesActivity::class.java
    }
}
