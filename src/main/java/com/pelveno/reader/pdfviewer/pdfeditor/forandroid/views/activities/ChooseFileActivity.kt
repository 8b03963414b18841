/*
 * Lets the user pick a document from an app-managed list or the system document picker, then runs
 * one tool on it. The tool and the file kind come from intent extras, and they set the titles,
 * picker MIME types, search filter and the branch in startConversion. Setup runs in this order:
 * getIntentAndProceed, then checkPermissionAndProceed, which builds the adapter, starts collecting
 * the view model's file flow and asks loadFiles to fetch. Collected states go through handleData
 * into the adapter. For single-file tools, a tap stores mSelectedPdfModel and clicks the convert
 * button, which calls startConversion. Merge gathers up to ten selections from the list and the
 * picker and passes them to mergeFiles or mergeFileManagerFiles, while pending-ad flags wait for
 * the premium broadcast.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvonor.utils.CallbackStates
import com.galvonor.utils.format
import com.galvonor.utils.isActivityAlive
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PasswordDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PremiumPurchaseDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.MimeType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.convertDocToPdf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.editPDF
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.State
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.PdfToolsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.FilesChooserAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallCallbackState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallSource
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityChooseFileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import kotlin.math.min

/**
 * Every tool branch compares toolType with ToolType names as strings, and fileType is one of
 * "WORD", "PDF" or anything else, which is treated as plain text.
 */
