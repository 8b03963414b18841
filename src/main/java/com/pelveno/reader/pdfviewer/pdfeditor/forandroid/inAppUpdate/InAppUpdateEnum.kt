/*
 * Lists the update kinds, each paired with its lowercase string value.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate

enum class InAppUpdateEnum(val type: String) {
    NORMAL("normal"),
    FORCE("force"),
    IMMEDIATE("immediate"),
    FLEXIBLE("flexible");
}
