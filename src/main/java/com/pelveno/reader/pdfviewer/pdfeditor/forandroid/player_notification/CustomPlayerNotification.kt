/*
 * Builds and posts the single ongoing text-to-speech playback notification, and rebuilds it
 * whenever the playback state changes. Each call to showNotificationCustom creates two RemoteViews
 * from different layouts and gives both the same icons, click actions and title. It uses the first
 * as the collapsed content and the second as the expanded content. Button taps become broadcasts
 * to PlayerBroadCastReceiver, identified only by their action strings, and tapping the
 * notification body opens ReadPdfFileActivity. Because every post and removeNotification use the
 * same notification id, there is never more than one of these notifications at a time.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.player_notification

import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.belrivio.firebase.services.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.broadcast_receivers.PlayerBroadCastReceiver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.NotificationButtonState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

class CustomPlayerNotification(private val context: Context) {
    /**
     * Counter shared by all broadcast PendingIntents from this instance, so each one gets its own
     * request code. It is never reset, so codes keep growing across repeated calls to
     * showNotificationCustom.
     */
    private var requestCode: Int = 0
    private val notificationManager: NotificationManager =
        context.applicationContext
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * The channel id passed to NotificationChannel and to the builder must match, or the
     * notification is posted to a channel that was never created.
     */
    private val channelId = "tts_playback_channel"
    /**
     * Fixed id, so posting again replaces the visible notification instead of adding another, and
     * cancel can find it.
     */
    private val notificationId = 11

    /**
     * Rebuilds the whole notification from scratch for the given button state. The branch is
     * chosen by comparing the enum's name string, so a state other than the four listed leaves the
     * buttons as the layouts define them.
     */
    fun showNotificationCustom(fileName: String, checkString: NotificationButtonState) {

        val customView = RemoteViews(context.packageName, R.layout.notifiction_custom_layout)
        val customRtlView = RemoteViews(context.packageName, R.layout.notifiction_custom_layout_r)
        customView.setViewPadding(R.id.layout,0,0,0,0)
        customRtlView.setViewPadding(R.id.layout,0,0,0,0)

        // Both intents are created before the branch, whatever the state, so they take the next
        // two request codes. For example, the first call gives prev 1, next 2 and the play/pause
        // action 3.
        val actionPrev = getActionIntent("player_listener_ACTION_PREV")
        val actionNext = getActionIntent("player_listener_ACTION_NEXT")

        // In the single-page state, playback is shown as running, but there is nothing to skip to.
        // Prev and next get disabled icons, and their click handlers are set to null.
        when (checkString.name) {
            "SINGLE_PAGE" -> {
                val actionPlayPause = getActionIntent("player_listener_ACTION_PAUSE")
                customView.setImageViewResource(R.id.ivPlay, R.drawable.icon_pause)
                customRtlView.setImageViewResource(R.id.ivPlay, R.drawable.icon_pause)
                customView.setOnClickPendingIntent(R.id.ivPlay, actionPlayPause)
                customRtlView.setOnClickPendingIntent(R.id.ivPlay, actionPlayPause)
                // Set click listeners for other buttons
                customView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next_disbale)
                customRtlView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next_disbale)
                customView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev_disable)
                customRtlView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev_disable)
                customView.setOnClickPendingIntent(R.id.ivNext, null)
                customRtlView.setOnClickPendingIntent(R.id.ivNext, null)
                customView.setOnClickPendingIntent(R.id.ivPrev, null)
                customRtlView.setOnClickPendingIntent(R.id.ivPrev, null)
            }

            "PLAY" -> {
                // While playing, the button shows the pause icon and sends the pause action. Prev
                // and next are enabled with their own actions.
                val actionPlayPause = getActionIntent("player_listener_ACTION_PAUSE")
                customView.setImageViewResource(R.id.ivPlay, R.drawable.icon_pause)
                customRtlView.setImageViewResource(R.id.ivPlay, R.drawable.icon_pause)
                customView.setOnClickPendingIntent(R.id.ivPlay, actionPlayPause)
                customRtlView.setOnClickPendingIntent(R.id.ivPlay, actionPlayPause)
                // Set click listeners for other buttons
                customView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next)
                customRtlView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next)
                customView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev)
                customRtlView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev)
                customView.setOnClickPendingIntent(R.id.ivNext, actionNext)
                customRtlView.setOnClickPendingIntent(R.id.ivNext, actionNext)
                customView.setOnClickPendingIntent(R.id.ivPrev, actionPrev)
                customRtlView.setOnClickPendingIntent(R.id.ivPrev, actionPrev)
            }

            "PAUSE" -> {
                // While paused, the button shows the play icon and sends the play action. Prev and
                // next are disabled until playback resumes.
                val actionRefresh = getActionIntent("player_listener_ACTION_PLAY")
                customView.setImageViewResource(R.id.ivPlay, R.drawable.icon_play)
                customRtlView.setImageViewResource(R.id.ivPlay, R.drawable.icon_play)
                customView.setOnClickPendingIntent(R.id.ivPlay, actionRefresh)
                customRtlView.setOnClickPendingIntent(R.id.ivPlay, actionRefresh)
                // Set click listeners for other buttons
                customView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next_disbale)
                customRtlView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next_disbale)
                customView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev_disable)
                customRtlView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev_disable)
                customView.setOnClickPendingIntent(R.id.ivNext, null)
                customRtlView.setOnClickPendingIntent(R.id.ivNext, null)
                customView.setOnClickPendingIntent(R.id.ivPrev, null)
                customRtlView.setOnClickPendingIntent(R.id.ivPrev, null)
            }

            "REPLAY" -> {
                // Replay sends the same play action as the paused state, with only the icon
                // different, so the receiver cannot tell the two apart by action.
                val actionRefresh = getActionIntent("player_listener_ACTION_PLAY")
                customView.setImageViewResource(R.id.ivPlay, R.drawable.icon_replay)
                customRtlView.setImageViewResource(R.id.ivPlay, R.drawable.icon_replay)
                customView.setOnClickPendingIntent(R.id.ivPlay, actionRefresh)
                customRtlView.setOnClickPendingIntent(R.id.ivPlay, actionRefresh)
                // Set click listeners for other buttons
                customView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next_disbale)
                customRtlView.setImageViewResource(R.id.ivNext, R.drawable.ic_play_next_disbale)
                customView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev_disable)
                customRtlView.setImageViewResource(R.id.ivPrev, R.drawable.ic_play_prev_disable)
                customView.setOnClickPendingIntent(R.id.ivNext, null)
                customRtlView.setOnClickPendingIntent(R.id.ivNext, null)
                customView.setOnClickPendingIntent(R.id.ivPrev, null)
                customRtlView.setOnClickPendingIntent(R.id.ivPrev, null)
            }
        }

        // With FLAG_ACTIVITY_SINGLE_TOP, an activity already on top receives this intent through
        // onNewIntent rather than a new instance starting. The custom action marks the launch as
        // coming from the notification.
        val actionIntentNoti: Intent? = Intent(context, ReadPdfFileActivity::class.java)
        actionIntentNoti!!.action = "player_listener_NOTI_CLICK"
        actionIntentNoti.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        val flags =
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same activity PendingIntent on every
        // call instead of creating a new one.
        val pendingIntent = PendingIntent.getActivity(context, 0, actionIntentNoti, flags)
        customView.setTextViewText(R.id.tvNotificationTitle, fileName)
        customRtlView.setTextViewText(R.id.tvNotificationTitle, fileName)
        // Create a notification channel
        val channel = NotificationChannel(
            channelId,
            "TTS Playback",
            NotificationManager.IMPORTANCE_LOW
        )
        // Called on every show. Creating a channel whose id already exists does not create a
        // second channel.
        notificationManager.createNotificationChannel(channel)

        // Create the notification
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_launcher_app) // Set a small icon for the notification
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setCustomContentView(customView)
            .setCustomBigContentView(customRtlView)
            .setOnlyAlertOnce(true)
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setCustomHeadsUpContentView(null)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setContentIntent(pendingIntent)
            .setOngoing(true)

        // Build the notification and display it
        val notificationBuild = notification.build()
        // Posting with the same id updates the existing notification in place, and
        // setOnlyAlertOnce keeps repeated updates from alerting again.
        notificationManager.notify(notificationId, notificationBuild)
    }

    /**
     * Wraps an action string in a broadcast to PlayerBroadCastReceiver. Each call uses a fresh
     * request code, so PendingIntents created together do not overwrite one another.
     */
    private fun getActionIntent(action: String): PendingIntent {
        val actionPlayPause = Intent(context, PlayerBroadCastReceiver::class.java)
        Log.e("getActionIntent","getActionIntent: $action")
        actionPlayPause.action = action

        // Incremented before use, so the first request code handed out is 1, never 0.
        requestCode++
        return PendingIntent.getBroadcast(
            context, requestCode, actionPlayPause,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun removeNotification() {
        // Cancels only the notification posted under notificationId, which is the one this class
        // shows.
        notificationManager.cancel(notificationId)
        log("remove notification called", "remove notification called")
    }

}
