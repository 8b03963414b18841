/*
 * Tells the pager adapter, if one is set, that all its data changed, then logs it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.annotation.SuppressLint
import com.dorrodex.utils.log

@SuppressLint("NotifyDataSetChanged")
fun ImageFiltersActivity.notifyAdapterUpdated() {
    viewPagerImagesAdapter?.notifyDataSetChanged()
    log("OptimizeLogs", "Adapter updated")
}
