/*
 * Drives the home screen end to end under Robolectric, covering the listing tabs, sorting, recent
 * files, the recently-added screen, search, the system file picker, the drawer entries, the back
 * sheet and the storage-permission flow. Each test builds a fresh device and home screen through
 * Jobs.home, or through AppDriver directly, and then works only through taps and lifecycle calls.
 * After each step it idles the main looper before reading adapters or fragments, because the
 * screens load lists and show sheets asynchronously. The Jobs object holds the steps the tests
 * share, and its store field is set by home() and reused later to add files mid-test.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider.Companion.add
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ExitBottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ListingOptionsBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.PermissionBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.SortingBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.rate_us.RateUsBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.LanguageSelectionDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ThemeSelectionDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getCurrentLanguage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added.RecentlyAddedActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.search.SearchActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.DeviceMediaScanner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The shadow list swaps DeviceMediaScanner for every test in the class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceMediaScanner::class])
class HomeJobsTest {
    /**
     * Koin keeps one global context, so it must be stopped after each test or the next test's app
     * start would fail to start it again.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun listsDocumentsByTypeTabsWithCountsAndRefresh() {
        // home() seeds two PDFs and one each of docx, xlsx, pptx and txt, then starts
        // HomeActivity.
        val home = Jobs.home()
        Jobs.showListing(home, 0)
        // The tabs map by index as the assertions below show: 0 lists every type, 1 PDFs, 2 docx,
        // 3 xlsx, 4 pptx and 5 text.
        val mine = listOf("alpha.pdf", "beta.pdf", "gamma.docx", "delta.xlsx", "eps.pptx", "zeta.txt")
        assertTrue(Jobs.names(home, 0).containsAll(mine))
        // Names starting with "sample" are dropped, so that only the files this test seeded are
        // compared in each type tab.
        assertEquals(listOf("gamma.docx"), Jobs.names(home, 2).filterNot { it.startsWith("sample") })
        assertEquals(listOf("delta.xlsx"), Jobs.names(home, 3).filterNot { it.startsWith("sample") })
        assertEquals(listOf("eps.pptx"), Jobs.names(home, 4).filterNot { it.startsWith("sample") })
        assertEquals(listOf("zeta.txt"), Jobs.names(home, 5).filterNot { it.startsWith("sample") })
        val pdfs = Jobs.names(home, 1)
        assertTrue(pdfs.all { it.endsWith(".pdf") } && pdfs.containsAll(listOf("alpha.pdf", "beta.pdf")))
        // The counter is the formatted string for the number of rows in the PDF tab, so with alpha
        // and beta alone the count would be 2.
        assertEquals(home.getString(R.string.main_screen_files_count, pdfs.size), home.binding.ilMainScreen.tvFilesCount.text.toString())

        // A file arriving later shows after pull-to-refresh.
        Jobs.store.add(TestFiles.pdf("late.pdf", listOf("late")))
        // late.pdf is added after the lists loaded, so it can only appear once the refresh reloads
        // tab 1.
        Jobs.refresh(home, 1)
        assertTrue("late.pdf" in Jobs.names(home, 1))
    }

    @Test
    fun sortsByNameDateAndSizeUpAndDown() {
        // old = true adds old.pdf dated thirty days back, giving the date sort a clearly oldest
        // entry.
        val home = Jobs.home(old = true)
        Jobs.showListing(home, 1)
        // Each sort opens the sheet from the sort icon, picks a field and a direction, then
        // applies, and waits long enough for the re-sorted list to be submitted.
        fun sortBy(by: (SortingBottomSheet) -> View, ascending: Boolean) {
            home.binding.ivSort.performClick()
            AppDriver.idle(300)
            // The sheet is reached by its fragment tag, and the cast fails the test if a different
            // fragment holds that tag.
            val sheet = home.supportFragmentManager.findFragmentByTag("SortingBottomSheet") as SortingBottomSheet
            by(sheet).performClick()
            (if (ascending) sheet.binding!!.tvAscending else sheet.binding!!.tvDescending).performClick()
            sheet.binding!!.tvApply.performClick()
            AppDriver.idle(2000)
        }
        sortBy({ it.binding!!.tvFileName }, true)
        val byName = Jobs.models(home, 1).map { it.mFile_name!! }
        // Ascending by name is compared case-insensitively, because a plain sort would put every
        // upper-case name before any lower-case one.
        assertEquals(byName.sortedBy { it.lowercase() }, byName)
        sortBy({ it.binding!!.tvFileName }, false)
        // Descending by name must be the exact reverse of the ascending list captured just above.
        assertEquals(byName.reversed(), Jobs.models(home, 1).map { it.mFile_name!! })
        sortBy({ it.binding!!.tvFileSize }, false)
        val sizes = Jobs.models(home, 1).map { it.sizeInDigit }
        assertEquals(sizes.sortedDescending(), sizes)
        sortBy({ it.binding!!.tvDateCreated }, true)
        val dates = Jobs.models(home, 1).map { it.dateInDigit }
        assertEquals(dates.sorted(), dates)
        // Ascending by date puts the oldest first, and old.pdf's thirty-day-old modification time
        // beats every file written during the test.
        assertEquals("old.pdf", Jobs.models(home, 1).first().mFile_name)
    }

    @Test
    fun anOpenedFileIsInRecentAndCanBeRemovedFromIt() {
        val home = Jobs.home()
        Jobs.showListing(home, 1)
        // Tapping the row opens the reader, and awaitStarted hands back its intent, or null when
        // nothing started.
        Jobs.row(home, 1, "beta.pdf").performClick()
        val reader = AppDriver.awaitStarted() ?: error("nothing opened")
        // The reader is run all the way to destroyed before home switches to its Recent tab.
        AppDriver.follow(reader).also { AppDriver.idle(2000) }.pause().stop().destroy()
        AppDriver.idle(500)
        home.binding.bottomNavigation.selectedItemId = R.id.bottomNavMenuRecent
        AppDriver.idle(1500)
        // The Recent tab's list is read through listing fragment 0, and only the opened file is
        // expected in it.
        assertEquals(listOf("beta.pdf"), Jobs.names(home, 0))
        // The row's options sheet offers removal from recent, after which the Recent list must be
        // empty.
        Jobs.optionsSheet(home, 0, "beta.pdf").binding!!.tvRemoveFromRecent.performClick()
        AppDriver.idle(1500)
        assertEquals(emptyList<String>(), Jobs.names(home, 0))
    }

    @Test
    fun recentlyAddedListsOnlyTheLastDaysFiles() {
        val home = Jobs.home(old = true)
        Jobs.showListing(home, 0)
        // The recently-added entry sits on the all-files listing, which is why tab 0 is shown
        // first.
        home.getListingFragment(0)!!.binding!!.tvRecentlyAdded.performClick()
        val intent = AppDriver.awaitStarted()!!
        assertEquals(RecentlyAddedActivity::class.java.name, intent.component!!.className)
        val screen = AppDriver.follow(intent).get() as RecentlyAddedActivity
        AppDriver.idle(2000)
        // The adapter is a ListAdapter of PdfModel, so its submitted list gives the names
        // directly.
        val names = (screen.binding.rvFiles.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
            .map { (it as com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel).mFile_name }
        assertTrue("alpha.pdf" in names)
        // alpha.pdf is written during the test while old.pdf is thirty days old, so only alpha may
        // appear.
        assertFalse("old.pdf" in names)
    }

    @Test
    fun searchFindsFilesAndKeepsRecentSearches() {
        val home = Jobs.home()
        home.binding.ivSearch.performClick()
        val search = AppDriver.follow(AppDriver.awaitStarted()!!).get() as SearchActivity
        AppDriver.idle(1000)
        // Among the seeded files, only beta.pdf contains "bet".
        search.binding.etSearch.setText("bet")
        AppDriver.idle(500)
        assertEquals(listOf("beta.pdf"), Jobs.listNames(search.binding.rvFiles))
        Jobs.holder(search.binding.rvFiles, 0).itemView.performClick()
        AppDriver.idle(500)
        // Opening the result from search starts the PDF reader.
        assertTrue(AppDriver.nextStarted()!!.component!!.className.endsWith("ReadPdfFileActivity"))
        search.binding.etSearch.setText("")
        AppDriver.idle(1000)
        // With the query cleared, the list shows past searches, and only beta.pdf was opened from
        // search.
        assertEquals(listOf("beta.pdf"), Jobs.listNames(search.binding.rvFiles))
        // A recent search is removed with its row's button.
        Jobs.holder(search.binding.rvFiles, 0).itemView.findViewById<View>(R.id.ivOptions).performClick()
        // After the row's button is tapped, no past search remains.
        AppDriver.idle(1000)
        assertEquals(emptyList<String>(), Jobs.listNames(search.binding.rvFiles))
    }

    @Test
    fun aFilePickedWithTheSystemPickerOpens() {
        val home = Jobs.home()
        home.binding.ilCustomDrawer.clFileManager.performClick()
        // The picker is started for a result, so its request is read from the activity's shadow,
        // where the result is later matched back to it.
        val pick = shadowOf(home).nextStartedActivityForResult
        AppDriver.nextStarted()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val uri = Jobs.store.add(TestFiles.docx("picked.docx", "picked"))
        // The result carries the URI of a docx added to the store, as if the user had chosen it in
        // the picker.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))
        val reader = AppDriver.awaitStarted(3000)!!
        assertTrue(reader.component!!.className.endsWith("ReadOfficeFilesActivity"))
        // The PDF_MODEL extra is a string that must name the picked file.
        assertTrue(reader.getStringExtra("PDF_MODEL")!!.contains("picked.docx"))
    }

    @Test
    fun drawerChangesTheTheme() {
        val home = Jobs.home()
        home.binding.ilCustomDrawer.clAppTheme.performClick()
        AppDriver.idle(300)
        val theme = home.supportFragmentManager.findFragmentByTag("ThemeSelectionDialog") as ThemeSelectionDialog
        // Choosing the dark option and then confirming is what applies the theme.
        theme.binding!!.layoutDarkTheme.clMain.performClick()
        theme.binding!!.select.performClick()
        AppDriver.idle(1000)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The default night mode is static for the whole process, so it is reset here or it would
        // carry into later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun drawerChangesTheLanguage() {
        val home = Jobs.home()

        home.binding.ilCustomDrawer.clLanguage.performClick()
        AppDriver.idle(300)
        val language = home.supportFragmentManager.findFragmentByTag("LanguageSelectionDialog") as LanguageSelectionDialog
        val list = language.binding!!.listview
        // The position of "fr" in the language codes array is also its row in the dialog's list.
        val french = home.resources.getStringArray(R.array.appLanguageCodes).indexOf("fr")
        list.setSelection(french)
        AppDriver.idle(300)
        // Child views are indexed from the first visible row, so the child index is the position
        // minus firstVisiblePosition; for example, row 7 with row 3 first visible is child 4.
        list.performItemClick(list.getChildAt(french - list.firstVisiblePosition), french, 0)
        language.binding!!.select.performClick()
        AppDriver.idle(1500)
        assertEquals("fr", home.getCurrentLanguage())
        // Applying a language starts HomeActivity again.
        assertTrue(AppDriver.nextStarted()!!.component!!.className.endsWith(".HomeActivity"))
    }

    @Test
    fun feedbackFromRateUsLeavesInAMailWithWhatWasChosenAndTyped() {
        val home = Jobs.home()
        home.binding.ilCustomDrawer.tvRateUs.performClick()
        // The long idle lets the rate sheet appear before it is looked up by its tag.
        AppDriver.idle(12000)
        val rate = home.supportFragmentManager.findFragmentByTag("RateUsBottomSheet") as RateUsBottomSheet
        // A rating of 2 leads to the feedback screen, and the RATING extra carries that value.
        rate.binding!!.ratingBar.rating = 2f
        rate.binding!!.llBgRateUs.performClick()
        val feedback = AppDriver.awaitStarted()!!
        assertEquals(2f, feedback.getFloatExtra("RATING", 0f))
        val screen = AppDriver.follow(feedback).get() as com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.feedback.FeedbackActivity
        AppDriver.idle(500)
        screen.binding.chipImproveUi.isChecked = true
        screen.binding.etDescription.setText("Bigger buttons please")
        screen.binding.tvSend.performClick()
        // The mail intent may arrive wrapped in a chooser, so the inner EXTRA_INTENT is used when
        // there is one and the intent itself otherwise.
        val mail = AppDriver.awaitStarted(5000)!!.let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The checked chip's label and the typed text must both be in the mail body, and the body
        // is the failure message.
        assertTrue(text, text.contains("Improve UI") && text.contains("Bigger buttons please"))
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.isNotEmpty())
    }

    @Test
    fun drawerSharesTheAppAndOpensLicencesAndPremium() {
        val home = Jobs.home()
        with(home.binding.ilCustomDrawer) {
            tvShare.performClick()
            // Sharing goes through a chooser, whose EXTRA_INTENT holds the plain-text share.
            val chooser = AppDriver.nextStarted()!!
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals("text/plain", share.type)
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(home.getString(R.string.app_share_link)))
            AppDriver.idle(600)
            tvOpenSourceLicenses.performClick()
            assertTrue(AppDriver.nextStarted()!!.component!!.className.endsWith("OpenSourceLicensesActivity"))
            cvPremiumView.performClick()
            AppDriver.idle(500)
            assertTrue(AppDriver.nextStarted()!!.component!!.className.endsWith(".PaywallActivity"))
        }
    }

    @Test
    fun backOnTheMainScreenOpensTheExitSheet() {
        val home = Jobs.home()
        @Suppress("DEPRECATION") home.onBackPressed()
        AppDriver.idle(500)
        assertTrue(home.supportFragmentManager.findFragmentByTag("ExitBottomSheetDialog") is ExitBottomSheetDialog)
    }

    @Test
    fun withoutStorageAccessTheAllowButtonOpensThePermissionSheet() {
        // Storage is not granted here, so the permission prompt replaces the file lists.
        AppDriver.prepareDevice(storageGranted = false).add(TestFiles.pdf("alpha.pdf", listOf("one")))
        val home = AppDriver.startHome().get() as HomeActivity
        assertTrue(home.binding.clFileManager.visibility == View.VISIBLE)
        home.binding.btnAllow.performClick()
        AppDriver.idle(500)
        val sheet = home.supportFragmentManager.findFragmentByTag("PermissionBottomSheet") as PermissionBottomSheet
        // the user allows access in the system's settings and comes back: the lists fill at once
        sheet.binding!!.tvAllow.performClick()
        val settings = AppDriver.awaitStarted(3000)!!
        // The permission is granted before the settings result is delivered, so that home finds
        // access when the result comes back.
        shadowOf(AppDriver.app).grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        shadowOf(home).receiveResult(settings, Activity.RESULT_OK, null)
        AppDriver.idle(3000)
        // The prompt container hides once access is there, and both tabs then hold the seeded file
        // without another refresh.
        assertEquals(View.GONE, home.binding.clFileManager.visibility)
        Jobs.showListing(home, 0)
        assertTrue(Jobs.names(home, 0).toString(), "alpha.pdf" in Jobs.names(home, 0))
        assertTrue("alpha.pdf" in Jobs.listNames(home.getListingFragment(1)!!.binding!!.rvFiles))
    }
}

/** Shared steps of the job tests: a device with a few documents, home as the app starts it, rows and sheets. */
internal object Jobs {
    /**
     * Set by each call to home(), and used later to add files mid-test.
     */
    lateinit var store: MediaStoreProvider

