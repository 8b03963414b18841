/*
 * Actions on a file row, from locking, sharing and deleting to printing, splitting, merging,
 * editing and toggling the bookmark.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class RowAction {
    LOCK_UNLOCK_FILE,
    SHARE_FILE,
    DELETE_FILE,
    REMOVE_FROM_RECENT,
    RENAME_FILE,
    DUPLICATE_FILE,
    CREATE_SHORTCUT,
    FILE_INFO,
    PRINT,
    SPLIT,
    MERGE,
    EDIT,
    CHANGE_BOOKMARK_STATUS
}
