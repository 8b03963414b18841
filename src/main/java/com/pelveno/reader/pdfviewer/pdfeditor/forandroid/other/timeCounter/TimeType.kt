/*
 * Names the six startup stages that TimeCounter timestamps.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.timeCounter

enum class TimeType {
    SPLASH,
    CONSENT,
    AD_SHOW,
    PREMIUM,
    LANGUAGE,
    HOME
}
