/*
 * Shows the result of a PDF tool: one file from the "PATH" extra, or several from the "LIST" extra
 * paged with arrow buttons and swipes, each with a first-page preview, its name and its path. The
 * file on screen is held in outputFile. loadFilePreview, the rename flow and the reader's result
 * callback all overwrite it, and the open, share and rename actions read it. firstClick stays true
 * until rename, paging, open, share, a new tool or the card is used. Home and Back go through an
 * interstitial only while it and homeViewModel.showResultAd() are both true. A "SHOW_PAYWALL"
 * extra opens a paywall, and its dismissal, reported by broadcast, can lead to an offer paywall
 * and then an interstitial.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.galvonor.utils.CallbackStates
import com.galvonor.utils.isActivityAlive
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameFileDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ShareType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.FileFragmentsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.FileReadyViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.SplitPdfToImages
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallCallbackState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallSource
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityFileReadyBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class FileReadyActivity : BaseActivity<ActivityFileReadyBinding>(ActivityFileReadyBinding::inflate) {

    /**
     * Index into list of the file on screen; the arrow handlers keep it within 0..list.lastIndex,
     * and it stays 0 when a single PATH is shown.
     */
    var currentPage = 0
    /**
     * Null until loadFilePreview runs, for example when LIST is empty; every action that reads it
     * is wrapped in let and does nothing while it is null.
     */
    var outputFile: File? = null
    /**
     * Stays empty in PATH mode, so the arrow bounds checks reject every move (list.size - 1 is
     * -1).
     */
    var list = arrayListOf<String>()

    private val fileReadyViewModel: FileReadyViewModel by viewModel()
    private val fileFragmentsViewModel: FileFragmentsViewModel by viewModel()

    private val homeViewModel: HomeViewModel by viewModel()

    /**
     * Cleared by the file actions but not by Home or Back, so the result interstitial can only
     * appear if the user leaves without doing anything else.
     */
    private var firstClick = true

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        deleteTempDirectories()
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        registerReceiver("premium_listener")
        // While the rating has not been shown, a pending image-to-PDF click becomes a success
        // flag: click true gives success true; click false clears both flags.
        if (!Global.isRatingShowed) {
            if (Global.isImageToPdfToolsClick) {
                Global.isImageToPdfToolsClickSuccess = true
            } else {
                Global.isImageToPdfToolsClickSuccess = false
                Global.isImageToPdfToolsClick = false
            }
        }
        setStatusBarColor(R.color.colorBackground)
        fileReadyViewModel.shouldShowRating(true)

        // SHOW PAYWALL RESTART
        if (intent.getBooleanExtra("SHOW_PAYWALL", false)) {
            // Every extra of this screen but SHOW_PAYWALL is copied onto the paywall's target intent.
            val intentData = Intent().apply {
                // The paywall target is this same screen carrying the same extras, so if the
                // paywall starts it, the result is shown again without the flag that opened the
                // paywall.
                setClass(applicationContext, FileReadyActivity::class.java)
                putExtras(intent)
                removeExtra("SHOW_PAYWALL")
            }
            showPaywall(
                navigateToNext = intentData,
                source = "convert_to_pdf"
            )
        }

        binding.apply {
            when {
                // PATH takes priority; LIST is read only when PATH is absent, and only the LIST
                // branch wires swipes and shows the arrows.
                intent?.hasExtra("PATH") == true -> {
                    val path = intent?.getStringExtra("PATH") ?: ""
                    loadFilePreview(path)
                    log("loadFilePreview", path)
                    log("loadFilePreview", outputFile?.path.toString())

                    // The output is handed to the media scanner, and the required-file lists are
                    // refetched only once scanning reports completion, so the new file can be
                    // among them.
                    MediaScannerConnection.scanFile(
                        this@FileReadyActivity,
                        arrayOf(path),
                        null
                    ) { _, _ ->
                        loadFiles()
                    }
                }

                else -> {
                    // A missing LIST becomes an empty list, which leaves nothing previewed and
                    // outputFile null.
                    list = intent?.getStringArrayListExtra("LIST") ?: arrayListOf()
                    if (list.isNotEmpty()) {
                        // Arrows are shown only when there is a second page to move to.
                        if (list.size > 1) {
                            show(groupArrows)
                        }
                        // The first page is shown first, so "previous" starts greyed out.
                        ivPrevious.setImageResource(R.drawable.ic_arrow_grey_view_pager)
                        loadFilePreview(list[currentPage])
                    }

                    // Swipes are routed through the arrow clicks so they share the same bounds
                    // checks, icon updates and firstClick reset.
                    viewSwipe.setOnTouchListener(object :
                        OnSwipeTouchListener(this@FileReadyActivity) {
                        override fun onSwipeRight() {
                            super.onSwipeRight()
                            ivPrevious.performClick()
                        }

                        override fun onSwipeLeft() {
                            super.onSwipeLeft()
                            ivNext.performClick()
                        }
                    })
                    // The scan callback fires once per scanned path, so a list of three files
                    // triggers loadFiles three times.
                    MediaScannerConnection.scanFile(
                        this@FileReadyActivity,
                        list.toTypedArray(),
                        null
                    ) { s, uri ->
                        log("FileReadyActivity", "ScannedPath: $s")
                        log("FileReadyActivity", "uri: $uri")
                        loadFiles()
                    }
                }
            }
        }
    }

    override fun ActivityFileReadyBinding.bindViews() {
        // TOOL_TYPE picks the "new" button label and logs an analytics event; "PDF" or a missing
        // extra falls to the new_create label with no event.
        tvNewConvert.text = when (intent?.getStringExtra("TOOL_TYPE")) {
            "TEXT" -> {
                logFirebaseEvent("b_home_text_to_pdf_done", "Text to pdf result screen shown")
                getString(R.string.new_create)
            }
            "MERGE" -> {
                logFirebaseEvent("b_home_merge_pdf_done", "Pdf merge result screen shown")
                getString(R.string.new_merge)
            }
            "SPLIT" -> {
                logFirebaseEvent("b_home_split_pdf_done", "Pdf split result screen shown")
                getString(R.string.new_split)
            }
            else -> getString(R.string.new_create)
        }
        tvFilename.paintFlags = tvFilename.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun ActivityFileReadyBinding.bindListeners() {
        // The model is built from the file on screen; if outputFile is null, only the name from
        // the label and the type are set.
        ivEditName.setSmartClickListener {
            firstClick = false
            val pdfModel = PdfModel().apply {
                mFile_name = tvFilename.textString()
                fileType = "PDF"
                outputFile?.let {
                    mAbsolute_path = it.absolutePath
                    sizeInDigit = it.length()
                    mFile_size = it.length().getReadableSize()
                    dateInDigit = it.lastModified()
                    mFileDate = (it.lastModified() / 1000).getReadableDate()
                    mParent_file = it.parent!!
                }
            }
            // The dialog hands back the renamed model; the original model travels with it so the
            // cached list entry can be found afterwards.
            RenameFileDialog(pdfModel) { renamedModel ->
                launchIO {
                    renameFileInDb(renamedModel, pdfModel)
                }
            }.show(supportFragmentManager, null)
        }
        ivBack.setSmartClickListener {
            onBackPress()
        }
        ivHome.setSmartClickListener {
            // The interstitial continuation clears the result-ad flag, so at most one result ad is
            // offered through this path.
            if (homeViewModel.showResultAd() && firstClick) {
                showToolsInter("home") {
                    homeViewModel.setShowResultAd(false)
                    launchHome()
                }
            } else {
                launchHome()
            }
        }
        ivNext.setSmartClickListener {
            firstClick = false
            // Example with three files: from page 1, Next moves to page 2, which is the last
            // index, so Next turns grey and Previous turns primary.
            if (currentPage < list.size - 1) {
                currentPage += 1
                loadFilePreview(list[currentPage])
                if (currentPage == list.lastIndex) {
                    ivNext.setImageResource(R.drawable.ic_arrow_grey_view_pager)
                }
                ivPrevious.setImageResource(R.drawable.ic_arrow_primary_view_pager)
            }
        }
        ivPrevious.setSmartClickListener {
            firstClick = false
            // Mirror of Next: reaching page 0 greys Previous, and any move back re-enables Next.
            if (currentPage > 0) {
                currentPage -= 1
                loadFilePreview(list[currentPage])
                if (currentPage == 0) {
                    ivPrevious.setImageResource(R.drawable.ic_arrow_grey_view_pager)
                }
                ivNext.setImageResource(R.drawable.ic_arrow_primary_view_pager)
            }
        }
        // The card preview opens the file through the same handler as the "open" button.
        cardFileImage.setSmartClickListener {
            firstClick = false
            tvOpenPdf.performClick()
        }
        tvOpenPdf.setSmartClickListener {
            outputFile?.let {
                firstClick = false
                val file = File(it.absolutePath)
                val pdfModel = PdfModel().apply {
                    mFile_name = it.name.toString()
                    mAbsolute_path = it.absolutePath
                    fileType = "PDF"
                    mParent_file = file.parent ?: ""
                    mFileDate = (file.lastModified() / 1000).getReadableDate()
                    sizeInDigit = file.length()
                    mFile_size = file.length().getReadableSize()
                    // The file is marked as viewed before it is handed to the reader and to the
                    // recent-status update.
                    setIsViewed(1L)
                }
                val readIntent = Intent(this@FileReadyActivity, ReadPdfFileActivity::class.java).apply {
                    // The reader receives the model as a Gson JSON string plus a flag saying it
                    // came from this screen.
                    putExtra("PDF_MODEL", Gson().toJson(pdfModel))
                    putExtra("FROM_FILE_READY", true)
                }
                // Started for a result so that a path returned by the reader can replace the one
                // shown here.
                registerActivityForResult.launch(readIntent)
                // The recent-status update runs on IO alongside the reader launch and does not
                // wait for it.
                lifecycleScope.launch(Dispatchers.IO) {
                    fileFragmentsViewModel.changeRecentStatus(pdfModel)
                }
            }
        }
        tvShare.setSmartClickListener {
            firstClick = false
            outputFile?.let {
                it.absolutePath?.let { path ->
                    shareFile(path)
                }
            }
        }
        // Each branch finishes this screen before starting the next tool, so Back from there does
        // not return to this result.
        llNewConvert.setSmartClickListener {
            firstClick = false
            intent?.getStringExtra("TOOL_TYPE")?.let {
                when (it) {
                    "TEXT" -> {
                        finish()
                        startActivity(Intent(this@FileReadyActivity, ChooseFileActivity::class.java).apply {
                            putExtra("FILE_TYPE", "TEXT")
                            putExtra("TOOL_TYPE", "TEXT")
                        })
                        animateActivity(false)
                    }
                    "MERGE" -> {
                        finish()
                        startActivity(Intent(this@FileReadyActivity, ChooseFileActivity::class.java).apply {
                            putExtra("FILE_TYPE", "PDF")
                            putExtra("TOOL_TYPE", "MERGE")
                        })
                        animateActivity(false)
                    }
                    "SPLIT" -> {
                        // A split that started from a PDF reopens the split screen directly with
                        // the same source path and password from this screen's extras; otherwise
                        // the user picks a file again.
                        if (intent?.getStringExtra("FILE_TYPE") == "PDF") {
                            val filePath = intent?.getStringExtra("FILE_PATH") ?: ""
                            val password = intent.getStringExtra("PASSWORD") ?: ""
                            finish()
                            startActivity(Intent(this@FileReadyActivity, SplitPdfToImages::class.java).apply {
                                putExtra("PATH", filePath)
                                putExtra("PASSWORD", password)
                                putExtra("TOOL_TYPE", "SPLIT")
                                putExtra("FILE_TYPE", "PDF")
                            })
                            animateActivity(false)
                        } else {
                            finish()
                            startActivity(Intent(this@FileReadyActivity, ChooseFileActivity::class.java).apply {
                                putExtra("FILE_TYPE", "PDF")
                                putExtra("TOOL_TYPE", "SPLIT")
                            })
                            animateActivity(false)
                        }
                    }
                    "PDF" -> {
                        finish()
                        startActivity(Intent(this@FileReadyActivity, ImageGalleryActivity::class.java))
                        animateActivity(false)
                    }
                }
            }
        }
        includedShareLayout.apply {
            tvWhatsapp.setSmartClickListener {
                firstClick = false
                outputFile?.let {
                    it.absolutePath?.let { path ->
                        shareFile(path, ShareType.WHATSAPP)
                    }
                }
            }
            tvMessenger.setSmartClickListener {
                firstClick = false
                outputFile?.let {
                    it.absolutePath?.let { path ->
                        shareFile(path, ShareType.MESSENGER)
                    }
                }
            }
            tvGmail.setSmartClickListener {
                firstClick = false
                outputFile?.let {
                    it.absolutePath?.let { path ->
                        shareFile(path, ShareType.GMAIL)
                    }
                }
            }
            tvSkype.setSmartClickListener {
                firstClick = false
                outputFile?.let {
                    it.absolutePath?.let { path ->
                        shareFile(path, ShareType.SKYPE)
                    }
                }
            }
        }
    }

    private fun launchHome() {
        val homeIntent = Intent(this, HomeActivity::class.java)
        // The cached bookmark and recent values are reset to null before Home starts.
        fileReadyViewModel.repository.deviceBookmarkFiles.value = null
        fileReadyViewModel.repository.deviceRecentFiles.value = null
        homeIntent.putExtra("FROM_SCREEN", "FROM_FILE_READY")
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Home becomes its only
        // screen.
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(homeIntent)
        animateActivity()
    }

    /**
     * outputFile and the labels are set before the preview is requested, so name and path appear
     * while the spinner is shown.
     */
    private fun ActivityFileReadyBinding.loadFilePreview(path: String) {
        show(pbPdfLoading)
        outputFile = File(path)
        tvFilename.text = outputFile?.name
        tvFilePath.text = outputFile?.path
        try {
            getPdfFirstPageBitmap(
                path,
                onError = {
                    cardFileImage.apply {
                        strokeWidth = 0
                        elevation = 0f
                        setCardBackgroundColor(getColor(android.R.color.transparent))
                    }
                    ivFileImage.setImageResource(R.drawable.ic_locked_pdf)
                    hide(pbPdfLoading)
                },
                onSuccess = {
                    Glide.with(this@FileReadyActivity)
                        .load(it)
                        .error(R.drawable.ic_locked_pdf)
                        .into(ivFileImage)
                    hide(pbPdfLoading)
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadFiles() {
        // The current storage-permission state decides what fetchRequiredFiles may read.
        fileReadyViewModel.fetchRequiredFiles(isStoragePermissionsGranted())
    }

    /**
     * Registered as a property initializer, since activity result launchers must be registered
     * before the activity is started.
     */
    private val registerActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only an OK result with a non-blank FILE_PATH updates the screen; the new path
            // replaces outputFile and the labels but not list or the intent extras.
            if (it.resultCode == Activity.RESULT_OK) {
                if (it.data != null && it.data!!.hasExtra("FILE_PATH")) {
                    it.data?.getStringExtra("FILE_PATH")?.let { path ->
                        if (path.isNotBlank()) {
                            outputFile = File(path)
                            binding.tvFilename.text = outputFile?.name
                            binding.tvFilePath.text = outputFile?.path
                        }
                    }
                }
            }
        }

    override fun onBackPress() {
        // Back follows the same ad rule as Home: one interstitial only when no file action has
        // been used yet.
        if (homeViewModel.showResultAd() && firstClick) {
            showToolsInter("back") {
                homeViewModel.setShowResultAd(false)
                backPress()
            }
        } else {
            backPress()
        }
    }

    private fun backPress() {
        // Only TOOL_TYPE "PDF" without FROM_PDF_VIEW goes to the image gallery; every other type,
        // or a missing one, returns to the previous screen.
        intent?.getStringExtra("TOOL_TYPE")?.let {
            if (it == "PDF") {
                if(intent?.getBooleanExtra("FROM_PDF_VIEW", false) == true) {
                    moveToPreviousActivity()
                } else {
                    finish()
                    startActivity(Intent(this, ImageGalleryActivity::class.java))
                    animateActivity(false)
                }
            } else {
                moveToPreviousActivity()
            }
        } ?: moveToPreviousActivity()
    }

    private fun moveToPreviousActivity() {
        // When this screen is the task root there is nothing underneath it, so Home is opened
        // instead of the task ending.
        if (isTaskRoot) {
            finish()
            startActivity(Intent(this, HomeActivity::class.java).apply {
                putExtra("FROM_SCREEN", "FROM_FILE_READY")
            })
            animateActivity(false)
        } else {
            finish()
            animateActivity()
        }
    }

    private fun showToolsInter(adSpace: String, callBack: () -> Unit) {
        // Premium users skip the ad and continue at once; others continue only from
        // onAdCloseCallback, which also clears the result-ad flag.
        if (!homeViewModel.readPremiumStatus()) {
            this@FileReadyActivity.showInterstitialAd(
                adSpace,
                onAdCloseCallback = {
                    homeViewModel.setShowResultAd(false)
                    callBack()
                },
                onAdClickedCallback = {}
            )
        } else {
            callBack()
        }
    }

    /**
     * Keeps the views, outputFile and the intent extras in step with the new path, so later reads
     * of PATH or LIST, including the split and paywall intents built from them, see the renamed
     * file.
     */
    private suspend fun updateRenamedFile(renamedModel: PdfModel) {
        binding.apply {
            tvFilename.text = renamedModel.mFile_name
            tvFilePath.text = renamedModel.mAbsolute_path
            outputFile = File(renamedModel.mAbsolute_path!!)
        }
        if (intent.getStringExtra("PATH") != null) {
            intent?.putExtra("PATH", renamedModel.mAbsolute_path)
        } else {
            val list = intent.getStringArrayListExtra("LIST")
            // Only the entry at currentPage is replaced; for example, renaming page 1 of three
            // leaves entries 0 and 2 unchanged.
            list?.set(currentPage, renamedModel.mAbsolute_path)
            intent?.putStringArrayListExtra("LIST", list)
            // list is replaced by the intent's copy, and becomes empty if LIST is missing.
            this.list = list ?: ArrayList()
        }
    }

    /**
     * Order: the database rename runs first, then the screen is updated on Main, then the cached
     * required-files list is patched so observers see the new name.
     */
    private suspend fun renameFileInDb(renamedModel: PdfModel,pdfModel: PdfModel) {
        fileReadyViewModel.renameFileInDB(renamedModel)
        withContext(Dispatchers.Main) {
            updateRenamedFile(renamedModel)
        }
        val requiredFiles = fileReadyViewModel.getRequiredFiles(isStoragePermissionsGranted())
        requiredFiles.value?.let { dataStates ->
            dataStates.data?.let { items ->
                val index =
                    items.indexOfFirst { it.mAbsolute_path == pdfModel.oldFilePath }
                // indexOfFirst returns -1 when nothing matches; the list is then left unchanged
                // but is still re-emitted.
                if (index > -1 && index < items.size) {
                    items[index] = renamedModel
                }
                // The patched list is re-emitted as a Success state from a coroutine launched with
                // launchDefault.
                launchDefault { requiredFiles.emit(DataStates.Success(items)) }
            }
        }
    }

    override fun ActivityFileReadyBinding.onReceivedBroadcast(intent: Intent) {
        isActivityAlive {
            // Paywall chain: the first paywall ("convert_to_pdf") dismissed without a subscription
            // or premium opens the "special_offer" paywall; that offer dismissed under the same
            // check shows an interstitial. Every other source or callback state is ignored.
            if (intent.action == "premium_listener") {
                val callbackState = intent.getPaywallCallbackState()
                val source = intent.getPaywallSource()

                if (source == "convert_to_pdf") {
                    if (callbackState == CallbackStates.DISMISSED &&
                        !isSubscriptionActive() &&
                        !fileReadyViewModel.readPremiumStatus()
                    ) {
                        log("FileReadyActivity", "First paywall dismissed, showing Offer paywall")

                        showPaywall(
                            placementId = "special_offer",
                            source = "after_edit_pdf_offer"
                        )
                    }
                } else if (source == "after_edit_pdf_offer" && callbackState == CallbackStates.DISMISSED) {
                    if (!isSubscriptionActive() &&
                        !fileReadyViewModel.readPremiumStatus()
                    ) {
                        log("FileReadyActivity", "Offer paywall dismissed, showing interstitial")

                        showInterstitialAd(
                            "after_convert_paywall",
                            onAdCloseCallback = {
                                log("FileReadyActivity", "Interstitial after paywall closed")
                            },
                            onAdClickedCallback = {
                                log("FileReadyActivity", "Interstitial after paywall clicked")
                            }
                        )
                    } else {
                        log("FileReadyActivity", "User is premium, skipping interstitial")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The mediation interstitial is disposed before the base class tears the activity down.
        disposeXMediatorInterstitial()
        super.onDestroy()
    }
}
