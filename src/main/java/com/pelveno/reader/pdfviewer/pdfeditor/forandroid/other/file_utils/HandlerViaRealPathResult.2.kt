package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity
import org.json.JSONObject

/**
 * Returns null when the launching intent carries no data URI.
 */
fun handlerViaRealPathResult(activity: Activity): JSONObject? {
  return activity.intent.data?.let { data ->
        getFilePathDetailsFromInputStream(activity, data)
    }
}
