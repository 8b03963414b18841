/*
 * Lists the eight named states the splash flow can record itself as paused on, IDLE among them,
 * with no data or behavior attached.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash

enum class SplashPausedState {
    MOVING_LANGUAGE_SCREEN,
    MOVING_HOME_SCREEN,
    MOVING_ONBOARDING_SCREEN,
    SHOWING_SUBSCRIPTION_DIALOG,
    SHOWING_SUBSCRIPTION_SUCCESS_DIALOG,
    SHOWING_SPLASH_INTER,
    SHOWING_PAYWALL,
    IDLE,
}
