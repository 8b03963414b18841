/*
 * Handles a successful password removal: it logs the file name saved before the last rename, marks
 * the model NOT_PROTECTED, and shows the unlocked toast on the main thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun passwordUnlockSuccess(
    pdfModel: PdfModel,
    activity: RecentlyAddedActivity
) {
    log("LockLogs", "success deleted: ${pdfModel.oldFileName}")
    pdfModel.setProtected(
        Pair(
            ProtectionType.NOT_PROTECTED,
            0
        )
    )
    log("LockLogs", "onSuccess: $pdfModel")
    // Switching to Dispatchers.Main keeps the toast on the UI thread whatever dispatcher the
    // caller runs on.
    withContext(Dispatchers.Main) {
        showUnlockedToast(activity)
    }
}
