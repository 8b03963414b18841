/*
 * Wraps a list result in one of three states: success carries the list, failure carries only a
 * message, and loading carries neither.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

sealed class DataStates<T>(val status: State, val data: ArrayList<T>?, val message: String?) {

    class Success<T>(data: ArrayList<T>?) :
        DataStates<T>(State.SUCCESS, data, null)

    class Failed<T>(error: String) :
        DataStates<T>(State.FAILED, null, error)

    class Loading<T>() :
        DataStates<T>(State.LOADING, null, null)

}
