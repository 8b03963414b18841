/*
 * Asks for storage or all-files access in a bottom sheet that an outside tap or back cannot close,
 * and reports the answer to the caller. On API R and above the title and subtitle switch to
 * all-files wording. Allow reports true, the cross reports false, and the manager button calls the
 * separate callbackManager. The cross and manager buttons call setDenyScroll(true) and
 * setFabGalleryPressed(true) on the activity, and onDismiss does the same only for other
 * dismissals when the host is a live HomeActivity.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.setDenyScroll
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.setFabGalleryPressed
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isVersionGreaterThanEqualTo
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetPermissionBinding

class PermissionBottomSheet() :
    BaseBottomSheetDialogFragment<LayoutBottomSheetPermissionBinding>(LayoutBottomSheetPermissionBinding::inflate) {

    /**
     * callback receives the Allow or refuse result and callbackManager serves the manager button;
     * both stay null when the fragment is rebuilt through the empty constructor.
     */
    private var callback: ((Boolean) -> Unit)? = null
    private var callbackManager: (() -> Unit)? = null

    constructor(callback: (Boolean) -> Unit, callbackManager: (() -> Unit)) : this() {
        this.callback = callback
        this.callbackManager = callbackManager
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A restored instance has lost both callbacks, so it closes itself instead of showing
        // buttons that could not report.
        if (savedInstanceState != null) dismiss()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        // With both cancel paths off, the sheet closes only through a button or a dismiss() call,
        // and each of these still reaches onDismiss.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        mContext?.logFirebaseEvent("b_permission_required_dialog","Permission bottom sheet shown")
    }

    override fun LayoutBottomSheetPermissionBinding.bindViews() {
        if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.R)) {
            tvTitle.text = getString(R.string.file_access_permission)
            tvSubTitle.text = getString(R.string.to_read_all_files_please_files)
        } else {
            tvTitle.text = getString(R.string.storage_access_needed)
            tvSubTitle.text = getString(R.string.storage_access_needed_desc)
        }
    }

    /**
     * isAllowPressed stops onDismiss from reporting false after a true, and isCrossPressed tells
     * onDismiss that a button has already set the activity flags.
     */
    private var isAllowPressed = false
    private var isCrossPressed = false


    override fun LayoutBottomSheetPermissionBinding.bindListeners() {
        tvAllow.setSmartClickListener {
            mContext?.logFirebaseEvent("b_permission_required_allow","Permission bottom sheet allow click")
            isAllowPressed = true
            callback?.invoke(true)
            dismiss()
        }
        ivCancel.setSmartClickListener {
            mContext?.logFirebaseEvent("b_permission_required_cancel","Permission bottom sheet cancel click")
            activity?.setDenyScroll(true)
            activity?.setFabGalleryPressed(true)
            isCrossPressed = true
            callback?.invoke(false)
            dismiss()
        }
        // isCrossPressed is set here as well, so onDismiss skips the flag calls, but because Allow
        // was not pressed it still reports false through callback.
        tvOpenManager.setSmartClickListener {
            activity?.setDenyScroll(true)
            activity?.setFabGalleryPressed(true)
            isCrossPressed = true
            callbackManager?.invoke()
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Only a close that did not come from one of the three buttons reaches the flag calls
        // below.
        if (!isAllowPressed && !isCrossPressed){
            if (activity != null){
                // Each check skips the flag calls when the fragment is detached or the activity is
                // finishing or destroyed, and they also run only when the host is a HomeActivity.
                if (isAdded && !isDetached){
                    val activity = activity
                    if (activity != null){
                        try {
                            if (!activity.isFinishing && !activity.isDestroyed){
                                if (activity is HomeActivity){
                                    activity.setDenyScroll(true)
                                    activity.setFabGalleryPressed(true)
                                }
                            }
                        } catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        // Runs on every dismissal except after Allow, which has already reported true.
        if (!isAllowPressed) callback?.invoke(false)
    }
}