    /**
     * Every call prepares a fresh device with storage granted and the same six files, then returns
     * the started HomeActivity.
     */
    fun home(old: Boolean = false, locked: Boolean = false): HomeActivity {
        store = AppDriver.prepareDevice(storageGranted = true)
        store.add(TestFiles.pdf("alpha.pdf", listOf("one")))
        store.add(TestFiles.pdf("beta.pdf", listOf("one", "two")))
        store.add(TestFiles.docx("gamma.docx", "hello"))
        store.add(TestFiles.xlsx("delta.xlsx", "cell"))
        store.add(TestFiles.pptx("eps.pptx", "slide"))
        store.add(TestFiles.text("zeta.txt", "text"))
        // A day is 86,400,000 ms, and 30 days come to 2,592,000,000 ms, which is beyond Int's
        // maximum, so the Long literal is needed.
        if (old) store.add(TestFiles.pdf("old.pdf", listOf("old")).apply { setLastModified(System.currentTimeMillis() - 30L * 86_400_000) })
        // named as the app names the copies it locks
        if (locked) store.add(TestFiles.pdf("notes.pdf_encrypted.pdf", listOf("secret"), password = "1234"))
        return AppDriver.startHome().get() as HomeActivity
    }

    /**
     * The adapter's current list is copied, so that later submissions do not change a list already
     * read.
     */
    fun models(home: HomeActivity, tab: Int) = home.getListingFragment(tab)!!.adapter.currentList.toList()

