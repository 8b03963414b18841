// Stand-in for Adapty's result, callback, log level and time types (Adapty SDK is not served).
package com.adapty.utils

import com.adapty.errors.AdaptyError

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

fun interface ErrorCallback {
    fun onResult(error: AdaptyError?)
}

enum class AdaptyLogLevel { ERROR, WARN, INFO, VERBOSE }

class TimeInterval(val seconds: Int)

val Int.seconds: TimeInterval get() = TimeInterval(this)
