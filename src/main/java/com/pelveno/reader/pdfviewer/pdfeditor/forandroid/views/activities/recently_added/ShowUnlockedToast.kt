/*
 * Shows the file-unlocked toast from a string resource. The function is marked suspend but never
 * suspends, and passwordUnlockSuccess calls it on Dispatchers.Main.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

internal suspend fun showUnlockedToast(activity: RecentlyAddedActivity) {
    activity.toast(activity.getString(R.string.file_is_unlocked))
}
