package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The system photo picker for several images. Built with its activity (before it starts), it
 * hands the picked uris to onResult; a cancelled picker returns none and is ignored.
 */
class ImagePhotoPicker(activity: ComponentActivity, onResult: (List<Uri>) -> Unit) {
    private val launcher =
        activity.registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) onResult(uris)
        }

    fun launchPhotoPicker() {
        launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }
}
