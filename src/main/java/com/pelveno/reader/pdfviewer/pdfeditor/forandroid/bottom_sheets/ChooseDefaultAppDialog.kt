/*
 * A bottom sheet asking whether to make this app the default viewer. The secondary constructor
 * stores an optional document Uri and a callback. No dismisses and then runs the callback. Yes
 * opens the default-chooser launcher for the Uri, starts DefaultTransparentActivity without
 * animation, and dismisses without running the callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.content.Intent
import android.net.Uri
import com.galvonor.utils.isAlive
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showDefaultChooserLauncher
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toHtml
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.DefaultTransparentActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogChooseDefaultAppBinding

class ChooseDefaultAppDialog() : BaseBottomSheetDialogFragment<LayoutDialogChooseDefaultAppBinding>(
    LayoutDialogChooseDefaultAppBinding::inflate
) {

    /**
     * Delegating to this() runs the property initializers first, so these assignments are not
     * overwritten with null; a fragment built with the no-arg constructor keeps both null.
     */
    constructor(publicUri: Uri?, callback: () -> Unit) : this() {
        uri = publicUri
        this.callback = callback
    }

    private var uri: Uri? = null
    private var callback: (() -> Unit)? = null
    override fun getTheme(): Int {
        return R.style.AppBottomSheetWithEditTextTheme
    }

    override fun LayoutDialogChooseDefaultAppBinding.bindViews() {
        tvDialogDesc.text = toHtml(getString(R.string.set_as_default_description))
    }

    override fun LayoutDialogChooseDefaultAppBinding.bindListeners() {
        tvNo.setOnClickListener {
            dismiss()
            callback?.invoke()
        }
        // The launcher and the intent take their context from isAlive's block argument, while
        // dismiss() below runs whether or not that block runs.
        tvYes.setOnClickListener {
            isAlive {
                showDefaultChooserLauncher(it, uri)
                val intent = Intent(it, DefaultTransparentActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                it.animateActivity(false, 0, 0)
            }
            dismiss()
        }
    }
}
