package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/**
 * View-binding dialog: the binding lives from onCreateView to onDestroyView; bindViews and
 * bindListeners run in onViewCreated.
 */
abstract class BaseDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : DialogFragment() {

    var binding: VB? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated = inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            bindViews()
            bindListeners()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    open fun VB.bindViews() {}

    open fun VB.bindListeners() {}
}
