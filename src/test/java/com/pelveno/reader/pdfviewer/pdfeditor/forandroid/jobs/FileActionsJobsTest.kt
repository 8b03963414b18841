/*
 * Drives the home screen's per-file actions through Robolectric and checks their effects on disk,
 * in the list and in system services: rename, duplicate, delete, share, bookmark, details,
 * shortcut, print, lock and unlock. Every test starts with Jobs.home. Most then open a row's
 * options sheet on tab index 1, tap an option and let the looper run with AppDriver.idle. The test
 * then reads files back through TestFiles, or checks dialogs, toasts, pinned shortcuts and started
 * intents. The two print tests add RecordingPrintManager, whose static job list they clear first,
 * and Koin is stopped after every test.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.content.Intent
import android.content.pm.ShortcutManager
import android.net.Uri
import android.view.View
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConfirmDeleteFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.FileInfoBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetListingBinding
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.DeviceMediaScanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintJob
import android.print.PrintManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceMediaScanner::class])
class FileActionsJobsTest {
    /**
     * Stops the global Koin context after each test, so the app started by the next test does not
     * meet one still running.
     */
    @After
    fun tearDown() = stopKoin()

    /**
     * Resolves a name inside the documents folder that holds the files these tests check:
     * alpha.pdf, beta.pdf, gamma.docx, zeta.txt and, for a locked home, notes.pdf_encrypted.pdf.
     */
    private fun doc(name: String) = File(TestFiles.documents, name)

    /**
     * Renames a row through its options sheet and returns the dialog. The dialog stays open when a
     * name is refused, so callers can read its error line and must dismiss it themselves. The
     * typed name has no extension: "renamed" is expected to become renamed.pdf.
     */
    private fun rename(home: HomeActivity, name: String, to: String): RenameFileDialog {
        Jobs.optionsSheet(home, 1, name).binding!!.tvRenamePdf.performClick()
        // Gives the sheet's click time to show the rename dialog before it is looked up.
        AppDriver.idle(500)
        val dialog = Jobs.find<RenameFileDialog>(home)!!
        dialog.binding!!.etInput.setText(to)
        dialog.binding!!.btnOk.performClick()
        // The rename and the list refresh get a longer wait before files and rows are checked.
        AppDriver.idle(2000)
        return dialog
    }

    @Test
    fun renameMovesTheFileAndUpdatesTheList() {
        val home = Jobs.home()
        rename(home, "alpha.pdf", "renamed")
        assertFalse(doc("alpha.pdf").exists())
        assertTrue(doc("renamed.pdf").exists())
        // Both names are read from the same tab: the new one must appear and the old one must be
        // gone.
        assertTrue("renamed.pdf" in Jobs.names(home, 1) && "alpha.pdf" !in Jobs.names(home, 1))
    }

    @Test
    fun renameRefusesAnEmptyOrTakenName() {
        val home = Jobs.home()
        // Whitespace alone counts as empty: two spaces must give the empty-name error and leave
        // alpha.pdf in place.
        val empty = rename(home, "alpha.pdf", "  ")
        assertEquals(home.getString(R.string.error_empty_file_name), empty.binding!!.tvNameError.text.toString())
        // The refused dialog is still showing, so it is dismissed before the next rename opens
        // another.
        empty.dismiss()
        AppDriver.idle(600)
        // "beta" becomes beta.pdf, which already exists, so the dialog's error line must show the
        // file-exists string.
        val taken = rename(home, "alpha.pdf", "beta")
        assertEquals(home.getString(R.string.error_empty_file_exists), taken.binding!!.tvNameError.text.toString())
        // Neither file changed: alpha.pdf is still there and beta.pdf still holds its two pages,
        // so the refusal overwrote nothing.
        assertTrue(doc("alpha.pdf").exists())
        assertEquals(listOf("one", "two"), TestFiles.pdfPages(doc("beta.pdf")))
    }

    @Test
    fun duplicateCopiesTheFileIntoTheList() {
        val home = Jobs.home()
        Jobs.optionsSheet(home, 1, "beta.pdf").binding!!.tvDuplicateFile.performClick()
        AppDriver.idle(3000)
        // The copy gets a (1) suffix before the extension, so beta.pdf gives beta(1).pdf. single
        // fails if the list has no such row or more than one.
        val copy = Jobs.models(home, 1).single { it.mFile_name == "beta(1).pdf" }
        assertEquals(listOf("one", "two"), TestFiles.pdfPages(File(copy.mAbsolute_path!!)))
        // The original stays, so duplicating is a copy and not a move.
        assertTrue(doc("beta.pdf").exists())
    }

    @Test
    fun deleteRemovesOneOrManyFiles() {
        val home = Jobs.home()
        // The single-file path goes through the row's sheet and then the confirm dialog's delete
        // button.
        Jobs.optionsSheet(home, 1, "alpha.pdf").binding!!.tvDeleteFile.performClick()
        AppDriver.idle(500)
        Jobs.find<ConfirmDeleteFileDialog>(home)!!.binding!!.tvDelete.performClick()
        AppDriver.idle(2000)
        assertFalse(doc("alpha.pdf").exists())
        assertFalse("alpha.pdf" in Jobs.names(home, 1))

        // Then the multi-select path on tab index 0, where the .docx and .txt rows are listed; the
        // toolbar's delete acts on every selected row.
        select(home, 0, "gamma.docx", "zeta.txt")
        home.binding.ivDelete.performClick()
        AppDriver.idle(1000)
        Jobs.find<ConfirmDeleteFileDialog>(home)!!.binding!!.tvDelete.performClick()
        AppDriver.idle(3000)
        assertFalse(doc("gamma.docx").exists() || doc("zeta.txt").exists())
        // beta.pdf was never selected, so it must survive both deletes.
        assertTrue(doc("beta.pdf").exists())
        assertTrue(Jobs.names(home, 0).none { it == "gamma.docx" || it == "zeta.txt" })
    }

    /**
     * A long press on the first row starts selection mode, and plain taps on the others add them
     * to it. Each tap gets its own wait so the selection settles before the next one.
     */
    private fun select(home: HomeActivity, tab: Int, vararg names: String) {
        Jobs.showListing(home, tab)
        Jobs.row(home, tab, names.first()).performLongClick()
        AppDriver.idle(500)
        names.drop(1).forEach { Jobs.row(home, tab, it).performClick(); AppDriver.idle(600) }
    }

    /**
     * A share is wrapped in a system chooser. This waits for it, checks that it is a chooser, and
     * returns the send intent it carries in EXTRA_INTENT.
     */
    private fun sharedIntent(): Intent {
        val chooser = AppDriver.awaitStarted(3000)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun shareSendsOneOrManyFiles() {
        val home = Jobs.home()
        Jobs.optionsSheet(home, 1, "alpha.pdf").binding!!.tvShareFile.performClick()
        val one = sharedIntent()
        assertEquals(Intent.ACTION_SEND, one.action)
        assertEquals("application/pdf", one.type)
        // The file goes out as a content URI, not a file path, and the URI's last segment is the
        // file name.
        val uri = one.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("alpha.pdf", uri.lastPathSegment)
        // The options sheet is dismissed if it is still present, so the selection below starts
        // from the bare list.
        Jobs.find<com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ListingOptionsBottomSheet>(home)?.dismiss()
        AppDriver.idle(600)

        select(home, 1, "alpha.pdf", "beta.pdf")
        home.binding.ivShare.performClick()
        val many = sharedIntent()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, many.action)
        assertEquals("application/pdf", many.type)
        // Both files travel in one array extra; comparing sets ignores their order.
        val uris = many.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(setOf("alpha.pdf", "beta.pdf"), uris.map { it.lastPathSegment }.toSet())
        // the share ends the selection: a tap on a row opens its file
        AppDriver.idle(600)
        Jobs.row(home, 1, "alpha.pdf").performClick()
        // A started ReadPdfFileActivity shows that the tap opened the file instead of toggling a
        // selection.
        assertTrue(AppDriver.awaitStarted(3000)!!.component!!.className.endsWith("ReadPdfFileActivity"))
    }

    @Test
    fun bookmarkedFileShowsInBookmarks() {
        val home = Jobs.home()
        // The star in the row's sheet bookmarks the file.
        Jobs.optionsSheet(home, 1, "beta.pdf").binding!!.ivFileFav.performClick()
        AppDriver.idle(1500)
        // After switching the bottom navigation to bookmarks, tab index 0 must list beta.pdf
        // alone.
        home.binding.bottomNavigation.selectedItemId = R.id.bottomNavMenuBookmarks
        AppDriver.idle(1500)
        assertEquals(listOf("beta.pdf"), Jobs.names(home, 0))
    }

    @Test
    fun fileInfoShowsNamePathSizeDateAndType() {
        val home = Jobs.home()
        Jobs.optionsSheet(home, 1, "beta.pdf").binding!!.tvFileDetails.performClick()
        AppDriver.idle(1500)
        val info = Jobs.find<FileInfoBottomSheet>(home)!!.binding!!
        assertEquals("beta.pdf", info.tvTitle.text.toString())
        assertEquals(doc("beta.pdf").absolutePath, info.tvPath.text.toString())
        // Size and date text depend on the run, so only their presence is checked.
        assertTrue(info.tvSize.text.isNotBlank() && info.tvLastModified.text.isNotBlank())
        // The first commit's sheet shows the file's type in this row.
        assertEquals("PDF", info.tvNumberOfPages.text.toString())
    }

    @Test
    fun shortcutIsRequestedOnceForAFile() {
        val home = Jobs.home()
        // The shortcut id joins the package name and the file's absolute path with an underscore.
        // single fails unless exactly one pinned shortcut has that id.
        Jobs.optionsSheet(home, 1, "alpha.pdf").binding!!.tvShortcutFile.performClick()
        AppDriver.idle(500)
        val pinned = home.getSystemService(ShortcutManager::class.java).pinnedShortcuts
        val shortcut = pinned.single { it.id == home.packageName + "_" + doc("alpha.pdf").absolutePath }
        assertTrue(shortcut.intent!!.component!!.className.endsWith("ReadPdfFileActivity"))
        assertEquals("alpha.pdf", shortcut.shortLabel.toString())
        // A second request for the same file must pin nothing new and only show the already-exists
        // toast.
        Jobs.optionsSheet(home, 1, "alpha.pdf").binding!!.tvShortcutFile.performClick()
        AppDriver.idle(500)
        assertEquals(home.getString(R.string.file_shortcut_already_exists), ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(shadows = [RecordingPrintManager::class])
    fun printHandsThePdfToThePrintManager() {
        // The recorded jobs live in a companion list shared by every test, so it is emptied first.
        RecordingPrintManager.jobs.clear()
        val home = Jobs.home()
        Jobs.optionsSheet(home, 1, "beta.pdf").binding!!.tvPrintPdf.performClick()
        AppDriver.idle(2000)
        // single fails unless the tap sent exactly one job. Its name must be the file name, and
        // its adapter must write beta.pdf's two pages.
        val job = RecordingPrintManager.jobs.single()
        assertEquals("beta.pdf", job.first)
        assertEquals(2, RecordingPrintManager.pages(job.second))
    }

    @Test
    @Config(shadows = [RecordingPrintManager::class])
    fun printingALockedFileAsksItsPasswordAndPrintsItsCurrentPages() {
        RecordingPrintManager.jobs.clear()
        val home = Jobs.home(locked = true)
        // Each call goes through the print option and the password dialog again, then counts the
        // pages of the newest job's output.
        fun printedPages(): Int {
            answerPassword(home, "notes.pdf_encrypted.pdf", "1234") { it.tvPrintPdf }
            return RecordingPrintManager.pages(RecordingPrintManager.jobs.last().second)
        }
        // The locked fixture's file has one page.
        assertEquals(1, printedPages())
        // the file gains a page and is printed again
        TestFiles.pdf("notes.pdf_encrypted.pdf", listOf("secret", "more"), password = "1234")
        // The second job must show the rewritten file's two pages, and the job count shows that
        // each print made its own job.
        assertEquals(2, printedPages())
        assertEquals(2, RecordingPrintManager.jobs.size)
    }

    @Test
    fun lockAsksAPasswordAndTheLockedCopyNeedsIt() {
        val home = Jobs.home()
        // Sets password abcd on alpha.pdf through the same password dialog the unlock path uses.
        answerPassword(home, "alpha.pdf", "abcd") { it.tvSetPassword }
        // The locked copy is the only listed file TestFiles cannot read without a password; single
        // fails if there is none or several.
        val locked = Jobs.models(home, 1).map { File(it.mAbsolute_path!!) }
            .single { runCatching { TestFiles.pdfPages(it) }.isFailure }
        // With abcd it opens and shows alpha.pdf's single page.
        assertEquals(listOf("one"), TestFiles.pdfPages(locked, "abcd"))
    }

    @Test
    fun lockingAnAlreadyLockedFileIsRefused() {
        val home = Jobs.home(locked = true)
        // Here the lock starts from the main screen's tools tile, which leads to
        // ChooseFileActivity rather than a row sheet.
        home.binding.ilMainScreen.tvToolsMainLock.performClick()
        val choose = AppDriver.follow(AppDriver.awaitStarted()!!).get() as ChooseFileActivity
        AppDriver.idle(2000)
        val rv = choose.binding.rvFiles
        // The row is found by name in the adapter's list, and its index picks the view holder to
        // click.
        val index = (rv.adapter as com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.FilesChooserAdapter).list.indexOfFirst { it.mFile_name == "notes.pdf_encrypted.pdf" }
        Jobs.holder(rv, index).itemView.performClick()
        AppDriver.idle(2000)
        // Choosing a file that is already encrypted must show an alert and no password prompt.
        assertNull(choose.supportFragmentManager.fragments.firstOrNull { it is PasswordDialog })
        assertTrue(choose.supportFragmentManager.fragments.any { it is AlertMessageDialog })
    }

    /**
     * Unlocking uses the same sheet option as locking; the dialog takes the file's current
     * password.
     */
    private fun unlock(home: HomeActivity, password: String) =
        answerPassword(home, "notes.pdf_encrypted.pdf", password) { it.tvSetPassword }

    /** Taps [option] in [name]'s row sheet and answers the password dialog that follows with [password]. */
    private fun answerPassword(home: HomeActivity, name: String, password: String, option: (LayoutBottomSheetListingBinding) -> View) {
        option(Jobs.optionsSheet(home, 1, name).binding!!).performClick()
        // The wait is tied to the password dialog being found, because the next line needs it.
        AppDriver.idle(2000) { Jobs.find<PasswordDialog>(home) != null }
        val dialog = Jobs.find<PasswordDialog>(home)!!
        dialog.binding!!.etTypePassword.setText(password)
        dialog.binding!!.tvSet.performClick()
        // Encrypting, decrypting or printing runs after the tap, so a long wait comes before the
        // results are read.
        AppDriver.idle(4000)
    }

    @Test
    fun unlockWithThePasswordLeavesAnOpenFile() {
        val home = Jobs.home(locked = true)
        unlock(home, "1234")
        // Among the files whose names start with notes, only the copy that TestFiles reads without
        // a password is kept; single requires exactly one.
        val open = Jobs.models(home, 1).mapNotNull { it.mAbsolute_path }.map(::File)
            .filter { it.name.startsWith("notes") && runCatching { TestFiles.pdfPages(it) }.isSuccess }
        assertEquals("notes.pdf_decrypted.pdf", open.single().name)
        assertEquals(listOf("secret"), TestFiles.pdfPages(open.single()))
    }

    @Test
    fun unlockRefusesAWrongPassword() {
        val home = Jobs.home(locked = true)
        unlock(home, "9999")
        // A wrong password must end with the failure toast.
        assertEquals(home.getString(R.string.failed_to_remove_password), ShadowToast.getTextOfLatestToast())
        // The encrypted file is untouched: it still opens with 1234 and still fails without a
        // password.
        assertEquals(listOf("secret"), TestFiles.pdfPages(doc("notes.pdf_encrypted.pdf"), "1234"))
        assertTrue(runCatching { TestFiles.pdfPages(doc("notes.pdf_encrypted.pdf")) }.isFailure)
    }
}

/** The device's print service: keeps each job, and writes a job's document as the spooler would. */
@Implements(PrintManager::class)
class RecordingPrintManager {
    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        jobs += printJobName to documentAdapter
        return null
    }

    companion object {
        /**
         * Static for the process, and every print call appends to it, so each test that reads it
         * clears it first.
         */
        val jobs = mutableListOf<Pair<String, PrintDocumentAdapter>>()

        /** Pages of the document [adapter] writes. */
        fun pages(adapter: PrintDocumentAdapter): Int {
            // Has the adapter write every page into a temporary PDF, as a spooler would ask for
            // output, and counts the pages TestFiles reads back. onWrite gets a callback that does
            // nothing, and the file is read right after the call returns, so the adapter must have
            // written by then.
            val out = File.createTempFile("print", ".pdf")
            // use closes the descriptor before the file is read back.
            ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE).use { fd ->
                adapter.onWrite(arrayOf(PageRange.ALL_PAGES), fd, CancellationSignal(), object : PrintDocumentAdapter.WriteResultCallback() {})
            }
            return TestFiles.pdfPages(out).size
        }
    }
}
