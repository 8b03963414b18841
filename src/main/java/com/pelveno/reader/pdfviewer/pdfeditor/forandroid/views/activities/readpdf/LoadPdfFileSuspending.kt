/*
 * Exposes the activity's loadPdfFile as an internal suspend function taking the activity and its
 * binding.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadPdfFileBinding

internal suspend fun loadPdfFileSuspending(activity: ReadPdfFileActivity, binding: ActivityReadPdfFileBinding) {
    activity.loadPdfFile(binding)
}
