/*
 * Records in shared preferences that the sample files have been added.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

/**
 * Handles sample files saving state.
 */
internal class SampleFilesSaver(
    private val activity: HomeActivity
) {
    operator fun invoke() {
        activity.sharedPreferencesManager.isSampleFilesAdded = true
    }
}
