package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import androidx.recyclerview.widget.RecyclerView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider.Companion.add
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingFragment
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ListingOptionsBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @After
    fun tearDown() = stopKoin()


    @Test
    fun listsDocumentsByTypeTabs() {
        val home = Jobs.home()
        home.binding.ilMainScreen.tvViewEdit.performClick()
        AppDriver.idle(3000)
        println("fragments " + home.supportFragmentManager.fragments.map { it.tag })
        (0..6).forEach { println("tab $it " + Jobs.names(home, it)) }
        println("pdf count " + home.binding.ilMainScreen.tvFilesCount.text)
    }
}

/** Shared steps of the job tests: a device with a few documents, home as the app starts it, a row's options sheet. */
internal object Jobs {
    fun home(): HomeActivity {
        val store = AppDriver.prepareDevice(storageGranted = true)
        store.add(TestFiles.pdf("alpha.pdf", listOf("one")))
        store.add(TestFiles.pdf("beta.pdf", listOf("one", "two")))
        store.add(TestFiles.docx("gamma.docx", "hello"))
        store.add(TestFiles.xlsx("delta.xlsx", "cell"))
        store.add(TestFiles.pptx("eps.pptx", "slide"))
        store.add(TestFiles.text("zeta.txt", "text"))
        return AppDriver.startHome().get() as HomeActivity
    }

    fun names(home: HomeActivity, tab: Int): List<String> =
        home.getListingFragment(tab)!!.adapter.currentList.map { it.mFile_name ?: "" }

    /** Opens listing tab [tab] from the main screen and taps the options of the row named [name]. */
    fun optionsSheet(home: HomeActivity, tab: Int, name: String): ListingOptionsBottomSheet {
        home.binding.ilMainScreen.tvViewEdit.performClick()
        home.binding.viewPager.currentItem = tab
        AppDriver.idle(1000)
        val fragment = home.getListingFragment(tab)!!
        val rv = fragment.binding!!.rvFiles
        val position = names(home, tab).indexOf(name)
        rv.scrollToPosition(position)
        AppDriver.idle(200)
        val holder = rv.findViewHolderForAdapterPosition(position)!!
        holder.itemView.findViewById<android.view.View>(R.id.ivOptions).performClick()
        AppDriver.idle(1000)
        return home.supportFragmentManager.findFragmentByTag("listing_option_sheet") as ListingOptionsBottomSheet
    }
}
