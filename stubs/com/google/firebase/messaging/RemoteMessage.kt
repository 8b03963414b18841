// Stand-in for a Firebase Messaging message (not served): the notification part is read from the gcm.notification.title / gcm.notification.body extras.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {
    class Notification(val title: String?, val body: String?)

    val notification: Notification?
        get() {
            val title = bundle.getString("gcm.notification.title")
            val body = bundle.getString("gcm.notification.body")
            return if (title == null && body == null) null else Notification(title, body)
        }
}
