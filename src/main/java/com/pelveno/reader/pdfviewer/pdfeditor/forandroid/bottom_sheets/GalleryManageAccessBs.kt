/*
 * Shows a bottom sheet for limited gallery access with two actions, picking more items or opening
 * settings, and reports which one was tapped. The three descriptions are parsed from HTML string
 * resources so their markup shows as styled text. Each tap passes the matching
 * ManagePermissionClickType to the caller's lambda as its receiver and then dismisses. Closing the
 * sheet with an outside tap reports nothing.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.app.Dialog
import android.os.Bundle
import androidx.core.text.HtmlCompat
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.GalleryManageAccessBsBinding

class GalleryManageAccessBs() :
    BaseBottomSheetDialogFragment<GalleryManageAccessBsBinding>(GalleryManageAccessBsBinding::inflate) {

    /**
     * The tapped option is passed as the lambda's receiver, so the caller reads it as this; it
     * stays null when the sheet is built with the empty constructor, and taps then only dismiss.
     */
    private var callback: (ManagePermissionClickType.() -> Unit)? = null

    constructor(callback: ManagePermissionClickType.() -> Unit) : this() {
        this.callback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment restored from saved state is rebuilt through the empty constructor and has no
        // callback, so the sheet closes itself at once.
        if (savedInstanceState != null) dismiss()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun GalleryManageAccessBsBinding.bindViews() {
        tvSettingDesc.text = HtmlCompat.fromHtml(getString(R.string.limited_permission_settings_desc), HtmlCompat.FROM_HTML_MODE_LEGACY)
        tvPickMoreDesc.text = HtmlCompat.fromHtml(getString(R.string.pick_more_permission_desc), HtmlCompat.FROM_HTML_MODE_LEGACY)
        tvImpNote.text = HtmlCompat.fromHtml(getString(R.string.limited_permission_imp_note), HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    override fun GalleryManageAccessBsBinding.bindListeners() {
        tvPickMore.setSmartClickListener {
            callback?.invoke(ManagePermissionClickType.PICK_MORE)
            dismiss()
        }
        tvSettings.setSmartClickListener {
            callback?.invoke(ManagePermissionClickType.SETTINGS)
            dismiss()
        }
    }
}
