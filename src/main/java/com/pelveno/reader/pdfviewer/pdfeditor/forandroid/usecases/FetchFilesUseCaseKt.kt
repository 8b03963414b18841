/*
 * A process-wide flag that keeps document fetches from running at the same time.
 */
@file:JvmName("FetchFilesUseCaseKt")

package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases

private var isRunning = false

fun isRunning(): Boolean {
    return isRunning
}

fun setRunning(running: Boolean) {
    isRunning = running
}
