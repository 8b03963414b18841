/*
 * Shows the PDFs queued for merging, lets the user reorder them by dragging, add more through a
 * picker screen and merge them into one file, then opens the created-PDF screen. The view model's
 * LiveData drives everything: each emission replaces the adapter's data, refreshes a local
 * snapshot and updates the merge button. Adds and reorders are sent to the view model on the IO
 * dispatcher. A successful merge stores its file in pdfFile before navigating. Leaving by back or
 * up asks for confirmation, then removes every snapshot model through the view model.
 */
package com.minobex.pdfreader.ui.mergePdf

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.setAdShowing
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FinalModel
import com.minobex.pdfreader.model.UserCame
import com.minobex.pdfreader.ui.createdPdf.CreatedPdfActivity
import com.welsavel.adsmanager.advanced.InterAdPair
import com.welsavel.adsmanager.advanced.InterAdsManagerKt
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.listener.OnItemDragListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R

import ads.AdPlacement

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.AppLogger

import merge.MergeItemAdapter
import merge.MergeViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

import utils.openActivity

import java.io.File

class MergePdfActivity : LocalizationActivity() {
    private var toolbar: Toolbar? = null
    private lateinit var mRV: DragDropSwipeRecyclerView
    private lateinit var mAdapter: MergeItemAdapter
    private val mergeViewModel: MergeViewModel by viewModel()
    private var interAdPair: InterAdPair? = null

