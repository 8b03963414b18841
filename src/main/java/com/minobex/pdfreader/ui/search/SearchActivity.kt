/*
 * Shows the user's documents in a list and narrows it by file name as a search query changes.
 * onCreate sets up the RecyclerView and DocumentAdapter, starts document loading on an IO
 * coroutine, and observes the view model's LiveData through observer classes. onCreateOptionsMenu
 * configures the SearchView, whose text listeners call filterDocuments, which hands the matching
 * subset to the adapter. With the merge-chooser extra set, the adapter runs in merge mode and the
 * add button passes the choice to the view model. Collapsing the search action finishes the
 * activity.
 */
package com.minobex.pdfreader.ui.search

import android.app.SearchManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import androidx.core.text.parseAsHtml
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FinalModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import java.io.File
import kotlinx.android.synthetic.main.activity_search.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import r3.CancelListener
import r3.DocsObserver
import r3.DocumentAdapter
import r3.DocumentClickListener
import r3.DocumentLongClickListener
import r3.ObserverHandler

class SearchActivity : LocalizationActivity() {
    companion object {
        const val NO_FLAG = 0
    }

    /**
     * Set to true the first time a non-empty query is filtered; nothing in this class sets it back
     * to false.
     */
    private var hasFilter = false
    private var fromMergeChooser: Boolean = false
    private val viewModel: CancelListener by viewModel()
    /**
     * Full list that filterDocuments searches; while it is empty, every query gives an empty
     * result.
     */
    private var documents = arrayListOf<FinalModel>()
    private var filteredDocs = listOf<FinalModel>()
    private lateinit var mAdapter: DocumentAdapter
    private var searchView: SearchView? = null
    private var allModels: List<FinalModel>? = null
    private var filteredModels: ArrayList<FinalModel>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setSupportActionBar(toolbar_search)
        val b: Bundle? = intent.extras
        // A missing extras bundle or a missing key leaves merge mode off.
        fromMergeChooser =
            b != null && b.getBoolean("keyUserFromMergePdfChooserActivity", false)

        rv_docs_search.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mAdapter =
            DocumentAdapter(arrayListOf(), DocumentClickListener(this), DocumentLongClickListener(this))
        rv_docs_search.adapter = mAdapter
        // Merge mode switches the adapter, redraws it and shows tv_add; otherwise tv_add is
        // hidden.
        if (fromMergeChooser) {
            mAdapter.setMergeMode(true)
            mAdapter.notifyDataSetChanged()
            tv_add.isVisible = true
        } else {
            tv_add.isGone = true
        }

        // Loading runs off the main thread; its results come back through docsLiveData, observed
        // below for this activity's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.loadDocuments()
        }
        viewModel.docsLiveData.observe(this, Observer(DocsObserver(this)))
        // The document-added stream is observed only in merge mode, the only mode where tv_add is
        // shown.
        if (fromMergeChooser) viewModel.isDocumentAddedLiveData.observe(this, Observer(ObserverHandler(this)))
        tv_add.setOnClickListener { viewModel.setResults() }
    }


    override fun onCreateOptionsMenu(pMenu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, pMenu)
        val searchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem = pMenu.findItem(R.id.action_search)
        val searchView = searchItem?.actionView as SearchView
        // API 24 and up use parseAsHtml; older releases fall back to the one-argument
        // Html.fromHtml. Both give the hint a light grey colour.
        val searchStyle = if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ("<font color = #DDDDDD>" + searchView.resources.getString(
                R.string.search_doc
            ) + "</font>").parseAsHtml()
        } else {
            @Suppress("DEPRECATION") Html.fromHtml("<font color = #DDDDDD>" + searchView.resources.getString(
                R.string.search_doc
            ) + "</font>")
        }
        searchView.queryHint = searchStyle
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        // Int.MAX_VALUE lets the expanded field take the whole toolbar width.
        searchView.maxWidth = Int.MAX_VALUE

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                filterDocuments(newText)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Reads the field rather than the local; the field is assigned below, before any
                // query can be submitted.
                imm.hideSoftInputFromWindow(this@SearchActivity.searchView?.windowToken, 0)
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filterDocuments(newText)
                return true
            }
        })
        this.searchView = searchView
        pMenu.findItem(R.id.action_search)
            .setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionCollapse(p0: MenuItem?): Boolean {
                    // Collapsing the search closes the screen; in merge mode closeSearch is also
                    // started on an IO coroutine just before finish.
                    if (fromMergeChooser) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            viewModel.closeSearch()
                        }
                    }
                    finish()
                    return true
                }

                override fun onMenuItemActionExpand(p0: MenuItem?): Boolean {
                    return true
                }
            })
        return true
    }

    // Keeps the documents whose file name contains the query; an empty query shows all of them
    private fun filterDocuments(query: String?) {
        filteredDocs = arrayListOf()
        val filtered = documents.filter {
            try {
                // A null path throws inside the try and the document is left out. For example,
                // "inv" matches "/docs/Invoice_2.pdf" because the name "Invoice_2" is compared
                // without case.
                File(it._data!!).nameWithoutExtension.contains(query.toString(), ignoreCase = true)
            } catch (e: Exception) {
                false
            }
        }
        filteredDocs = filtered
        // A null or empty query replaces the filtered result with every document.
        if (query.isNullOrEmpty()) {
            filteredDocs = documents
        } else hasFilter = true
        // The query goes to the adapter together with the list.
        mAdapter.submitList(query, filteredDocs)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Expands the search item whenever the menu is prepared, so the screen opens with the
        // search field active.
        menu.findItem(R.id.action_search)?.expandActionView()
        return true
    }

}
