/*
 * Shows the page bookmarks stored for one PDF path in a bottom sheet, newest first, and lets the
 * user add one for the current page, rename or delete single entries, clear them all, or jump to a
 * page. onViewCreated schedules the sheet to expand after its first layout and attaches the
 * adapter. setView then loads the bookmarks on an IO coroutine and returns to Main to switch
 * between the empty and list groups and the add/added buttons. The adapter's callbacks route back
 * into deleteBookmark, renameDialogue, setEmptyList and the jump callback passed to the secondary
 * constructor. Adding, deleting all, jumping and a configuration change each end by dismissing the
 * sheet.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.galvonor.utils.isAlive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.MultipleBookmarksEntity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.DeleteMultipleBookmarkDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.RenameBookmarkDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showToastWithGravity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.ReaderOptionsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.MultipleBookmarkAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetMultipleBookmarkBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Built with the no-argument constructor, the sheet runs with the defaults below: pageCount 1, an
 * empty PdfModel, page 0 and no jump callback.
 */
class MultipleBookmarkBottomSheet() :
    BaseBottomSheetDialogFragment<LayoutBottomSheetMultipleBookmarkBinding>(LayoutBottomSheetMultipleBookmarkBinding::inflate) {

    private var pageCount: Int = 1
    var model: PdfModel = PdfModel()
    var currentPage: Int = 0
    /**
     * When null, tapping an entry in the list only dismisses the sheet.
     */
    private var jumpToPage: ((data: Any) -> Unit)? = null

    constructor(
        pageCount: Int,
        model: PdfModel,
        currentPage: Int = 0,
        callback: (data: Any) -> Unit,
    ) : this() {
        this.model = model
        this.pageCount = pageCount
        this.currentPage = currentPage
        jumpToPage = callback
    }

    internal val readerOptionsViewModel: ReaderOptionsViewModel by viewModel()
    /**
     * Lazy, so the adapter is first built when initRecyclerView attaches it. Its delete, jump,
     * empty and rename events are forwarded to this sheet.
     */
    internal val multipleBookmarkAdapter by lazy {
        MultipleBookmarkAdapter(
            callback = { size, model ->
                deleteBookmark(size, model)
            },
            jumpToPage = {
                jumpToPage?.invoke(it)
                dismiss()
            },
            listEmpty = {
                setEmptyList()
            },
            renameCallback = {
                renameDialogue(it)
            }
        )
    }
    /**
     * Page number of the most recently deleted bookmark, written by deleteBookmark.
     */
    private var lastBookmark: Int = 0

    override fun onPreViewBindingCreated() {
        super.onPreViewBindingCreated()
        binding?.root?.backgroundColor(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // Fully expand the sheet once its first layout pass is done
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself so the sheet is forced to STATE_EXPANDED only
                    // once, not on every later layout pass.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    val dialog = dialog as BottomSheetDialog
                    val bottomSheet: FrameLayout =
                        dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            })

            // initRecyclerView runs before setView so the adapter is already attached when setView
            // submits a list.
            isAlive {
                binding?.let {
                    initRecyclerView()
                    setView(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setView(binding: LayoutBottomSheetMultipleBookmarkBinding) {

        launchIO {
            // A null path is queried as an empty string.
            val multipleBookmarks = readerOptionsViewModel.getMultipleBookmarksByPath(model.mAbsolute_path ?: "")
            withContext(Dispatchers.Main) {

                if (multipleBookmarks.isNotEmpty()) {
                    binding.groupNoBookmark.hide()
                    binding.groupBookmark.show()

                    // The add/added buttons depend on whether the open page is already bookmarked.
                    // For example, with currentPage 4 and bookmarks on pages 2 and 4, btnAdded is
                    // shown and btnAdd is hidden.
                    val currentBookmark = multipleBookmarks.firstOrNull { it.pageNumber == currentPage }

                    if (currentBookmark != null) {
                        binding.btnAdd.hide()
                        binding.btnAdded.show()
                    } else {
                        binding.btnAdd.show()
                        binding.btnAdded.hide()
                    }

                    // Bookmark times 100, 300 and 200 are listed as 300, 200, 100, so the newest
                    // entry sits at position 0, which is where addBookmark scrolls.
                    multipleBookmarkAdapter.submitList(multipleBookmarks.sortedByDescending { it.bookmarkTime })
                } else setEmptyList()
            }
        }
    }

    private fun initRecyclerView() {
        binding?.let { mBinding ->
            isAlive {
                mBinding.rvBookmark.layoutManager = LinearLayoutManager(it)
                mBinding.rvBookmark.setHasFixedSize(true)
                mBinding.rvBookmark.adapter = multipleBookmarkAdapter
            }
        }
    }

    /**
     * Also called by the adapter's listEmpty callback. It hides both buttons, so an empty list
     * offers only the addBookmarks control in the empty group.
     */
    internal fun setEmptyList() {
        binding?.let {
            it.groupNoBookmark.show()
            it.groupBookmark.hide()
            it.btnAdd.hide()
            it.btnAdded.hide()
        }
    }

    private fun addBookmark() {
        isAlive {
            launchIO {
                mContext?.logFirebaseEvent("b_doc_reader_bookmarks_add", "Clicked on Add Bookmark")

                // The new entry takes the current time, the path as text, the open page and an
                // empty name.
                val multipleBookmarksEntity =
                    MultipleBookmarksEntity(System.currentTimeMillis(), model.mAbsolute_path.toString(), currentPage, "")
                readerOptionsViewModel.insertPageBookmark(multipleBookmarksEntity)

                withContext(Dispatchers.Main) {
                    // The database insert completes on the IO coroutine before the item is added
                    // to the adapter on Main.
                    multipleBookmarkAdapter.addItem(multipleBookmarksEntity)
                    delay(100) {
                        binding?.rvBookmark?.smoothScrollToPosition(0)
                    }
                    it.showToastWithGravity(getString(R.string.bookmark_added))
                    binding?.let { mBinding ->
                        mBinding.groupNoBookmark.hide()
                        mBinding.groupBookmark.show()
                        mBinding.btnAdded.show()
                    }
                    // Dismiss follows straight away; the 100 ms scroll and the toast are scheduled
                    // before it.
                    dismiss()
                }
            }
        }
    }

    /**
     * size comes from the adapter, and the deleted row is removed from both the database and the
     * adapter list.
     */
    private fun deleteBookmark(size: Int, model: MultipleBookmarksEntity) {
        isAlive {
            mContext?.logFirebaseEvent("b_doc_reader_bookmarks_delete", "Bookmark remove click")

            lastBookmark = model.pageNumber
            it.showToastWithGravity(getString(R.string.bookmark_removed))

            readerOptionsViewModel.deleteMultipleBookmarksByPage(model.mbId)
            multipleBookmarkAdapter.removeItem(model)

            // Deleting the current page's bookmark while other entries remain brings back btnAdd.
            // For example, with currentPage 4 and size 3, deleting page 4 shows btnAdd, while
            // deleting page 7 leaves btnAdded visible.
            if (currentPage == model.pageNumber && size > 1) {
                binding?.btnAdd?.show()
                binding?.btnAdded?.hide()
            }
        }
    }

    override fun LayoutBottomSheetMultipleBookmarkBinding.bindListeners() {
        btnAdded.setSmartClickListener {
            isAlive {
                it.toast(getString(R.string.text_already_added))
            }
        }

        btnAdd.setSmartClickListener {
            // The button is hidden before the insert starts, so it is not left visible while the
            // coroutine runs.
            btnAdd.hide()
            addBookmark()
        }
        addBookmarks.setSmartClickListener {
            btnAdd.hide()
            addBookmark()
        }

        // Nothing is deleted until the confirmation dialog invokes its callback. That callback
        // removes every bookmark for the path on IO, then toasts and dismisses on Main without
        // clearing the adapter.
        labelDeleteAll.setSmartClickListener {
            isAlive { context ->

                DeleteMultipleBookmarkDialog {
                    launchIO {
                        readerOptionsViewModel.deleteMultipleBookmarksByPath(model.mAbsolute_path ?: "")
                        withContext(Dispatchers.Main) {
                            mContext?.logFirebaseEvent("b_doc_reader_bookmarks_delete_all", "Bookmark removed all")

                            context.showToastWithGravity(getString(R.string.all_removed))
                            dismiss()
                        }
                    }
                }.show(childFragmentManager, "DeleteFile")
            }
        }
    }

    private fun renameDialogue(model: MultipleBookmarksEntity) {
        isAlive {
            RenameBookmarkDialog(model) {
                // The name is read from model.pageName when the dialog calls back, so the database
                // and the adapter both receive whatever that field holds at that moment.
                readerOptionsViewModel.updatePageName(model.pageName, model.mbId)
                multipleBookmarkAdapter.updateItemName(model.mbId, model.pageName)
            }.show(childFragmentManager, "RenameDialogue")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The sheet is closed rather than laid out again for the new configuration.
        dismiss()
    }
}
