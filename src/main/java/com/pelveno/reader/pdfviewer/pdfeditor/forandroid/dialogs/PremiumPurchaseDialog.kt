/*
 * Shows a dialog built from the premium-purchase layout with one button that runs an optional
 * callback and then dismisses, while getTheme supplies ThemeDialog from the com.galvonor R class.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import com.galvonor.R
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogPremiumPurchasedBinding

class PremiumPurchaseDialog() : BaseDialogFragment<LayoutDialogPremiumPurchasedBinding>(LayoutDialogPremiumPurchasedBinding::inflate) {

    private var callback : (() -> Unit)? = null

    constructor(callback : (() -> Unit)? = null) : this() {
        this.callback = callback
    }

    override fun LayoutDialogPremiumPurchasedBinding.bindListeners() {
        btnOkay.setSmartClickListener {
            // With no callback, or after the no-argument constructor, the button only dismisses.
            callback?.invoke()
            dismiss()
        }
    }

    override fun getTheme(): Int {
        return R.style.ThemeDialog
    }
}
