/*
 * Builds and posts one notification per call, which opens SplashLatest when tapped.
 * createNotification makes the tap intent, the notification and the channel. It registers the
 * channel before notify, so the channel id the builder names exists on Android 8 and later. Any
 * exception in these steps is caught and reported here, so callers never see a failure.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.belrivio.firebase.R
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest

object NotifyUtils {
    var isFirstOpen: Boolean = false

    fun createNotification(context: Context, title: String, body: String) {
        try {
            // The id comes from the clock, cut to an Int, so notifications posted at different
            // moments usually get different ids and stack rather than replace one another.
            val notificationId = System.currentTimeMillis().toInt()
            val intent = Intent(context, SplashLatest::class.java).apply {
                // NEW_TASK is needed to start an activity from a non-activity context, and
                // CLEAR_TASK drops the existing task so the app starts again from the splash
                // screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Every call uses request code 0, so FLAG_UPDATE_CURRENT makes each call reuse and
            // refresh one PendingIntent. A mutability flag is mandatory from Android 12.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationBuilder = NotificationCompat.Builder(context, "FCM_Channel")
                .setSmallIcon(R.drawable.ic_pdf_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

            val channel = NotificationChannel(
                "FCM_Channel", "FCM Notifications", NotificationManager.IMPORTANCE_HIGH
            ).apply {
                description = "Channel for FCM notifications"
            }
            val appContext: Context = context.applicationContext
            val notificationManager =
                appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creating a channel that already exists does not reset the user's settings for it, so
            // this runs on every call.
            notificationManager.createNotificationChannel(channel)
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.notify(
                notificationId,
                notificationBuilder.build()
            )
            printFirebaseMessagingLogs("createNotification:- Notification showed")
        } catch (ex: Exception) {
            ex.printStackTrace()
            printFirebaseMessagingLogs("createNotification:- ex: ${ex.message}")
        }
    }

    // Logging is disabled; messages are discarded.
    fun printFirebaseMessagingLogs(message: String) {
    }
}
