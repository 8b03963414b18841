/*
 * Walks a fresh install from the launcher to home under Robolectric: onboarding, the review
 * prompt, the paywall and the language choice. Each screen is identified by its class simple name,
 * and the test checks the preference each step records. nextScreen follows whatever the current
 * screen started and then idles. The dialog helper waits for a tagged DialogFragment and returns
 * its AlertDialog. The View extensions flatten a view tree so the paywall's buttons can be found
 * by their text.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.manager.AdaptySubscriptionManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getCurrentLanguage
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class FirstRunJobsTest {
    @After
    fun tearDown() = stopKoin()

    private fun prefs() = GlobalContext.get().get<SharedPreferencesManager>()

    /**
     * The test fails with "nothing started" when the current screen starts no activity in time.
     */
    private fun nextScreen(): ActivityController<Activity> {
        val next = AppDriver.awaitStarted() ?: error("nothing started")
        return AppDriver.follow(next).also { AppDriver.idle(500) }
    }

    private fun dialog(activity: FragmentActivity, tag: String): AlertDialog {
        // This idles for up to 500 ms, stopping as soon as a fragment with the tag is attached;
        // the assertion below fails the test if it never appears.
        AppDriver.idle(500) { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
        assertNotNull("$tag shown", fragment)
        // The cast requires the fragment's dialog to be an androidx AlertDialog, so that its
        // buttons and views can be reached.
        return fragment!!.dialog as AlertDialog
    }

    @Test
    fun firstRunGoesThroughOnboardingReviewPaywallAndLanguageToHome() {
        AppDriver.prepareDevice()
        // The launcher screen is only followed, not kept; the onboarding is whatever that screen
        // starts next.
        AppDriver.follow(AppDriver.launcherIntent())
        val onboarding = nextScreen().get() as FragmentActivity
        assertEquals("OnboardingActivity", onboarding.javaClass.simpleName)

        // Three pages, each left with its own CONTINUE button.
        repeat(3) { page ->
            val fragment = onboarding.supportFragmentManager.findFragmentByTag("f$page")!!
            fragment.requireView().findViewById<View>(R.id.buttonContinue).performClick()
            AppDriver.idle(300)
        }
        assertTrue(prefs().isOnboardingCompleted())

        // Review prompt: five stars lead to the share prompt; declining it moves on.
        val rating = dialog(onboarding, "ReviewGatingDialog")
        val bar = rating.findViewById<RatingBar>(com.talnevia.elysiumsdk.R.id.rb_review_gating)!!
        // The listener is called directly with a rating of 5 and fromUser set to true, as a
        // five-star tap would call it.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 5f, true)
        val share = dialog(onboarding, "ReviewGatingShareDialog")
        share.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        // Paywall, unpaid: its products are listed; closing it leads to the language screen.
        val paywall = nextScreen().get() as FragmentActivity
        assertEquals("PaywallActivity", paywall.javaClass.simpleName)
        val content = paywall.findViewById<View>(android.R.id.content)
        // This waits up to three seconds for more than two buttons to appear, which happens once
        // the products are listed. The × button then closes the paywall.
        AppDriver.idle(3000) { content.buttons().size > 2 }
        val labels = content.buttons().map { it.text.toString() }
        assertTrue(labels.toString(), labels.any { it.startsWith("Monthly") } && labels.any { it.startsWith("Yearly") })
        content.buttons().first { it.text == "×" }.performClick()
        assertFalse(AdaptySubscriptionManager.isSubscriptionActiveNow())

        // Language screen: a chosen language is applied and kept, then home opens.
        val language = nextScreen().get()
        assertEquals("SelectLanguageActivity", language.javaClass.simpleName)
        val list = language.findViewById<RecyclerView>(R.id.rv_languages)
        // Scrolling first makes Robolectric lay out and bind position 6;
        // findViewHolderForAdapterPosition returns null for a position that is not bound.
        list.scrollToPosition(6)
        AppDriver.idle(300)
        val row = list.findViewHolderForAdapterPosition(6)!!.itemView
        assertEquals("Français", row.findViewById<TextView>(R.id.tvLanguageName).text.toString())
        // Tapping the row selects Français, and the tick confirms the choice.
        row.findViewById<View>(R.id.viewBgLanguage).performClick()
        language.findViewById<View>(R.id.languageTickAnim).performClick()
        val home = nextScreen().get()
        assertEquals("HomeActivity", home.javaClass.simpleName)
        // The choice must show up three ways: in home's locale, in its strings loaded in French,
        // and in the stored language code.
        assertEquals("fr", home.resources.configuration.locales[0].language)
        assertEquals("Autres fichiers", home.getString(R.string.other_files))
        assertEquals("fr", AppDriver.app.getCurrentLanguage().take(2))
        assertTrue(prefs().isLanguageScreenSeen)
    }

    /**
     * This returns the view followed by all of its descendants, depth first; a view that is not a
     * ViewGroup yields only itself.
     */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun View.buttons() = all().filterIsInstance<Button>()
}
