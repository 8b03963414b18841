/*
 * Lets the user group selected pages of a PDF into named splits and then turns them into files.
 * onCreate reads a FinalModel and a Gson-encoded page list from the launching intent, builds a
 * first split from the selected pages, and shows the splits in a SplitPreviewAdapter whose
 * callback renames or removes entries. The add button opens SplitPdfPageActivity with the full
 * page list, and resultLauncher appends each returned selection as another split. Tapping the
 * count text hands the model and splits to the view model. Its OnPagesListLoaded callback stores
 * the created files and either shows a loaded interstitial or calls openResultAndFinish; two
 * callbacks given to the ad loader also call openResultAndFinish.
 */
package com.minobex.pdfreader.ui.splitPdf

import ads.InterAdType
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.m_2
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FinalModel
import com.minobex.pdfreader.model.UserCame
import com.minobex.pdfreader.ui.createdPdf.CreatedPdfActivity
import com.welsavel.adsmanager.advanced.InterAdPair
import com.welsavel.adsmanager.advanced.InterAdsManagerKt
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import common.ClickSplit
import common.SplitPdf
import datetime.DateTimeUtils
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import split.SplitPdfViewModel
import split.SplitPreviewAdapter
import java.io.File

class SplitPdfActivity : LocalizationActivity() {

    /** Toolbar for showing navigationIcon **/
    private var toolbar: Toolbar? = null

    /** Split count text **/
    private var splitCountText: TextView? = null
    /**
     * Created once in onCreate around the onSplit callback; every later list change goes through
     * its items and notify calls.
     */
    private var splitAdapter: SplitPreviewAdapter? = null
    /**
     * One entry per output file, holding page indexes, a title and a size; the count text shows
     * its size and the split action sends it to the view model.
     */
    private var splitModels: ArrayList<SplitPdf.SplitModel>? = null
    /**
     * Full decoded page list, unselected pages included, sent unchanged to the page picker on each
     * add.
     */
    private var splitPages: ArrayList<SplitPdf.SplitPage>? = null
    /**
     * Set only by the ad loader callback; OnPagesListLoaded shows it only if isLoaded is true,
     * otherwise it skips straight to the result.
     */
    private var interAd: InterAdPair? = null

    private lateinit var mRV: RecyclerView
    private val viewModel: SplitPdfViewModel by viewModel()

