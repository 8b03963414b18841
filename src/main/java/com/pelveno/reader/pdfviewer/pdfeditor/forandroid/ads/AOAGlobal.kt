package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads

import android.app.Activity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language.SelectLanguageActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding.OnboardingActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.subscription.SubscriptionActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.PaywallActivity

/**
 * App Open Ad is considered only after at least 2 app sessions.
 */
class AOAGlobal {
    companion object {
        @JvmField
        var AOA_POSSIBLE = true
        var AOA_IS_NOT_LOCKING = true

        @Volatile
        var sessionCountedThisProcess = false

        var SKIP_NEXT_APP_OPEN_AD = false

        /** True when the activity is part of the splash / intro / billing funnel (no AOA overlay). */
        fun isFunnelActivity(activity: android.app.Activity): Boolean =
            activity is SplashLatest ||
                activity is OnboardingActivity ||
                activity is SelectLanguageActivity ||
                activity is SubscriptionActivity ||
                activity is PaywallActivity

        /**
         * Single entry point for “may we show an app-open ad for this screen / moment?”.
         * Returns false on first open, before 2 sessions or completed onboarding,
         * or when the given activity is part of the funnel.
         */
        fun canShowAppOpenAd(
            prefs: SharedPreferencesManager?,
            activity: android.app.Activity?,
        ): Boolean {
            // A missing prefs or activity means no ad rather than an error.
            val pref = prefs ?: return false
            val act = activity ?: return false
            // Either first-open flag on its own blocks the ad.
            if (Global.isFirstOpen || NotifyUtils.isFirstOpen) return false
            // Sessions 0 and 1 block the ad; the third check needs a count of 2 or more.
            if (pref.getSessionCount() < 2) return false
            if (!pref.isOnboardingCompleted()) return false
            // The activity type is checked only after every app-wide condition has passed.
            return !isFunnelActivity(act)
        }
    }
}
