/*
 * Passes the activity intent's data Uri to getFilePathFromInputStream; null when there is none.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity

import org.json.JSONObject

fun handlerViaRealPathResult(activity: Activity): JSONObject? {
        return activity.intent.data?.let { activity.getFilePathFromInputStream(it) }
    }
