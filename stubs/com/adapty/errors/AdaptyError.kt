// Stand-in for Adapty's error type (Adapty SDK is not served).
package com.adapty.errors

class AdaptyError(message: String) : Exception(message)
