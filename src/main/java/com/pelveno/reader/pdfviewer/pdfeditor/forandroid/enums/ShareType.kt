/*
 * Share targets: NONE, or one of four named messaging and mail apps.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class ShareType {
    NONE,
    WHATSAPP,
    MESSENGER,
    GMAIL,
    SKYPE
}
