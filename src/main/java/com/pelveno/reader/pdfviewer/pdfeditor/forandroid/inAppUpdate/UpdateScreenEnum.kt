/*
 * Screen codes; update checks show the install snackbar only for MAIN_SCREEN.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate

enum class UpdateScreenEnum(val value: Int = 1) {
    SPLASH_SCREEN(1),
    MAIN_SCREEN(2);
}