    /** Final file models list of created pdf (after split) **/
    private var finalModels = ArrayList<FinalModel>()
    /**
     * Registered as a field initializer because registerForActivityResult has to run before the
     * activity reaches STARTED.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Add the returned selected pages as a new split
                val listType = object : TypeToken<List<SplitPdf.SplitPage>>() {}.type
                // Gson returns null for a missing extra, so pages may be null; orEmpty then gives
                // an empty list and no split is added.
                val pages: ArrayList<SplitPdf.SplitPage>? =
                    Gson().fromJson(result.data?.getStringExtra("pdfSplitPages"), listType)
                val selectedPages = pages?.filter { it.isSelected }.orEmpty()
                if (selectedPages.isNotEmpty()) {
                    splitModels?.add(
                        SplitPdf.SplitModel(
                            ArrayList(selectedPages.map { it.index }),
                            "SPLIT PDF ${DateTimeUtils.formatTime(System.currentTimeMillis())}",
                            selectedPages.last().pageSize
                        )
                    )
                    // A full refresh is used here even though only one item was appended.
                    splitAdapter?.notifyDataSetChanged()
                    // Turns the action back on, since removing the last split in the CANCEL branch
                    // disables it.
                    splitCountText?.isEnabled = true
                    splitCountText?.text = "${getString(R.string.split)} (${splitModels?.size})"
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_split_pdf)
        mRV = findViewById(R.id.rv_split_pages)
        splitCountText = findViewById(R.id.tv_split)

        /** Set and adjust toolbar **/
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        toolbar?.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_back, null)

        /** Get [FinalModel] object and bring all splitPages list **/
        val model = intent.extras?.getParcelable<FinalModel>("file_model")
        splitPages = arrayListOf()
        val listType = object : TypeToken<List<SplitPdf.SplitPage>>() {}.type
        // Replaces the empty list set just above; a missing extra makes splitPages null.
        splitPages = Gson()
            .fromJson(intent.getStringExtra("pdfSplitPages"), listType)

        /** Selected pages of the received list **/
        val correctPages = ArrayList<SplitPdf.SplitPage>().apply {
            // Keeps only selected pages, in the order received.
            splitPages?.forEach {
                if (it.isSelected) {
                    add(it)
                }
            }
        }
        // Indexes follow the order of correctPages, so the first split lists pages as they
        // appeared in the intent.
        val correctIndexList = arrayListOf<Int>().apply {
            correctPages.forEach {
                add(it.index)
            }
        }

        /** Create first source of previews items **/
        splitModels = arrayListOf()
        val splitTitle = "SPLIT PDF ${DateTimeUtils.formatTime(System.currentTimeMillis())}"
        // The first split covers every selected page and takes its size from the last selected
        // page.
        splitModels?.add(
            SplitPdf.SplitModel(
                correctIndexList,
                splitTitle,
                correctPages.last().pageSize
            )
        )

        // Callback given to the adapter; it finds the tapped split by equality in adapter.items,
        // so a split not found there (index -1) is ignored.
        val onSplit: (SplitPdf.SplitModel, ClickSplit) -> Unit =
            { split, action ->
                when (action) {
                    ClickSplit.SPLIT -> {
                        /** Call editSplitting dialog here **/
                        val editSplit: (String) -> Unit =
                            { newTitle ->
                                splitAdapter?.let { adapter ->
                                    val result = adapter.items.indexOf(split)
                                    if (result != -1) {
                                        // Builds a new model instead of changing the old one,
                                        // keeping its page indexes and size and swapping only the
                                        // title.
                                        adapter.items[result] = SplitPdf.SplitModel(
                                            split.splitIndexList,
                                            newTitle,
                                            split.size
                                        )
                                        adapter.notifyItemChanged(result)
                                    }
                                }
                            }
                        // splitModels is passed so the dialog can reject a title another split
                        // already uses.
                        showDialogEditSplitText(split.title, splitModels, editSplit)
                    }

                    ClickSplit.CANCEL -> {
                        /** Remove the split from PreviewsAdapter **/
                        splitAdapter?.let { adapter ->
                            val result = adapter.items.indexOf(split)
                            if (result != -1) {
                                // Removal by position, followed by notifyItemRemoved, so the list
                                // animates only that row.
                                adapter.items.removeAt(result)
                                adapter.notifyItemRemoved(result)
                            }
                        }

                        // Update UI
                        splitCountText?.text = "${getString(R.string.split)} (${splitModels?.size})"
                        // Count and enabled state are read from splitModels, not from
                        // adapter.items.
                        splitCountText?.isEnabled = splitModels?.isEmpty() != true
                    }
                }
            }

        /** Init Recycler **/
        splitAdapter = SplitPreviewAdapter(onSplit)
        mRV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // setHasFixedSize only covers the RecyclerView's own size; adding or removing items still
        // changes its contents.
        mRV.setHasFixedSize(true)
        mRV.adapter = splitAdapter
        splitAdapter?.let { adapter ->
            splitModels?.let {
                // The adapter is given the splitModels list and then redrawn in full.
                adapter.items = it
                adapter.notifyDataSetChanged()
            }
        }

        // Update counter
        splitCountText?.text = "${getString(R.string.split)} (${splitModels?.size})"

        /** Set FAB onClick **/
        findViewById<FloatingActionButton>(R.id.fab_add)
            .setOnClickListener {
                // Each launch sends the page list originally received, not pages chosen in earlier
                // picks.
                resultLauncher.launch(
                    Intent(this, SplitPdfPageActivity::class.java)
                        .putExtra("file_model", model)
                        .putExtra("pdfSplitPages", Gson().toJson(splitPages))
                )
            }

        /** Set Split Pdf button onClick **/
        splitCountText?.setOnClickListener {
            /** Start creating Split Pdf files **/
            viewModel.splitPdf(model, splitModels, OnPagesListLoaded(this@SplitPdfActivity))
        }

        /** Load Inter Ad **/
        val onAdLoaded: (InterAdPair) -> Unit =
            {
                interAd = it
            }
        // Both lambdas that call openResultAndFinish lead to the result screen and finish this
        // activity; onAdLoaded only stores the ad.
        InterAdsManagerKt.a(
            this,
            InterAdType.OTHER_INTER_AD,
            false,
            onAdLoaded,
            {
                openResultAndFinish()
                m_2.A(this, false)
            },
            null,
            {
                openResultAndFinish()
                m_2.A(this, false)
            },
            50
        )
    }

    // Ask before leaving the screen
    override fun onBackPressed() {
        // Calls super.onBackPressed so the confirmed exit bypasses this override instead of
        // reopening the dialog.
        val onClickPositiveBtn = {
            super.onBackPressed()
        }
        val onClickNegativeBtn = {}
        val builder = AlertDialog.Builder(this, R.style.ExitDialogTheme)
        val view = layoutInflater.inflate(R.layout.dialog_general, null)
        builder.setView(view)
        val dialog = builder.create()
        // Not cancelable, so only the two buttons close the dialog.
        dialog.setCancelable(false)
        view.findViewById<TextView>(R.id.tv_dialog_title_).text = getString(R.string.close_split_title)
        view.findViewById<TextView>(R.id.tv_dialog_text_).text = getText(R.string.close_split_description)
        view.findViewById<TextView>(R.id.tv_dialog_positive_btn).text = getString(R.string.close)
        view.findViewById<TextView>(R.id.tv_dialog_negative_btn).text = getString(R.string.cancel)
        view.findViewById<TextView>(R.id.tv_dialog_negative_btn).setOnClickListener {
            dialog.dismiss()
            onClickNegativeBtn()
        }
        view.findViewById<TextView>(R.id.tv_dialog_positive_btn).setOnClickListener {
            dialog.dismiss()
            onClickPositiveBtn()
        }
        dialog.show()
    }

    /**
     * Routes the toolbar arrow through the same exit confirmation as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun openResultAndFinish() {
        // Exactly one created file opens CreatedPdfActivity with a File built from its _data; any
        // other count, zero included, opens SplitPdfCreatedActivity with the whole list.
        if (finalModels.size == 1) {
            val pdfFile = File(finalModels[0]._data.toString())
            val userFrom = UserCame.FROM_SPLIT.ordinal
            startActivity<CreatedPdfActivity>("pdfFile" to pdfFile, "userFrom" to userFrom)
        } else {
            startActivity<SplitPdfCreatedActivity>("finalModelList" to finalModels)
        }
        // Finishing removes this screen, so back from the result screen does not return here.
        finish()
    }

    /**
     * A class implementing the function type, holding the activity so the view model result can
     * write finalModels and reach interAd.
     */
    class OnPagesListLoaded(
        private val activity: SplitPdfActivity
    ) : (ArrayList<FinalModel>) -> Unit {
        override fun invoke(pList: ArrayList<FinalModel>) {
            activity.apply {
                finalModels = pList
                // takeIf yields null when the ad is missing or not loaded, which sends control to
                // the else branch.
                val ad = interAd?.takeIf { it.isLoaded }
                if (ad != null) {
                    m_2.A(this, true)
                    ad.showAd(this)
                } else {
                    // Without a ad, the result opens at once using the finalModels just stored.
                    openResultAndFinish()
                }
            }
        }
    }

    /** Show dialog for editing split title **/
    private fun showDialogEditSplitText(
        pTitle: String,
        splits: ArrayList<SplitPdf.SplitModel>?,
        editSplit: (String) -> Unit
    ) {
        // Reuses the general dialog layout; the description is hidden and the EditText shown in
        // its place.
        val builder = AlertDialog.Builder(this, R.style.ExitDialogTheme)
        val view = layoutInflater.inflate(R.layout.dialog_general, null)
        builder.setView(view)
        val dialog = builder.create()
        view.findViewById<TextView>(R.id.tv_dialog_text_).visibility = View.GONE
        val renameText = view.findViewById<EditText>(R.id.et_rename_dialog)
        view.findViewById<TextView>(R.id.tv_dialog_title_).text = getString(R.string.rename)
        view.findViewById<TextView>(R.id.tv_dialog_positive_btn).text = getString(android.R.string.ok)
        view.findViewById<TextView>(R.id.tv_dialog_negative_btn).text = getString(R.string.cancel)
        val constraintSet = ConstraintSet()
        constraintSet.clone(view.findViewById<ConstraintLayout>(R.id.cl_dialog_general))
        // The cloned constraints are applied back to the same layout after d() runs.
        constraintSet.d()
        constraintSet.applyTo(view.findViewById<ConstraintLayout>(R.id.cl_dialog_general))

        // Create folder object
        val folderPath = File(Environment.getExternalStorageDirectory(), "PDF Reader/Split")
        // mkdirs runs only when the folder is missing, so the file-exists check below has a
        // directory to look in.
        if (!folderPath.exists()) {
            folderPath.mkdirs()
        }

        // Show EditText
        renameText.setText(pTitle)
        renameText.visibility = View.VISIBLE
        renameText.requestFocus()

        // Apply the new name unless it is empty or already taken
        val renameSplit = {
            val newFileName = renameText.text.toString().trim()
            val isTaken = File(folderPath, "$newFileName.pdf").exists() ||
                splits?.any { it.title == newFileName } == true
            if (newFileName.isNotEmpty() && (newFileName == pTitle || !isTaken)) {
                // Accepts a trimmed, non-empty name that is either unchanged or free both as a
                // split title and as a PDF in the folder; for example with pTitle "A", "A" passes,
                // "B" fails when another split is titled "B", and a failed check leaves the dialog
                // open silently.
                editSplit(newFileName)
                dialog.dismiss()
            }
        }

        // Set ActionDone listener
        renameText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the Done action so the keyboard default does not also
                // run.
                renameSplit()
                true
            } else {
                false
            }
        }

        // Let the dialog show the soft keyboard
        dialog.window?.clearFlags(
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        // Clearing these flags and asking for a visible input state lets the keyboard open with
        // the dialog, since the EditText already has focus.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        view.findViewById<TextView>(R.id.tv_dialog_negative_btn).setOnClickListener {
            dialog.dismiss()
        }
        // The OK button uses the same checks as the Done key, so both paths accept or reject a
        // name alike.
        view.findViewById<TextView>(R.id.tv_dialog_positive_btn).setOnClickListener {
            renameSplit()
        }
        dialog.show()
    }
}
