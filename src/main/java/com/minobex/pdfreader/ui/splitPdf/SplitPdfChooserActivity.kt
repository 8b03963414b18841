/*
 * Lets the user pick pages of a PDF to split by showing the pages as thumbnails in a two-column
 * grid. The thumbnails are rendered in the background. onCreate builds the grid and launches one
 * IO coroutine. With no page list in the intent, it renders every page of the file; otherwise it
 * reuses the passed items and renders only those that have no thumbnail path yet. Each rendered
 * page is saved as a JPEG under the app's files directory and handed to the UI thread through a
 * runnable. Item taps and the select menu action keep selectedPages, the title count and the
 * continue button's enabled state in step.
 */
package com.minobex.pdfreader.ui.splitPdf

import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FinalModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.grzegorzojdana.spacingitemdecoration.Spacing
import com.grzegorzojdana.spacingitemdecoration.SpacingItemDecoration
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import com.shockwave.pdfium.PdfiumCore
import h1.CancelListener
import java.io.File
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import l3.ContinueClickListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import t3.PageCountRunnable
import t3.PageSelectionAdapter
import t3.SelectedThumbnailRunnable
import t3.SplitPdfViewModel
import t3.ThumbnailRunnable
import timber.log.Timber
import v0.CoroutineLauncher
import v3.PdfItems.Item
import v3.SelectedThumbnailExceptionEvent
import v3.ThumbnailErrorEvent
import v3.ThumbnailExceptionEvent
import x6.PdfViewUtils

class SplitPdfChooserActivity : LocalizationActivity() {
    /**
     * Holds the rendering coroutine launched in onCreate so that back navigation can cancel it; it
     * stays null until onCreate runs.
     */
    private var job: Job? = null

    private val viewModel by viewModel<SplitPdfViewModel>()

    private val sharedPreferences: SharedPreferences by inject()

    companion object {
        // Passed unchanged as the first argument of every thumbnail runnable posted from the
        // rendering loops.
        const val DEFAULT_INDEX = 0
    }

