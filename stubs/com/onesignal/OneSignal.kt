// Stand-in for the OneSignal SDK (not served): records nothing, sends nothing; no permission, no subscription id, no clicks.
package com.onesignal

import android.content.Context
import com.onesignal.debug.LogLevel
import com.onesignal.notifications.INotificationClickListener
import com.onesignal.user.subscriptions.IPushSubscriptionObserver

object OneSignal {
    object Debug {
        var logLevel: LogLevel = LogLevel.NONE
    }

    object Notifications {
        val permission: Boolean get() = false
        /**
         * Always false without asking, where OneSignal shows the system permission prompt.
         */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean = false
        fun addClickListener(listener: INotificationClickListener) {}
    }

    class PushSubscription {
        fun addObserver(observer: IPushSubscriptionObserver) {}
    }

    object User {
        val pushSubscription = PushSubscription()
    }

    @JvmStatic fun initWithContext(context: Context, appId: String) {}
    @JvmStatic fun login(externalId: String) {}
}
