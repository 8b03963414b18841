package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

@Suppress("UNCHECKED_CAST")
internal class ObserverFunctionAdapter<T>(
    private val function: (T?) -> Unit
) : Observer<T?>, FunctionAdapter {
    // Compare this object with the specified object for equality.
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter)
            /**
             * Adapters that wrap the same function are equal, so a new wrapper matches one that is
             * already registered.
             */
            getFunctionDelegate() == other.getFunctionDelegate()
        else
            false

    // Return Function instance.
    override fun getFunctionDelegate(): Function<*> = function

    // Return the hash code for this object.
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    /**
     * Null values are passed through to the function unchanged.
     */
    override fun onChanged(value: T?) {
        function.invoke(value)
    }
}
