/*
 * Watches a content URI and, when the provider reports an insert, resolves the changed row through
 * findRealPath and posts a high-priority "New file added" alert if the path ends in one of eleven
 * document extensions. FileObservingService registers it against the external MediaStore Files
 * collection, and onChange runs on the looper of the Handler passed in. The only state it keeps is
 * the context it was built with, which is used both for resolving the path and for posting the
 * notification.
 */
package com.belrivio.firebase.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.ContentObserver
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.util.Log
import androidx.core.app.NotificationCompat
import com.belrivio.firebase.R

/**
 * Construction only logs; nothing is reported until a ContentResolver registers this observer.
 */
class FileContentObserver(private val context: Context, handler: Handler) :
    ContentObserver(handler) {

    init {
        Log.e("FileContentObserver", "FileObserver: started")
    }

    override fun onChange(
        selfChange: Boolean,
        uris: MutableCollection<Uri>,
        flags: Int
    ) {
        super.onChange(selfChange, uris, flags)
        Log.e("FileContentObserver", "FileObserver: onChange: flags: $flags")
        // The flags are ContentResolver notification bits: 4 is NOTIFY_INSERT and 5 is
        // NOTIFY_INSERT plus NOTIFY_SYNC_TO_NETWORK (1), so only inserts react, while an update
        // (8), a delete (16) or an insert combined with other bits such as 12 falls through with
        // nothing done.
        when (flags) {
            4, 5 -> {
                // Only the first URI of the batch is resolved, and of the values handed to the
                // callback only path is read.
                context.findRealPath(uris.first(), callback =
                { name,
                  path,
                  size,
                  dateAdded ->
                    Log.e("FileContentObserver", "FileObserver: onChange: path: $path")
                    val ext = path.getExtension().lowercase()
                    Log.e("FileContentObserver", "FileObserver: onChange: ext: $ext")
                    when (ext) {
                        ".doc", ".pdf", ".ppt", ".txt", ".xls", ".xml", ".docx", ".html", ".json", ".pptx", ".xlsx" -> {
                            // The extension is lowercased and compared with a leading dot, so a
                            // result of ".PDF" becomes ".pdf" and matches, while one without the
                            // dot or with no extension posts nothing.
                            showNotification(context)
                        }
                    }
                })
            }
        }
    }

    /**
     * message is used both as the collapsed content text and as the expanded big-text body.
     */
    private fun showNotification(
        applicationContext: Context,
        message: String = "New file added"
    ) {
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(applicationContext, "NewFileReminder")
        // The target activity is loaded by name through this class's loader rather than referenced
        // as a class literal.
        val notificationIntent = Intent(applicationContext, this.javaClass.classLoader?.loadClass("com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity"))
        notificationIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The fixed id 22 is both the PendingIntent request code and the notification id, so each
        // new file replaces the previous alert instead of stacking, and FLAG_UPDATE_CURRENT
        // refreshes the existing PendingIntent.
        val id = 22
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(
            applicationContext, id, notificationIntent,
          PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        notificationBuilder
            .setContentTitle(
                Resources(
                    applicationContext.resources.assets,
                    applicationContext.resources.displayMetrics,
                    applicationContext.resources.configuration
                ).getString(
                    R.string.app_name
                )
            )
            .setContentText(message)
            .setSound(soundUri)
            .setSmallIcon(R.drawable.ic_pdf_notification)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(message)
            ).setPriority(NotificationCompat.PRIORITY_MAX).build()
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)
        // Recreating an existing channel keeps its original importance and user settings, so the
        // lights, red colour and vibration set here only take effect when the channel is first
        // created.
        val notificationChannel =
            NotificationChannel(
                "NewFileReminder",
                "NewFileReminder",
                NotificationManager.IMPORTANCE_HIGH
            )
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = Color.RED
        notificationChannel.enableVibration(true)
        notificationManager.createNotificationChannel(notificationChannel)
        notificationManager.notify(id, notificationBuilder.build())
    }
}
