/*
 * Records push-notification opens from OneSignal as app launch sources in AppLaunchSourceTracker.
 * Calling register attaches one shared listener. On each click, the listener passes the provider
 * name, the notification id and the notification's additional data, flattened to a string map.
 */
package com.talnevia.elysiumsdk.launch.onesignal

import android.util.Log
import com.talnevia.elysiumsdk.launch.AppLaunchSourceTracker
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import org.json.JSONObject

/**
 * Subscribes to OneSignal push opens and records them in [AppLaunchSourceTracker].
 */
object OneSignalLaunchSourceBridge {

    private const val TAG = "OneSignalLaunchBridge"

    private const val PROVIDER = "onesignal"

    @Volatile private var registered = false

    /**
     * Idempotent: the click listener is added only on the first call.
     */
    @JvmStatic
    fun register() {
        if (registered) return
        registered = true

        OneSignal.Notifications.addClickListener(ClickListener)

        Log.d(TAG, "Push launch click listener registered")
    }

    private fun jsonObjectToStringMap(json: JSONObject?): Map<String, String> {
        if (json == null) return emptyMap()
        return buildMap {
            val keys = json.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                // Each value is stored as its toString() form, so nested objects and arrays become
                // their JSON text. For example, {"a":1,"b":{"c":2}} maps to "a" to "1" and "b" to
                // "{"c":2}".
                put(k, json.opt(k)?.toString().orEmpty())
            }
        }
    }

    private object ClickListener : INotificationClickListener {
        override fun onClick(event: INotificationClickEvent) {
            val n = event.notification
            AppLaunchSourceTracker.markOpenedFromPush(
                provider = PROVIDER,
                notificationId = n.notificationId,
                metadata = jsonObjectToStringMap(n.additionalData),
            )
            Log.d(TAG, "Notification opened: id=${n.notificationId}")
        }
    }
}
