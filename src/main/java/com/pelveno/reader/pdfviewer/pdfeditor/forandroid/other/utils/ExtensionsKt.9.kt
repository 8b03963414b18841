package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.app.Activity
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.LocaleList
import android.telephony.TelephonyManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns only the files copied in this call; names already present are skipped and left out, and
 * a failed copy is logged before moving to the next name.
 */
fun Context.copyPdfFromAssetsToInternalStorage(files: List<String>): List<File> {
    val copiedFiles = mutableListOf<File>()

    // Use the app's external files directory
    val directory = this.getExternalFilesDir(getString(R.string.app_name))
    // If the external directory is null, File(directory, fileName) resolves to the bare relative
    // name.
    if (directory != null) {
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e("PDFCopy", "Failed to create directory: ${directory.absolutePath}")
            }
        }
    }
    Log.e("PDFCopy", "directory: ${directory?.absolutePath}")
    for (fileName in files) {
        try {
            val externalFile = File(directory, fileName)
            if (!externalFile.exists()) {
                copyAssetToFile(fileName, externalFile)
                copiedFiles.add(externalFile)
            } else {
                log("PDFCopy", "External file already exists: ${externalFile.absolutePath}")
            }
        } catch (e: IOException) {
            Log.e("PDFCopy", "IOException while copying file $fileName: ${e.message}", e)
        }
    }
    return copiedFiles
}

private fun Context.copyAssetToFile(assetName: String, destFile: File) {
    assets.open(assetName).use { inputStream ->
        FileOutputStream(destFile).use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    log("PDFCopy", "Copied asset $assetName to ${destFile.absolutePath}")
}

//language work
fun Context.getDefaultLangIfExist(): String {
    val appAllLang = resources.getStringArray(R.array.appLanguageCodes)
    val systemLanguageCode = Locale.getDefault().language
    // Only the language part of the system locale is matched, so "pt-BR" is looked up as "pt".
    return if (appAllLang.contains(systemLanguageCode)) {
        systemLanguageCode
    } else {
        "en"
    }
}


fun Context.getCurrentLanguage(): String {
    val currentLanguage: LocaleListCompat = AppCompatDelegate.getApplicationLocales()
    return if (!currentLanguage.isEmpty) {
        // Locale.toString can carry a region, e.g. "en_US", unlike the bare language code from
        // getDefaultLangIfExist.
        currentLanguage[0].toString()
    } else {
        getDefaultLangIfExist()
    }
}

fun Context.setCurrentLanguage(lang: String) {


    // From Android 13 the platform LocaleManager holds per-app locales; below that
    // AppCompatDelegate applies them.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        applicationContext.getSystemService(LocaleManager::class.java)?.applicationLocales =
            LocaleList.forLanguageTags(lang)
        return
    } else {
        log("ActivitySelectLanguageBinding -> set")
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(lang))
    }
}

fun Context.getLanguageNameByCode(languageCode: String): String {
    return try {
        val appLanguages = resources.getStringArray(R.array.appLanguages)
        val appLanguageCodes = resources.getStringArray(R.array.appLanguageCodes)

        val index = appLanguageCodes.indexOf(languageCode)

        // Names and codes are paired by index, so both arrays must list languages in the same
        // order; the size check covers a shorter names array.
        if (index != -1 && index < appLanguages.size) {
            appLanguages[index] // Return language name at found index
        } else {
            "English" // Fall back to English if the code is not found
        }
    } catch (e: Exception) {
        e.printStackTrace()
        "English" // Fall back to English in case of an error
    }
}

fun Context.getUserCountry(): String {
    // Try TelephonyManager first (works only if SIM exists)
    try {
        val telephonyManager =
            applicationContext.getSystemService(TELEPHONY_SERVICE) as TelephonyManager

        // Check SIM card country
        telephonyManager.simCountryIso?.takeIf { it.length == 2 }?.let {
            return it.lowercase()
        }

        // Check network country (if phone type is not CDMA)
        if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            telephonyManager.networkCountryIso?.takeIf { it.length == 2 }?.let {
                return it.lowercase()
            }
        }
    } catch (e: Exception) {
        // TelephonyManager failed, continue to fallback
    }

    // Fallback to device locale
    var country = resources.configuration.locale.country
    // or for multiple locales (Android N+)
    if (country.isBlank()) {
        if (resources.configuration.locales.size() > 0) {
            country = resources.configuration.locales[0].country
        }
    }
    // The locale fallback keeps the locale's own casing and can be empty.
    return country
}



