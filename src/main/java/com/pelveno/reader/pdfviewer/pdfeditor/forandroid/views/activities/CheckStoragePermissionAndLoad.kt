package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.checkPermissionRationale
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted

/**
 * Loads files if permission is granted, or if permission is missing, no rationale is due, and
 * requestedStoragePermission returns true.
 */
internal fun ChooseFileActivity.checkStoragePermissionAndLoad() {
    if (!isStoragePermissionsGranted(this@checkStoragePermissionAndLoad)) {
        if (!checkPermissionRationale(this@checkStoragePermissionAndLoad)) {
            if (pdfToolsViewModel.requestedStoragePermission()) {
                loadFiles()
            }
        }
    } else {
        loadFiles()
    }
}
