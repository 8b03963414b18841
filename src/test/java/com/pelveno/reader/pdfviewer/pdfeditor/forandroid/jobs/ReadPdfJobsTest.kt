/*
 * Drives ReadPdfFileActivity through Robolectric. It covers opening from the home list's intent or
 * another app's view intent, passwords and go-to-page. It also covers reader options, the
 * eye-protect paywall, page bookmarks, reading aloud with its accent sheet and notification
 * buttons, and the default-app offer on leaving. Most tests grant storage, build a PDF with
 * TestFiles and open it with open, which waits until PDFView reports pages. Dialogs are found
 * through the fragment manager, mostly under the tag pdf_dialog, and clicked through extension
 * helpers that idle the looper after each click. Text-to-speech runs on Robolectric's
 * ShadowTextToSpeech, whose init listener the tests call themselves.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.speech.tts.TextToSpeech
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.slider.Slider
import com.google.gson.Gson
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider.Companion.add
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.audio_accent.AudioAccentBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.broadcast_receivers.PlayerBroadCastReceiver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.DefaultTransparentActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Locale
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ReadPdfJobsTest {
    /**
     * Stops Koin after each test, so the next app start begins without a running context.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Three one-line pages; the page-count and spoken-text checks compare against this list and
     * its size.
     */
    private val pages = listOf("alpha page", "beta page", "gamma page")

    /** The intent the home list builds for a PDF row (FileListingFragment.openNextActivity). */
    private fun listIntent(file: File, password: String = "") = Intent(AppDriver.app, ReadPdfFileActivity::class.java)
        .putExtra("PDF_MODEL", Gson().toJson(PdfModel().apply {
            // These are the fields a list row fills. The default empty password means the file is
            // opened without one, and parent!! fails for a file with no parent folder.
            mFile_name = file.name; mAbsolute_path = file.path; mParent_file = file.parent!!; fileType = "PDF"; filePassword = password
        }))
        .putExtra("SHOWN_INTERSTITIAL_AD", false)

    /**
     * Launches the intent and waits up to 8000 ms for PDFView to have pages and a current page, so
     * callers can read counts and positions at once. A further short idle follows.
     */
    private fun open(intent: Intent): ActivityController<Activity> {
        val reader = AppDriver.follow(intent)
        AppDriver.idle(8000) { reader.get().pdf().pageCount > 0 && reader.get().pdf().getCurrentPage() >= 0 }
        AppDriver.idle(600)
        return reader
    }

    private fun Activity.pdf() = findViewById<PDFView>(R.id.pdfView)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { AppDriver.idle(700) }
    /**
     * With a tag, this returns the fragment under that tag. With no tag, or nothing under it, it
     * returns the newest fragment, and the cast throws if that is not a dialog.
     */
    private fun FragmentActivity.dialog(tag: String? = null) =
        (tag?.let { supportFragmentManager.findFragmentByTag(it) } ?: supportFragmentManager.fragments.last()) as DialogFragment
    private fun DialogFragment.click(id: Int) = requireView().findViewById<View>(id).performClick().also { AppDriver.idle(700) }
    /**
     * Opens the reader's options menu from the toolbar icon and returns it, found under
     * pdf_dialog.
     */
    private fun FragmentActivity.options(): DialogFragment { (this as Activity).click(R.id.iv_options); return dialog("pdf_dialog") }

    @Test
    fun aPdfFromTheListOpensAndReturnsToTheLastPageRead() {
        AppDriver.prepareDevice(storageGranted = true)
        val file = TestFiles.pdf("guide.pdf", pages)
        val first = open(listIntent(file))
        assertEquals(3, first.get().pdf().pageCount)
        // Pages are zero-based, so index 2 is the third and last page.
        first.get().pdf().jumpTo(2)
        // Pausing, stopping and destroying the reader ends the first session, and the second open
        // of the same file must land on index 2.
        first.pause().stop().destroy()
        AppDriver.idle(1000)

        val again = open(listIntent(file))
        assertEquals(2, again.get().pdf().getCurrentPage())
    }

    @Test
    fun anotherAppsViewIntentOpensThePdf() {
        val store = AppDriver.prepareDevice(storageGranted = true)
        // add puts the file in the fake media store and returns its content URI, so the reader
        // gets no file path.
        val uri = store.add(TestFiles.pdf("shared.pdf", pages))
        val reader = open(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").setClassName(AppDriver.app, ReadPdfFileActivity::class.java.name))
        assertEquals(3, reader.get().pdf().pageCount)
        // The title shows the name resolved from the URI.
        assertEquals("shared.pdf", reader.get().findViewById<TextView>(R.id.tv_file_name).text.toString())
    }

    @Test
    fun aLockedPdfAsksForItsPasswordAndRefusesAWrongOne() {
        AppDriver.prepareDevice(storageGranted = true)
        // open is not used here, because a locked file gets no pages until its password is
        // accepted; the test waits for the password dialog instead.
        val reader = AppDriver.follow(listIntent(TestFiles.pdf("locked.pdf", pages, password = "secret1"))).get() as FragmentActivity
        AppDriver.idle(3000) { reader.supportFragmentManager.findFragmentByTag("pdf_dialog") != null }
        reader.dialog("pdf_dialog").apply { requireView().findViewById<EditText>(R.id.etTypePassword).setText("wrong"); click(R.id.tvSet) }
        // After a wrong answer the dialog must be showing again, with the toast and no pages
        // loaded.
        AppDriver.idle(3000) { reader.supportFragmentManager.findFragmentByTag("pdf_dialog") != null }
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast())
        assertEquals(0, reader.pdf().pageCount)

        reader.dialog("pdf_dialog").apply { requireView().findViewById<EditText>(R.id.etTypePassword).setText("secret1"); click(R.id.tvSet) }
        AppDriver.idle(5000) { reader.pdf().pageCount > 0 }
        assertEquals(3, reader.pdf().pageCount)
    }

    @Test
    fun goToPageJumpsToTheTypedPageAndRefusesOneOutOfRange() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.pdf("goto.pdf", pages))).get() as FragmentActivity
        reader.options().click(R.id.tvGotoPage)
        val goTo = reader.dialog("pdf_dialog")
        val input = goTo.requireView().findViewById<EditText>(R.id.search_dialog_page_no)
        // The document has three pages, so 4 is out of range: the dialog shows Page not found and
        // the reader stays on index 0.
        input.setText("4")
        goTo.click(R.id.go_page_dialog_id)
        assertEquals("Page not found", goTo.requireView().findViewById<TextView>(R.id.tvNameError).text.toString())
        assertEquals(0, reader.pdf().getCurrentPage())

        // Input is one-based, so page 3 lands on index 2.
        input.setText("3")
        goTo.click(R.id.go_page_dialog_id)
        assertEquals(2, reader.pdf().getCurrentPage())
    }

    @Test
    fun readerOptionsApplyToTheReader() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.pdf("options.pdf", pages))).get() as ReadPdfFileActivity

        // keepScreenOn is read before the toggle, so the check looks for a flip whatever the
        // starting value was.
        val screenOn = reader.binding.root.keepScreenOn
        // The page-navigation option lets the volume keys turn pages; the menu is dismissed before
        // the key press.
        reader.options().apply { click(R.id.clScreenOn); click(R.id.clPageNavigation); dismiss() }
        assertEquals(!screenOn, reader.binding.root.keepScreenOn)
        // Volume down turns from index 0 to index 1.
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        AppDriver.idle(500)
        assertEquals(1, reader.pdf().getCurrentPage())

        // Slider values run on a 0 to 255 scale: 40 gives a window brightness of 40/255, about
        // 0.157, checked within 0.01.
        reader.options().requireView().findViewById<Slider>(R.id.sb_brightness).value = 40f
        assertEquals(40f / 255, reader.window.attributes.screenBrightness, 0.01f)
        reader.dialog("pdf_dialog").dismiss()

        // Dark mode and page-by-page each reload the document, so each one waits for pages again
        // before the view model is checked.
        reader.options().click(R.id.clDarkMode)
        AppDriver.idle(3000) { reader.pdf().pageCount > 0 }
        assertTrue(reader.readPdfViewModel.getReaderDarkMode(reader))

        reader.options().click(R.id.clPageByPage)
        AppDriver.idle(3000) { reader.pdf().pageCount > 0 }
        assertTrue(reader.readPdfViewModel.getPageByPageMode())

        // Horizontal view must request landscape orientation.
        reader.options().click(R.id.tvViewHorizontal)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reader.requestedOrientation)
    }

    @Test
    fun eyeProtectStaysLockedForAnUnpaidUser() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.pdf("eyes.pdf", pages))).get() as ReadPdfFileActivity
        // A fetched remote settings response marks eye-protect as premium.
        val settings = com.belrivio.firebase.utils.TinyDB.getInstance(AppDriver.app)
        settings.putString("pdf_reader_settings", """{"eye_protect":{"show":false,"priority":1}}""")
        // Empties the queue of started activities, so the next one read is the one the tap starts.
        while (AppDriver.nextStarted() != null) Unit
        reader.options().click(R.id.tvEyeProtect)
        // The tap must start a paywall screen and leave eye protect off, with its color overlay
        // hidden.
        assertTrue(AppDriver.nextStarted()?.component?.className.orEmpty().contains("Paywall"))
        assertFalse(reader.readPdfViewModel.isEyeProtectEnabled())
        assertEquals(View.GONE, reader.findViewById<View>(R.id.color_overlay).visibility)
        // The stored setting is set back to an empty string, so it does not stay in the settings
        // store.
        settings.putString("pdf_reader_settings", "")
    }

    @Test
    fun pageBookmarksAreAddedListedRenamedAndDeleted() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.pdf("marks.pdf", pages))).get() as FragmentActivity
        // Opens the bookmarks sheet from the bottom bar and finds it under the tag reader_dialog.
        fun sheet(): DialogFragment { (reader as ReadPdfFileActivity).binding.bottomFlow.labelBookmark.performClick(); AppDriver.idle(1000); return reader.dialog("reader_dialog") }
        // RecyclerView creates no rows until it is measured and laid out, so the list gets a 1000
        // by 2000 layout before rows are read.
        fun rows(s: DialogFragment) = s.requireView().findViewById<RecyclerView>(R.id.rvBookmark).also { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }

        // The first bookmark is added on index 0 and labelled #1; after the jump to index 2, the
        // second is labelled #3.
        sheet().click(R.id.add_bookmarks)
        reader.pdf().jumpTo(2)
        sheet().click(R.id.btn_add)
        val bookmarks = sheet()
        // Finds a laid-out row by the one-based page label at the end of its text, or returns
        // null.
        fun row(page: Int) = rows(bookmarks).let { list -> (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.tvFilename).text.endsWith("(#$page)") } }
        assertEquals(2, rows(bookmarks).adapter!!.itemCount)

        // Renaming opens a child dialog of the sheet under the tag RenameDialogue, and the new
        // label keeps the page suffix: Opening (#1).
        row(1)!!.findViewById<View>(R.id.rename).performClick()
        AppDriver.idle(700)
        (bookmarks.childFragmentManager.findFragmentByTag("RenameDialogue") as DialogFragment).apply {
            requireView().findViewById<EditText>(R.id.etInput).setText("Opening")
            click(R.id.btnOk)
        }
        assertEquals("Opening (#1)", row(1)!!.findViewById<TextView>(R.id.tvFilename).text.toString())

        // another document's bookmark on the same page stays when this one is deleted
        val repository = GlobalContext.get().get<FilesRepository>()
        // The repository calls run on their own thread and are joined, so each finishes before the
        // next step reads its result.
        thread { repository.insertPageBookmark(MultipleBookmarksEntity(absolutePath = "/other.pdf", pageNumber = 3)) }.join()
        row(3)!!.findViewById<View>(R.id.delete).performClick()
        AppDriver.idle(700)
        var others = 0
        thread { others = repository.getMultipleBookmarksByPath("/other.pdf").size }.join()
        assertEquals(1, others)
        bookmarks.dismiss()
        AppDriver.idle(700)
        // A freshly opened sheet must list only the renamed bookmark.
        val again = sheet()
        assertEquals(listOf("Opening (#1)"), rows(again).let { l -> (0 until l.childCount).map { l.getChildAt(it).findViewById<TextView>(R.id.tvFilename).text.toString() } })

        // Tapping a bookmark jumps to its page, so #1 goes to index 0.
        rows(again).getChildAt(0).performClick()
        AppDriver.idle(700)
        assertEquals(0, reader.pdf().getCurrentPage())
    }

    /**
     * Sets up a reader that is reading aloud. Notification permission is granted, the fake engine
     * is told it initialised, and the audio label is tapped.
     */
    private fun startReadingAloud(file: File): ReadPdfFileActivity {
        AppDriver.prepareDevice(storageGranted = true)
        shadowOf(AppDriver.app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val reader = open(listIntent(file)).get() as ReadPdfFileActivity
        // The engine binds and reports it is ready.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        engine.onInitListener.onInit(TextToSpeech.SUCCESS)
        reader.binding.bottomFlow.labelAudio.performClick(); AppDriver.idle(700)
        return reader
    }

    @Test
    fun readAloudSpeaksEachPagesOwnTextPageByPageInTheChosenAccent() {
        val reader = startReadingAloud(TestFiles.pdf("aloud.pdf", pages))
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Each page is spoken as its own utterance, so three entries mean the whole document was
        // read, and the reader must have moved along to the last page.
        AppDriver.idle(6000) { engine.spokenTextList.size >= 3 }
        assertEquals(pages, engine.spokenTextList)
        assertEquals(2, reader.pdf().getCurrentPage())

        // French is made available to the fake engine before it is chosen.
        ShadowTextToSpeech.addLanguageAvailability(Locale("fr"))
        reader.click(R.id.languageAccent)
        val accents = reader.supportFragmentManager.fragments.last() as DialogFragment
        val list = accents.requireView().findViewById<android.widget.ListView>(R.id.listview)
        // The ListView creates no children until it is laid out; 4000 pixels of height is meant to
        // bring the French row into view.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val fr = reader.resources.getStringArray(R.array.ttsLanguageCodes).indexOf("fr")
        // Child indexes count from the first visible row, so the adapter position is shifted by
        // firstVisiblePosition.
        list.performItemClick(list.getChildAt(fr - list.firstVisiblePosition), fr, 0)
        AppDriver.idle(700)
        assertEquals("fr", engine.currentLanguage.language)
        assertEquals("fr", reader.findViewById<TextView>(R.id.tvLanguageCode).text.toString())
    }

    @Test
    fun anAccentSheetTheSystemRestoresClosesItself() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.pdf("turn.pdf", pages)))
        reader.get().click(R.id.languageAccent)
        assertTrue((reader.get() as FragmentActivity).supportFragmentManager.fragments.any { it is AudioAccentBottomSheet })
        // recreate rebuilds the activity as after a configuration change, and the restored accent
        // sheet must not remain.
        reader.recreate()
        AppDriver.idle(1500)
        assertFalse((reader.get() as FragmentActivity).supportFragmentManager.fragments.any { it is AudioAccentBottomSheet })
    }

    @Test
    fun aPageWithoutTextHasNoAudio() {
        // A one-page PDF whose page has empty text.
        val reader = startReadingAloud(TestFiles.pdf("blank.pdf", listOf("")))
        AppDriver.idle(3000) { ShadowToast.getTextOfLatestToast() == "No audio available" }
        assertEquals("No audio available", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).lastSpokenText)
        // Nothing was spoken, and the play button is left unchecked.
        assertFalse(reader.findViewById<android.widget.CompoundButton>(R.id.playButton).isChecked)
    }

    @Test
    fun theMediaNotificationsButtonsDriveThePlayer() {
        val reader = startReadingAloud(TestFiles.pdf("notify.pdf", pages))
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        AppDriver.idle(3000) { engine.lastSpokenText != null }
        val notifications = shadowOf(AppDriver.app.getSystemService(android.app.NotificationManager::class.java))
        // Notification id 11 must exist once speaking has started.
        assertNotNull(notifications.getNotification(11))
        val play = reader.findViewById<android.widget.CompoundButton>(R.id.playButton)

        fun press(action: String) {
            // Sends the player actions as explicit broadcasts to PlayerBroadCastReceiver; the
            // action string picks pause or play.
            AppDriver.app.sendBroadcast(Intent(AppDriver.app, PlayerBroadCastReceiver::class.java).setAction(action))
            AppDriver.idle(1500)
        }
        press("player_listener_ACTION_PAUSE")
        assertFalse(play.isChecked)
        press("player_listener_ACTION_PLAY")
        assertTrue(play.isChecked)
    }

    @Test
    fun leavingTheReaderOffersToBeTheDefaultPdfApp() {
        val store = AppDriver.prepareDevice(storageGranted = true)
        val uri = store.add(TestFiles.pdf("default.pdf", pages))
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").setClassName(AppDriver.app, ReadPdfFileActivity::class.java.name)
        // The same view intent opens and closes the reader once before the session under test.
        open(view).pause().stop().destroy()
        val reader = open(view).get() as ReadPdfFileActivity
        // Back in the second session must show the offer under pdf_dialog. The started-activity
        // queue is then emptied, so the start from the yes tap is read next.
        reader.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        AppDriver.idle(700)
        while (AppDriver.nextStarted() != null) Unit
        reader.dialog("pdf_dialog").click(R.id.tv_yes)
        assertEquals(DefaultTransparentActivity::class.java.name, AppDriver.nextStarted()?.component?.className)
    }
}
