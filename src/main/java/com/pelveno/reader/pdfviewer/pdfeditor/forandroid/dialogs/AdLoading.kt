/*
 * Shows the loading layout as a dialog in the device-default dialog theme with no action bar, and
 * passes its Dialog to an optional callback once the views are bound.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.app.Dialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogAdLoadingBinding

class AdLoading() :
    BaseDialogFragment<LayoutDialogAdLoadingBinding>(LayoutDialogAdLoadingBinding::inflate) {


    constructor(
        callback: (dial: Dialog?) -> Unit,
    ) : this() {

        this.callback = callback
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_DeviceDefault_Dialog_NoActionBar
    }

    /**
     * Null when built with the no-argument constructor, so bindViews then invokes nothing.
     */
    private var callback: ((Dialog?) -> Unit)? = null

    override fun LayoutDialogAdLoadingBinding.bindViews() {
        callback?.invoke(dialog)
    }


}
