/*
 * Bottom sheet for choosing a sort field and direction, kept as a pending choice until Apply.
 * bindViews copies the stored sort type and order from the context into mSortType and mAscending
 * and shows the matching ticks. Each option tap then changes only these fields and the ticks.
 * Apply writes both values back to the context and then calls the callback, while Cancel closes
 * the sheet without saving. Each selection, Apply and Cancel also logs an analytics event.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.os.Bundle
import com.galvonor.utils.isAlive
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.setOrderBy
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.setSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetSortingBinding

class SortingBottomSheet() : BaseBottomSheetDialogFragment<LayoutBottomSheetSortingBinding>(LayoutBottomSheetSortingBinding::inflate) {
    /**
     * These defaults are replaced in bindViews by the stored values, and Apply persists whatever
     * these two fields hold.
     */
    private var mSortType = SortType.DATE
    private var mAscending = false
    /**
     * Null after recreation through the no-argument constructor, so Apply then saves the choice
     * without notifying anyone.
     */
    private var callback: (() -> Unit)? = null

    constructor(callback: () -> Unit) : this() {
        this.callback = callback
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        mContext?.logFirebaseEvent("b_other_docs_sort_by_dialog_opened", "Sorting bottom sheet shown")
    }

    override fun LayoutBottomSheetSortingBinding.bindViews() {
        isAlive {
            // The stored values go through the same setters as taps, so the fields and ticks start
            // in sync with what is saved.
            setSortBy(this, it.getSortType())
            setOrderBy(this, it.getOrderBy())
        }
    }

    override fun LayoutBottomSheetSortingBinding.bindListeners() {
        tvFileName.setSmartClickListener { setSortBy(this, SortType.NAME) }
        tvFileSize.setSmartClickListener { setSortBy(this, SortType.SIZE) }
        tvDateCreated.setSmartClickListener { setSortBy(this, SortType.DATE) }

        tvAscending.setSmartClickListener { setOrderBy(this, true) }
        tvDescending.setSmartClickListener { setOrderBy(this, false) }

        tvApply.setSmartClickListener {
            isAlive { context ->
                mContext?.logFirebaseEvent("b_other_docs_sort_by_dialog_apply", "Sorting bottom sheet apply click")
                // The sheet is dismissed first, then order and sort type are saved. The callback
                // runs last, so a listener that reads the stored values gets the new choice.
                dismiss()
                context.setOrderBy(mAscending)
                context.setSortType(mSortType)
                callback?.invoke()
            }
        }

        tvCancel.setSmartClickListener {
            mContext?.logFirebaseEvent("b_other_docs_sort_by_dialog_cancel", "Sorting bottom sheet cancel click")
            dismiss()
        }
    }

    /**
     * Hides all three sort ticks, then shows the one for the chosen type, so exactly one is
     * visible. NONE is treated as DATE: if NONE is stored, the date tick shows and mSortType
     * becomes DATE, so pressing Apply saves DATE.
     */
    private fun setSortBy(binding: LayoutBottomSheetSortingBinding, sortType: SortType) {
        isAlive {
            hideSortByTicks(binding)
            when (sortType) {
                SortType.NONE -> {
                    mContext?.logFirebaseEvent("b_other_docs_sort_by_created_date", "Sort by date")
                    mSortType = SortType.DATE
                    binding.ivTickDateCreated.show()
                }

                SortType.NAME -> {
                    mContext?.logFirebaseEvent("b_other_docs_sort_by_file_name", "Sort by name")
                    mSortType = SortType.NAME
                    binding.ivTickFileName.show()
                }

                SortType.DATE -> {
                    mContext?.logFirebaseEvent("b_other_docs_sort_by_created_date", "Sort by date")
                    mSortType = SortType.DATE
                    binding.ivTickDateCreated.show()
                }

                SortType.SIZE -> {
                    mContext?.logFirebaseEvent("b_other_docs_sort_by_file_size", "Sort by size")
                    mSortType = SortType.SIZE
                    binding.ivTickFileSize.show()
                }
            }
        }
    }


    private fun hideSortByTicks(binding: LayoutBottomSheetSortingBinding) {
        binding.ivTickFileName.hide()
        binding.ivTickFileSize.hide()
        binding.ivTickDateCreated.hide()
    }

    /**
     * The descending tick view is ivDescending, not an ivTick-prefixed name like the others.
     */
    private fun hideOrderByTicks(binding: LayoutBottomSheetSortingBinding) {
        binding.ivTickAscending.hide()
        binding.ivDescending.hide()
    }


    /**
     * Works like setSortBy for direction. For example, setOrderBy(binding, false) hides both
     * ticks, sets mAscending to false and shows ivDescending, so exactly one order tick is
     * visible.
     */
    private fun setOrderBy(binding: LayoutBottomSheetSortingBinding, orderByAsc: Boolean) {
        isAlive {
            hideOrderByTicks(binding)
            if (orderByAsc) {
                mContext?.logFirebaseEvent("b_other_docs_order_by_ascending", "Order by ascending")
                mAscending = true
                binding.ivTickAscending.show()
            } else {
                mContext?.logFirebaseEvent("b_other_docs_order_by_descending", "Order by descending")
                mAscending = false
                binding.ivDescending.show()
            }
        }
    }
}
