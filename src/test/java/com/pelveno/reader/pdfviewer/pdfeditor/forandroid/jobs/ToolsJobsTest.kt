/*
 * Runs the PDF tools end to end: merge, split, text and Word to PDF, and the result screen that
 * follows them. Each flow starts from a home screen whose fake media store holds the given files.
 * It steps through the screens by reading each started intent, checking its target and following
 * it, and picks rows in ChooseFileActivity. It ends at FileReadyActivity, whose PATH or LIST extra
 * names the output that TestFiles reads back page by page. Refusals are checked through toasts,
 * dialog text and an empty started-activity queue.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.app.Activity
import android.content.Intent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameFileDialog
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider.Companion.add
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.FileReadyActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.PdfSelections
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.SplitPdfToImages
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowToast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ToolsJobsTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Grants storage, registers every given file with the fake media store, then starts the home
     * screen.
     */
    private fun home(vararg files: File): HomeActivity {
        val store = AppDriver.prepareDevice(storageGranted = true)
        files.forEach { store.add(it) }
        return AppDriver.startHome().get() as HomeActivity
    }

    /**
     * Takes the next started intent and fails if nothing started or it targets another class. It
     * then launches the intent and returns the activity after a short idle; the cast is unchecked.
     */
    private fun <T : Activity> next(type: Class<T>): T {
        val intent = AppDriver.awaitStarted() ?: error("nothing started")
        assertEquals(type.name, intent.component?.className)
        return AppDriver.follow(intent).also { AppDriver.idle(1500) }.get() as T
    }

    /** Clicks the chooser rows whose file names are given, in that order. */
    private fun ChooseFileActivity.pick(vararg names: String) {
        // Waits until the chooser has loaded rows.
        AppDriver.idle(5000) { (filesChooserAdapter?.itemCount ?: 0) > 0 }
        val rv = binding.rvFiles
        names.forEach { name ->
            rv.measure(0, 0); rv.layout(0, 0, 1080, 5000)
            val pos = filesChooserAdapter!!.list.indexOfFirst { it.mFile_name == name }
            rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
            AppDriver.idle(600)
        }
    }

    @Test
    fun mergesPdfsInTheChosenOrder() {
        val a = TestFiles.pdf("a.pdf", listOf("A1", "A2"))
        val b = TestFiles.pdf("b.pdf", listOf("B1"))
        val c = TestFiles.pdf("c.pdf", listOf("C1"))
        val home = home(a, b, c)
        home.binding.ilMainScreen.tvMergePdf.performClick()
        val chooser = next(ChooseFileActivity::class.java)
        // Pick order is merge order: c, a, b must give C1, A1, A2, B1.
        chooser.pick("c.pdf", "a.pdf", "b.pdf")
        chooser.binding.tvConvertToPdf.performClick()
        val selections = next(PdfSelections::class.java)
        // On the selections screen this button starts the merge, and a result screen must follow.
        selections.binding.tvSplitPdf.performClick()
        val ready = AppDriver.awaitStarted() ?: error("merge opened nothing")
        assertEquals(FileReadyActivity::class.java.name, ready.component?.className)
        val out = File(ready.getStringExtra("PATH")!!)
        assertEquals(listOf("C1", "A1", "A2", "B1"), TestFiles.pdfPages(out))
    }

    @Test
    fun mergeRefusesFewerThanTwoFilesAndAsksALockedFilesPassword() {
        val a = TestFiles.pdf("a.pdf", listOf("A1"))
        val locked = TestFiles.pdf("locked.pdf", listOf("L1"), password = "1234")
        val home = home(a, locked)
        home.binding.ilMainScreen.tvMergePdf.performClick()
        val chooser = next(ChooseFileActivity::class.java)
        // A single file is refused with a toast and starts nothing.
        chooser.pick("a.pdf")
        chooser.binding.tvConvertToPdf.performClick()
        AppDriver.idle(500)
        assertEquals(chooser.getString(R.string.please_choose_more_files_to_continue), ShadowToast.getTextOfLatestToast())
        assertNull(AppDriver.nextStarted())

        // A second file, the locked one, brings up the password prompt.
        chooser.pick("locked.pdf")
        chooser.binding.tvConvertToPdf.performClick()
        AppDriver.idle(3000) { chooser.supportFragmentManager.findFragmentByTag("PasswordDialog") != null }
        val prompt = chooser.supportFragmentManager.findFragmentByTag("PasswordDialog") as PasswordDialog
        prompt.binding!!.etTypePassword.setText("wrong")
        prompt.binding!!.tvSet.performClick()
        AppDriver.idle(2000)
        // A wrong password keeps the prompt open with its error text and starts nothing.
        assertEquals(chooser.getString(R.string.text_error_password), prompt.binding!!.tvPasswordError.text.toString())
        assertNull(AppDriver.nextStarted())

        AppDriver.idle(600)
        prompt.binding!!.etTypePassword.setText("1234")
        prompt.binding!!.tvSet.performClick()
        val selections = next(PdfSelections::class.java)
        selections.binding.tvSplitPdf.performClick()
        val ready = AppDriver.awaitStarted() ?: error("merge opened nothing")
        // The merged order is a.pdf then locked.pdf, the order they were picked.
        assertEquals(listOf("A1", "L1"), TestFiles.pdfPages(File(ready.getStringExtra("PATH")!!)))
    }

    /** Lays out [rv] and clicks the rows at [positions]. */
    private fun clickRows(rv: RecyclerView, vararg positions: Int) = positions.forEach {
        // 20000 pixels of height gives every row a holder, and layout is redone before each click.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 20000)
        rv.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
        AppDriver.idle(600)
    }

    @Test
    fun splitsAPdfIntoExactlyTheChosenPages() {
        val five = TestFiles.pdf("five.pdf", listOf("P1", "P2", "P3", "P4", "P5"))
        val home = home(five)
        home.binding.ilMainScreen.tvSplitPdf.performClick()
        next(ChooseFileActivity::class.java).pick("five.pdf")
        val split = next(SplitPdfToImages::class.java)
        // The adapter has one row per page, so five rows.
        AppDriver.idle(5000) { split.splitImagesAdapter.itemCount == 5 }
        split.binding.tvSplitPdf.performClick()
        // Splitting with no page chosen gives a toast.
        AppDriver.idle(1000)
        assertEquals(split.getString(R.string.please_choose_at_least_one_image), ShadowToast.getTextOfLatestToast())
        // Rows are zero-based, so 1 and 3 are P2 and P4, which must end up together in one output
        // file.
        clickRows(split.binding.rvImages, 1, 3)
        split.binding.tvSplitPdf.performClick()
        val selections = next(PdfSelections::class.java)
        selections.binding.tvSplitPdf.performClick()
        val ready = AppDriver.awaitStarted() ?: error("split opened nothing")
        assertEquals(FileReadyActivity::class.java.name, ready.component?.className)
        val outputs = ready.getStringArrayListExtra("LIST")!!
        assertEquals(listOf(listOf("P2", "P4")), outputs.map { TestFiles.pdfPages(File(it)) })
        // the result screen gives way to the paywall; closing it brings back the split's file
        AppDriver.follow(ready)
        // The paywall started from the result screen is followed and then backed out of.
        AppDriver.follow(AppDriver.awaitStarted()!!).also { AppDriver.idle(1000) }.get().onBackPressed()
        val result = next(FileReadyActivity::class.java)
        assertEquals(File(outputs.single()).name, result.binding.tvFilename.text.toString())
        AppDriver.idle(600)
        result.binding.tvShare.performClick()
        // The share opens a chooser, and the send intent sits in its EXTRA_INTENT.
        val share = AppDriver.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
    }

    @Test
    fun splitRefusesAOnePagePdf() {
        val home = home(TestFiles.pdf("one.pdf", listOf("P1")))
        home.binding.ilMainScreen.tvSplitPdf.performClick()
        val chooser = next(ChooseFileActivity::class.java)
        chooser.pick("one.pdf")
        AppDriver.idle(2000)
        assertEquals(chooser.getString(R.string.split_one_page_pdf_alert), ShadowToast.getTextOfLatestToast())
        // A one-page file gives a toast and starts nothing.
        assertNull(AppDriver.nextStarted())
    }

    @Test
    fun resultScreenPreviewsRenamesSharesOpensAndStartsANewConversion() {
        val merged = TestFiles.pdf("merged.pdf", listOf("M1", "M2"))
        AppDriver.prepareDevice(storageGranted = true).add(merged)
        // the intent PdfSelections opens after a merge
        val intent = Intent(AppDriver.app, FileReadyActivity::class.java)
            .putExtra("PATH", merged.absolutePath).putExtra("TOOL_TYPE", "MERGE").putExtra("SHOW_PAYWALL", true)
        AppDriver.follow(intent)
        // it gives way to the paywall; closing that brings the result screen back
        val paywall = AppDriver.awaitStarted()!!
        assertTrue(paywall.component!!.className.endsWith("PaywallActivity"))
        AppDriver.follow(paywall).also { AppDriver.idle(1000) }.get().onBackPressed()
        val ready = next(FileReadyActivity::class.java)
        assertEquals("merged.pdf", ready.binding.tvFilename.text.toString())
        // the page image comes from the framework's PdfRenderer, which Robolectric cannot run
        assertEquals(merged.path, ready.binding.tvFilePath.text.toString())

        // Renaming from the result screen keeps the folder and the pages: merged.pdf becomes
        // renamed.pdf beside it.
        ready.binding.ivEditName.performClick()
        AppDriver.idle(1000)
        val rename = ready.supportFragmentManager.fragments.filterIsInstance<RenameFileDialog>().single()
        rename.binding!!.etInput.setText("renamed")
        rename.binding!!.btnOk.performClick()
        AppDriver.idle(3000) { ready.binding.tvFilename.text.toString() == "renamed.pdf" }
        val renamed = File(merged.parentFile, "renamed.pdf")
        assertEquals("renamed.pdf", ready.binding.tvFilename.text.toString())
        assertEquals(listOf("M1", "M2"), TestFiles.pdfPages(renamed))

        ready.binding.tvShare.performClick()
        val share = AppDriver.nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/pdf", share.type)

        AppDriver.idle(600)
        ready.binding.tvOpenPdf.performClick()
        val open = AppDriver.nextStarted()!!
        assertTrue(open.component!!.className.endsWith("ReadPdfFileActivity"))
        // Opening after a rename must carry the new path inside the PDF_MODEL JSON.
        assertTrue(open.getStringExtra("PDF_MODEL")!!.contains(renamed.absolutePath))

        ready.binding.llNewConvert.performClick()
        val again = AppDriver.nextStarted()!!
        assertEquals(ChooseFileActivity::class.java.name, again.component?.className)
        // A new conversion reopens the chooser with the same TOOL_TYPE, MERGE.
        assertEquals("MERGE", again.getStringExtra("TOOL_TYPE"))
    }

    /** Picks [name] in the open chooser and reads back the text of the PDF the result screen gets. */
    private fun ChooseFileActivity.convertAndRead(name: String): String {
        // With the text tool, picking a file starts the conversion directly, with no further
        // button.
        pick(name)
        val ready = AppDriver.awaitStarted() ?: error("text to PDF opened nothing")
        assertEquals(FileReadyActivity::class.java.name, ready.component?.className)
        // Page texts are joined with line breaks before callers compare them.
        return TestFiles.pdfPages(File(ready.getStringExtra("PATH")!!)).joinToString("\n")
    }

    @Test
    fun turnsTextAndWordFilesIntoPdfs() {
        val txt = TestFiles.text("notes.txt", "first line\nsecond line")
        val docx = TestFiles.docx("letter.docx", "Dear reader", "Kind regards")
        // A text file under a .docx name, which cannot be read as a Word file.
        val broken = TestFiles.text("broken.docx", "not a Word file")
        val home = home(txt, docx, broken)
        home.binding.ilMainScreen.tvToolsMainTextToPdf.performClick()
        val text = next(ChooseFileActivity::class.java).convertAndRead("notes.txt")
        assertEquals("first line\nsecond line", text)

        // the chooser's Word branch (FILE_TYPE WORD) with the text tool
        val word = AppDriver.follow(Intent(home, ChooseFileActivity::class.java)
            .putExtra("FILE_TYPE", "WORD").putExtra("TOOL_TYPE", "TEXT")).get() as ChooseFileActivity
        assertEquals("Dear reader\nKind regards", word.convertAndRead("letter.docx"))

        // a Word file that cannot be read gives no result screen
        val again = AppDriver.follow(Intent(home, ChooseFileActivity::class.java)
            .putExtra("FILE_TYPE", "WORD").putExtra("TOOL_TYPE", "TEXT")).get() as ChooseFileActivity
        again.pick("broken.docx")
        // assertNotEquals also passes when nothing starts within 6000 ms.
        assertNotEquals(FileReadyActivity::class.java.name, AppDriver.awaitStarted(6000)?.component?.className)
    }
}