    private lateinit var mRV: RecyclerView
    private lateinit var mTvContinue: TextView
    private var adapter: PageSelectionAdapter? = null
    /**
     * Holds Item.page values chosen by the user; its size drives the title text and whether
     * continue is enabled.
     */
    private var selectedPages: ArrayList<Int> = arrayListOf()
    /**
     * Filled from the passed page list and rebuilt by the select action; its size is compared with
     * selectedPages to decide whether that action selects or clears everything.
     */
    private var pageItems: ArrayList<Item>? = null
    /**
     * Set to true as soon as the pdfSplitPages extra exists, even if it parses to null or an empty
     * list.
     */
    private var hasSplitPagesExtra = false
    private var toolbar: Toolbar? = null
    override fun onBackPressed() {
        super.onBackPressed()
        // The parent back handling runs first, then the job is cancelled. The loops check the job
        // state once per page, so the page being rendered still finishes, but no later page is
        // rendered.
        val workJob = job
        if (workJob != null) {
            workJob.cancel(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_split_pdf_chooser)
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.m(true)
        supportActionBar?.n(true)
        window?.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_selected_color)
        toolbar?.background = ColorDrawable(ContextCompat.getColor(this, R.color.status_bar_selected_color))
        mRV = findViewById(R.id.rv_pages_pdf_chooser)
        mTvContinue = findViewById(R.id.tv_continue)

        adapter = PageSelectionAdapter(onItemClick = { item ->
            if (item.path.isNotEmpty()) {
                if (item.isSelected) {
                    // remove on a MutableList<Int> removes the value, not an index: with [3, 1]
                    // selected, tapping page 3 leaves [1].
                    selectedPages.remove(item.page)
                } else {
                    selectedPages.add(item.page)
                }
                // The flag is flipped after the list is updated, and updateItem then redraws just
                // this item.
                item.isSelected = !item.isSelected
                adapter?.updateItem(item)
                supportActionBar?.q("${selectedPages.size} ${getString(R.string.selected)}")
                // Continue is enabled only while at least one page is selected.
                mTvContinue.isEnabled = selectedPages.isNotEmpty()
            }
        })
        mRV.setHasFixedSize(true)
        // Thumbnails are laid out two per row.
        val layoutManager = GridLayoutManager(this, 2)
        mRV.layoutManager = layoutManager
        mRV.adapter = adapter
        // The same margin dimension is used for both spacing values.
        mRV.addItemDecoration(
            SpacingItemDecoration(
                Spacing(
                    mRV.resources.getDimensionPixelSize(R.dimen.activity_vertical_margin),
                    mRV.resources.getDimensionPixelSize(R.dimen.activity_vertical_margin)
                )
            )
        )
        with(toolbar) {
            this?.setTitleTextColor(Color.WHITE)
            this?.navigationIcon =
                ResourcesCompat.getDrawable(
                    this@SplitPdfChooserActivity.resources,
                    R.drawable.ic_back_white,
                    null
                )
        }
        // Shows a zero count before any page has loaded or been tapped.
        supportActionBar?.q("0 ${getString(R.string.selected)}")
        val fileModel = intent.extras?.getParcelable<FinalModel>("file_model")
        // The thumbnail width in pixels, with a default of 150 when the preference is unset.
        val thumbnailSize = sharedPreferences.getInt("thumbnailSize", 150)
        // Captured so the coroutine lambdas can reach the activity, since this inside launch
        // refers to the coroutine scope.
        val activity = this

        // Rendering runs on the IO dispatcher in lifecycleScope, which also cancels it when the
        // activity is destroyed.
        job =
            lifecycleScope.launch(Dispatchers.IO) {

                // The TypeToken keeps the generic element type, so Gson builds Item objects rather
                // than plain maps.
                val type: Type = object : TypeToken<List<Item>>() {}.type

                // Null when the extra is absent; otherwise the JSON list of items passed in.
                var selectedPagesList: List<Item>? =
                    intent.getStringExtra("pdfSplitPages")?.let {
                        hasSplitPagesExtra = true
                        Gson().fromJson<List<Item>?>(it, type)
                    }
                // Both a missing and an empty list lead to a full render of the file.
                if (selectedPagesList.isNullOrEmpty()) {
                    // No pages were passed in: render a thumbnail for every page of the file
                    val path = fileModel?.get_data().toString()
                    val file = Uri.fromFile(File(path))

                    val posterWidth = thumbnailSize

                    // Both callbacks post to the UI thread because they are invoked from the IO
                    // coroutine.
                    val onImageCompiled = { pdfItem: Item ->
                        activity.runOnUiThread(ThumbnailRunnable(DEFAULT_INDEX, activity, pdfItem))
                    }

                    val onBitmapNumPagesCallback = { numOfPages: Int ->
                        activity.runOnUiThread(PageCountRunnable(activity, numOfPages))
                    }

                    try {
                        // The same cache directory is used by both branches, and it is created
                        // only when it is missing.
                        val cacheDirectory = File(filesDir, "PDF Reader/.tempFiles")
                        if (!cacheDirectory.exists()) {
                            cacheDirectory.mkdirs()
                        }
                        val pdfiumCore = PdfiumCore(activity)

                        val document = pdfiumCore.k(
                            activity.contentResolver.openFileDescriptor(
                                file!!, "r"
                            )!!, null
                        )
                        val pageCount = pdfiumCore.d(document)

                        // The page count reaches the UI before any thumbnail does.
                        onBitmapNumPagesCallback(pageCount)

                        // For a page count of 0, the range 0..-1 is empty and no page is rendered.
                        val lastIndex = pageCount - 1
                        Timber.e("getting thumbnails started : $lastIndex")

                        for (pageIndex in 0..lastIndex) {
                            // The check is true while the job is active or when the context has no
                            // Job. After cancellation, the loop still iterates but skips every
                            // remaining page.
                            if (coroutineContext[Job]?.isActive != false) {

                                pdfiumCore.l(document, pageIndex)
                                // The ratio is the first per-page value divided by the second.
                                // With thumbnailSize 150 and a ratio of 0.75, the width stays 150
                                // and the height becomes 150 / 0.75 = 200.
                                val ratio = pdfiumCore.h(document, pageIndex)
                                    .toFloat() / pdfiumCore.e(document, pageIndex)
                                    .toFloat()
                                var imageWidth = posterWidth
                                var imageHeight = posterWidth
                                if (ratio > 0) {
                                    imageHeight = (imageWidth / ratio).toInt()
                                } else {
                                    imageWidth = (imageHeight * ratio).toInt()
                                }

                                // RGB_565 uses two bytes per pixel with no alpha, so a 150 by 200
                                // thumbnail takes about 60,000 bytes.
                                val pageBitmap = Bitmap.createBitmap(
                                    imageWidth, imageHeight, Bitmap.Config.RGB_565
                                )

                                pdfiumCore.n(
                                    document,
                                    pageBitmap,
                                    pageIndex,
                                    0,
                                    0,
                                    imageWidth,
                                    imageHeight,
                                    false
                                )

                                // The file name comes from the current time in milliseconds and is
                                // written into the cache directory.
                                val pdfFile =
                                    "$cacheDirectory${File.separator}${System.currentTimeMillis()}.jpg"
                                val savedFile = File(pdfFile)
                                // The bitmap is saved as a JPEG at quality 85.
                                PdfViewUtils.saveBitmap(
                                    pageBitmap,
                                    savedFile.path,
                                    85
                                )

                                // Page numbers start at 1: index 0 becomes page 1, which is the
                                // value that selectedPages later stores.
                                val pdfItem = Item(
                                    pageIndex + 1, savedFile.path
                                )

                                onImageCompiled(pdfItem)

                                pdfiumCore.b(document, pageIndex)
                            }
                        }
                        Timber.e("getting thumbnails ended")
                        pdfiumCore.a(document)
                    } catch (e: Exception) {
                        CoroutineLauncher.reportError(
                            activity, ThumbnailExceptionEvent(e)
                        )
                        Timber.e(e)
                    } catch (e: Error) {
                        CoroutineLauncher.reportError(
                            activity, ThumbnailErrorEvent(e)
                        )
                        Timber.e(e)
                    }

                } else {
                    // Reuse the passed pages and render only those without a thumbnail
                    val splitFileModel = intent.extras?.getParcelable<FinalModel>("file_model")
                    // Rebuilt from the passed items so that the select action can compare counts
                    // against it.
                    pageItems = ArrayList()

                    val pagesList = selectedPagesList as ArrayList<Item>?
                    val remainingList = ArrayList<Item>()
                    pagesList?.forEach {
                        // Every passed item starts unselected, whatever state it arrived with.
                        it.isSelected = false
                        pageItems?.add(it)
                        // An empty path marks a page that still needs a thumbnail.
                        if (it.path.isEmpty()) {
                            remainingList.add(it)
                        }
                    }
                    // Posted once, after the list is built and before any missing thumbnail is
                    // rendered.
                    activity.runOnUiThread(
                        CancelListener(
                            5, activity
                        )
                    )

                    if (remainingList.isNotEmpty()) {
                        // The file path is read again from the same file_model extra used by the
                        // full render.
                        val selectedPath = splitFileModel?.get_data().toString()
                        val selectedFile = Uri.fromFile(File(selectedPath))

                        val selectedWidth = thumbnailSize

                        val onSelectedImageCompiled = { pdfItem: Item ->
                            activity.runOnUiThread(SelectedThumbnailRunnable(DEFAULT_INDEX, activity, pdfItem))

                        }

                        try {
                            val cacheDirectory = File(filesDir, "PDF Reader/.tempFiles")
                            if (!cacheDirectory.exists()) {
                                cacheDirectory.mkdirs()
                            }
                            val pdfiumCore = PdfiumCore(activity)
                            val document = pdfiumCore.k(
                                activity.contentResolver.openFileDescriptor(
                                    selectedFile!!, "r"
                                )!!, null
                            )
                            val pageCount = pdfiumCore.d(document)
                            // Converts 1-based page numbers to 0-based indexes: page 4 becomes
                            // index 3.
                            val neededIndexes = arrayListOf<Int>()
                            remainingList.forEach {
                                neededIndexes.add(it.page - 1)
                            }
                            for (pageIndex in 0..pageCount - 1) {
                                // Every page index is visited, but only needed pages are rendered,
                                // and only while the job is not cancelled.
                                if (neededIndexes.contains(pageIndex) && coroutineContext[Job]?.isActive != false) {
                                    pdfiumCore.l(document, pageIndex)
                                    Timber.e("openPage: $pageIndex")
                                    val ratio =
                                        pdfiumCore.h(document, pageIndex)
                                            .toFloat() / pdfiumCore.e(document, pageIndex)
                                            .toFloat()
                                    var imageWidth = selectedWidth
                                    var imageHeight = selectedWidth
                                    if (ratio > 0) {
                                        imageHeight = (imageWidth / ratio).toInt()
                                    } else {
                                        imageWidth = (imageHeight * ratio).toInt()
                                    }

                                    val pageBitmap = Bitmap.createBitmap(
                                        imageWidth, imageHeight, Bitmap.Config.RGB_565
                                    )

                                    // The same sizing and rendering steps as the full render,
                                    // applied to one missing page.
                                    pdfiumCore.n(
                                        document,
                                        pageBitmap,
                                        pageIndex,
                                        0,
                                        0,
                                        imageWidth,
                                        imageHeight,
                                        false
                                    )

                                    val pdfFile =
                                        "$cacheDirectory${File.separator}${System.currentTimeMillis()}.jpg"
                                    val savedFile = File(pdfFile)
                                    PdfViewUtils.saveBitmap(
                                        pageBitmap,
                                        savedFile.path,
                                        85
                                    )
                                    // A fresh item for the rendered page goes to the UI thread
                                    // through SelectedThumbnailRunnable.
                                    val selectedPdfItem = Item(
                                        pageIndex + 1, savedFile.path
                                    )

                                    onSelectedImageCompiled(selectedPdfItem)

                                    pdfiumCore.b(document, pageIndex)

                                }
                            }
                            pdfiumCore.a(document)
                        } catch (e: Exception) {
                            // Only Exception is caught in this branch, so an Error thrown here
                            // propagates out of the coroutine.
                            CoroutineLauncher.reportError(
                                activity, SelectedThumbnailExceptionEvent(e)
                            )
                            Timber.e(e)
                        }
                    }
                }
            }
        // The listener receives the fileModel read from the intent at the start of onCreate.
        mTvContinue.setOnClickListener(ContinueClickListener(1, this, fileModel))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.split_pdf_chooser_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

            R.id.action_select -> {
                // When every listed item is already selected, the action clears all selections;
                // otherwise it selects every item in the adapter.
                if (pageItems != null && selectedPages.size == pageItems?.size) {
                    // New lists replace the old ones, so no earlier entries carry over.
                    selectedPages = arrayListOf()
                    pageItems = arrayListOf()
                    adapter?.items?.forEach {
                        it.isSelected = false
                        pageItems?.add(it)
                    }
                } else {
                    selectedPages = arrayListOf()
                    pageItems = arrayListOf()
                    adapter?.items?.forEach { pdfItem ->
                        pdfItem.isSelected = true
                        // Page numbers are taken from each item's page.
                        selectedPages.add(pdfItem.page)
                        pageItems?.add(pdfItem)
                    }
                }
                // The rebuilt list is pushed to the adapter so every item redraws with its new
                // state.
                pageItems?.let { adapter?.updateItems(it) }
                supportActionBar?.q("${selectedPages.size} ${getString(R.string.selected)}")
                mTvContinue.isEnabled = selectedPages.isNotEmpty()
            }

            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the select action as handled.
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through onBackPressed, so it also cancels the rendering job.
        onBackPressed()
        return true
    }
}
