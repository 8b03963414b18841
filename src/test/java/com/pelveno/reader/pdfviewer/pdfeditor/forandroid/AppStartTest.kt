/*
 * Checks the first-run path: the launcher intent must name SplashLatest, and with no prefs set,
 * the first activity the splash starts must be OnboardingActivity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding.OnboardingActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun launcherStartsTheApplicationAndTheSplashMovesOnToOnboarding() {
        // Confirms that Robolectric built the manifest's application class, so BaseApplication's
        // startup ran before the splash was launched.
        assertTrue(AppDriver.app is BaseApplication)
        AppDriver.prepareDevice()
        val launcher = AppDriver.launcherIntent()
        assertEquals(SplashLatest::class.java.name, launcher.component!!.className)
        AppDriver.follow(launcher)
        // Waits up to 15 seconds of idle steps. A null result, when nothing was started, fails the
        // assertEquals that follows.
        val next = AppDriver.awaitStarted()
        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)
    }
}
