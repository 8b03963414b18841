/*
 * Opens Word, Excel, PowerPoint and plain-text files in ReadOfficeFilesActivity, either the way
 * the home list does or through another app's view intent. It then reads the rendered text back
 * from the TextViews under the office view. open waits until text appears or an alert dialog
 * shows, and search drives the search box through its IME search action. The tests check the
 * highlighted match, the "No matches" toast, the error dialog for an unreadable file, and the
 * paywall-result broadcast that reopens the same document. Files come from TestFiles, and tearDown
 * stops Koin after each test.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.content.Intent
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.gson.Gson
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider.Companion.add
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PremiumPurchaseDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogPremiumPurchasedBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReadOfficeJobsTest {
    /**
     * Stops the Koin container after each test so the next test's device setup starts from an
     * empty one.
     */
    @After
    fun tearDown() = stopKoin()

    /** The intent the home list builds for a non-PDF row (FileListingFragment.openNextActivity). */
    private fun listIntent(file: File, type: String) = Intent(AppDriver.app, ReadOfficeFilesActivity::class.java)
        .putExtra("PDF_MODEL", Gson().toJson(PdfModel().apply { mFile_name = file.name; mAbsolute_path = file.path; mParent_file = file.parent!!; fileType = type }))
        .putExtra("SHOWN_INTERSTITIAL_AD", false)

    private fun open(intent: Intent): ReadOfficeFilesActivity {
        // The cast fails the test at once if the intent resolved to some other activity.
        val reader = AppDriver.follow(intent).get() as ReadOfficeFilesActivity
        // Either outcome ends the wait: text in the office view for a readable file, or an alert
        // dialog on the error path. This lets both kinds of test share open, with 8000 ms as the
        // bound.
        AppDriver.idle(8000) { shownText(reader).isNotEmpty() || ShadowAlertDialog.getLatestAlertDialog() != null }
        return reader
    }

    /**
     * Collects every TextView under v, depth first. Subclasses such as Button or EditText count
     * too, and any other leaf yields nothing.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Joins the texts with newlines, so a phrase that spans two views gets a newline inside it and
     * would not match a contains check.
     */
    private fun shownText(reader: ReadOfficeFilesActivity) = texts(reader.binding.officeView).joinToString("\n") { it.text }

    /**
     * Sets the query and fires the editor action that the keyboard's search key sends, which is
     * what starts the search here. The 500 ms of idling lets highlights and toasts arrive before
     * the asserts.
     */
    private fun search(reader: ReadOfficeFilesActivity, word: String) {
        reader.binding.etSearch.setText(word)
        reader.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppDriver.idle(500)
    }

    @Test
    fun aWordDocumentShowsItsTextAndFindsAWordInside() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.docx("letter.docx", "Dear reader,", "the harvest report is attached."), "WORD"))
        assertTrue(shownText(reader).contains("the harvest report is attached."))
        // The query is capitalised while the document says "harvest", so this also checks that the
        // search ignores case.
        search(reader, "Harvest")
        val highlighted = texts(reader.binding.officeView).first { it.text.contains("harvest") }.text as Spanned
        // single() requires exactly one BackgroundColorSpan. Its range must cover the word as the
        // document spells it, not as it was typed.
        val span = highlighted.getSpans(0, highlighted.length, BackgroundColorSpan::class.java).single()
        assertEquals("harvest", highlighted.subSequence(highlighted.getSpanStart(span), highlighted.getSpanEnd(span)).toString())
        assertNotEquals("No matches", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWordThatIsNotInTheDocumentIsReportedAsNoMatches() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.docx("memo.docx", "Quarterly figures"), "WORD"))
        search(reader, "walrus")
        assertEquals("No matches", ShadowToast.getTextOfLatestToast())
        // A search without matches must not reveal the group of move options.
        assertEquals(View.GONE, reader.binding.groupFileMoveOptions.visibility)
    }

    @Test
    fun aSpreadsheetShowsItsCells() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.xlsx("budget.xlsx", "Rent", "Groceries", "1200"), "EXCEL"))
        val text = shownText(reader)
        // The whole shown text is the failure message, so a missing cell shows what was rendered
        // instead.
        listOf("Rent", "Groceries", "1200").forEach { assertTrue(text, text.contains(it)) }
    }

    @Test
    fun aSlideShowShowsItsSlidesText() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.pptx("talk.pptx", "Welcome slide", "Closing thoughts"), "PPT"))
        val text = shownText(reader)
        assertTrue(text, text.contains("Welcome slide") && text.contains("Closing thoughts"))
    }

    @Test
    fun aTextFileFromAnotherAppOpens() {
        val store = AppDriver.prepareDevice(storageGranted = true)
        // add registers the file with the media-store provider and returns a content uri, so the
        // reader receives it the way another app would send it, with no file path.
        val uri = store.add(TestFiles.text("notes.txt", "first line\nsecond line"))
        val reader = open(Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/plain").setClassName(AppDriver.app, ReadOfficeFilesActivity::class.java.name))
        assertTrue(shownText(reader).contains("second line"))
        // The title shows the file's name, even though the reader was given only a uri.
        assertEquals("notes.txt", reader.binding.tvFileName.text.toString())
    }

    @Test
    fun anUnreadableFileGoesToTheErrorPath() {
        AppDriver.prepareDevice(storageGranted = true)
        // Plain text saved under a .docx name: the extension says Word, but reading it as a
        // document must fail.
        val broken = File(TestFiles.documents, "broken.docx").apply { writeText("this is not a document") }
        val reader = open(listIntent(broken, "WORD"))
        // Nothing is added to the office view on the error path.
        assertEquals(0, reader.binding.officeView.childCount)
        assertEquals("The document could not be read.", shadowMessage())
    }

    /**
     * Reads the message of the most recent alert dialog through its Robolectric shadow.
     */
    private fun shadowMessage() = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    @Test
    fun subscribingFromTheExitPaywallReopensTheDocumentInTheOfficeReader() {
        AppDriver.prepareDevice(storageGranted = true)
        val reader = open(listIntent(TestFiles.docx("letter.docx", "Dear reader,"), "WORD"))
        // Calls nextStarted until it returns null, so launches from opening the reader cannot be
        // mistaken for the reopen checked below.
        while (AppDriver.nextStarted() != null) Unit
        // the result the paywall sends when it was opened by the reader's back press
        LocalBroadcastManager.getInstance(reader).sendBroadcast(Intent("premium_listener")
            .putExtra("paywall_result_state_key", "SUBSCRIBED").putExtra("paywall_source_key", "read_office_exit"))
        // Lets the broadcast reach the reader and the thank-you dialog attach.
        AppDriver.idle(500)
        // Exactly one PremiumPurchaseDialog must be showing after the SUBSCRIBED result.
        val thanks = reader.supportFragmentManager.fragments.filterIsInstance<PremiumPurchaseDialog>().single()
        // The dialog's view is bound to its layout binding to reach the OK button.
        LayoutDialogPremiumPurchasedBinding.bind(thanks.requireView()).btnOkay.performClick()
        val again = AppDriver.awaitStarted(3000)!!
        // Pressing OK restarts the office reader, not the PDF reader, and the intent carries a
        // PDF_MODEL that names the same file.
        assertEquals(ReadOfficeFilesActivity::class.java.name, again.component?.className)
        assertEquals("letter.docx", Gson().fromJson(again.getStringExtra("PDF_MODEL"), PdfModel::class.java).mFile_name)
    }
}