fun Context.getAppDirectory(): String {
    // Use the app's external files directory
    val directory = this.getExternalFilesDir(getString(R.string.app_name))
    // When no directory is available this returns a fixed text rather than a path.
    return directory?.absolutePath ?: "Path not Exists"
}

fun Context.getAppMainDirectory(): String {
    return filesDir.absoluteFile.absolutePath
}

// App folder inside the public "Documents" directory
@Suppress("DEPRECATION")
fun Context.getPdfDir(): String {
    // Only the path is built here; the folder is not created.
    return android.os.Environment.getExternalStoragePublicDirectory(
        android.os.Environment.DIRECTORY_DOCUMENTS
    ).absolutePath + File.separator + getString(R.string.app_name)
}

@Suppress("TooGenericExceptionCaught")
fun Context.printProtectedFile(
    inputFilePath: String,
    password: String = "",
    callback: (String) -> Unit
) {
    log("printProtectedFile", "printProtectedFile init")
    log("printProtectedFile", "input file path  $inputFilePath")

    CoroutineScope(Dispatchers.IO).launch {
        val result = runCatching {
            try {
                val pdfDir = this@printProtectedFile.getDir(
                    "temp_print_pdf",
                    Context.MODE_PRIVATE
                )
                val fileName = File(inputFilePath).nameWithoutExtension
                val outputFile = File(pdfDir, "$fileName.pdf")

                // An existing output with the same base name is reused without loading the source
                // or checking the password, so inputs from different folders that share a file
                // name return the first one's copy.
                if (!outputFile.exists()) {
                    log("printProtectedFile", "Document copy process started")

                    // An empty password means the file is loaded without one.
                    val protectedDocument = if (password.isNotEmpty()) {
                        PDDocument.load(File(inputFilePath), password)
                    } else {
                        PDDocument.load(File(inputFilePath))
                    }
                    val unprotectedDocument = PDDocument()

                    // Pages are moved into a fresh document that is saved without the source's
                    // encryption; the source is closed only after save, since the copied pages
                    // still read their content from it.
                    for (page in protectedDocument.pages) {
                        unprotectedDocument.addPage(page)
                    }

                    unprotectedDocument.save(outputFile)
                    unprotectedDocument.close()
                    protectedDocument.close()
                } else {
                    log("printProtectedFile", "File already exists in internal storage")
                }

                outputFile.absolutePath
            } catch (e: Exception) {
                log("printProtectedFile", "Exception: ${e.message}")
                handleException(e)
                e.printStackTrace()
                // Rethrown so runCatching records a failure; the Main-thread callback runs only on
                // success, so a failed load gives no callback at all.
                throw e
            }
        }

        withContext(Dispatchers.Main) {
            result.onSuccess { callback(it) }
        }
    }
}

/**
 * Only logs the exception type; it neither rethrows nor recovers.
 */
fun handleException(e: Exception) {
    when (e) {
        is InvalidPasswordException -> log("printProtectedFile", "InvalidPasswordException")
        is IOException -> log("printProtectedFile", "IOException")
        is SecurityException -> log("printProtectedFile", "SecurityException")
        else -> log("printProtectedFile", "General Exception")
    }
}

fun AppCompatActivity.isSubscriptionFragmentShowing(): Boolean {
    return try {
        val fragment = supportFragmentManager.findFragmentByTag("subscription_fragment")
        // Any exception is reported as not showing.
        fragment?.isVisible == true && fragment.isAdded
    } catch (_: Exception) {
        false
    }
}

// Activity variant: only an AppCompatActivity can host the fragment
fun Activity.isSubscriptionFragmentShowing(): Boolean {
    return if (this is AppCompatActivity) {
        isSubscriptionFragmentShowing()
    } else {
        false
    }
}

fun Int.divideToPercent(divideTo: Int): Int {
    // A zero divisor yields 0; the result is truncated, e.g. 2.divideToPercent(3) = 66.
    return if (divideTo == 0) 0
    else ((this.toFloat() / divideTo.toFloat()) * 100).toInt()
}

fun Int.isValidViewPagerItem(itemCount: Int): Boolean {
    // Only the upper bound is checked against itemCount.
    return itemCount >= 0 && this < itemCount
}
