/*
 * Suspending wrapper that forwards to stopAdClosingAction from the shared utils package.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import com.dorrodex.utils.stopAdClosingAction

suspend fun runStopAdClosingAction() = stopAdClosingAction()
