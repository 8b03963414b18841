/*
 * Shows a bottom sheet that sends the user's answer to a settings prompt back through a callback:
 * true for the settings button, false for the cross. Each button runs the callback first and then
 * dismisses the sheet. The callback exists only when the sheet is built with the one-argument
 * constructor.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.app.Dialog
import android.os.Bundle
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.PermissionSettingBsLayoutBinding

class PermissionSettingBs() : BaseBottomSheetDialogFragment<PermissionSettingBsLayoutBinding>(PermissionSettingBsLayoutBinding::inflate) {
    /**
     * Stays null when the system recreates the sheet with the no-argument constructor, so the
     * invoke calls below do nothing.
     */
    private var callback: ((Boolean) -> Unit)? = null

    constructor(callback: (Boolean) -> Unit) : this() {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Restored instances have no callback, so close them right away
        if (savedInstanceState != null) {
            this.dismiss()
        }
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        // Tapping outside leaves the sheet open, so a tap there produces no answer.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun PermissionSettingBsLayoutBinding.bindViews() {
    }

    override fun PermissionSettingBsLayoutBinding.bindListeners() {
        tvGoToSetting.setSmartClickListener {
            // The callback runs before dismiss, while the fragment is still attached.
            callback?.invoke(true)
            dismiss()
        }

        ivCross.setSmartClickListener {
            callback?.invoke(false)
            dismiss()
        }
    }

}
