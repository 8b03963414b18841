/*
 * Closes the reader through exitActivity unless the ignoreAdClosingAction flag is set.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.dorrodex.utils.ignoreAdClosingAction

fun ReadPdfFileActivity.exitIfNotIgnoringAd() {
    if (ignoreAdClosingAction.not()) exitActivity()
}
