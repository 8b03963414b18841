/*
 * Asks for storage access in a cancelable bottom sheet and reports the choice to the caller as a
 * Boolean. Allow reports true and then clears the callback, and the cross reports false. For any
 * close where the callback is still set, onDismiss reports false, so an outside tap or back counts
 * as a refusal. An analytics event is logged when the view is created.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetPermissionLowerVersionBinding

class PermissionBottomSheetLowerVersions() : BaseBottomSheetDialogFragment<LayoutBottomSheetPermissionLowerVersionBinding>(LayoutBottomSheetPermissionLowerVersionBinding::inflate) {

    /**
     * Set only by the one-argument constructor, so a sheet built with the empty constructor
     * reports nothing.
     */
    private var callback: ((Boolean) -> Unit)? = null

    constructor(callback: (Boolean) -> Unit) : this() {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment restored from saved state comes back without its callback, so it dismisses
        // itself, and onDismiss then finds nothing to report.
        if (savedInstanceState != null) dismiss()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.setCancelable(true)
        mContext?.logFirebaseEvent("b_permission_required_dialog","Permission bottom sheet shown")
    }

    override fun LayoutBottomSheetPermissionLowerVersionBinding.bindViews() {
        tvTitle.text = getString(R.string.storage_access_needed)
        tvSubTitle.text =
            getString(R.string.storage_access_needed_desc)
    }

    override fun LayoutBottomSheetPermissionLowerVersionBinding.bindListeners() {
        tvAllow.setSmartClickListener {
            // Cleared so onDismiss does not report false after this true.
            callback?.invoke(true)
            callback = null
            dismiss()
        }
        ivCancel.setSmartClickListener {
            callback?.invoke(false)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including outside touch and back, and reports false unless
        // Allow already cleared the callback.
        callback?.invoke(false)
    }
}
