/*
 * Drives the app under Robolectric from the home screen's premium button into the paywall and
 * checks what each outcome leaves behind. It checks the toasts after a failed purchase or an empty
 * restore, the premium flag in SharedPreferencesManager, the live status in
 * AdaptySubscriptionManager, and whether home still shows its bottom banner slot. Every test
 * begins with AppDriver.prepareDevice and reads the stored flag through the Koin container.
 * tearDown resets the Adapty profile, the subscription status and Koin, so each test starts
 * unpaid. A last test opens the language screen with the paywall's first-run extras and checks
 * that its unfilled ad slot collapses.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language.SelectLanguageActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaywallJobsTest {
    /**
     * Runs after every test, failing ones included, so a paid profile installed by one test cannot
     * unlock premium in the next. stopKoin clears the global container that prefs() reads from.
     */
    @After
    fun tearDown() {
        // The billing stand-in and the subscription manager are process-wide: leave them unpaid.
        Adapty.setProfileForTest(null)
        AdaptySubscriptionManager.updateSubscriptionStatus(false)
        stopKoin()
    }

    /**
     * Looks the manager up in the global Koin container, so it only works after the test's device
     * setup and before tearDown stops Koin.
     */
    private fun prefs() = GlobalContext.get().get<SharedPreferencesManager>()

    /**
     * Flattens a view tree depth first, each parent before its children, and a plain view yields
     * only itself. A layout holding a button and a frame that wraps one text view gives [layout,
     * button, frame, text].
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /**
     * Matches on a text prefix, so a button reading "Yearly 49.99" is found by "Yearly". first
     * throws when no button matches, which fails the test on a missing button.
     */
    private fun Activity.button(label: String): Button =
        window.decorView.all().filterIsInstance<Button>().first { it.text.startsWith(label) }

    /** Home's premium button opens the paywall; returns it once its products are shown. */
    private fun openPaywallFromHome(): Activity {
        val home = AppDriver.startHome().get()
        home.findViewById<View>(R.id.ivPremium).performClick()
        // awaitStarted gives the intent that the premium click fired, and !! fails the test if
        // nothing was started. follow returns a controller whose get() is the started activity.
        val paywall = AppDriver.follow(AppDriver.awaitStarted()!!).get()
        assertEquals("PaywallActivity", paywall.javaClass.simpleName)
        // The paywall counts as shown once it has more than two buttons, meaning product buttons
        // sit beside the fixed ones, with a bound of 3000 ms.
        AppDriver.idle(3000) { paywall.window.decorView.all().filterIsInstance<Button>().size > 2 }
        return paywall
    }

    @Test
    fun purchaseAndRestoreEndUnpaidAndClosingLeavesHomeWithItsAds() {
        AppDriver.prepareDevice()
        val paywall = openPaywallFromHome()
        // The result is unused: the lookup itself throws if the yearly product button is missing.
        paywall.button("Yearly")

        // No profile is installed, so buying monthly ends in the loading-error toast while the
        // paywall stays open.
        paywall.button("Monthly").performClick()
        AppDriver.idle(300)
        assertEquals(paywall.getString(R.string.adapty_loading_error), ShadowToast.getTextOfLatestToast())
        // Restore with no active access level reports that no purchases were found.
        paywall.button("Restore").performClick()
        AppDriver.idle(300)
        assertEquals(paywall.getString(R.string.restore_purchases_not_found), ShadowToast.getTextOfLatestToast())
        assertFalse(paywall.isFinishing)
        // Both sources must report unpaid: the live subscription status and the stored premium
        // flag.
        assertFalse(AdaptySubscriptionManager.isSubscriptionActiveNow() || prefs().readPremiumStatus())

        // The close button is labelled "×". Closing leads back to home, which the next line
        // follows.
        paywall.button("×").performClick()
        val home = AppDriver.follow(AppDriver.awaitStarted()!!).also { AppDriver.idle(1000) }.get()
        assertEquals("HomeActivity", home.javaClass.simpleName)
        assertFalse(AdaptySubscriptionManager.isSubscriptionActiveNow() || prefs().readPremiumStatus())
        // Unpaid: the ad-free benefit is not granted, home keeps its banner slot.
        assertTrue(home.findViewById<View>(R.id.flMainScreenBannerBottom).isShown)
    }

    @Test
    fun restoringAnActiveAccessLevelUnlocksPremiumAndHomeDropsItsAds() {
        AppDriver.prepareDevice()
        val paywall = openPaywallFromHome()
        // The premium access level is active in this profile, and Restore is pressed only after it
        // is installed, so the restore sees a paid account.
        Adapty.setProfileForTest(
            AdaptyProfile("paid", accessLevels = mapOf("premium" to AdaptyProfile.AccessLevel("premium", isActive = true)))
        )
        paywall.button("Restore").performClick()
        // A successful restore leaves the paywall for home without a close click.
        val home = AppDriver.follow(AppDriver.awaitStarted()!!).also { AppDriver.idle(1000) }.get()
        assertEquals("HomeActivity", home.javaClass.simpleName)
        assertTrue(prefs().readPremiumStatus())
        // Paid: the bottom banner slot is no longer shown.
        assertFalse(home.findViewById<View>(R.id.flMainScreenBannerBottom).isShown)
    }

    @Test
    fun languageScreenHidesItsNativeAdSlotWhenNoAdFills() {
        AppDriver.prepareDevice()
        // As the paywall opens it on a first run.
        val intent = Intent(AppDriver.app, SelectLanguageActivity::class.java)
            .putExtra("FROM_PAYWALL", true).putExtra("FIRST_OPEN", true)
        // follow starts the language screen straight from the intent, without the paywall in front
        // of it.
        val language = AppDriver.follow(intent).get()
        AppDriver.idle(2000)
        val slot = language.findViewById<View>(R.id.includedAdLayout)
        // With no ad filling, the loading shimmer inside the ad slot must end GONE, and the
        // language list must still have a non-zero height.
        assertEquals(View.GONE, slot.findViewById<View>(R.id.shimmer).visibility)
        assertTrue(language.findViewById<View>(R.id.rv_languages).height > 0)
    }
}
