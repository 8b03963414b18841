/*
 * Runs a foreground service whose ongoing notification says it is listening for new files, and
 * attaches a FileContentObserver to the external MediaStore Files collection so inserted documents
 * raise alerts. onStartCommand creates the channel, posts the foreground notification, then
 * registers the observer. onDestroy unregisters it, and the observer field is the shared state
 * linking the two.
 */
package com.belrivio.firebase.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.belrivio.firebase.R

class FileObservingService : Service() {
    /**
     * Used both to create the channel and to build the foreground notification; the two must match
     * for the notification to be shown.
     */
    private val channelID = "PdfReaderFileObservingService"
    private var notificationManager: NotificationManager? = null
    private var notification: NotificationCompat.Builder? = null
    private var observer: FileContentObserver? = null

    /**
     * Any exception during setup is caught and only printed, so a failure can leave the service
     * without an observer; START_NOT_STICKY means the system does not recreate the service after
     * killing it.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            creatingNotificationChannel()
            val notificationIntent = Intent(this, this.javaClass.classLoader?.loadClass("com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity"))
            // On API 31 and above FLAG_IMMUTABLE is added because PendingIntents there must
            // declare mutability; request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent
            // across starts.
            val pendingIntent = PendingIntent.getActivity(
                this, 0,
                notificationIntent, if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT
            )

            notification =
                NotificationCompat.Builder(this, channelID)
                    .setContentText("Listening for new files")
                    .apply {
                        setSmallIcon(R.drawable.ic_pdf_notification)
                        setContentIntent(pendingIntent)
                        setCategory(NotificationCompat.CATEGORY_SERVICE)
                        setOngoing(true)
                        setAutoCancel(false)
                        setPriority(NotificationCompat.PRIORITY_MAX)
                        setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    }
            // Every start calls startForeground with the same id 913, which replaces the existing
            // ongoing notification rather than adding another.
            notification?.build()?.let { startForeground(913, it) }
            val contentResolver = this.contentResolver
            // notifyForDescendants is true so changes to individual file rows under the collection
            // URI are reported.
            // Registered once per service instance: every start of the service runs this method.
            if (observer == null) {
                // Handler(mainLooper) makes the observer's onChange, including its path lookup and
                // notification, run on the main thread.
                observer = FileContentObserver(this, Handler(mainLooper))
                contentResolver?.registerContentObserver(
                    MediaStore.Files.getContentUri("external"),
                    true, observer!!
                )
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return START_NOT_STICKY
    }

    /**
     * IMPORTANCE_LOW with no sound and no badge keeps the ongoing notification quiet;
     * notificationManager is also assigned here, so this runs first in onStartCommand.
     */
    private fun creatingNotificationChannel() {
        val notificationChannel = NotificationChannel(
            channelID,
            "PDF_Reader",
            NotificationManager.IMPORTANCE_LOW
        )
        // Retrieves an instance of the NotificationManager service
        notificationManager = ContextCompat.getSystemService(
            applicationContext,
            NotificationManager::class.java
        )
        notificationChannel.apply {
            vibrationPattern = longArrayOf()
            enableVibration(true)
            setSound(null, null)
            setShowBadge(false)
        }
        notificationManager?.createNotificationChannel(notificationChannel)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Unregistering and clearing the observer stops further callbacks from reaching this service's
     * context after it is destroyed.
     */
    override fun onDestroy() {
        observer?.let { contentResolver.unregisterContentObserver(it) }
        observer = null
        super.onDestroy()
    }
}
