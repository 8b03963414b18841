/*
 * Checks that when onboarding and the language screen are already marked done, launching the app
 * reaches HomeActivity. Koin is stopped after the test, so the next test's application can start
 * it again.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppReturnTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aReturningUserGoesStraightFromTheSplashToHome() {
        AppDriver.prepareDevice()
        val home = AppDriver.startHome()
        assertTrue(home.get().javaClass.simpleName == "HomeActivity")
    }
}
