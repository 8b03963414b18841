/*
 * Provides a file search screen with two modes chosen by the text in etSearch. When the query is
 * blank, it shows the stored recent searches, filtered by the file-type radio group. Otherwise it
 * filters the file list currently held by searchViewModel by name and type. Adapter callbacks add
 * or delete recent searches, or open a file in a reader activity chosen by its type. The
 * showSearch flag is shared by the expand button, filterSearch and loadData, and keeps the
 * collapsed or expanded state of the recent list consistent across them.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.search

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingClickType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLaunchFromHistory
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isVersionGreaterThanEqualTo
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.ScaleUpAndDownItemAnimator
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office.ReadOfficeFilesActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.splash.SplashLatest
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing.FileListingAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivitySearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseActivity<ActivitySearchBinding>({ ActivitySearchBinding.inflate(it) }) {

    // Built lazily so that searchViewModel and binding exist by the time the first click arrives;
    // the callback routes each click type to the view model or to navigation, and ignores all
    // other types.
    private val adapter: FileListingAdapter by lazyAndroid {
        FileListingAdapter(ListingType.SEARCH) { it, pdfModel, mPicasso ->
            when (it) {
                ListingClickType.ADD_RECENT_SEARCH -> searchViewModel.addNewSearch(pdfModel.toRecentSearches())
                ListingClickType.REMOVE_RECENT_SEARCH -> {
                    // Recent searches are deleted by absolute path, with an empty string passed
                    // when the path is null. The callback relaunches on the main dispatcher before
                    // reloading, because loadData touches views.
                    searchViewModel.deleteRecentSearch(pdfModel.mAbsolute_path ?: "") {
                        lifecycleScope.launch(Dispatchers.Main) {
                            binding.loadData()
                        }
                    }
                }

                ListingClickType.OPEN_FILE -> {
                    openNextActivity(pdfModel)
                }

                else -> {}
            }
        }
    }
    // True while the recent-search list is expanded. It is flipped only by ivExpandRecentSearches,
    // and it decides visibility in filterSearch and the empty message in loadData.
    private var showSearch = true
    private var isLaunchFromHistory = false
    private val searchViewModel by viewModel<SearchViewModel>()

    override fun onPreViewBindingCreated(savedInstanceState: Bundle?) {
        super.onPreViewBindingCreated(savedInstanceState)
        // When the intent reports a launch from history, the app restarts from the splash screen
        // in a fresh task instead of resuming search directly.
        if (intent != null && intent.isLaunchFromHistory()) {
            isLaunchFromHistory = true
            Intent(this, SplashLatest::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // ORs the clear flags onto the NEW_TASK value set on the line above, so all three
                // flags are kept.
                flags = flags or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }.run {
                startActivity(this)
                animateActivity(false, 0, 0)
            }
        }
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        setStatusBarColor(R.color.colorViewPagerBackground, true)
    }

    override fun ActivitySearchBinding.bindViews() {
        // Without storage permission, the file-manager prompt stays visible until
        // onPermissionGranted hides it.
        if (!isStoragePermissionsGranted(this@SearchActivity)) {
            clFileManager.show()
            // On Android R and above, the prompt text is replaced with the full-access permission
            // message.
            if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) tvFileManager.text =
                getString(R.string.permission_required_for_full_access)
            tvFileManager.isSelected = true
        }
        // The clear is posted rather than applied now, so it runs on a later loop pass and reaches
        // the text watcher, which then shows the recent searches through filterSearch.
        etSearch.post { etSearch.setText("") }
        etSearch.requestFocus()
        etSearch.isFocusable = true
        etSearch.isFocusableInTouchMode = true
        window.showKeyboard()

        rvFiles.layoutManager = LinearLayoutManager(this@SearchActivity)
        rvFiles.adapter = adapter
        rvFiles.itemAnimator = ScaleUpAndDownItemAnimator()
    }

    override fun ActivitySearchBinding.onPermissionGranted() {
        clFileManager.hide()
        // Reloads the files now that permission is granted, passing the current permission state
        // to the view model.
        searchViewModel.fetchRequiredFiles(isStoragePermissionsGranted(this@SearchActivity))
    }

    override fun ActivitySearchBinding.bindListeners() {
        btnAllow.setSmartClickListener {
            launchStoragePermission()
        }
        clFileManager.setSmartClickListener {
            // Tapping anywhere on the prompt panel behaves like tapping the allow button.
            btnAllow.performClick()
        }
        // The watcher is attached further down, so this clearing does not trigger filterSearch.
        etSearch.setText("")
        ivBack.setSmartClickListener { onBackPress() }
        ivClearSearch.setSmartClickListener { etSearch.text?.clear() }
        // Collapsing hides both the list and the empty message. Expanding shows the empty message
        // only when the adapter holds no items.
        ivExpandRecentSearches.setSmartClickListener {
            if (showSearch) {
                rvFiles.hide()
                includedNoFilesLayout.root.hide()
                ivExpandRecentSearches.rotation = 180F
            } else {
                rvFiles.show()
                if (adapter.currentList.isEmpty()) {
                    includedNoFilesLayout.root.show()
                    includedNoFilesLayout.tvNoItemFound.text =
                        getString(R.string.no_recent_searches_yet)
                }
                ivExpandRecentSearches.rotation = 0.0f
            }
            showSearch = !showSearch
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                p0?.run {
                    this@bindListeners.filterSearch(toString())
                }
            }
        })
        // Changing the file type reruns the current query, so the recent list or the search
        // results are refiltered for the new type.
        rgFileType.setOnCheckedChangeListener { _, _ ->
            filterSearch(etSearch.text.toString())
        }
    }

    override fun ActivitySearchBinding.loadData() {
        // Each recent item is kept only if its fileType matches the checked radio button. For
        // example, with rbWord checked, items of type PDF and WORD reduce to the WORD ones. When
        // no known button is checked, every item is kept.
        searchViewModel.getRecentSearches {
            // Keep only the recent searches matching the selected file type
            val recentSearches =
                it.filterTo(ArrayList()) { item ->
                    when (rgFileType.checkedRadioButtonId) {
                        R.id.rbPdf -> item.fileType == "PDF"
                        R.id.rbWord -> item.fileType == "WORD"
                        R.id.rbExcel -> item.fileType == "EXCEL"
                        R.id.rbPPT -> item.fileType == "PPT"
                        R.id.rbText -> item.fileType == "TEXT"
                        R.id.rbOther -> item.fileType == "OTHER"
                        else -> true
                    }
                }
            // The no-recent-searches message appears only while the panel is expanded; when
            // collapsed, an empty result simply stays hidden.
            if (recentSearches.isEmpty() && showSearch) {
                includedNoFilesLayout.root.show()
                includedNoFilesLayout.tvNoItemFound.text =
                    getString(R.string.no_recent_searches_yet)
            } else includedNoFilesLayout.root.hide()
            // Sets the adapter back to recent-search mode, since filterSearch may have left it in
            // result mode.
            adapter.searchType = ListingType.SEARCH
            delay(0) {
                adapter.run {
                    submitList(recentSearches)
                    notifyDataSetChanged()
                }
            }
            // Posted so the scroll to the top runs after the RecyclerView has laid out the new
            // list.
            if (recentSearches.isNotEmpty()) rvFiles.post { rvFiles.scrollToPosition(0) }
        }
    }

    private fun ActivitySearchBinding.filterSearch(query: String) {
        // A blank or whitespace-only query returns to recent-search mode, with list visibility and
        // arrow rotation following showSearch.
        if (query.isBlank()) {
            if (!showSearch) {
                rvFiles.hide()
                ivExpandRecentSearches.rotation = 180F
            } else {
                rvFiles.show()
                ivExpandRecentSearches.rotation = 0.0f
            }
            ivClearSearch.hide()
            groupRecentSearches.show()
            loadData()
        } else {
            rvFiles.show()
            ivClearSearch.show()
            groupRecentSearches.hide()
            // Uses the latest value the view model holds. If that value or its data is null,
            // neither the adapter nor the empty message changes.
            searchViewModel
                .getRequiredFiles(isStoragePermissionsGranted(this@SearchActivity))
                .value?.data?.let { result ->
                // Match the file name case-insensitively and the selected file type
                val filterSearches =
                    result.filterTo(ArrayList()) {
                        // Matches names case-insensitively, so the query "rep" matches
                        // "Report.pdf"; files with a null name never match. The type test repeats
                        // the rule used in loadData.
                        it.mFile_name?.contains(query, true) == true &&
                                when (binding.rgFileType.checkedRadioButtonId) {
                                    R.id.rbPdf -> it.fileType == "PDF"
                                    R.id.rbWord -> it.fileType == "WORD"
                                    R.id.rbExcel -> it.fileType == "EXCEL"
                                    R.id.rbPPT -> it.fileType == "PPT"
                                    R.id.rbText -> it.fileType == "TEXT"
                                    R.id.rbOther -> it.fileType == "OTHER"
                                    else -> true
                                }
                    }
                if (filterSearches.isEmpty()) {
                    includedNoFilesLayout.root.show()
                    includedNoFilesLayout.tvNoItemFound.text =
                        getString(R.string.no_search_results_desc)
                } else includedNoFilesLayout.root.hide()
                adapter.run {
                    // Switches the adapter to result mode before submitting the list, so the rows
                    // are drawn as search results.
                    searchType = ListingType.SEARCH_RESULT
                    submitList(filterSearches)
                    notifyDataSetChanged()
                    // Scrolls to the top only when the list has results, posting the scroll to run
                    // after layout.
                    if (filterSearches.isNotEmpty()) this@filterSearch.rvFiles.post {
                        this@filterSearch.rvFiles.scrollToPosition(
                            0
                        )
                    }
                }
            }
        }
    }

    private fun openNextActivity(pdfModel: PdfModel) {
        // The whole model is sent as JSON under the "PDF_MODEL" key, and the receiving activity
        // reads it from there.
        val data = "PDF_MODEL" to Gson().toJson(pdfModel)
        // Only the type "PDF" goes to the PDF reader. Every other type, including WORD, EXCEL,
        // PPT, TEXT and OTHER, goes to the office reader.
        if (pdfModel.fileType == "PDF") {
            val intent = Intent(this, ReadPdfFileActivity::class.java)
            intent.fillIntentArguments(arrayOf(data))
            startActivity(intent)
            animateActivity(false)
        } else {
            val intent = Intent(this, ReadOfficeFilesActivity::class.java)
            intent.fillIntentArguments(arrayOf(data))
            startActivity(intent)
            animateActivity(false)
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPress() {
        // The keyboard is hidden before finish, while the root view is still attached.
        binding.root.hideKeyboard()
        finish()
        animateActivity()
    }
}
