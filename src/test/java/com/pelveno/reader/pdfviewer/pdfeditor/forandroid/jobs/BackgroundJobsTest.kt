/*
 * Exercises the app's work outside the visible screen flow: push messages, the file-watching
 * service and its new-file alert, the return from background, a failing forced update and home's
 * network callback. Each test prepares the device and, where needed, marks the user as returning
 * through the preferences held in Koin and then starts home. The test then plays the platform's
 * part by hand: it starts services, dispatches content-observer changes, sends lifecycle events or
 * invokes network callbacks. Finally it reads the posted notifications, started intents, logs or
 * repository emissions. Koin is stopped after every test so the next test's Application can start
 * it again.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.Manifest
import android.app.NotificationManager
import android.content.ContentResolver
import android.content.Intent
import android.net.ConnectivityManager
import android.provider.MediaStore
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.belrivio.firebase.services.FileObservingService
import com.belrivio.firebase.utils.RemoteConfigUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider.Companion.add
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.MessagingService
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    @After
    fun tearDown() = stopKoin()

    private val app get() = AppDriver.app
    /**
     * This is read again on every access from the shadow NotificationManager, so each check sees
     * everything posted up to that moment.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    /**
     * This resolves the same SharedPreferencesManager instance the app gets from Koin, so values
     * written here are the ones the app reads.
     */
    private fun prefs() = GlobalContext.get().get<SharedPreferencesManager>()

    /** A returning user: not the first open, onboarding and the language screen done. */
    private fun returningUser() = prefs().apply {
        isFirstOpen = false
        setOnboardingCompleted(true)
        isLanguageScreenSeen = true
    }

    @Test
    fun aPushMessageOnlyWithNotificationPermissionPostsOnFcmChannelAndItsTapOpensTheSplash() {
        AppDriver.prepareDevice()
        // The extras use the keys Firebase Messaging delivers a notification message with, so the
        // service's own parsing produces the title and body.
        val push = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.notification.title", "Hello").putExtra("gcm.notification.body", "A new tip")
        // Each delivery builds and starts a fresh service instance. The first runs without the
        // notification permission and must post nothing; only after the grant does the second
        // delivery post.
        Robolectric.buildService(MessagingService::class.java, push).create().startCommand(0, 1)
        assertTrue("no permission, no notification", notifications.isEmpty())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(MessagingService::class.java, push).create().startCommand(0, 2)
        val posted = notifications.single()
        assertEquals("FCM_Channel", posted.channelId)
        assertEquals("Hello", posted.extras.getString("android.title"))
        // The shadow unwraps the notification's PendingIntent to the intent it would fire. That
        // intent is then launched to show the tap really reaches the splash.
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashLatest::class.java.name, tap.component?.className)
        assertTrue(AppDriver.follow(tap).get() is SplashLatest)
    }

    @Test
    fun startingTheAppStartsTheFileWatcherAndANewPdfGivesANewFileNotificationOpeningHome() {
        val store = AppDriver.prepareDevice(storageGranted = true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        returningUser()
        AppDriver.startHome()
        // Started services are pulled one at a time until the file observer's intent appears;
        // first throws NoSuchElementException if starting home never started it.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == FileObservingService::class.java.name }
        // Robolectric runs no started service by itself, so the service is built from the captured
        // intent. Right after it starts, its notification on the watcher channel must be the only
        // one posted.
        Robolectric.buildService(FileObservingService::class.java, started).create().startCommand(0, 1)
        assertEquals("PdfReaderFileObservingService", notifications.single().channelId)

        // The new PDF is added to the device's media store, and its content URI is kept to
        // announce the insert.
        val uri = store.add(TestFiles.pdf("Invoice.pdf", listOf("Total: 42")))
        // The media store tells its observers of an insert with NOTIFY_INSERT, as on a device.
        shadowOf(app.contentResolver).getContentObservers(MediaStore.Files.getContentUri("external"))
            .forEach { it.dispatchChange(false, listOf(uri), ContentResolver.NOTIFY_INSERT) }
        // The test idles for up to a second, stopping early once a notification besides the
        // watcher's has been posted.
        AppDriver.idle(1000) { notifications.size > 1 }
        val alert = notifications.single { it.channelId == "NewFileReminder" }
        assertEquals(HomeActivity::class.java.name, shadowOf(alert.contentIntent).savedIntent.component?.className)
    }

    @Test
    fun goingToTheBackgroundAndBackReturnsTheUserToTheSameScreenWithNoAd() {
        AppDriver.prepareDevice()
        // The counter can only be incremented, so it is raised step by step until it reaches 2.
        returningUser().apply { while (getSessionCount() < 2) updateSessionCount() }
        Global.isFirstOpen = false // as in a new process; earlier tests' first runs left it set in this sandbox
        val home = AppDriver.startHome()
        // This drains every intent started by home's launch, so the later assertNull sees only
        // what the return from background starts.
        while (AppDriver.nextStarted() != null) Unit
        // Robolectric installs no manifest providers, so androidx.startup never attaches
        // ProcessLifecycleOwner (and its singleton outlives each test): the test hands it the
        // process' background and foreground, as it would dispatch them when the last screen
        // stops and the first one starts again.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The order follows a device: the screen stops before the process receives ON_STOP. On
        // return the screen starts before ON_START and resumes after it, and the final two-second
        // idle gives anything started on foregrounding time to appear.
        home.pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        AppDriver.idle(1000)
        home.restart().start()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        home.resume()
        AppDriver.idle(2000)

        assertNull("nothing started over home", AppDriver.nextStarted())
        val screen = home.get() as HomeActivity
        assertTrue(screen.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !screen.isFinishing)
        assertTrue(screen.supportFragmentManager.fragments.none { it.javaClass.simpleName == "WelcomeBackDialog" })
    }

    @Test
    fun withAForcedUpdateAndThePlayUpdateServiceFailingTheSplashStillMovesOnToHome() {
        AppDriver.prepareDevice()
        returningUser()
        // The remote config answers "immediate": the splash asks Play for an update.
        GlobalContext.get().get<RemoteConfigUseCase>()
        // No fetch runs in the test, so the remote config answers this key from its defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("pdfread_inapp_update_type" to "immediate"))
        // Clearing the log first means only this launch's InAppUpdateUtil lines are read.
        ShadowLog.clear()
        AppDriver.startHome()
        val updateLog = ShadowLog.getLogsForTag("InAppUpdateUtil").map { it.msg }
        // Passing the collected lines as the message shows what was logged if the assertion fails.
        // The test only requires that the update check failed while home still started.
        assertTrue(updateLog.toString(), updateLog.any { it.startsWith("Update check failed") })
    }

    @Test
    fun homesNetworkCallbackReachesTheRepositoryOnLossAndReturn() {
        AppDriver.prepareDevice()
        returningUser()
        val home = AppDriver.startHome()
        val states = mutableListOf<Boolean>()
        // The collector runs on Main, the looper the test idles, so the flow's emissions are
        // delivered during AppDriver.idle.
        val collector = CoroutineScope(Dispatchers.Main).apply {
            launch { GlobalContext.get().get<FilesRepository>().mNetworkStateListener.collect { states += it } }
        }
        AppDriver.idle(200)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network the shadow reports is handed to every registered callback, first as
        // lost and then as available again.
        val network = cm.activeNetwork!!
        val callbacks = shadowOf(cm).networkCallbacks
        assertTrue("home registers a network callback", callbacks.isNotEmpty())
        callbacks.forEach { it.onLost(network) }
        // Waiting for each emission before invoking the next callback keeps the two states in
        // order.
        AppDriver.idle(500) { states.isNotEmpty() }
        callbacks.forEach { it.onAvailable(network) }
        AppDriver.idle(500) { states.size > 1 }
        collector.cancel()
        // The list must hold exactly the loss and then the return, so the flow must give the
        // collector no value before the first callback.
        assertEquals(listOf(false, true), states)
        assertTrue(home.get() is HomeActivity)
    }
}
