/*
 * Lets the user pick PDFs for merging from a list. The view model supplies two LiveData streams:
 * allFiles fills the adapter, and selectedFiles drives the toolbar count and the continue button.
 * Taps on list items are passed to the view model on an IO coroutine. Back and the toolbar up
 * arrow share one path, which either reopens MergePdfActivity or clears the stored selection
 * before the screen closes.
 */
package com.minobex.pdfreader.ui.mergePdf

import adapters.FavAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat as ContextColorCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FinalModel
import com.minobex.pdfreader.ui.search.SearchActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.ShareUtils
import viewmodel.MergePdfViewModel

class MergePdfChooserActivity : LocalizationActivity() {

    private lateinit var adapter: FavAdapter
    private var toolbar: Toolbar? = null


    private val viewModel: MergePdfViewModel by viewModel()

    private lateinit var recyclerView: RecyclerView
    /**
     * Set from the launching intent in onCreate and read in onBackPressed to pick the back
     * behaviour.
     */
    private var fromMergePdf = false
    private lateinit var tvContinue: TextView

    /**
     * If this screen was opened with userFromMergePdf, back starts MergePdfActivity and keeps the
     * stored selection. Otherwise the DAO clears the selection on an IO coroutine. In both cases
     * the default back handling then runs.
     */
    override fun onBackPressed() {
        if (fromMergePdf) startActivity(
            Intent(
            this,
            MergePdfActivity::class.java
        )) else {
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.repository.dao.clearSelection()
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merge_pdf_chooser)
        val extras = intent.extras
        // If the extras or the key are missing, the flag is false.
        fromMergePdf = extras != null && extras.getBoolean("userFromMergePdf", false)
        val extras1 = intent.extras
        // This is the file that opened the screen, if any. It is used only once below, to scroll
        // the list to that file.
        val model = extras1?.getParcelable<FinalModel>("file_model")

        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val supportActionBar = supportActionBar

        supportActionBar?.setDisplayHomeAsUpEnabled(true) //  back button
        supportActionBar?.setDisplayShowHomeEnabled(true)

        window?.statusBarColor =
            ContextColorCompat.getColor(this, R.color.status_bar_selected_color)
        toolbar?.background =
            ColorDrawable(
                ContextColorCompat.getColor(
                    this, R.color.status_bar_selected_color
                )
            )

        recyclerView = findViewById(R.id.rv_merge_pdf_chooser)
        tvContinue = findViewById(R.id.tv_continue)

        toolbar?.setTitleTextColor(Color.WHITE)

        toolbar?.navigationIcon = ResourcesCompat.getDrawable(
            resources, R.drawable.ic_back_white, null
        )

        // The title reads zero until selectedFiles first emits and replaces it.
        supportActionBar?.title = "0" + getString(R.string.selected)

        // handleModel runs on Dispatchers.IO, so tapping an item does not block the main thread.
        // The lambda ignores its second argument.
        adapter = FavAdapter({ finalModel, _ ->
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.handleModel(finalModel, this@MergePdfChooserActivity)
            }
        }, true)

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        adapter.selectionMode = true
        // The observer captures this local flag, so the scroll to the opening file happens only on
        // the first emission. Later list updates leave the user's scroll position alone.
        var initialScrollDone = false

        viewModel.allFiles.observe(this) { list ->
            adapter.updateData(list as java.util.ArrayList<FinalModel?>?)
            if (initialScrollDone) return@observe
            // Without an opening file there is nothing to scroll to, so the one-time step is
            // marked done straight away.
            if (model == null) {
                initialScrollDone = true
                return@observe
            }
            // Scroll once to the file that opened this screen
            val position = adapter.items.indexOfFirst { finalModel ->
                finalModel.get_data() == model.get_data()
            }
            recyclerView.scrollToPosition(position)
            initialScrollDone = true
        }

        viewModel.selectedFiles.observe(this) { list ->

            toolbar?.title = "${list?.size}${getString(R.string.selected)}"

            // Merging needs at least two files. With 2 selected, size > 1 holds and continue is
            // enabled; with 1 selected or a null list, it is disabled.
            tvContinue.isEnabled = list != null && list.size > 1
        }

        tvContinue.setOnClickListener {
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.merge_pdf_chooser_activity, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        return if (itemId == R.id.action_search) {
            // The search screen starts only when ShareUtils.isFastClick returns false. The menu
            // item is reported as handled either way.
            if (!ShareUtils.isFastClick()) {
                startActivity(
                    Intent(this, SearchActivity::class.java)
                        .putExtra("keyUserFromMergePdfChooserActivity", true)
                )
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The up arrow reuses onBackPressed, so the selection is handled the same way as with the
     * system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }


    companion object {
        const val DEFAULT_POSITION = 0
    }
}
