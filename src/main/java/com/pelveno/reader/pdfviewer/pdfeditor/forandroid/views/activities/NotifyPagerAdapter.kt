/*
 * Notifies the image pager adapter of changed data; nothing happens while the adapter is null.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

fun ImageFiltersActivity.notifyPagerAdapter() {
    viewPagerImagesAdapter?.notifyDataSetChanged()
}
