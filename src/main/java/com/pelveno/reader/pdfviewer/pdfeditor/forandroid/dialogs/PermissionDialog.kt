/*
 * Shows a single-button dialog that either asks for a permission or, when built with isSetting
 * true, points to settings, and reports the user's choice through a callback. The secondary
 * constructor stores the flag and the callback. bindViews picks the image and the texts from that
 * flag. bindListeners sends true from the action button or false from the cancel icon, then
 * dismisses.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogSingleButtonBinding

class PermissionDialog() : BaseDialogFragment<LayoutDialogSingleButtonBinding>(LayoutDialogSingleButtonBinding::inflate){

    /**
     * Null when the no-argument constructor is used; taps then only dismiss.
     */
    private var callback : ((ok : Boolean) -> Unit)? = null
    private var isSettings : Boolean = false

    constructor(isSetting : Boolean = false, callback : (ok : Boolean) -> Unit) : this() {
        this.callback = callback
        isSettings = isSetting
    }

    override fun LayoutDialogSingleButtonBinding.bindViews() {
        ivDialog.setImageResource(R.drawable.ic_permission_new)
        tvHeading.text = if(isSettings) getString(R.string.text_settings_heading) else getString(R.string.text_permission_dialog_heading_new)
        tvDescription.text = if(isSettings) getString(R.string.text_settings_desc) else getString(R.string.text_permission_desc)
        tvAction.text = if(isSettings) getString(R.string.text_settings_btn_text) else getString(R.string.text_allow)
    }

    override fun LayoutDialogSingleButtonBinding.bindListeners() {
        tvAction.setSmartClickListener{
            callback?.invoke(true)
            dismiss()
        }
        ivCancel.setSmartClickListener{
            callback?.invoke(false)
            dismiss()
        }
    }
}
