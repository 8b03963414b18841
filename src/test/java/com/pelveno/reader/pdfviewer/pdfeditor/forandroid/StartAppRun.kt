package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.app.Activity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches the manifest's launcher activity, then starts each activity
 * the app starts in turn, writing target/run/NN-Activity.png of every screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppRun {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun run() {
        val out = File(System.getProperty("run.dir", "target/run"))
        AppDriver.prepareDevice()
        var intent = AppDriver.launcherIntent()
        var step = 1
        while (step <= 12) {
            val controller = AppDriver.follow(intent)
            AppDriver.idle(1500)
            val activity: Activity = controller.get()
            val name = activity.javaClass.simpleName
            AppDriver.screenshot(activity, File(out, "%02d-%s.png".format(step, name)))
            println("screen $step: ${activity.javaClass.name}")
            intent = AppDriver.awaitStarted() ?: break
            step++
        }
    }
}
