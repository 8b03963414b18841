/*
 * Lets the user review, rename, reorder and delete a list of PDF selections, then either merges
 * several PDFs into one file or splits one source PDF into several files. bindViews fills
 * arrayListSelections from the shared selectedPagesArrayList in split mode or from the LIST extra
 * otherwise, and wires the adapter's rename, delete and drag callbacks. Tapping tvSplitPdf shows a
 * progress dialog. Merge mode waits for every file's protection check before calling MergePdfs,
 * while split mode runs SplitPDFUtils row by row on an IO coroutine. Both paths go through
 * showToolsInter and then openActivity, which finishes this screen before opening
 * FileReadyActivity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getMergeTutorialShown
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.setMergeTutorialShown
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.ConvertToPdfDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameSplitDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.SaveChangesDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.RowAction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ToolType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.PdfSelectionsModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.MergePdfs
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.SplitPDFUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getLast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getOutputFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.ItemMoveCallback
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.colorFilter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getPdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isActivityValid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isBelow11WithoutStoragePermission
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.SplitPdfToImages
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.selectedPagesArrayList
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.FilesSelectionAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityPdfSelectionsBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutRearrangeMergeBinding
import java.io.File
import java.util.ArrayList
import okhttp3.internal.format
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PdfSelections : BaseActivity<ActivityPdfSelectionsBinding>(ActivityPdfSelectionsBinding::inflate) {
    private var mIsLoadingToolsInterAd = false
    var filesSelectionAdapter: FilesSelectionAdapter? = null
    /**
     * Mode of the screen; it is compared against ToolType.MERGE.name and the literal strings
     * "SPLIT" and "PDF", and it defaults to merge.
     */
    private var toolType: String = ToolType.MERGE.name
    private val homeViewModel: HomeViewModel by viewModel()
    /**
     * Backing list handed to FilesSelectionAdapter; rename and delete edit it in place and notify
     * the adapter by position, so its indexes must match the adapter rows.
     */
    private val arrayListSelections = ArrayList<PdfSelectionsModel>()
    /**
     * Assigned in bindViews; getTouchListener relies on it, so a drag cannot start before binding
     * has run.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        setStatusBarColor(R.color.colorBackground)
    }

    override fun ActivityPdfSelectionsBinding.bindViews() {
        // A missing extra or a null intent falls back to merge mode.
        toolType = intent?.getStringExtra("TOOL_TYPE") ?: ToolType.MERGE.name
        if (toolType == "SPLIT") {
            // Split rows come from the shared selectedPagesArrayList rather than the intent;
            // addAll puts the same model objects into this screen's list.
            arrayListSelections.addAll(selectedPagesArrayList)
        } else {
            arrayListSelections.addAll(intent?.getParcelableArrayListExtra<PdfSelectionsModel>("LIST") ?: ArrayList())
        }
        includedToolbarLayout.root.backgroundColor(R.color.colorBackground)
        includedToolbarLayout.tvTitle.textColor(R.color.app_text_color_black)
        if (toolType == ToolType.MERGE.name) {
            includedToolbarLayout.tvTitle.text = getString(R.string.merge_pdf)

        } else {
            includedToolbarLayout.tvTitle.text = getString(R.string.split_pdf)
        }
        // The button label carries the count; three merge rows give the merge string followed by "
        // (3)". Split mode counts selectedPagesArrayList rather than this screen's list.
        tvSplitPdf.text = if (toolType == ToolType.MERGE.name) {
            format(getString(R.string.merge_pdf).plus(" (%d)"), arrayListSelections.size)
        } else {
            format(getString(R.string.split_pdf).plus(" (%d)"), selectedPagesArrayList.size)
        }
        includedToolbarLayout.ivCrop.hide()
        includedToolbarLayout.ivDelete.hide()
        includedToolbarLayout.ivBack.colorFilter(R.color.colorTextBlack)
        // The add-more group is hidden at 10 or more rows; with exactly 9 rows it still shows.
        if (getSize() > 9) groupAddMore.hide() else groupAddMore.show()
        // The first lambda handles row actions by adapter position, and the second starts a drag
        // for the row's view holder.
        filesSelectionAdapter = FilesSelectionAdapter(arrayListSelections, toolType, { actionType, pos ->
            when (actionType) {
                RowAction.RENAME_FILE -> {
                    val model = arrayListSelections[pos]
                    // The dialog receives the whole list together with the current name.
                    RenameSplitDialog(model.name, arrayListSelections) {
                        // A name without the lowercase .pdf suffix gets it appended, so "part1"
                        // becomes "part1.pdf" and "a.pdf" stays as it is; the check is
                        // case-sensitive.
                        val nName = if (it.endsWith(".pdf")) it else "$it.pdf"
                        model.name = nName
                        arrayListSelections[pos] = model
                        filesSelectionAdapter?.notifyItemChanged(pos)
                    }.show(supportFragmentManager, "RenameSplitDialog")
                }

                RowAction.DELETE_FILE -> {
                    try {
                        // The bounds check turns an out-of-range position into a no-op instead of
                        // an exception.
                        if (pos > -1 && pos < arrayListSelections.size) {
                            arrayListSelections.removeAt(pos)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The same position is also removed from the shared selectedPagesArrayList in
                    // every mode, which keeps it aligned with the rows in split mode.
                    val slectedPages = selectedPagesArrayList
                    try {
                        if (pos > -1 && pos < slectedPages.size) {
                            slectedPages.removeAt(pos)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    filesSelectionAdapter?.notifyItemRemoved(pos)
                    // The count in the label is refreshed with the same formula used in bindViews.
                    tvSplitPdf.text = if (toolType == ToolType.MERGE.name) {
                        format(getString(R.string.merge_pdf).plus(" (%d)"), arrayListSelections.size)
                    } else {
                        format(getString(R.string.split_pdf).plus(" (%d)"), selectedPagesArrayList.size)
                    }
                    if (getSize() > 9) groupAddMore.hide() else groupAddMore.show()
                    // Deleting the last row leaves the screen through onBackPressed.
                    if (arrayListSelections.isEmpty()) {
                        onBackPressed()
                    }
                }

                else -> {}
            }
        }, { viewHolder ->
            getTouchListener(viewHolder)
        })
        rvFiles.apply {
            // The rows use a vertical linear layout, and the adapter is the same instance that the
            // callbacks above notify.
            layoutManager = LinearLayoutManager(this@PdfSelections)
            setHasFixedSize(true)
            adapter = filesSelectionAdapter
        }
        // ItemMoveCallback wraps the adapter, and the helper is attached to rvFiles. Each row's
        // drag callback reaches getTouchListener, which starts the drag on this helper.
        val callback = ItemMoveCallback(filesSelectionAdapter!!)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(rvFiles)
        // Only merge mode offers the drag-and-drop tutorial, after a one-second delay on the main
        // coroutine.
        if (toolType == ToolType.MERGE.name) {
            launchMain {
                delay(1000)
                showDragAndDropTutorial(viewAnchor)
            }
        }
    }

    /**
     * Row count that drives the add-more limit: this screen's list in merge mode, and the shared
     * selectedPagesArrayList in every other mode.
     */
    private fun getSize() =
        (if (toolType == ToolType.MERGE.name) {
            arrayListSelections
        } else {
            selectedPagesArrayList
        }).size

    /**
     * Hands the row to itemTouchHelper so that a drag begins.
     */
    private fun getTouchListener(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    // Finishes this screen, opens the target screen with the given extras and animates the transition.
    private fun openActivity(target: Class<*>, vararg params: Pair<String, Any?>) {
        // This screen finishes before the target starts, so the target replaces it rather than
        // stacking on top of it.
        finish()
        val targetIntent = Intent(this, target)
        if (params.isNotEmpty()) {
            targetIntent.fillIntentArguments(params)
        }
        startActivity(targetIntent)
        animateActivity(false)
    }

    override fun ActivityPdfSelectionsBinding.bindListeners() {
        includedToolbarLayout.ivBack.setSmartClickListener {
            onBackPressed()
        }
        // Split and PDF modes return to SplitPdfToImages with the original source extras and
        // FROM_SPLIT_FINAL set. Merge mode returns to ChooseFileActivity with the current list, so
        // the choices carry over.
        viewBgAdd.setSmartClickListener {
            if (toolType == "SPLIT" || toolType == "PDF") {
                openActivity(
                    SplitPdfToImages::class.java,
                    "PATH" to (intent?.getStringExtra("PATH") ?: ""),
                    "PASSWORD" to (intent?.getStringExtra("PASSWORD") ?: ""),
                    "TOOL_TYPE" to (intent?.getStringExtra("TOOL_TYPE") ?: "SPLIT"),
                    "FILE_TYPE" to (intent?.getStringExtra("FILE_TYPE") ?: ""),
                    "FROM_SPLIT_FINAL" to true
                )
            } else if (toolType == ToolType.MERGE.name) {
                openActivity(
                    ChooseFileActivity::class.java,
                    "FILE_TYPE" to "PDF",
                    "TOOL_TYPE" to ToolType.MERGE.name,
                    "LIST" to arrayListSelections
                )
            }
        }
        tvSplitPdf.setSmartClickListener {
            if (toolType == ToolType.MERGE.name) {
                // A merge needs at least two rows; the size check alone also covers the empty
                // case.
                if (arrayListSelections.isEmpty() || arrayListSelections.size < 2) {
                    toast(getString(R.string.please_choose_more_files_to_continue))
                    return@setSmartClickListener
                }
            }
            // Without storage permission on older Android, the permission flow runs instead;
            // onPermissionGranted then clicks this button again and retries the same path.
            if (isBelow11WithoutStoragePermission(this@PdfSelections)) {
                handleStoragePermissionBelow11()
            } else {
                // The dialog label depends on the mode, and the work runs from the callback that
                // receives the dialog.
                ConvertToPdfDialog(if (toolType == ToolType.MERGE.name) {
                    getString(R.string.merging)
                } else {
                    getString(R.string.splitting)
                }) { dialog ->
                    launchMain {
                        delay(300)
                        if (toolType == ToolType.MERGE.name) {
                            // Both counters are shared by all callbacks of the loop below;
                            // checkedFiles counts answers, not loop turns, so the order in which
                            // callbacks arrive does not matter.
                            var hasCorruptedFile = false
                            var checkedFiles = 0
                            for (i in arrayListSelections.indices) {
                                val path = arrayListSelections[i].path
                                // One protection check runs per path, and each answer increments
                                // checkedFiles.
                                this@PdfSelections.isPasswordProtectedPdfFile(path) { pair ->
                                    checkedFiles++
                                    if (pair.first == ProtectionType.CORRUPTED) {
                                        hasCorruptedFile = true
                                        // Each corrupted file raises its own alert with its path
                                        // and dismisses the progress dialog.
                                        AlertMessageDialog(arrayListSelections[i].path) {}.show(supportFragmentManager, null)
                                        dialog.dismiss()
                                    } else {
                                        if (checkedFiles == arrayListSelections.size && !hasCorruptedFile) {
                                            // A null output file means no merge is started.
                                            val outPutFile = getOutputFile(ToolType.MERGE)
                                            if (outPutFile != null) {
                                                // Only the last protection-check callback to answer
                                                // starts the merge, so it runs once, after every
                                                // file's check, and only if no file was reported
                                                // CORRUPTED.
                                                MergePdfs(
                                                    outPutFile.absolutePath.getLast(),
                                                    outPutFile.absolutePath,
                                                    false,
                                                    "",
                                                    getString(R.string.app_title),
                                                    arrayListSelections
                                                ) { isSuccess, path ->
                                                    try {
                                                        // The dismissal is guarded against a finishing or
                                                        // destroyed activity and wrapped in try, because
                                                        // this callback can arrive after the screen has
                                                        // gone.
                                                        if (!isFinishing && !isDestroyed && dialog.isShowing) {
                                                            dialog.dismiss()
                                                        }
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                    if (isSuccess) {
                                                        // On success an interstitial may show first. The
                                                        // merged file is then inserted into the database,
                                                        // and FileReadyActivity opens with the new path only
                                                        // after that insertion reports back.
                                                        showToolsInter("merge-pdf") {
                                                            homeViewModel.insertFileToDB(path.getPdfModel(true)) {
                                                                openActivity(
                                                                    FileReadyActivity::class.java,
                                                                    "PATH" to path,
                                                                    "TOOL_TYPE" to ToolType.MERGE.name,
                                                                    "SHOW_PAYWALL" to true
                                                                )
                                                            }
                                                        }
                                                    } else {
                                                        // On failure, path carries a message instead: the
                                                        // marker "size_exception" maps to a localized
                                                        // string, and any other value is shown as it is. The
                                                        // partial output file is then deleted.
                                                        if (path == "size_exception") toast(getString(R.string.pdf_size_exception)) else toast(
                                                            path
                                                        )
                                                        deleteCorruptFile(outPutFile.path)
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Splitting runs off the main thread, one output file per row, in list
                            // order.
                            launchIO {
                                val list = arrayListOf<String>()
                                arrayListSelections.forEachIndexed { index, it ->
                                    val mList = it.selectedIndexes.split(",").map { it.toInt() }
                                    val spt = SplitPDFUtils(this@PdfSelections)
                                    // Every row splits the same source from the PATH extra, using
                                    // the row's name and page indexes, and the result is the
                                    // output path.
                                    val path = spt.splitPDFByConfig(
                                        intent.getStringExtra("PATH")!!,
                                        intent?.getStringExtra("PASSWORD") ?: "",
                                        it.name,
                                        mList.toIntArray()
                                    )
                                    // A blank path counts as failure: the dialog is dismissed and
                                    // the whole coroutine returns, so later rows are not split.
                                    if (path.isBlank()) {
                                        try {
                                            if (!isFinishing && !isDestroyed && dialog.isShowing) {
                                                dialog.dismiss()
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                        return@launchIO
                                    }
                                    // The output path is added to list inside the database-insert
                                    // callback.
                                    homeViewModel.insertFileToDB(path.getPdfModel(true)) {
                                        list.add(path)
                                    }
                                    // Only the row at lastIndex ends the flow. It switches to
                                    // main, dismisses the dialog, may show an ad, and opens
                                    // FileReadyActivity with the collected paths and the original
                                    // source extras.
                                    if (index == arrayListSelections.lastIndex) {
                                        launchMain {
                                            try {
                                                if (!isFinishing && !isDestroyed && dialog.isShowing) {
                                                    dialog.dismiss()
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            showToolsInter("split-pdf") {
                                                openActivity(
                                                    FileReadyActivity::class.java,
                                                    "FILE_PATH" to (intent?.getStringExtra("PATH") ?: ""),
                                                    "PASSWORD" to (intent.getStringExtra("PASSWORD") ?: ""),
                                                    "LIST" to list,
                                                    "TOOL_TYPE" to (intent?.getStringExtra("TOOL_TYPE") ?: "SPLIT"),
                                                    "FILE_TYPE" to (intent?.getStringExtra("FILE_TYPE") ?: ""),
                                                    "SHOW_PAYWALL" to true
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }.show(supportFragmentManager, null)
            }
        }
    }

    /**
     * Premium users go straight to callBack. Everyone else reaches it only through the first
     * lambda given to showInterstitialAd, which clears the result-ad flag first; the second lambda
     * is empty.
     */
    private fun showToolsInter(adSpace: String, callBack: () -> Unit) {
        if (!homeViewModel.readPremiumStatus()) {
            showInterstitialAd(adSpace, {
                homeViewModel.setShowResultAd(false)
                callBack()
            }, { })
        } else {
            callBack()
        }
    }

    /**
     * Per-instance guard that sits on top of the persisted tutorial flag.
     */
    private var mTutorialShown = false

    /**
     * The persisted flag is set before inflating, so the tutorial counts as shown even if a later
     * step throws; every Exception or Error is swallowed. Returns the popup, or null when it is
     * skipped.
     */
    private fun showDragAndDropTutorial(anchorView: View?): PopupWindow? {
        try {
            if (!getMergeTutorialShown()) {
                if (!mTutorialShown) {
                    setMergeTutorialShown(true)
                    val mBinding = LayoutRearrangeMergeBinding.inflate(LayoutInflater.from(this))
                    // The popup is built when the activity is valid or the inflated root is
                    // already attached.
                    if (isActivityValid() || mBinding.root.isAttachedToWindow) {
                        setFinishOnTouchOutside(false)
                        val popupWindow = PopupWindow(
                            mBinding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true
                        )
                        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent))
                        // With a background drawable set, touches outside can dismiss the popup,
                        // and tvDone dismisses it as well.
                        popupWindow.isOutsideTouchable = true
                        popupWindow.isFocusable = true
                        mBinding.tvDone.setOnClickListener { popupWindow.dismiss() }
                        // The popup opens below anchorView.
                        popupWindow.showAsDropDown(anchorView)
                        mTutorialShown = true
                        return popupWindow
                    }
                }
            }
        } catch (e: Exception) {
            // The tutorial is optional; any failure just skips it.
        } catch (e: Error) {
        }
        return null
    }

    /**
     * Returns true only when the file existed and File.delete succeeded; a missing file gives
     * false.
     */
    private fun deleteCorruptFile(filePath: String): Boolean {
        val file = File(filePath)
        return if (file.exists()) {
            return file.delete()
        } else {
            false
        }
    }

    /**
     * Repeats the action button's click once permission arrives, so the merge or split resumes.
     */
    override fun ActivityPdfSelectionsBinding.onPermissionGranted() {
        tvSplitPdf.performClick()
    }

    /**
     * In merge or SPLIT mode with rows left, a SaveChangesDialog asks first. On confirm it clears
     * filePassword for matching entries in the ViewModel's current list, empties the rows and
     * calls onBackPressed.
     */
    override fun onBackPress() {
        if ((toolType == ToolType.MERGE.name || toolType == "SPLIT") && arrayListSelections.isNotEmpty()) {
            SaveChangesDialog(false, true) { doSave ->
                if (doSave) {
                    launchIO {
                        val list = arrayListSelections
                        // The device-wide list is used when storage permission is granted,
                        // otherwise the app's own files; a missing value leaves masterListPdf
                        // null, and then nothing is cleared.
                        val masterListPdf = if (isStoragePermissionsGranted(this@PdfSelections)) homeViewModel.getDeviceFiles().value?.data
                        else homeViewModel.getAllAppFiles().value?.data
                        list.forEach {
                            // Entries match by absolute path, and only the first match per row is
                            // changed.
                            masterListPdf?.firstOrNull { list ->
                                list.mAbsolute_path == it.path
                            }?.filePassword = ""
                        }
                        withContext(Dispatchers.Main) {
                            // Clearing the rows first means a later onBackPress no longer meets
                            // the dialog condition and takes the routing branch.
                            arrayListSelections.clear()
                            filesSelectionAdapter?.notifyDataSetChanged()
                            onBackPressed()
                        }
                    }
                }
            }.show(supportFragmentManager, null)
        } else {
            log("onBackPressed", "toolType != ToolType.MERGE.name || arrayListSelections.isEmpty()")
            // This local shadows the field and reads the raw extra with no default, so a missing
            // extra falls to the else branch.
            val toolType = intent?.getStringExtra("TOOL_TYPE")
            when (toolType) {
                "SPLIT" -> {
                    // A split started from a PDF source simply finishes; any other source returns
                    // to ChooseFileActivity in split mode.
                    if (intent?.getStringExtra("FILE_TYPE") == "PDF") {
                        finish()
                        animateActivity()
                    } else {
                        openActivity(
                            ChooseFileActivity::class.java,
                            "FILE_TYPE" to "PDF",
                            "TOOL_TYPE" to "SPLIT"
                        )
                    }
                }

                ToolType.MERGE.name -> {
                    // Merge returns to the chooser without the LIST extra, so the current
                    // selections are not passed back.
                    openActivity(
                        ChooseFileActivity::class.java,
                        "FILE_TYPE" to "PDF",
                        "TOOL_TYPE" to ToolType.MERGE.name
                    )
                }

                else -> {
                    finish()
                    animateActivity()
                }
            }
        }
    }

    override fun onDestroy() {
        // The interstitial is disposed before the base class tears the activity down.
        disposeXMediatorInterstitial()
        super.onDestroy()
    }
}
