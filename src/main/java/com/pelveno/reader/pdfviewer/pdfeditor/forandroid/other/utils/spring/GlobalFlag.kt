package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.spring

/**
 * Flag that controls whether spring back is enabled globally.
 */
object GlobalFlag {
    /** Whether spring back is disabled globally.  */
    const val sSpringBackGlobalDisabled = false
}
