/*
 * Identifies which action the limited-access sheet's caller should take.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

enum class ManagePermissionClickType {
    SETTINGS, PICK_MORE,
}
