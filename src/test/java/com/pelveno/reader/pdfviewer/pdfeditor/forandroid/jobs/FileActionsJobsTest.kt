package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameFileDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileActionsJobsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun renameMovesTheFileAndUpdatesTheList() {
        val home = Jobs.home()
        val sheet = Jobs.optionsSheet(home, 1, "alpha.pdf")
        sheet.binding!!.tvRenamePdf.performClick()
        AppDriver.idle(500)
        val dialog = home.supportFragmentManager.fragments.filterIsInstance<RenameFileDialog>().single()
        dialog.binding!!.etInput.setText("renamed")
        dialog.binding!!.btnOk.performClick()
        AppDriver.idle(2000)
        assertFalse(File(TestFiles.documents, "alpha.pdf").exists())
        assertTrue(File(TestFiles.documents, "renamed.pdf").exists())
        assertTrue("renamed.pdf" in Jobs.names(home, 1))
    }
}