class ChooseFileActivity :
    BaseActivity<ActivityChooseFileBinding>(ActivityChooseFileBinding::inflate) {

    /**
     * The file a non-merge tool acts on. An adapter tap or a single picker result sets it, and the
     * convert button reads it. While it is still null, the button only shows a toast.
     */
    private var mSelectedPdfModel: PdfModel? = null
    /**
     * Must be the name of a ToolType constant, because bindAllViews passes it to ToolType.valueOf,
     * which throws for any other string.
     */
    var toolType = ToolType.TEXT.name
    /**
     * Also used in filterSearch, where only models whose fileType equals this string survive a
     * search.
     */
    var fileType = "TEXT"
    /**
     * Replaced by a fresh Job in every loadFiles call, and cancelled before views are rebound and
     * on pull-to-refresh.
     */
    private var job = Job()
    /**
     * Kept so collectFiles can cancel the previous collector before starting a new one. Without
     * this, each re-run of checkPermissionAndProceed would add another collector feeding the
     * adapter.
     */
    private var filesCollectJob: Job? = null
    /**
     * Set by showPrintPaywall for non-premium users. A broadcast whose source is "print_pdf"
     * clears it and shows the print interstitial once.
     */
    private var pendingPostPrintAd = false
    val pdfToolsViewModel: PdfToolsViewModel by viewModel()
    val homeViewModel: HomeViewModel by viewModel()
    val pdfFilesList = ArrayList<PdfModel>()

    // Apache POI uses the Aalto StAX implementation
    init {
        // System properties are process-wide and are set again each time an instance is built, so
        // any Apache POI XML reading later in the process uses these Aalto factories.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory","com.fasterxml.aalto.stax.InputFactoryImpl")
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory","com.fasterxml.aalto.stax.OutputFactoryImpl")
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory","com.fasterxml.aalto.stax.EventFactoryImpl")
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the activity is started. A cancelled pick delivers null and does nothing. Otherwise
     * the model is resolved off the main thread and then selected and converted on it. A uri that
     * yields no model is dropped without feedback.
     */
    private val registerForSingleResult: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri != null) {
                launchIO {
                    getPdfModelFromUri(uri)?.let { pdfModel ->
                        launchMain {
                            mSelectedPdfModel = pdfModel
                            startConversion(pdfModel)
                        }
                    }
                }
            }
        }

    /**
     * Worked cap: with 3 list items already selected and 9 files picked, min(10 - 3, 9) keeps the
     * first 7 uris, and the toast fires because 3 + 9 > 10. With 10 already selected the cap is
     * min(0, n) = 0, so the empty branch only hides the progress overlay again.
     */
    private val registerForMultipleResult: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uriList ->
            if (uriList.isNotEmpty()) {
                binding.includedProgressLayout.progressParent.show()
                // At most 10 files can be selected for merging
                val uris = uriList.subList(
                    0,
                    min(10 - (filesChooserAdapter?.getSelectedItems()?.size ?: 0), uriList.size)
                )
                if (uris.isEmpty()) {
                    launchMain {
                        binding.includedProgressLayout.progressParent.hide()
                    }
                } else {
                    // The check uses the full picked count, not the trimmed one, so the toast
                    // appears whenever anything is cut off.
                    if ((filesChooserAdapter?.getSelectedItems()?.size ?: 0) + uriList.size > 10) {
                        toast(getString(R.string.only_first_10_files_will_be_selected))
                    }
                    val selections = ArrayList<PdfSelectionsModel>()
                    var processed = 0
                    for (uri in uris) {
                        log("MergeLogs", "uri: $uri")
                        launchIO {
                            val selection = getPdfSelectionFromUri(uri)
                            // The picker callbacks run concurrently, so adding and counting share
                            // one lock. Exactly one coroutine sees the processed count reach
                            // uris.size: the one that handles the last uri. A null selection adds
                            // nothing but still counts, so mergeFileManagerFiles is called with
                            // the selections that could be made.
                            val allCollected = synchronized(selections) {
                                selection?.let { selections.add(it) }
                                ++processed == uris.size
                            }
                            if (allCollected) {
                                launchMain {
                                    mergeFileManagerFiles(selections)
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Seeding sample files runs in the background alongside setup, and this order does not depend
     * on it finishing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addSampleFiles()
        getIntentAndProceed()


    }

    /**
     * Copies bundled asset PDFs into app storage and registers each one in the database, at most
     * once per install, gated by a shared-preference flag. The flag is set only after the loop has
     * issued every insert, so an interruption before that point repeats the copy on the next
     * launch. The scope is a standalone CoroutineScope, not the lifecycle scope, so the work
     * continues if the activity is destroyed.
     */
    private fun addSampleFiles() {
        CoroutineScope(Dispatchers.IO).launch {
            if (!pdfToolsViewModel.sharedPref.isSampleFilesAdded) {
                this@ChooseFileActivity.copyPdfFromAssetsToInternalStorage(listAllAssetFileNames())
                    .forEach {
                        pdfToolsViewModel.insertFileToDB(it.absolutePath.getPdfModel(true)) {}
                    }
                pdfToolsViewModel.sharedPref.isSampleFilesAdded = true
            }

        }
    }

    /**
     * Runs from onCreate and again from onNewIntent. Missing extras fall back to text file type
     * and ToolType.TEXT. For example, FILE_TYPE "PDF" with TOOL_TYPE "LOCK" sets the button to the
     * lock_pdf string, and the title copies that text. For MERGE, the button reads continue_now
     * and the title is set separately to merge_pdf.
     */
    private fun getIntentAndProceed() {
        fileType = intent?.getStringExtra("FILE_TYPE") ?: "TEXT"
        toolType = intent?.getStringExtra("TOOL_TYPE") ?: ToolType.TEXT.name
        setStatusBarColor(R.color.colorBackground)
        registerReceiver("premium_listener")
        with(binding) {
            includedToolbarLayout.backgroundColor(R.color.colorBackground)
            ivBack.colorFilter(com.dorrodex.R.color.colorBlack)
            tvTitle.textColor(com.dorrodex.R.color.colorBlack)
            ivCrop.hide()
            ivDelete.hide()
            // The premium icon is hidden for users who already have premium, and the broadcast
            // handler refreshes this after any paywall result.
            ivPremium.hideIf(pdfToolsViewModel.readPremiumStatus())

            if (pdfToolsViewModel.readPremiumStatus()) {
                ivDelete.hide()
            }
            when (fileType) {
                "WORD" -> {
                    tvTitle.setText(R.string.select_word_file)
                }

                "PDF" -> {
                    tvConvertToPdf.text = when (toolType) {
                        ToolType.UNLOCK.name -> {
                            getString(R.string.unlock_pdf)
                        }

                        ToolType.LOCK.name -> {
                            getString(R.string.lock_pdf)
                        }

                        ToolType.PRINT.name -> {
                            getString(R.string.print_pdf)
                        }

                        ToolType.MERGE.name -> {
                            getString(R.string.continue_now)
                        }

                        ToolType.SPLIT.name -> {
                            getString(R.string.split_pdf)
                        }

                        ToolType.EDIT.name -> {
                            getString(R.string.edit_pdf)
                        }

                        else -> {
                            getString(R.string.convert_to_pdf)
                        }
                    }
                    if (toolType == ToolType.MERGE.name) {
                        tvTitle.text = getString(R.string.merge_pdf)
                    } else {
                        tvTitle.text = tvConvertToPdf.textString()
                    }
                }

                else -> {
                    tvTitle.setText(R.string.select_text_file)
                }
            }
            // checkPermissionAndProceed creates filesChooserAdapter before bindAllListeners
            // installs the listeners that read it.
            includedProgressLayout.viewBackground.show()
            checkPermissionAndProceed(this)
            bindAllListeners(this)
            // isTaskRoot is true when this activity is the first in its task, so the counter only
            // advances when the screen opens as the entry point.
            if (isTaskRoot){
                pdfToolsViewModel.updateAppCounter()
            }

        }

    }


    /**
     * For API levels up to Q, the storage prompt is hidden if permission was granted while the app
     * was away. The hide is posted so it runs after the current frame instead of during resume.
     */
    override fun onResume() {
        super.onResume()
        if (isVersionLessThanEqualTo(Build.VERSION_CODES.Q)) {
            if (isStoragePermissionsGranted(this)) {
                binding.root.post { binding.clFileManager.hide() }
            }

        }


    }

    /**
     * Only an intent carrying FROM_CORRUPT_OPEN = true replaces the current intent and re-runs
     * setup. Any other new intent is ignored, and toolType and fileType stay as they were.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.getBooleanExtra("FROM_CORRUPT_OPEN", false)) {
            setIntent(intent)
            getIntentAndProceed()
        }
    }

    /**
     * Fetches using the current permission state, so the view model picks device-wide or app-only
     * files.
     */
    override fun ActivityChooseFileBinding.onPermissionGranted() {
        clFileManager.hide()
        pdfToolsViewModel.fetchRequiredFiles(isStoragePermissionsGranted(this@ChooseFileActivity))
    }

    /**
     * Called at setup and after each permission or settings result. It rebuilds the adapter, so
     * any selection is lost. It restarts the collector and then calls loadFiles without forcing,
     * so a cached, successful list is reused. Without permission, the file-manager prompt is
     * shown, and on R and above its text is switched to the full-access message.
     */
    private fun checkPermissionAndProceed(binding: ActivityChooseFileBinding) {
        job.cancel()
        bindAllViews(binding)
        collectFiles(binding)
        loadFiles()
        if (!isStoragePermissionsGranted(this@ChooseFileActivity)) {
            with(binding) {
                clFileManager.show()
                if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                    tvFileManager.text =
                        getString(R.string.permission_required_for_full_access)
                }
                tvFileManager.isSelected = true
                if (!isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
                    lifecycleScope.launch {
                        repeatOnLifecycle(Lifecycle.State.RESUMED) {

                        }
                    }
                }

            }

        }

    }

    /**
     * Lock and unlock turn pull-to-refresh off entirely. The adapter click handler has two modes.
     * Single-file tools store the item and click the convert button, whose listener calls
     * startConversion. Merge rewrites the button label with the selection count, for example
     * "Continue (3)", and disables refresh so a pull cannot wipe the selection.
     */
    private fun bindAllViews(binding: ActivityChooseFileBinding) {
        with(binding) {
            if (toolType == ToolType.LOCK.name || toolType == ToolType.UNLOCK.name) {
                srlFiles.isEnabled = false
            }
            filesChooserAdapter = FilesChooserAdapter(toolType = ToolType.valueOf(toolType)) { _, item ->
                if (toolType != ToolType.MERGE.name) {
                    mSelectedPdfModel = item
                    tvConvertToPdf.performClick()
                } else {
                    val selectedItems = filesChooserAdapter?.getSelectedItems()
                    if (selectedItems != null) {
                        srlFiles.isEnabled = false
                        tvConvertToPdf.show()
                        tvConvertToPdf.text =
                            format("${getString(R.string.continue_now)} (%d)", selectedItems.size)
                    } else {
                        srlFiles.isEnabled = true
                        tvConvertToPdf.hide()
                        tvConvertToPdf.text = getString(R.string.continue_now)
                    }

                }
            }
            rvFiles.layoutManager = LinearLayoutManager(this@ChooseFileActivity)
            rvFiles.adapter = filesChooserAdapter
            includedProgressLayout.tvProgressMessage.textColor(android.R.color.white)
            ivPremium.tooltipText = getString(com.galvonor.R.string.subscription)
        }

    }

    /**
     * Wires every control once per setup pass. Refresh, search and the picker entry all act on the
     * shared adapter and on intent extras.
     */
    private fun bindAllListeners(binding: ActivityChooseFileBinding) {
        with(binding) {
            btnAllow.setSmartClickListener {
                launchStoragePermission()
            }
            clFileManager.setSmartClickListener {
                btnAllow.performClick()
            }
            ivBack.setSmartClickListener {
                onBackPressed()
            }

            ivPremium.setSmartClickListener {
                showPaywall(source = "choose_file_premium")
            }
            // Refresh resets all merge state: the LIST extra that carries earlier merge
            // selections, the adapter selection and the button. It then clears the search and
            // hides the keyboard, and calls loadFiles(true) to force a new fetch instead of
            // reusing the cache.
            srlFiles.setOnRefreshListener {
                intent?.putParcelableArrayListExtra("LIST", arrayListOf())
                job.cancel()
                includedProgressLayout.tvProgressMessage.text =
                    getString(R.string.text_loading_files)
                tvConvertToPdf.hide()
                filesChooserAdapter?.setSelectedItems(arrayListOf())
                etSearch.text?.clear()
                etSearch.clearFocus()
                (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(etSearch.windowToken, 0)
                loadFiles(true)

            }
            // Refresh is allowed only when the list is at the top and nothing is selected.
            // findFirstCompletelyVisibleItemPosition returns 0 at the top, and returns -1 when no
            // row is fully visible, and both are below 1. Any exception from the layout-manager
            // cast is printed and the state is left unchanged.
            rvFiles.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    try {
                        val selectedCount = filesChooserAdapter?.getSelectedItems()?.size ?: 0
                        srlFiles.isEnabled =
                            (rvFiles.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() < 1 && selectedCount == 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            // The picker's MIME types follow fileType: Word gets doc and docx, PDF gets pdf, and
            // anything else gets txt. Merge uses the multi-document picker, and every other tool
            // uses the single one.
            includedFileManager.root.setSmartClickListener {
                val mimeTypes = when (fileType) {
                    "WORD" -> {
                        arrayOf(MimeType.doc, MimeType.docx)
                    }

                    "PDF" -> {
                        arrayOf(MimeType.pdf)
                    }

                    else -> {
                        arrayOf(MimeType.txt)
                    }
                }
                if (toolType == ToolType.MERGE.name) {
                    toast(getString(R.string.long_click_on_any_item_to_select))
                    registerForMultipleResult.launch(mimeTypes)
                } else {
                    registerForSingleResult.launch(mimeTypes)
                }
            }
            // Merge ignores mSelectedPdfModel and works from the adapter selection. Other tools
            // need a stored model, and without one the button only shows a toast.
            tvConvertToPdf.setSmartClickListener {
                if (toolType == ToolType.MERGE.name) {
                    mergeFiles(binding)
                } else {
                    mSelectedPdfModel?.let {
                        startConversion(it)
                    } ?: toast(getString(R.string.please_choose_file_to_continue))
                }
            }

            ivClearSearch.setSmartClickListener {
                etSearch.text?.clear()
            }
            etSearch.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {
                }

                // Every edit re-runs the filter against the latest file state, including the clear
                // that refresh and the clear icon trigger.
                override fun afterTextChanged(editable: Editable?) {
                    editable?.let {
                        filterSearch(binding, editable.toString())
                    }
                }
            })

        }

    }

    /**
     * Deletes the temporary print directory when isPrintedLockedFile is set, and only for the
     * print tool, before the default back handling runs.
     */
    override fun onBackPressed() {
        if (toolType == ToolType.PRINT.name && isPrintedLockedFile) {
            deletePrintPdfTempDir {}
        }
        super.onBackPressed()
    }

    /**
     * Works on the flow's current value without fetching. Blank text sends that value back through
     * handleData with isFilter = true. Other text keeps models whose name contains it, ignoring
     * case, and whose fileType equals fileType, then sorts them by name, descending. For example,
     * "inv" matches "Invoice.pdf". An empty result shows the message layout, and a null value
     * leaves the list unchanged.
     */
    fun filterSearch(binding: ActivityChooseFileBinding, text: String) {

        with(binding) {
            if (text.isBlank()) {
                ivClearSearch.hide()
                handleData(
                    this,
                    pdfToolsViewModel.getRequiredFiles(isStoragePermissionsGranted(this@ChooseFileActivity)).value,
                    true
                )
            } else {
                rvFiles.show()
                ivClearSearch.show()

                val data =
                    pdfToolsViewModel.getRequiredFiles(isStoragePermissionsGranted(this@ChooseFileActivity)).value
                data?.data?.let { mList ->
                    val mSortList = ArrayList<PdfModel>()
                    val filterList = ArrayList<PdfModel>()
                    filterList.addAll(mList.filter {
                        (it.mFile_name?.contains(
                            text,
                            true
                        ) == true && it.fileType == fileType)
                    })
                    mSortList.addAll(filterList.sortedByDescending { it.mFile_name })
                    if (mSortList.isEmpty()) {
                        includedMessageLayout.root.show()
                    } else {
                        includedMessageLayout.root.hide()
                    }
                    filesChooserAdapter?.updateList(mSortList, true)
                    if (mSortList.isNotEmpty()) {
                        // The scroll is posted so it runs after the adapter has applied the new
                        // list.
                        rvFiles.post { rvFiles.scrollToPosition(0) }
                    }
                }
            }
        }

    }

    /**
     * Handles paywall results from "premium_listener". A SUBSCRIBED callback stores premium
     * status. For the "choose_file_premium" source it also thanks the user and shows the purchase
     * dialog. Each pending-ad flag is cleared and its interstitial requested once, whatever the
     * callback state was. After a subscription, showToolsInter sees premium and runs only its
     * empty callback. The premium icon is refreshed for every broadcast.
     */
    override fun ActivityChooseFileBinding.onReceivedBroadcast(intent: Intent) {
        isActivityAlive {
            if (intent.action == "premium_listener") {
                val callback = intent.getPaywallCallbackState()
                if (callback != null) {
                    if (callback == CallbackStates.SUBSCRIBED) {
                        pdfToolsViewModel.updatePremiumStatus(true)
                    }

                    val paywallSource = intent.getPaywallSource()
                    if (callback == CallbackStates.SUBSCRIBED && paywallSource == "choose_file_premium") {
                        toast(getString(com.galvonor.R.string.thank_you_subscribed_successfully))
                        PremiumPurchaseDialog {
                            ivDelete.hide()
                        }.show(supportFragmentManager, null)
                    }
                    if (paywallSource == "choose_file_premium" && pendingPostLockAd) {
                        pendingPostLockAd = false
                        showToolsInter("lock-pdf") {}
                    }
                    if (paywallSource == "choose_file_premium" && pendingPostUnlockAd) {
                        pendingPostUnlockAd = false
                        showToolsInter("unlock-pdf") {}
                    }
                    if (paywallSource == "print_pdf" && pendingPostPrintAd) {
                        pendingPostPrintAd = false
                        showToolsInter("print-pdf") {}
                    }
                }
            }
            ivPremium.hideIf(pdfToolsViewModel.readPremiumStatus())
        }
    }

    /**
     * Null until bindAllViews runs, and replaced on each checkPermissionAndProceed, so every use
     * goes through a safe call.
     */
    var filesChooserAdapter: FilesChooserAdapter? = null

    /**
     * Chooses the source by permission: device files when granted, app files otherwise. With
     * loadNew, it always fetches. Without it, it fetches only when the current value is null or
     * FAILED, so returning to the screen shows the cached list.
     */
    fun loadFiles(loadNew: Boolean = false) {
        job = Job()
        with(pdfToolsViewModel) {
            if (isStoragePermissionsGranted(this@ChooseFileActivity)) {
                if (loadNew) {
                    fetchDeviceFiles()
                } else {
                    if (deviceFiles.value?.status == State.FAILED) {
                        fetchDeviceFiles()
                    } else if (deviceFiles.value == null) {
                        fetchDeviceFiles()
                    }
                }

            } else {
                if (loadNew) {
                    log("ActivityChooseFile----", "fetchAppFiles")

                    fetchAppFiles()
                } else {
                    if (appFiles.value?.status == State.FAILED || appFiles.value == null) {
                        fetchAppFiles()
                    }
                }

            }
        }


    }

    /**
     * The flow is chosen once, by the permission state at call time. If permission changes,
     * checkPermissionAndProceed must run again to switch sources. repeatOnLifecycle(CREATED) keeps
     * collecting until the activity is destroyed, including while it is stopped.
     */
    private fun collectFiles(binding: ActivityChooseFileBinding) {
        filesCollectJob?.cancel()
        filesCollectJob = lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                pdfToolsViewModel.getRequiredFiles(isStoragePermissionsGranted(this@ChooseFileActivity)).collect {
                    handleData(binding, it)
                }
            }
        }
    }

    /**
     * Loading calls showLoadedFiles on the main thread. Success passes the data and the filter
     * flag to loadFilesForChooser off the main thread. Failed shows a toast. Null and any other
     * state are ignored.
     */
    fun handleData(
        binding: ActivityChooseFileBinding,
        it: DataStates<PdfModel>?,
        isFilter: Boolean = false
    ) {
        when (it) {
            is DataStates.Loading -> {
                log("ActivityChooseFile----", "DataStates.Loading")
                lifecycleScope.launch(Dispatchers.Main) {
                    showLoadedFiles(binding)
                }
            }

            is DataStates.Success -> {
                log("ActivityChooseFile----", "DataStates.Success ")

                launchIO {
                    loadFilesForChooser(it, isFilter, binding)
                }

            }

            is DataStates.Failed -> {
                toast(getString(R.string.failed_to_fetch_files_please_try_again))
            }

            else -> {}
        }
    }

    /**
     * Back is handled in two steps. With a selection, the first press only clears it, along with
     * the LIST extra and the button. Without one, the keyboard is hidden and the screen closes.
     * When this activity is the task root, the whole task is finished and HomeActivity is started
     * with FROM_SCREEN = "CHOOSE_FILE", so the user lands on home instead of leaving the app.
     */
    override fun onBackPress() {
        if (!filesChooserAdapter?.getSelectedItems().isNullOrEmpty()) {
            intent?.putParcelableArrayListExtra("LIST", arrayListOf())
            filesChooserAdapter?.apply {
                // Clearing isSelected on each model and the adapter's selection, then notifying,
                // keeps the row checkmarks in step with the emptied selection.
                list.filter { it.isSelected }.forEach { it.isSelected = false }
                setSelectedItems(arrayListOf())
                notifyDataSetChanged()
                binding.tvConvertToPdf.text = getString(R.string.continue_now)
                binding.tvConvertToPdf.hide()
            }

        } else {
            window.hideKeyboard()
            binding.root.hideKeyboard()
            if (isTaskRoot) {
                finishAffinity()
                val homeIntent = Intent(this, HomeActivity::class.java)
                homeIntent.fillIntentArguments(arrayOf("FROM_SCREEN" to "CHOOSE_FILE"))
                startActivity(homeIntent)
                animateActivity(false)
            } else {
                finish()
                animateActivity()
            }

        }
    }



    /**
     * Request codes 456 and 1234 both re-run the permission check whatever resultCode came back,
     * so the screen reflects the state the user left it in.
     */
    override fun onActivityResult(requestcode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestcode, resultCode, data)
        if (requestcode == 456) {
            checkPermissionAndProceed(binding)
        }
        if (requestcode == 1234) {
            checkPermissionAndProceed(binding)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Same as the activity results: any answer for request 123 re-runs setup, and setup reads
        // the actual permission state itself.
        if (requestCode == 123) {
            checkPermissionAndProceed(binding)
        }
    }
    /**
     * Read by onReceivedBroadcast for the "choose_file_premium" source, which clears the flag and
     * shows the lock interstitial.
     */
    var pendingPostLockAd = false
    var pendingPostUnlockAd = false
    /**
     * onBackPressed reads this flag to decide whether the temporary print directory must be
     * deleted.
     */
    var isPrintedLockedFile = false

    /**
     * A null model is ignored. Tools other than TEXT and EDIT show the processing overlay first,
     * and their result paths are responsible for hiding it. An exception thrown synchronously by a
     * branch is printed and not rethrown.
     */
    fun startConversion(pdfModel: PdfModel?) {
        pdfModel ?: return

        try {
            if (toolType != ToolType.TEXT.name && toolType != ToolType.EDIT.name) {
                binding.includedProgressLayout.tvProgressMessage.text =
                    getString(R.string.processing_file)
                binding.includedProgressLayout.progressParent.show()
            }
            when (toolType) {

                ToolType.SPLIT.name -> {
                    splitPDF(pdfModel)
                }

                ToolType.UNLOCK.name -> {
                   unlockPDF(pdfModel)
                }

                ToolType.LOCK.name -> {
                    lockPDF(pdfModel)
                }

                ToolType.PRINT.name -> {
                   printPDF(pdfModel)
                }

                ToolType.TEXT.name -> {
                    textToPDF(pdfModel)
                }

                ToolType.EDIT.name -> {
                    editPDF(pdfModel){pair,item->
                        binding.includedProgressLayout.progressParent.hide()
                        // The second value of the pair is compared with 100. At 100 or fewer,
                        // ImageFiltersActivity opens with the file's path and password, so a
                        // protected file can be reopened. At 101 or more, only a toast is shown.
                        if (pair.second<=100){
                            val imageFiltersIntent = Intent(this, ImageFiltersActivity::class.java)
                            imageFiltersIntent.fillIntentArguments(
                                arrayOf(
                                    "PATH" to item.mAbsolute_path,
                                    "PASSWORD" to item.filePassword,
                                    "FROM_PDF_VIEW" to true
                                )
                            )
                            startActivity(imageFiltersIntent)
                            animateActivity(false)
                        } else{
                            toast(getString(R.string.cannot_edit_pdf_with_more_than_100_pages))
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Checks the file's protection first, then hands the result and the model to
     * SplitPdfResultHandler.
     */
    private fun splitPDF(pdfModel: PdfModel) {
        isPasswordProtectedPdfFile(pdfModel.mAbsolute_path) { result ->
            SplitPdfResultHandler(this, result, pdfModel).run()
        }
    }

    private fun textToPDF(pdfModel: PdfModel) {
        // The output name is the file name with a trailing ".txt" removed, ignoring case, so
        // "Notes.TXT" becomes "Notes". The new file is recorded in the database before the overlay
        // is hidden and the result is shown. A null path leads to none of these steps.
        convertDocToPdf(Uri.fromFile(File(pdfModel.mAbsolute_path.toString())), pdfModel.mFile_name?.removeSuffix(".txt",true)) { path ->
            if (path != null) {
                pdfToolsViewModel.insertFileToDB(path.getPdfModel(true)) {
                    launchMain {
                        binding.includedProgressLayout.progressParent.hide()
                        showTextToPdfResult(path)
                    }
                }
            }
        }
    }

    /**
     * The first element of the protection result picks the path. Not protected: print, offer the
     * paywall after printing and flag the rating prompt. Password protected: ask for a password,
     * re-check with it, and print only if it now opens. Corrupted: show an alert.
     */
    private fun printPDF(pdfModel: PdfModel) {
        logFirebaseEvent("b_home_print_pdf_done", "Choose file print pdf done")
        isPasswordProtectedPdfFile(pdfModel.mAbsolute_path) { (isPasswordProtected, _) ->
            binding.includedProgressLayout.progressParent.hide()
                when (isPasswordProtected) {
                    ProtectionType.NOT_PROTECTED -> {
                        printFile(pdfModel.mFile_name!!, pdfModel.mAbsolute_path!!) {
                            showPrintPaywall()
                        }
                        pdfToolsViewModel.shouldShowRating(true)
                    }

                    ProtectionType.PASSWORD_PROTECTED -> {
                        PasswordDialog(
                            ToolType.PRINT,
                            pdfModel.mAbsolute_path ?: ""
                        ) { password ->
                            ConvertToPdfDialog(getString(R.string.processing_file)) { dialog ->
                                isPasswordProtectedPdfFile(pdfModel.mAbsolute_path, password
                                ) { (isPasswordProtected2, _) ->
                                    dialog.dismiss()
                                    when (isPasswordProtected2) {

                                        ProtectionType.NOT_PROTECTED -> {
                                            printFile(pdfModel.mFile_name!!, pdfModel.mAbsolute_path!!, password) {
                                                showPrintPaywall()
                                            }
                                            pdfToolsViewModel.shouldShowRating(true)
                                        }

                                        ProtectionType.PASSWORD_PROTECTED, ProtectionType.CORRUPTED -> {
                                            AlertMessageDialog(
                                                pdfModel.mAbsolute_path ?: "", null, false
                                            ) {

                                            }.show(supportFragmentManager, null)
                                        }
                                    }
                                }
                            }.show(
                                supportFragmentManager, null
                            )
                        }.show(supportFragmentManager, null)

                    }

                    ProtectionType.CORRUPTED -> {
                        AlertMessageDialog(pdfModel.mAbsolute_path.toString()) {

                        }.show(supportFragmentManager, null)
                    }
                }
            }

    }

    /**
     * Does nothing for premium users. For others it sets pendingPostPrintAd before opening the
     * paywall, so the broadcast from that paywall can show the print interstitial afterwards.
     */
    fun showPrintPaywall() {
        if (!homeViewModel.readPremiumStatus()) {
            pendingPostPrintAd = true
            showPaywall(source = "print_pdf")
        }
    }

    /**
     * The protection result decides, in lockPdfResult, whether the file can be locked.
     */
    private fun lockPDF(pdfModel: PdfModel) {
        isPasswordProtectedPdfFile(pdfModel.mAbsolute_path) { result ->
            lockPdfResult(pdfModel, result)
        }
    }

    /**
     * Moves the changed model to the front of the device-file list. It matches by the current path
     * first, then by oldFilePath, so a file whose path changed is still found. For example, if [a,
     * b, c] matches c, the list becomes [c', a, b] and is published again. When neither path
     * matches, nothing changes, and the app-only list is never touched.
     */
    suspend fun updateDataListAfterLockUnlock(pdfModel: PdfModel) {
        with(pdfToolsViewModel) {
            deviceFiles.value?.data?.let { list ->
                var index =
                    list.indexOfFirst { it.mAbsolute_path == pdfModel.mAbsolute_path }
                if (index == -1) {
                    index =
                        list.indexOfFirst { it.mAbsolute_path == pdfModel.oldFilePath }
                }
                if (index != -1) {
                    list.removeAt(index)
                    log("LockLogs:", "Old Item Removed")
                    list.add(0, pdfModel)
                    log("LockLogs:", "New Item Added")
                    updateDeviceFilesList(list)
                }
            }


        }

    }

    /**
     * The protection result and this activity are handed to unlockPdfProtection, which decides how
     * to unlock.
     */
    private fun unlockPDF(pdfModel: PdfModel) {
        isPasswordProtectedPdfFile(pdfModel.mAbsolute_path) { result ->
            unlockPdfProtection(result, pdfModel, this)
        }
    }

    /**
     * Requires at least two selected list items. The LIST extra carries merge selections gathered
     * earlier, or an empty list. The button is hidden and a preparing dialog is shown, and once
     * the dialog is created, addSelectedFiles gets the selection, the adapter data and the dialog
     * off the main thread.
     */
    fun mergeFiles(binding: ActivityChooseFileBinding) {

        val selectedFileList = ArrayList<PdfSelectionsModel>()
        val data = filesChooserAdapter?.list ?: arrayListOf()
        val selectedItems = filesChooserAdapter?.getSelectedItems()
        val mergedFileList: ArrayList<PdfSelectionsModel> = intent?.getParcelableArrayListExtra("LIST") ?: arrayListOf()
        if ((selectedItems?.size ?: 0) >= 2) {
            binding.tvConvertToPdf.hide()
            ConvertToPdfDialog(getString(R.string.preparing_files_for_merging), onCreated = {
                launchIO {
                    addSelectedFiles(
                        this@ChooseFileActivity,
                        selectedItems!!,
                        data,
                        selectedFileList,
                        binding,
                        it,
                        mergedFileList
                    )
                }
            }).show(supportFragmentManager, null)
        } else {
            toast(getString(R.string.please_choose_more_files_to_continue))
        }
    }

    /**
     * Premium users get the callback at once. Others see the interstitial for adSpace, and the
     * callback runs only when it closes, after result ads are turned off for this flow. A click on
     * the ad is only logged.
     */
    fun showToolsInter(adSpace: String, callBack: () -> Unit) {
        log("ChooseFileActivity", "showToolsInter called for: $adSpace")
        log("ChooseFileActivity", "Is premium: ${homeViewModel.readPremiumStatus()}")
        
        if (!homeViewModel.readPremiumStatus()) {
            log("ChooseFileActivity", "User is not premium, showing interstitial")
            showInterstitialAd(adSpace, {
                log("ChooseFileActivity", "Interstitial closed, executing callback")
               homeViewModel.setShowResultAd(false)
                callBack.invoke()
            }) {
                log("ChooseFileActivity", "Interstitial clicked")

            }
        } else {
            log("ChooseFileActivity", "User is premium, executing callback directly")
            callBack.invoke()
        }
    }

    /**
     * Needs at least two files across both sources, so one list item plus one picked file is
     * enough. Selected items are positions into the adapter list. Each one is checked with its
     * stored password and resolved in mergeFileManagerFilesResult. With no picked items,
     * continueMerging is called directly.
     */
    fun mergeFileManagerFiles(items: ArrayList<PdfSelectionsModel>) {
        val selectedFileList = ArrayList<PdfSelectionsModel>()
        val data = filesChooserAdapter?.list ?: arrayListOf()
        val selectedItems = filesChooserAdapter?.getSelectedItems()
        val mergedFileList: ArrayList<PdfSelectionsModel> = intent?.getParcelableArrayListExtra("LIST") ?: arrayListOf()
        if (((selectedItems?.size ?: 0) + items.size) >= 2) {
            ConvertToPdfDialog(getString(R.string.preparing_files_for_merging), onCreated = {
                selectedItems?.forEachIndexed { index, i ->
                    val pdfModel = data[i]
                    pdfModel.mAbsolute_path?.let { item ->
                        isPasswordProtectedPdfFile(item, pdfModel.filePassword) { result ->
                            mergeFileManagerFilesResult(
                                result,
                                item,
                                data,
                                i,
                                selectedFileList,
                                index,
                                selectedItems,
                                mergedFileList,
                                items,
                                it
                            )
                        }
                    }
                }
                if (items.isEmpty()) {
                    continueMerging(it, items, mergedFileList)
                } else {
                    launchIO {

                        // Each picked file is checked with the password it carries; continueMergeCheck
                        // asks for a missing one and merges after the last.
                        items.forEachIndexed { index, item ->
                            isPasswordProtectedPdfFile(item.path, item.password) { result ->
                                continueMergeCheck(result, index, mergedFileList, it, items, item)
                            }
                        }

                    }
                }
            }).show(supportFragmentManager, null)
        } else {
            toast(getString(R.string.please_choose_more_files_to_continue))
        }
    }

    /**
     * The dialog is dismissed only while the activity is neither finishing nor destroyed, and
     * errors from the dismiss are printed. The two-argument continueMerging is deferred with
     * launchWhenResumed, so it does not run while the screen is in the background.
     */
    fun continueMerging(
        dialog: Dialog,
        items: ArrayList<PdfSelectionsModel>,
        selections: ArrayList<PdfSelectionsModel>
    ) {
        try {
            if (!isFinishing && !isDestroyed) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        lifecycleScope.launchWhenResumed {
          continueMerging(items, selections)
        }
    }

    /**
     * The interstitial is disposed before super.onDestroy runs.
     */
    override fun onDestroy() {
        disposeXMediatorInterstitial()
        super.onDestroy()
    }
}
