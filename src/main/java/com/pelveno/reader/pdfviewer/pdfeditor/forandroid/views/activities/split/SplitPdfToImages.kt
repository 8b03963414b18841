/*
 * Opens a PDF, lists one entry per page in a two-column grid, and renders each page to a JPEG
 * thumbnail in a background coroutine, updating the grid one page at a time. Entry comes through
 * onCreate or onNewIntent. A data URI first has its real path and password protection resolved,
 * and non-premium users may wait on an interstitial ad. A plain launch goes straight to bindViews,
 * bindClickListeners and splitPdf. The Pdfium document is shared between the rendering coroutine
 * and cancelImage2PdfJob/closeCurrentOpenedDoc, so both take docLock and check mIsDocOpen before
 * touching it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.os.ParcelFileDescriptor
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.galvonor.utils.isActivityAlive
import com.github.barteksc.pdfviewer.pdfium.PdfDocument
import com.github.barteksc.pdfviewer.pdfium.PdfiumCore
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.loadInterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.SaveChangesDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.SplitImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.WrapContentGridLayoutManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.colorFilter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteImageEditingTempDir
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.scaleDimensions
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySplitPdfToImagesBinding
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import okhttp3.internal.format
import org.koin.android.ext.android.inject

class SplitPdfToImages :
    BaseActivity<ActivitySplitPdfToImagesBinding>(ActivitySplitPdfToImagesBinding::inflate) {

    /**
     * The ad callbacks in loadFileOpenInterstitial call checkIntentAndProceed only while this is
     * true; onNewIntent clears it because it then calls checkIntentAndProceed itself.
     */
    var proceedToCheckIntent = true
    /**
     * Page models, one per page index, created with an empty path until a thumbnail exists; its
     * size is the total used for the select-all count.
     */
    var arrayListImages = ArrayList<SplitImagesModel>()
    private val repository : FilesRepository by inject()
    private val remoteConfig by lazy {
        repository.getRemoteAdSettings()
    }
    /**
     * Comes from the FROM_SPLIT_FINAL extra. When true, back press asks before discarding,
     * bindViews keeps the selection, and splitPdf reuses the cached pages instead of rebuilding
     * them.
     */
    private var isFromSplitFinal: Boolean = false
    /**
     * Screen width in pixels, read in onCreate; thumbnails target width / 2.5, so 1080 px gives
     * 432.
     */
    private var mDeviceWidthResolution = 200
    /**
     * getThumbnailPath stops rendering once this job is no longer active, and cancelImage2PdfJob
     * cancels it.
     */
    private var jobImage2Pdf: Job? = null
    private var tempDirectory: File? = null
    private var mPdfiumCore: PdfiumCore? = null
    private var mPdfDocument: PdfDocument? = null
    private var mFileTotalPages = 0
    /**
     * True from opening in splitPdf until closeCurrentOpenedDoc runs; read and written only under
     * docLock together with mPdfDocument.
     */
    private var mIsDocOpen = false
    private val docLock = Any()
    private var isSelectAll = false
    private var interstitialAd: InterstitialAd?=null
    var mCorruptDialog: AlertMessageDialog? = null

    /**
     * The callback receives the selected count; when it equals the page count the toggle switches
     * to "unselect all", so 5 of 5 selected sets isSelectAll to true and 4 of 5 sets it false.
     */
    val splitImagesAdapter = SplitImagesAdapter { selectedItems ->
        binding.includedToolbarLayout.apply {
            val totalItemsSize = arrayListImages.size
            isSelectAll = selectedItems == totalItemsSize
            ivSelectionToggle.setImageResource(
                if (isSelectAll) R.drawable.ic_unselect_all
                else R.drawable.ic_select_all
            )
            log("ResponseLogs", "Selected $selectedItems")
            tvTitle.text = format("%d " + getString(R.string.text_selected), selectedItems)
        }
    }

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        isFromSplitFinal = intent?.getBooleanExtra("FROM_SPLIT_FINAL", false) ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log ("checkEntryPoint_","onCreate")
        deleteImageEditingTempDir()
        setContentView(binding.root)
        mDeviceWidthResolution = resources.displayMetrics.widthPixels
        setStatusBarColor(R.color.colorBackground)
        binding.includedToolbarLayout.apply {
            root.backgroundColor(R.color.colorBackground)
            tvTitle.textColor(R.color.colorTextBlack)
            tvTitle.text=getString(R.string.select_images)
            ivCrop.hide()
            ivDelete.hide()
            ivBack.colorFilter(R.color.colorTextBlack)
            ivSelectionToggle.show()
        }
        // When the in-memory flag is false or the stored flag is true, copies the stored value
        // into memory and then clears the stored one, so the stored first-open flag is false after
        // the first creation.
        if (!NotifyUtils.isFirstOpen || sharedPreferencesManager.isFirstOpen) {
            NotifyUtils.isFirstOpen = sharedPreferencesManager.isFirstOpen
            sharedPreferencesManager.isFirstOpen = false
        }
        // A data URI means the PDF was opened from another app; that route shows an interstitial
        // first, and exitActivity later sends the user to HomeActivity.
        if(intent?.data!=null){
            Global.isOpenWithCase=true
            logFirebaseEvent("b_intent_pdf_split","Split pages screen shown open with case")
            loadFileOpenInterstitial(binding)
        }
        else {
            Global.isOpenWithCase=false
            checkIntentAndProceed(binding)
        }
    }
    /**
     * Reuses the activity for a new file: closes any open dialog, cancels rendering and closes the
     * document, and empties the cache, page and selection lists. It also resets the thumbnail
     * position and the selection UI, then re-enters checkIntentAndProceed with initializeViews
     * false.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        log ("checkEntryPoint_","onNewIntent")
        mCorruptDialog?.dismiss()
        mCorruptDialog = null
        // Keeps a late ad callback from starting a second load, since checkIntentAndProceed is
        // called directly below.
        proceedToCheckIntent=false
        setIntent(intent)
        generatedThumbPos = 0
        isFromSplitFinal = false
        cancelImage2PdfJob()
        cacheSplitPagesList.clear()
        arrayListImages.clear()
        selectedPagesArrayList.clear()
        splitImagesAdapter.updateSelection(false)
        isSelectAll = false
        binding.includedToolbarLayout.ivSelectionToggle.setImageResource(R.drawable.ic_select_all)
        splitImagesAdapter.notifyDataSetChanged()
        checkIntentAndProceed(binding,false)
    }
    override fun onBackPress() {
        // Coming from the final split screen, leaving goes through a discard dialog and exits only
        // when the user confirms.
        if (isFromSplitFinal) {
            isActivityAlive {
                SaveChangesDialog(
                    isFromSplit = true,
                    discardChanges = true
                ) { isDiscard ->
                    if (isDiscard) {
                        exitActivity()
                    }
                }.show(supportFragmentManager, null)
            }
        } else {
            exitActivity()
        }
    }

    /**
     * Cancels rendering first so the document is closed. Then an external open clears the task and
     * goes home, a FILE_TYPE of "PDF" just finishes, and any other case reopens ChooseFileActivity
     * set for a PDF split.
     */
    fun exitActivity() {
        cancelImage2PdfJob()
        if (intent?.data != null) {
            finishAffinity()
            startActivity(Intent(this, HomeActivity::class.java))
            animateActivity(false)
        } else {
            if (intent?.getStringExtra("FILE_TYPE") == "PDF") {
                finish()
                animateActivity()
            } else {
                val arguments = arrayOf<Pair<String, Any?>>("FILE_TYPE" to "PDF", "TOOL_TYPE" to "SPLIT")
                finish()
                val chooseFileIntent = Intent(this, ChooseFileActivity::class.java)
                if (arguments.isNotEmpty()) {
                    chooseFileIntent.fillIntentArguments(arguments)
                }
                startActivity(chooseFileIntent)
                animateActivity(false)
            }
        }
    }

    /**
     * Premium users skip the ad. Without a loaded ad this shows an ad-loading overlay and requests
     * one; with one already held it proceeds directly.
     */
    private fun loadFileOpenInterstitial(binding: ActivitySplitPdfToImagesBinding) {

        if(sharedPreferencesManager.readPremiumStatus()) {
            if(proceedToCheckIntent) checkIntentAndProceed(binding)
            return
        }

        if(interstitialAd==null){
            binding.includedProgressLayout.apply {
                viewBackground.show()
                progressParent.show()
                tvProgressMessage.text = getString(R.string.text_ad_loading)
                tvProgressMessage.textColor(android.R.color.white)
            }
            proceedToCheckIntent=true
            loadInterstitialAd({
                try {
                    // The callback can arrive after the activity is finishing or destroyed, and
                    // then nothing runs.
                    if (!this.isFinishing && !this.isDestroyed) {
                        if(repository.shouldShowOpenInterstitialAd()) {
                            // The ad is shown only while resumed; in any other state loading
                            // continues without it.
                            if (Lifecycle.State.RESUMED == lifecycle.currentState) {
                                lifecycleScope.launchWhenResumed {
                                    loadOpenInterstitial(binding)
                                }
                            }
                            else{
                                if(proceedToCheckIntent){
                                    checkIntentAndProceed(binding)
                                }
                            }
                        }else{
                            binding.includedProgressLayout.tvProgressMessage.text = getString(R.string.text_Loading)
                            if(proceedToCheckIntent) checkIntentAndProceed(binding)
                        }
                    }
                }catch (e: Exception) {
                    e.printStackTrace()
                }
            }
                ,{
                    try {
                        if (!this.isFinishing && !this.isDestroyed){
                            if(proceedToCheckIntent){
                                checkIntentAndProceed(binding)
                            }
                        }
                    }catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
        }else{
            if(proceedToCheckIntent)checkIntentAndProceed(binding)
        }
    }

    /**
     * Gets or creates the app-private temp directory for thumbnails. A data URI is resolved to a
     * real path and stored as the PATH extra that splitPdf reads, then its password protection is
     * checked and checkProtection takes over. Without a URI the views and listeners are bound and
     * rendering starts, with PATH expected to be in the intent already.
     */
    internal fun checkIntentAndProceed(binding: ActivitySplitPdfToImagesBinding, initializeViews: Boolean =true) {
        tempDirectory = getDir("temp_split_pdf", Context.MODE_PRIVATE)
        intent?.data?.let { uri ->
                binding.includedProgressLayout.apply {
                    tvProgressMessage.text = getString(R.string.text_Loading)
                    progressParent.show()
                }
                findRealPath(uri) { _, path, _, _ ->
                    intent?.putExtra("PATH", path)
                    isPasswordProtectedPdfFile(path) {
                        checkProtection(it,initializeViews,binding,path)
                    }
                }
            // This return leaves the function, so the run branch executes only when the intent or
            // its data is null.
            return
        } ?: run {
            binding.bindViews()
            bindClickListeners(binding)
            splitPdf(binding)
        }
    }
    /**
     * The selection survives only when coming back from the final split screen; with nothing
     * selected the title is reset and crop and delete stay hidden.
     */
    override fun ActivitySplitPdfToImagesBinding.bindViews() {
        if (!isFromSplitFinal) {
            selectedPagesArrayList.clear()
        }
        if (selectedPagesArrayList.size == 0) {
            binding.includedToolbarLayout.tvTitle.text = getString(R.string.select_images)
            binding.includedToolbarLayout.ivCrop.hide()
            binding.includedToolbarLayout.ivDelete.hide()
        }
        rvImages.layoutManager = WrapContentGridLayoutManager(this@SplitPdfToImages, 2)
        rvImages.adapter = splitImagesAdapter
        includedProgressLayout.tvProgressMessage.text = getString(R.string.splitting_pdf_to_images)
        tvSplitPdf.hide()
    }
    fun bindClickListeners(binding: ActivitySplitPdfToImagesBinding) {
        binding.includedToolbarLayout.ivBack.setSmartClickListener {
            onBackPress()
        }
        // Flips select-all, showing either every page or 0 as the count, then pushes the new state
        // to the adapter.
        binding.includedToolbarLayout.ivSelectionToggle.setSmartClickListener {
            isSelectAll = !isSelectAll
            binding.includedToolbarLayout.apply {
                ivSelectionToggle.setImageResource(
                    if (isSelectAll) R.drawable.ic_unselect_all
                    else R.drawable.ic_select_all
                )
                log("ResponseLogs", "progress showing")
                tvTitle.text =
                    format(
                        "%d " + getString(R.string.text_selected),
                        if (isSelectAll) arrayListImages.size else 0
                    )
            }
            splitImagesAdapter.updateSelection(isSelectAll)
        }
        // Shows the preparing overlay on the main thread before the split work runs in a launchIO
        // coroutine.
        binding.tvSplitPdf.setSmartClickListener {
            binding.includedProgressLayout.apply {
                tvProgressMessage.text = getString(R.string.preparing_split_pages)
                tvProgressMessage.textColor(getColor(R.color.split_preparing_page_text_color))
                viewBackground.show()
                progressParent.show()
            }
            launchIO {
                bindClickListenersLaunch(this@SplitPdfToImages,binding)
            }
        }
    }
    fun splitPdf(binding: ActivitySplitPdfToImagesBinding) {
        binding.includedProgressLayout.progressParent.show()
        log("ResponseLogs", "progress showing")
        jobImage2Pdf = launchIO {
            runCatching {
                // An empty password is used when no PASSWORD extra was passed.
                val password = intent?.getStringExtra("PASSWORD") ?: ""
                // Without a PATH extra nothing is opened and the job simply completes.
                intent?.getStringExtra("PATH")?.let {
                    mPdfiumCore = PdfiumCore(this@SplitPdfToImages)
                    mPdfDocument = mPdfiumCore?.newDocument(
                        ParcelFileDescriptor.open(
                            File(it),
                            ParcelFileDescriptor.MODE_READ_ONLY
                        ), password
                    )
                    mPdfiumCore?.let { pdfiumCore ->
                        mPdfDocument?.let { pdfDocument ->
                            mIsDocOpen = true
                            mFileTotalPages = pdfiumCore.getPageCount(pdfDocument)
                            var startIndex = 0

                            // Coming back from the final split screen reuses the cached pages and resumes thumbnail generation
                            if (isFromSplitFinal) {
                                // Copies each cached model so later changes to arrayListImages
                                // leave the cache untouched.
                                arrayListImages =
                                    ArrayList(cacheSplitPagesList.map { it.copy() })
                                // Resumes after the last generated thumbnail; with
                                // generatedThumbPos 3, rendering starts at page 4.
                                startIndex = generatedThumbPos + 1
                            } else {
                                // On a fresh start both lists get one model per page with an empty
                                // path, so a 3-page file gives indices 0, 1 and 2.
                                generatedThumbPos = 0
                                cacheSplitPagesList.clear()
                                for (i in 0 until mFileTotalPages) {
                                    arrayListImages.add(SplitImagesModel(i, ""))
                                    cacheSplitPagesList.add(SplitImagesModel(i, ""))
                                }
                            }

                            // The grid appears before any thumbnail exists, and entries fill in as
                            // pages finish.
                            withContext(Dispatchers.Main) {
                               showSplitDone(binding)
                            }

                            for (i in startIndex until mFileTotalPages) {
                                // Each page renders under docLock. If the document was closed or
                                // replaced since the loop began, that page gets an empty path
                                // instead of touching a closed document.
                                val (position, fullPath) = synchronized(docLock) {
                                    if (mIsDocOpen && mPdfDocument === pdfDocument) getThumbnailPath(
                                        pdfDocument,
                                        i,
                                        mFileTotalPages, pdfiumCore
                                    ) else Pair(i, "")
                                }
                                withContext(Dispatchers.Main) {
                                    updateThumbnail(position,fullPath)
                                }
                            }

                            // Closes the document after the last page; the mIsDocOpen check makes
                            // a later close call a no-op.
                            closeCurrentOpenedDoc()
                        }
                    }
                }
            }.onSuccess {
                log("ResponseLogs", "successfully executed")
            }.onFailure {
                log("ResponseLogs", "failed=${it.message}")
                // Cancellation is expected when the screen resets or exits, so only other errors
                // hide the progress overlay.
                if (it !is CancellationException) {
                    withContext(Dispatchers.Main) {
                        binding.includedProgressLayout.progressParent.hide()
                        binding.includedProgressLayout.viewBackground.hide()
                    }
                }
            }
        }
    }

    /**
     * Returns the page position with the JPEG path, or with an empty path when the job is no
     * longer active or rendering throws. Page size is scaled by scaleDimensions to the width / 2.5
     * target before rendering.
     */
    private fun getThumbnailPath(
        pdf: PdfDocument,
        position: Int,
        totalCount: Int,
        pdfiumCore: PdfiumCore
    ): Pair<Int, String> {
        if (jobImage2Pdf?.isActive == true) {
            if (totalCount != position) {
                try {
                    pdfiumCore.openPage(pdf, position)
                    val scaledDimensions = scaleDimensions(
                        pdfiumCore.getPageWidth(pdf,position),
                        pdfiumCore.getPageHeight(pdf,position),
                        (mDeviceWidthResolution / 2.5).roundToInt()
                    )
                    val bmp = Bitmap.createBitmap(
                        scaledDimensions.first, scaledDimensions.second,
                        Bitmap.Config.ARGB_8888
                    )
                    // Fills the bitmap with white so any area Pdfium leaves unpainted comes out
                    // white rather than transparent in the JPEG.
                    Canvas(bmp).apply { drawColor(Color.WHITE) }
                    pdfiumCore.renderPageBitmap(
                        pdf, bmp,
                        position, 0, 0,
                        scaledDimensions.first, scaledDimensions.second
                    )
                    pdfiumCore.closePage(pdf, position)
                    val currentTimeMillis = System.currentTimeMillis()
                    val randomString = UUID.randomUUID().toString().substring(0, 5)
                    // Millisecond time plus five UUID characters, such as "<millis>_ab12c", with
                    // no extension; the random part keeps names distinct when two pages finish in
                    // the same millisecond.
                    val finalName = "${currentTimeMillis}_${randomString}"
                    val compressedQuality = 50
                    val f = File(tempDirectory, finalName)
                    FileOutputStream(f).use { fOutputStream ->
                        bmp.compress(
                            Bitmap.CompressFormat.JPEG,
                            compressedQuality,
                            fOutputStream
                        )
                    }
                    // The bitmap is no longer needed once the JPEG is written, so its pixel memory
                    // is released right away.
                    bmp.recycle()
                    return Pair(position, f.path)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return Pair(position, "")
        } else {
            return Pair(position, "")
        }
    }

    /**
     * Takes docLock, so it waits until a page that is rendering finishes, then closes only if the
     * document is still open.
     */
    private fun closeCurrentOpenedDoc() {
        try {
            synchronized(docLock) { if (mIsDocOpen) {
                mPdfiumCore?.let {
                    mPdfDocument?.let { it1 ->
                        it.closeDocument(it1)
                    }
                }
                mIsDocOpen = false
            } }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Cancelling does not interrupt a page already rendering, but the close that follows blocks on
     * docLock until that page is done.
     */
    fun cancelImage2PdfJob() {
        try {
            jobImage2Pdf?.cancel()
            closeCurrentOpenedDoc()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Dismisses the corrupt-file dialog and releases the interstitial before the activity is torn
     * down.
     */
    override fun onDestroy() {
        mCorruptDialog?.dismiss()
        mCorruptDialog = null
        disposeXMediatorInterstitial()
        super.onDestroy()
    }
}
