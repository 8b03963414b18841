package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

/**
 * Log tag for this file; the trailing underscore is part of the tag.
 */
private const val TAG = "ViewPagerImagesAdapter_"
