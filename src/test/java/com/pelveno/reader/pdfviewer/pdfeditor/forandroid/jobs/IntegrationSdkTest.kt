package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.os.Build
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding.OnboardingActivity
import com.talnevia.elysiumsdk.IntegrationSDK
import com.talnevia.elysiumsdk.server.LocalTalneviaServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * Returns only the message texts logged under the SDK's tag.
 */
private fun sdkLog() = ShadowLog.getLogsForTag("IntegrationSDK").map { it.msg }

/**
 * The SDK against the local replacement server, talnevia.baseUrl pointing at it before the app
 * starts. The SDK reads the setting once per class loader, so this class asks Robolectric for a
 * sandbox of its own (instrumenting the server's package is what sets its key apart).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.talnevia.elysiumsdk.server"])
class IntegrationSdkTest {
    companion object {
        private lateinit var server: LocalTalneviaServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // The server is running and set as the base URL before any test starts the app.
            server = LocalTalneviaServer().start().useAsBaseUrl()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.close()
            // The system property is cleared, so classes that run later do not point at a closed
            // server.
            System.clearProperty(LocalTalneviaServer.BASE_URL_PROPERTY)
        }
    }

    @After
    fun tearDown() = stopKoin()

    private val app get() = AppDriver.app
    /**
     * Each read calls the SDK and uses its return value as this start's user id.
     */
    private val userId get() = IntegrationSDK.setUserIdCrashlytics(app)

    /** What this start of the app (its own user id) posted to [into], once one holds [text]. */
    private fun posted(into: List<LocalTalneviaServer.Received>, text: String = ""): List<JsonObject> {
        // Waits for a request that holds both the user id and text; the default empty text matches
        // any body.
        AppDriver.idle(5000) { into.any { userId in it.body && text in it.body } }
        // Only bodies holding this start's user id are kept, each parsed as a JSON object.
        return into.filter { userId in it.body }.map { JsonParser.parseString(it.body).asJsonObject }
    }

    @Test
    fun startingTheAppFetchesTheConfigAndLeavesEveryIntegrationOff() {
        AppDriver.idle(5000) { sdkLog().any { "AppsFlyer" in it } }
        // The config request has to carry the package name as bundle_id and android as os.
        assertTrue(server.configRequests.contains("bundle_id=${app.packageName}&os=android"))
        val log = sdkLog()
        // These are the exact lines the SDK logs when each integration stays off.
        assertTrue(log.toString(), log.contains("❌ AppsFlyer no inicializado (flag remoto implementation = false)"))
        assertTrue(log.containsAll(listOf("❌ Singular no inicializado", "❌ Amplitude no inicializado")))
    }

    @Test
    fun startingTheAppPostsOneUserSyncWithTheDevicesMetadata() {
        // single() requires exactly one sync for this user id.
        val sync = posted(server.syncs).single()
        assertEquals(app.packageName, server.syncs.last { userId in it.body }.appId)
        val metadata = sync.getAsJsonObject("metadata")
        assertEquals("android", metadata["os"].asString)
        assertEquals(Build.VERSION.RELEASE, metadata["os_ver"].asString)
        assertEquals(app.packageManager.getPackageInfo(app.packageName, 0).versionName, metadata["app_ver"].asString)
        assertTrue(metadata["model"].asString.isNotEmpty() && metadata["lang"].asString.isNotEmpty())
    }

    @Test
    fun anOnboardingStepArrivesAsAPulseWithItsNameAndParams() {
        AppDriver.prepareDevice()
        AppDriver.follow(AppDriver.launcherIntent())
        val onboarding = AppDriver.awaitStarted()!!
        assertEquals(OnboardingActivity::class.java.name, onboarding.component?.className)
        AppDriver.follow(onboarding)
        // The first pulse named onboarding_process must be step 1 with the first title variant.
        val pulse = posted(server.pulses, "onboarding_process").first { it["event"].asString == "onboarding_process" }
        val params = pulse.getAsJsonObject("params")
        assertEquals(1, params["step"].asInt)
        assertEquals("onb_title_1", params["onboarding_variant_name"].asString)
    }
}

/** The replacement down: nothing answers where the setting points, and the app starts all the same. */
@RunWith(RobolectricTestRunner::class)
class IntegrationSdkServerDownTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtNothing() {
            // Closing the server right after start leaves the base URL pointing at a port where
            // nothing answers.
            LocalTalneviaServer().start().useAsBaseUrl().close()
        }

        @JvmStatic
        @AfterClass
        fun clearSetting() {
            System.clearProperty(LocalTalneviaServer.BASE_URL_PROPERTY)
        }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun withTheServerDownTheAppStartsAllTheSame() {
        AppDriver.prepareDevice()
        AppDriver.startHome()
        AppDriver.idle(5000) { sdkLog().any { "AppsFlyer" in it } }
        // The test waits for the SDK's integration log line, then expects the message logged when
        // no config arrived.
        assertTrue(sdkLog().toString(), sdkLog().any { "falta nodo apps_flyer" in it })
    }
}
