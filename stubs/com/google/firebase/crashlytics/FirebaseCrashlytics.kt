// Stand-in for Firebase Crashlytics (not served): records nothing, sends nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /**
     * Stores nothing, while Crashlytics attaches the id to later crash reports.
     */
    fun setUserId(identifier: String) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
