/*
 * Looks up a JSONObject for the Uri via getFilePathFromInputStream; a null Uri gives null.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Activity
import android.net.Uri

import org.json.JSONObject

fun handlerViaRealPathUriResult(uri: Uri?, activity: Activity): JSONObject? {

        return uri?.let { activity.getFilePathFromInputStream(it) }
    }
