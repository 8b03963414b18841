// Stand-in for OneSignal's notification click types (not served).
package com.onesignal.notifications

import org.json.JSONObject

interface INotification {
    val notificationId: String
    val additionalData: JSONObject?
}

interface INotificationClickEvent {
    val notification: INotification
}

interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}
