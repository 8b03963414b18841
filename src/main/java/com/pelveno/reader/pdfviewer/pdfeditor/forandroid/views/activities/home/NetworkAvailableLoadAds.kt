/*
 * Passes the home binding straight to loadAds and adds no checks of its own.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding

fun HomeActivity.networkAvailableLoadAds(binding: ActivityHomeBinding) {
    loadAds(binding)
}
