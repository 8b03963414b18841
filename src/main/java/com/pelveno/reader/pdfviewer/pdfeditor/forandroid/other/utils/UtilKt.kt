/*
 * Parses a JSON string into an instance of the given class with Gson, logging the failure message
 * and returning null when parsing throws.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import com.google.gson.Gson
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate.InAppUpdateUtil

fun <T> populateFromJson(jsonStr: String?, clazz: Class<T>): T? {
    val gson = Gson()
    try {
        return gson.fromJson(jsonStr, clazz)
    } catch (e: Exception) {
        e.printStackTrace()
        InAppUpdateUtil.logInAppUpdateAction("populateFromJson: ${e.message}")
    }
    // Reached only after a caught exception, so callers must handle null.
    return null
}
