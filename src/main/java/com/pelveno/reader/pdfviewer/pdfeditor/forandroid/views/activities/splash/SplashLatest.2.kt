package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash

private const val TAG = "SplashLatest__"
/**
 * Top-level mutable flag shared across the whole process; it starts false and keeps its value
 * until the process ends.
 */
var loadingLanguageNative = false
