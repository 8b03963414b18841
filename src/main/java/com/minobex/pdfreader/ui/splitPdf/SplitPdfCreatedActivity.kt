/*
 * Lists the PDFs passed in the "finalModelList" intent extra, wrapping each FinalModel in a
 * PdfItem, and keeps at most one of them marked selected. The first item starts selected, and each
 * row tap goes through the adapter callback, which clears the old flag, sets the new one and
 * records the tapped item in selectedModel. A native ad is loaded into the fl_ad container, and
 * the share and open buttons get listeners built with this activity.
 */
package com.minobex.pdfreader.ui.splitPdf

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FinalModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import i3.OpenClickListener
import j3.ShareClickListener
import t3.PdfListAdapter
import v0.CoroutineLauncher
import v3.ClickListener
import v3.PdfItems
import v3.PdfItems.PdfItem
import x4.AdPlacement

class SplitPdfCreatedActivity : LocalizationActivity() {
    lateinit var adapter: PdfListAdapter
    lateinit var models: ArrayList<PdfItem>
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Stays null when there are no items; otherwise it is the one item whose isSelected is true.
     */
    var selectedModel: PdfItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_split_pdf_created)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back, null)
        toolbar.setNavigationOnClickListener(ClickListener(2, this))
        // Cached lookup: only views that were found are stored
        var adContainer = viewCache[R.id.fl_ad]
        if (adContainer == null) {
            adContainer = findViewById(R.id.fl_ad)
            if (adContainer != null) {
                viewCache[R.id.fl_ad] = adContainer
            }
        }
        // If the layout has no fl_ad view, adContainer stays null and the nullable cast passes
        // null to the ad loader.
        CoroutineLauncher.loadNativeAd(
            this,
            adContainer as FrameLayout?, R.layout.layout_native_ad_created_pdf,
            AdPlacement.MAIN_NATIVE_AD
        )

        // A missing extra or key gives null here, so models stays empty and nothing is
        // preselected.
        val modelsList = intent.extras?.getParcelableArrayList<FinalModel>("finalModelList")
        models = arrayListOf()
        modelsList?.forEach {
            models.add(PdfItems.PdfItem(it))
        }
        if (models.size > 0) {
            selectedModel = models[defaultPosition]
            selectedModel?.isSelected = true
        }
        // Single selection: clear the previously selected items before marking the tapped one
        adapter = PdfListAdapter { pdfModel ->
            models.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                    adapter.apply {
                        // indexOf finds the row because items is the same list as models after the
                        // assignment below. The write-back stores the same object, and only that
                        // one row is redrawn.
                        val indexOfItem = items.indexOf(it)
                        items[indexOfItem] = it
                        notifyItemRangeChanged(indexOfItem, 1, null)
                    }
                }
            }
            pdfModel.isSelected = true
            adapter.apply {
                val indexOfItem = items.indexOf(pdfModel)
                items[indexOfItem] = pdfModel
                notifyItemRangeChanged(indexOfItem, 1, null)
            }
            selectedModel = pdfModel
        }
        findViewById<RecyclerView>(R.id.rv_pdf).run {
            layoutManager = LinearLayoutManager(this@SplitPdfCreatedActivity)
            setHasFixedSize(true)
            adapter = this@SplitPdfCreatedActivity.adapter
        }
        adapter.apply {
            items = models
            refresh()
        }
        findViewById<TextView>(R.id.tv_share).setOnClickListener(ShareClickListener(1, this))
        findViewById<TextView>(R.id.tv_open).setOnClickListener(OpenClickListener(this, 5))
    }


    companion object {
        /**
         * Index 0, so the first PDF in the list starts selected.
         */
        const val defaultPosition = 0
    }
}
