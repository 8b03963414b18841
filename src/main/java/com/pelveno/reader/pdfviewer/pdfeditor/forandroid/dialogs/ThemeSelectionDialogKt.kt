/*
 * Stores the chosen theme code in a private SharedPreferences file and turns codes into display
 * names. The dialog reads the code with getSelectedTheme and writes it with setSelectedTheme, and
 * both use the same file and key.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.content.Context
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

private const val THEME_PREF = "theme_pref"
private const val THEME_CODE = "theme_code"
const val THEME_SYSTEM_DEFAULT = "sd"
const val THEME_LIGHT_MODE = "lm"
const val THEME_DARK_MODE = "dm"

fun Context.getSelectedTheme(): String {
    val sharedPreferences = getSharedPreferences(THEME_PREF, Context.MODE_PRIVATE)
    // A missing key, or a stored null, both give the system-default code.
    return sharedPreferences.getString(THEME_CODE, THEME_SYSTEM_DEFAULT) ?: THEME_SYSTEM_DEFAULT
}

internal fun Context.setSelectedTheme(themeCode: String) {
    // apply() updates the in-memory value at once and writes to disk in the background, so a
    // getSelectedTheme call right after this already sees the new code.
    getSharedPreferences(THEME_PREF, Context.MODE_PRIVATE).edit().putString(THEME_CODE, themeCode).apply()
}

/**
 * Reads display names from indexes 0 to 2 of app_themes. An unknown code gets the same name as
 * system default.
 */
fun Context.getSelectedThemeName(themeCode: String): String =
    when (themeCode) {
        THEME_SYSTEM_DEFAULT -> resources.getStringArray(R.array.app_themes)[0]
        THEME_LIGHT_MODE -> resources.getStringArray(R.array.app_themes)[1]
        THEME_DARK_MODE -> resources.getStringArray(R.array.app_themes)[2]
        else -> resources.getStringArray(R.array.app_themes)[0]
    }