    /**
     * Copy of the latest emitted list, kept so the exit path can remove each model. It stays null
     * until the first emission.
     */
    private var selectedModels: ArrayList<FinalModel>? = null
    /**
     * Result of the last successful merge. startCreatedPdfActivity reads it when it builds its
     * extras.
     */
    private var pdfFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merge_pdf)

        toolbar = findViewById<View>(R.id.toolbar) as Toolbar

        setSupportActionBar(toolbar)
        supportActionBar?.m(true)
        supportActionBar?.n(true)
        toolbar?.navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_back, null)


        mRV = findViewById(R.id.rv_all_items)

        // Each adapter callback hands its model to the view model on the IO dispatcher, so the add
        // runs off the main thread.
        mAdapter = MergeItemAdapter { model ->
            lifecycleScope.launch(Dispatchers.IO) {
                mergeViewModel.addSelectedItem(model)
            }
        }
        mRV.layoutManager = LinearLayoutManager(this)
        mRV.setHasFixedSize(true)
        mRV.orientation =
            DragDropSwipeRecyclerView.ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING
        mRV.setDragListener(object : OnItemDragListener<FinalModel> {
            override fun onItemDragged(previousPosition: Int, newPosition: Int, item: FinalModel) {
            }

            // Only drops are acted on, never intermediate drag steps. A drop from 2 back to 2 does
            // nothing, while a drop from 0 to 3 logs the move and saves the new order off the main
            // thread.
            override fun onItemDropped(oldPosition: Int, newPosition: Int, item: FinalModel) {
                if (oldPosition != newPosition) {
                    AppLogger.e("${item.title} moved (dragged from position $oldPosition and dropped in position $newPosition)")
                    lifecycleScope.launch(Dispatchers.IO) {
                        mergeViewModel.saveReordered()
                    }
                }
            }
        })
        mRV.j0(
            DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.LEFT
        )
        mRV.j0(
            DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.RIGHT
        )

        mRV.adapter = mAdapter


        // Start observing changes in the LiveData
        mergeViewModel.mergeAllPdfModels.observe(this) { items ->
            items?.let {
                // The adapter and the snapshot are filled from the same emission, so they hold the
                // same items in the same order.
                mAdapter.dataSet = it
                selectedModels = ArrayList(it)
            }

            // Merging needs at least two files. With 1 item the label ends in (1) and the button
            // is disabled; with 3 items it ends in (3) and is enabled.
            if (items != null && items.size > 1) {
                findViewById<TextView>(R.id.tv_merge).isEnabled = true
            } else {
                findViewById<TextView>(R.id.tv_merge).isEnabled = false
            }
            findViewById<TextView>(R.id.tv_merge).text =
                getString(R.string.merge) + " (" + items?.size + ")"
        }

        findViewById<TextView>(R.id.tv_merge).setOnClickListener {
            // merge runs on the main thread. A null result only shows a toast and leaves the
            // screen open. Otherwise the file must be stored first, because
            // startCreatedPdfActivity reads pdfFile instead of taking it as an argument.
            val x = mergeViewModel.merge()
            if (x == null) {
                Toast.makeText(this, "Something went wrong, try again!", Toast.LENGTH_SHORT).show()
            } else {
                pdfFile = x
                startCreatedPdfActivity()
            }
        }

        findViewById<FloatingActionButton>(R.id.fab_add).setOnClickListener {
            // 88 is the request code attached to the picker launch.
            val i = 88
            ActivityCompat.startActivityForResult(
                this,
                Intent(this, AllPdfReaderActivity::class.java),
                i,
                null
            )
        }

        // Both the close and the failed-to-show callbacks lead to the same navigation, and both
        // clear the ad-showing flag.
        InterAdsManagerKt.a(
            activity = this,
            placement = AdPlacement.OTHER_INTER_AD,
            shouldShowFullContentDialog = false,
            onLoaded = {
                interAdPair = it
            },
            onAdClosed = {
                startCreatedPdfActivity()
                setAdShowing(false)
            },
            onFailedToShow = {
                startCreatedPdfActivity()
                setAdShowing(false)
            }
        )
    }

    /**
     * Removes each model in the last snapshot through the view model, and does nothing before the
     * first emission. Its only caller runs it on the IO dispatcher.
     */
    private fun saveOnExit() {
        if (selectedModels != null) {
            selectedModels!!.forEach {
                mergeViewModel.remove(it)
            }
        }
    }

    /**
     * Passes the current pdfFile and the ordinal of FROM_MERGE as extras. It then finishes this
     * activity, so it is not left beneath the next screen.
     */
    private fun startCreatedPdfActivity() {
        openActivity(
            CreatedPdfActivity::class.java,
            "pdfFile" to pdfFile,
            "userFrom" to UserCame.FROM_MERGE.ordinal
        )
        finish()
    }

    /**
     * Sends the toolbar's up arrow through the same confirmation dialog as the back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Back asks for confirmation first. The dialog is not cancelable, so only its two buttons
     * close it. Close dismisses it and runs exit, which starts saveOnExit in lifecycleScope and
     * then performs the default back handling. Cancel only dismisses.
     */
    override fun onBackPressed() {
        val exit = {
            lifecycleScope.launch(Dispatchers.IO) {
                saveOnExit()
            }
            super.onBackPressed()
        }
        val dialogBuilder = AlertDialog.Builder(this, R.style.ExitDialogTheme)
        val dialogView = layoutInflater.inflate(R.layout.dialog_general, null)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        dialog.setCancelable(false)

        dialogView.findViewById<TextView>(R.id.tv_dialog_title_).text =
            getString(R.string.close_merging_title)
        dialogView.findViewById<TextView>(R.id.tv_dialog_text_).text =
            getText(R.string.close_merging_description)
        dialogView.findViewById<TextView>(R.id.tv_dialog_positive_btn).text =
            getString(R.string.close)
        dialogView.findViewById<TextView>(R.id.tv_dialog_negative_btn).text =
            getString(R.string.cancel)

        dialogView.findViewById<TextView>(R.id.tv_dialog_negative_btn).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<TextView>(R.id.tv_dialog_positive_btn).setOnClickListener {
            dialog.dismiss()
            exit()
        }
        dialog.show()
    }

    companion object {
        const val REQUEST_CODE_NONE = 0
    }
}
