package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

/**
 * File-private log tag, not shared with HomeViewModel or other files.
 */
private const val TAG = "HomeActivity_"
