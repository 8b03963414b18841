/*
 * Shows a long snackbar whose content is the custom_snackbar layout, raised above the bottom edge;
 * its install control runs the caller's restart action, then dismisses the bar.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

/**
 * Holds the most recent snackbar; each showSnackBar call replaces it.
 */
private var snackBar: Snackbar? = null

fun View.showSnackBar(onRestart: () -> Unit) {
    try {
        snackBar = Snackbar.make(this, "", Snackbar.LENGTH_LONG)

        val customSnackbarView = LayoutInflater.from(context)
            .inflate(R.layout.custom_snackbar, null)

        val snackBarLayout: Snackbar.SnackbarLayout = snackBar!!.view as Snackbar.SnackbarLayout
        // onRestart runs before dismiss, so the restart starts while the bar is still visible.
        customSnackbarView.findViewById<View>(R.id.bgInstall).setOnClickListener {
            onRestart()
            snackBar?.dismiss()
        }

        val layoutParams = snackBar!!.view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            0,
            0,
            0,
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._45sdp)
        )
        snackBar!!.view.layoutParams = layoutParams

        snackBarLayout.addView(customSnackbarView)
        snackBar!!.show()

    } catch (e: Exception) {
        // Failures while inflating or casting are printed and swallowed, so the caller gets no
        // snackbar and no exception.
        e.printStackTrace()
    }
}