    /**
     * A null name becomes an empty string, so the list stays non-null.
     */
    fun names(home: HomeActivity, tab: Int): List<String> = models(home, tab).map { it.mFile_name ?: "" }

    fun listNames(rv: RecyclerView): List<String?> =
        (rv.adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
            .map { (it as com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel).mFile_name }

    /**
     * The view-edit link opens the tabbed listing, and the pager is then moved to the tab wanted.
     */
    fun showListing(home: HomeActivity, tab: Int) {
        home.binding.ilMainScreen.tvViewEdit.performClick()
        home.binding.viewPager.currentItem = tab
        AppDriver.idle(1000)
    }

    /**
     * The row is scrolled into place and laid out first, because findViewHolderForAdapterPosition
     * only returns holders that are bound, and the !! fails the test otherwise.
     */
    fun holder(rv: RecyclerView, position: Int): RecyclerView.ViewHolder {
        rv.scrollToPosition(position)
        AppDriver.idle(200)
        return rv.findViewHolderForAdapterPosition(position)!!
    }

    /** The row of [name] in listing tab [tab]. */
    fun row(home: HomeActivity, tab: Int, name: String): View =
        holder(home.getListingFragment(tab)!!.binding!!.rvFiles, names(home, tab).indexOf(name).also { check(it >= 0) { "$name not in $tab" } }).itemView

    /** Taps the options of the row named [name] in tab [tab] (on the listing already shown, or opened first). */
    fun optionsSheet(home: HomeActivity, tab: Int, name: String): ListingOptionsBottomSheet {
        // The listing is only opened when the pager is not already on screen, so a listing already
        // shown keeps its current state.
        if (!home.binding.viewPager.isShown) showListing(home, tab)
        row(home, tab, name).findViewById<View>(R.id.ivOptions).performClick()
        AppDriver.idle(1000)
        // The options sheet is found under the tag "listing_option_sheet".
        return home.supportFragmentManager.findFragmentByTag("listing_option_sheet") as ListingOptionsBottomSheet
    }

    fun refresh(home: HomeActivity, tab: Int) {
        // setRefreshing does not call the refresh listener, so the listener is read from
        // SwipeRefreshLayout's private field and called the way a finished swipe would call it.
        val srl = home.getListingFragment(tab)!!.binding!!.srlFiles
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppDriver.idle(2000)
    }

    /** Every fragment shown on home, its listing pages' children included. */
    inline fun <reified T : Fragment> find(home: HomeActivity): T? = all(home.supportFragmentManager).filterIsInstance<T>().lastOrNull()

    /**
     * The walk is depth-first: each fragment is followed by everything in its child manager, so
     * nested pages are included.
     */
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
