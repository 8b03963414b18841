// Stand-in for the Firebase KTX entry object and FirebaseApp (Firebase is not served).
package com.google.firebase

import android.content.Context

object Firebase

class FirebaseApp private constructor() {
    companion object {
        private val instance = FirebaseApp()

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = instance
    }
}
