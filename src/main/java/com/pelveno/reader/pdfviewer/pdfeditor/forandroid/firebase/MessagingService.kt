/*
 * Receives push messages from Firebase Cloud Messaging and turns each one into a local
 * notification through NotifyUtils. onMessageReceived takes the title and body from the message's
 * notification payload and falls back to fixed defaults when either is missing. On Android 13 and
 * later it posts only when POST_NOTIFICATIONS is granted, and older versions post without a
 * runtime check. A token refresh is only passed to the logger.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        NotifyUtils.printFirebaseMessagingLogs("onNewToken:- token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val title = remoteMessage.notification?.title ?: "Default Title"
        val message = remoteMessage.notification?.body ?: "Default Body"

        NotifyUtils.printFirebaseMessagingLogs("onMessageReceived:- title : $title")
        NotifyUtils.printFirebaseMessagingLogs("onMessageReceived:- body : $message")

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so the check is skipped
        // below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                NotifyUtils.printFirebaseMessagingLogs("onMessageReceived:- Creating Notification - Permission Granted")
                NotifyUtils.createNotification(this, title, message)
            } else {
                NotifyUtils.printFirebaseMessagingLogs("onMessageReceived:- Notification permission not granted.")
            }
        } else {
            NotifyUtils.printFirebaseMessagingLogs("onMessageReceived:- Creating Notification - Without permission")
            NotifyUtils.createNotification(this, title, message)
        }
    }
}
