/*
 * Marks a model as password-protected once its file has been locked and renamed, then calls the
 * activity's notifyPasswordProtected on the main thread.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun passwordLockSuccess(
    pdfModel: PdfModel,
    activity: RecentlyAddedActivity
) {
    pdfModel.setProtected(
        Pair(
            ProtectionType.PASSWORD_PROTECTED,
            0
        )
    )
    log("LockLogs", "onSuccess: $pdfModel")
    // The model update runs on whatever dispatcher the caller uses; only the activity callback is
    // moved to Dispatchers.Main, where UI work belongs.
    withContext(Dispatchers.Main) {
        activity.notifyPasswordProtected()
    }
}
