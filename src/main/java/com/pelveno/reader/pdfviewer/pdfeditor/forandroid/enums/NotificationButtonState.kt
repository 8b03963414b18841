/*
 * Button states: play, pause, replay, and a separate single-page state.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums

enum class NotificationButtonState {
    PLAY,
    PAUSE,
    REPLAY,
    SINGLE_PAGE
}
