package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity
import android.net.Uri
import org.json.JSONObject

/**
 * A null uri gives null without reading from the activity.
 */
fun handlerViaRealPathUriResult(uri: Uri?, activity: Activity): JSONObject? {
    return uri?.let { getFilePathDetailsFromInputStream(activity, it) } }
