/*
 * Fixed names for temporary working directories and one notification permission request code.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

const val DIR_TEMP_SPLIT_PDF = "temp_split_pdf"
const val DIR_TEMP_PRINT_PDF = "temp_print_pdf"
const val DIR_TEMP_IMAGE_EDITING = "temp_image_editing"
const val DIR_TEMP_OPEN_WITH = "temp_open_with"
const val NOTIFICATION_PERMISSION_REQUEST_CODE = 999
