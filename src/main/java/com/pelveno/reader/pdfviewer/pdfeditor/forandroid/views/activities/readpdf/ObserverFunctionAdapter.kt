/*
 * Wraps a plain function as a lifecycle Observer, passing each value to it and comparing adapters
 * by the wrapped function.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: Any?): Unit = function(value)
    /**
     * Adapters wrapping the same function are equal, and hashCode uses that function's hash to
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        if (getFunctionDelegate() != other.getFunctionDelegate()) return false
        return true
    }
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
