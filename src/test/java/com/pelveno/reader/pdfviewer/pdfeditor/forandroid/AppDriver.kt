/*
 * Test helper that holds no state of its own; it works on Robolectric's application for the
 * current test. A test calls prepareDevice first, then starts the app with
 * follow(launcherIntent()) or startHome. It then chases each activity the app starts with
 * awaitStarted or nextStarted and follow. idle runs between steps so queued and background work
 * completes.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.time.Duration

/**
 * Drives the app the way the system would under Robolectric: starts the launcher activity, lets
 * the main looper and background work run, and starts each activity the app asks for in turn.
 */
object AppDriver {
    /**
     * Robolectric's application for the running test.
     */
    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The !! fails the test when the manifest declares no launcher activity.
     */
    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /**
     * What a device has and Robolectric lacks: mounted shared storage with its media store.
     * [storageGranted] plays the user granting all-files access.
     */
    fun prepareDevice(storageGranted: Boolean = false): MediaStoreProvider {
        // Mounted storage makes Environment report shared storage as usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        ShadowEnvironment.addExternalDir("emulated")
        // As on a device, the public folders (Documents, Download...) sit in the shared storage root.
        ShadowEnvironment.setExternalStorageDirectory(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).parentFile!!.toPath()
        )
        // All-files access follows the permission below (Robolectric's app ops would allow it to every app).
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(
            android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(), app.packageName,
            android.app.AppOpsManager.MODE_DEFAULT,
        )
        // Without storageGranted, these permissions stay denied, so all-files access is refused as
        // well.
        if (storageGranted) {
            shadowOf(app).grantPermissions(
                android.Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }
        // FileProvider keeps each authority's roots in a static cache: drop an earlier test's storage root
        org.robolectric.util.ReflectionHelpers.getStaticField<HashMap<*, *>>(androidx.core.content.FileProvider::class.java, "sCache").clear()
        // Each call registers a fresh, empty store and returns it so the test can add files to it.
        return MediaStoreProvider.install()
    }

    /**
     * A returning user: onboarding and the language screen done, then the app started from its
     * launcher until the splash hands over to home. Returns home's controller.
     */
    fun startHome(): ActivityController<Activity> {
        // Koin's global context must already be running when this is called; the tests stop it in
        // tearDown.
        val prefs = org.koin.core.context.GlobalContext.get()
            .get<com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager>()
        prefs.setOnboardingCompleted(true)
        prefs.isLanguageScreenSeen = true
        follow(launcherIntent())
        // awaitStarted gives the splash up to 15 seconds of idle steps.
        val home = awaitStarted() ?: error("the splash started nothing")
        // The check fails with the started component when the splash goes anywhere else, for
        // example to onboarding if the prefs above were not saved.
        check(home.component?.className?.endsWith(".HomeActivity") == true) { "splash went to ${home.component}" }
        // One more second of idling lets home finish its first loads before the caller uses it.
        return follow(home).also { idle(1000) }
    }

    /** Lets posted work and background coroutines finish, advancing the clock step by step. */
    fun idle(millis: Long = 1000, until: () -> Boolean = { false }) {
        // Each step adds 50 to waited, so idle(1000) runs at most 20 steps. until is checked
        // before each step, so a condition that is already true skips the loop, but the final
        // idleMainLooper call still runs.
        var waited = 0L
        while (waited < millis && !until()) {
            ShadowLooper.idleMainLooper()
            // A real 10 ms sleep gives background threads time to post their results back to the
            // main looper.
            Thread.sleep(10)
            // Advances the main looper's clock by 50 ms, so posts delayed by up to that much come
            // due.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            waited += 50
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * setup() takes the activity through create, start, postCreate and resume, and makes it
     * visible.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup()

    /** The next activity the app started, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Starts the activity [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun follow(intent: Intent): ActivityController<Activity> =
        start(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    /** Waits up to [millis] for the app to start another activity. */
    fun awaitStarted(millis: Long = 15000): Intent? {
        var next: Intent? = null
        // The lambda stores what it finds into next and returns true to end the wait.
        idle(millis) { next = nextStarted(); next != null }
        return next
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        // Bitmap.createBitmap rejects a width or height of zero, which an unmeasured view has, so
        // each side is at least 1.
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value of 100 does not change the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
