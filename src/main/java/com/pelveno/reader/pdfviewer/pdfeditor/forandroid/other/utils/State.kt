/*
 * Enum of a load outcome: in progress, succeeded or failed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

enum class State
{
    LOADING, SUCCESS, FAILED
}
