/*
 * Shows a toast, through the home activity, with the fragment's string that asks the user to
 * choose a file before continuing.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

suspend fun showChooseFileToast(homeActivity: HomeActivity,fragment:FileListingFragment){
    homeActivity.toast(fragment.getString(R.string.please_choose_file_to_continue))
}
