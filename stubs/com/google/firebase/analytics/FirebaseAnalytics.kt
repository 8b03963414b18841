// Stand-in for Firebase Analytics and its KTX form (not served): records nothing, sends nothing; no app instance id.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {
    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }
    enum class ConsentStatus { GRANTED, DENIED }

    object Event {
        const val AD_IMPRESSION = "ad_impression"
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val LOCATION = "location"
    }

    /**
     * Completes at once with null, where Firebase gives this app instance's analytics id.
     */
    val appInstanceId: Task<String> get() = Tasks.forResult(null)

    fun logEvent(name: String, params: Bundle?) {}

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {}

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance

        internal fun get() = instance
    }
}

val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics.get()
