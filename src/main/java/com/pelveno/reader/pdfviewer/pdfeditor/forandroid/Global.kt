/*
 * Process-wide mutable flags shared across screens; as plain object fields they reset whenever the
 * process restarts.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

object Global {
    var isOpenWithCase = false
    var isShowing = false
    var isFirstOpen = false

    var isImageToPdfToolsClick = false
    var isImageToPdfToolsClickSuccess = false

    var isRatingShowed = false
    var isUserViewFile = false


    var isEditPdfClick = false
}
