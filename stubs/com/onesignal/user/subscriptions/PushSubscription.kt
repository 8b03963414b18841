// Stand-in for OneSignal's push subscription observer types (not served).
package com.onesignal.user.subscriptions

class PushSubscriptionState(val id: String)

class PushSubscriptionChangedState(val previous: PushSubscriptionState, val current: PushSubscriptionState)

interface IPushSubscriptionObserver {
    fun onPushSubscriptionChange(state: PushSubscriptionChangedState)
}
