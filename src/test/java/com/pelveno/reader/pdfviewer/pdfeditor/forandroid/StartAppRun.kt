/*
 * Walks the app screen by screen under Robolectric and saves a picture of each one. The local
 * server is started and set as the base URL once for the class, and it is closed afterwards. The
 * single test follows the launcher intent, lets each screen settle for 1500 ms, writes a PNG of it
 * and then follows whatever activity that screen started. It stops when a screen starts nothing or
 * once twelve screens are captured.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.app.Activity
import com.talnevia.elysiumsdk.server.LocalTalneviaServer
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches the manifest's launcher activity, then starts each activity
 * the app starts in turn, writing target/run/NN-Activity.png of every screen it reaches. The
 * integration SDK talks to the local replacement of its servers.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppRun {
    @After
    fun tearDown() = stopKoin()

    companion object {
        private var server: LocalTalneviaServer? = null

        // Before Robolectric creates the Application, whose onCreate starts the SDK.
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = LocalTalneviaServer().start().useAsBaseUrl()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.close()
            // Clearing the property keeps the local base URL from carrying over to later test
            // classes that run in the same JVM.
            System.clearProperty(LocalTalneviaServer.BASE_URL_PROPERTY)
        }
    }

    @Test
    fun run() {
        val out = File(System.getProperty("run.dir", "target/run"))
        AppDriver.prepareDevice()
        var intent = AppDriver.launcherIntent()
        var step = 1
        // The cap of 12 ends the walk even when screens keep starting one another; a null from
        // awaitStarted ends it sooner through the break.
        while (step <= 12) {
            val controller = AppDriver.follow(intent)
            AppDriver.idle(1500)
            val activity: Activity = controller.get()
            val name = activity.javaClass.simpleName
            // The step is zero-padded and joined to the simple class name, so step 3 on an
            // activity named Home gives 03-Home.png and the files sort in the order the screens
            // were visited.
            AppDriver.screenshot(activity, File(out, "%02d-%s.png".format(step, name)))
            println("screen $step: ${activity.javaClass.name}")
            intent = AppDriver.awaitStarted() ?: break
            step++
        }
        // This prints only if the server was started, and reports how many config, sync and pulse
        // requests it received during the walk.
        server?.let { println("integration server: ${it.configRequests.size} config, ${it.syncs.size} sync, ${it.pulses.size} pulse requests") }
    }
}
