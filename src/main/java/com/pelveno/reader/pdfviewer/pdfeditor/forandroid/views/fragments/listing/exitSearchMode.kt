/*
 * Turns off the home activity's search mode by calling searchMode with false.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity

suspend fun exitSearchMode(homeActivity: HomeActivity) {
    homeActivity.searchMode(false)
}
