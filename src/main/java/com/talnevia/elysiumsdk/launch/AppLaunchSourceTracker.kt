/*
 * Classifies how the app was opened (push, deeplink, organic or unknown) from the launch Intent. A
 * push open recorded through markOpenedFromPush sits in a single volatile slot and takes priority:
 * the next resolve consumes it if it is no older than the TTL. Otherwise resolve checks the intent
 * extras for push-provider keys, then ACTION_VIEW with data for deeplink, then a null intent or
 * MAIN/LAUNCHER for organic. The listener fires when a push is recorded, not when resolve runs.
 */
package com.talnevia.elysiumsdk.launch

import android.content.Intent
import kotlin.jvm.JvmStatic

/**
 * Détecte la source du lancement. Une ouverture de push peut aussi être signalée
 * explicitement via [markOpenedFromPush], prioritaire sur l'analyse de l'intent.
 */
object AppLaunchSourceTracker {
    /**
     * A mark recorded at t is still used by a resolve at t+30000 ms but discarded at t+30001.
     */
    private const val PUSH_PENDING_TTL_MS = 30_000L

    /** Callback optionnel invoqué quand un push est ouvert. */
    @Volatile
    var pushOpenListener: ((AppLaunchSourceResult) -> Unit)? = null

    /**
     * Holds one entry only, so a second mark before resolve overwrites the first.
     */
    @Volatile
    private var pendingPushOpen: PendingPushOpen? = null

    /** Extras bruts d'un payload push (FCM, OneSignal, etc.). */
    internal object IntentExtraKeys {
        const val ONESIGNAL_DATA = "onesignalData"
        const val FCM_MESSAGE_ID = "google.message_id"
        const val GCM_NOTIFICATION_BODY = "gcm.notification.body"
        const val ANDROID_NOTIFICATION_ID = "androidNotificationId"
    }

    @JvmStatic
    fun resolve(launchIntent: Intent?): AppLaunchSourceResult {
        // A pending push wins even when the intent itself looks like a deeplink.
        consumePendingPush()?.let { pending ->
            return AppLaunchSourceResult(
                source = AppLaunchSource.PUSH,
                pushProvider = pending.provider,
                notificationId = pending.notificationId,
                metadata = pending.metadata,
            )
        }

        // Push extras are checked first, so an ACTION_VIEW intent that carries google.* extras is
        // reported as PUSH, not DEEPLINK.
        return detectPushFromIntent(launchIntent)
            ?: when {
                isDeeplinkIntent(launchIntent) -> AppLaunchSourceResult(AppLaunchSource.DEEPLINK)
                isOrganicIntent(launchIntent) -> AppLaunchSourceResult(AppLaunchSource.ORGANIC)
                else -> AppLaunchSourceResult(AppLaunchSource.UNKNOWN)
            }
    }

    /** Enregistre une ouverture depuis un push, consommée par le prochain [resolve] pendant [PUSH_PENDING_TTL_MS]. */
    @JvmStatic
    internal fun markOpenedFromPush(
        provider: String,
        notificationId: String? = null,
        metadata: Map<String, String> = emptyMap(),
    ) {
        val result = AppLaunchSourceResult(
            source = AppLaunchSource.PUSH,
            pushProvider = provider,
            notificationId = notificationId,
            metadata = metadata,
        )
        // The slot is set before the listener runs, and recordedAtMs drives the TTL check in
        // consumePendingPush.
        pendingPushOpen = PendingPushOpen(
            provider = provider,
            notificationId = notificationId,
            metadata = metadata,
            recordedAtMs = System.currentTimeMillis(),
        )
        // The listener runs synchronously on the caller's thread.
        pushOpenListener?.invoke(result)
    }

    private fun consumePendingPush(): PendingPushOpen? {
        val pending = pendingPushOpen ?: return null
        // The slot is cleared before the age check, so each entry is consumed at most once, and an
        // expired one is dropped too.
        pendingPushOpen = null
        if (System.currentTimeMillis() - pending.recordedAtMs > PUSH_PENDING_TTL_MS) {
            return null
        }
        return pending
    }

    private fun detectPushFromIntent(intent: Intent?): AppLaunchSourceResult? {
        val extras = intent?.extras ?: return null
        val keys = extras.keySet()
        if (keys.isEmpty()) return null

        // Any key containing "onesignal" in any case counts, and OneSignal is checked before FCM,
        // so a payload with both yields "onesignal".
        val hasOneSignal = extras.containsKey(IntentExtraKeys.ONESIGNAL_DATA) ||
            keys.any { it.contains("onesignal", ignoreCase = true) }
        val hasFcm = extras.containsKey(IntentExtraKeys.FCM_MESSAGE_ID) ||
            extras.containsKey(IntentExtraKeys.GCM_NOTIFICATION_BODY) ||
            keys.any { it.startsWith("google.") || it.startsWith("gcm.") }
        // androidNotificationId on its own gives the generic provider "push".
        val hasGenericPush = extras.containsKey(IntentExtraKeys.ANDROID_NOTIFICATION_ID)

        if (!hasOneSignal && !hasFcm && !hasGenericPush) {
            return null
        }

        val provider = when {
            hasOneSignal -> "onesignal"
            hasFcm -> "fcm"
            else -> "push"
        }

        val onesignalData = extras.getString(IntentExtraKeys.ONESIGNAL_DATA)
        // Uses the OneSignal "i" field first, falls back to the FCM message id, and is null if
        // neither is present.
        val notificationId = onesignalData?.let(::extractOneSignalNotificationId)
            ?: extras.getString(IntentExtraKeys.FCM_MESSAGE_ID)

        // Keeps every other extra, push-related or not, as its toString, and drops null or empty
        // values.
        val metadata = keys
            .filter { it != IntentExtraKeys.ONESIGNAL_DATA }
            .associateWith { key -> extras.get(key)?.toString().orEmpty() }
            .filterValues { it.isNotEmpty() }

        return AppLaunchSourceResult(
            source = AppLaunchSource.PUSH,
            pushProvider = provider,
            notificationId = notificationId,
            metadata = metadata,
        )
    }

    /**
     * Extrait l'ID de notification (champ `"i"`) du payload `onesignalData`.
     */
    private fun extractOneSignalNotificationId(onesignalData: String): String? {
        // A plain text search, not JSON parsing: in {"i":"abc"} the marker is at 1, the value
        // starts at 6 and the closing quote is at 9, giving "abc". "i": "abc" with a space does
        // not match, and an empty value returns null.
        val marker = "\"i\":\""
        val start = onesignalData.indexOf(marker).takeIf { it >= 0 } ?: return null
        val valueStart = start + marker.length
        val end = onesignalData.indexOf('"', valueStart).takeIf { it > valueStart } ?: return null
        return onesignalData.substring(valueStart, end)
    }

    private fun isDeeplinkIntent(intent: Intent?): Boolean =
        intent?.action == Intent.ACTION_VIEW &&
            intent.data?.toString()?.isNotBlank() == true

    private fun isOrganicIntent(intent: Intent?): Boolean {
        // With no intent at all, the launch counts as organic.
        if (intent == null) {
            return true
        }
        if (intent.action == Intent.ACTION_MAIN &&
            intent.categories?.contains(Intent.CATEGORY_LAUNCHER) == true
        ) {
            return true
        }
        return false
    }

    private data class PendingPushOpen(
        val provider: String,
        val notificationId: String?,
        val metadata: Map<String, String>,
        val recordedAtMs: Long,
    )
}
