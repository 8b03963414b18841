/*
 * Watches content URIs and, when a change is reported as an insert, forwards the changed URIs to
 * the given Handler and posts a high-priority "New file added" notification that opens
 * HomeActivity. Updates, deletes and any other flag values are only logged. Registering the
 * observer with a ContentResolver is left to the caller, and the logic runs in the onChange
 * overload that receives the flags.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.database.ContentObserver
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Handler
import android.os.Message
import androidx.core.app.NotificationCompat
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import java.util.Locale
import java.util.Random

class MyContentObserver(private val context: Context, private val handler: Handler?) : ContentObserver(handler) {
    /**
     * Remembers each uris collection already logged, so a later callback with an equal collection
     * skips the detail logs; entries are never removed, and equality follows the collection's own
     * equals.
     */
    private val map: HashMap<Any, Boolean> by lazyAndroid { HashMap<Any, Boolean>() }



    init {
        log("MyContentObserver", "ContentObserver started")
    }


    override fun onChange(selfChange: Boolean, uris: Collection<Uri>, flags: Int) {

        super.onChange(selfChange, uris, flags)
        if (!map.containsKey(uris)) {
            log("MyContentObserver", "onChange selfChange: " + selfChange)
            log("MyContentObserver", "onChange uris: " + uris)
            map[uris] = true
        }
        // flags is matched as a whole value, not bit by bit: NOTIFY_INSERT (4) or
        // NOTIFY_SYNC_TO_NETWORK (1) gives 5, which hits the insert branch, while insert plus
        // update (4 or 8 = 12) matches no branch and falls to else.
        when (flags) {

            ContentResolver.NOTIFY_INSERT, ContentResolver.NOTIFY_INSERT or ContentResolver.NOTIFY_SYNC_TO_NETWORK -> {
                run {

                    // The message carries the whole uris collection in obj with what left at 0;
                    // with a null handler nothing is sent, but the notification is still shown.
                    val msg = Message()
                    msg.obj = uris
                    handler?.sendMessage(msg)

                    showNotification(context)
                    log("MyContentObserver", "onChange flags: ContentResolver.NOTIFY_INSERT")
                }
            }


            ContentResolver.NOTIFY_UPDATE, ContentResolver.NOTIFY_UPDATE or ContentResolver.NOTIFY_SYNC_TO_NETWORK -> log(
                "MyContentObserver",
                "onChange flags: ContentResolver.NOTIFY_UPDATE"
            )

            ContentResolver.NOTIFY_DELETE, ContentResolver.NOTIFY_DELETE or ContentResolver.NOTIFY_SYNC_TO_NETWORK -> log(
                "MyContentObserver",
                "onChange flags: ContentResolver.NOTIFY_DELETE"
            )

            else -> log("MyContentObserver", "onChange else flags: " + flags)
        }
    }


    private fun showNotification(
        applicationContext: Context,
        msg: String = "New file added",
    ) {
        // A random id keeps each notification separate instead of replacing the last one, and it
        // also serves as the PendingIntent request code, so each notification gets its own intent.
        val notificationId = Random().nextInt(Int.MAX_VALUE)


        val mNotificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder =
            NotificationCompat.Builder(
                applicationContext,
                "NewFileReminder"
            )

        val i = Intent(applicationContext, HomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK makes a tap drop the app's existing task and start HomeActivity
        // in a fresh one.
        i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            applicationContext,
            notificationId,
            i,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // A copy of the current configuration with its locale changed, so the description string
        // is read from English resources whatever the device language is.
        val configuration: Configuration = Configuration(applicationContext.resources.configuration)
        val locale = Locale("en")  //set any locale you want here
        configuration.setLocale(locale)
        val localizedContext: Resources =
            applicationContext.createConfigurationContext(configuration).resources
        notificationBuilder.setContentTitle(msg)
            .setContentText(localizedContext.getString(R.string.new_file_description))
            .setSound(defaultSoundUri)
            .setSmallIcon(com.galvonor.R.drawable.ic_pdf_placeholder)
            .setCategory(Notification.CATEGORY_ALARM)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(localizedContext.getString(R.string.new_file_description))
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH).build()




        val defaults =
            Notification.DEFAULT_VIBRATE
        notificationBuilder.setDefaults(defaults)

        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND)


        // The channel id must equal the id given to the builder so the notification is posted on
        // it; creating a channel that already exists on each call keeps the settings the user
        // changed.
        val notificationChannel =
            NotificationChannel(
                "NewFileReminder",
                "NewFileReminder",
                NotificationManager.IMPORTANCE_HIGH
            )

        notificationChannel.enableLights(true)

        notificationChannel.lightColor = Color.RED


        notificationChannel.enableVibration(true)


        mNotificationManager.createNotificationChannel(notificationChannel)


        mNotificationManager.notify(notificationId, notificationBuilder.build())
    }


}
