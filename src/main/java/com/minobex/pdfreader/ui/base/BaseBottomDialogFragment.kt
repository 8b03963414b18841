/*
 * Base class for bottom-sheet dialogs. onCreate applies a transparent bottom-dialog style, and
 * onViewCreated calls the abstract initViews hook, where each subclass wires its views through the
 * lateinit binding. All three lifecycle overrides are final, so subclasses customise behavior only
 * through initViews.
 */
package com.minobex.pdfreader.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import bindings.LayoutBinding
import com.minobex.pdfreader.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialogFragment<B : LayoutBinding> : BottomSheetDialogFragment() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so initViews
     * must only run once binding is set.
     */
    lateinit var binding: B

    /**
     * setStyle has to run here, before the dialog is created, for the transparent style to take
     * effect.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomDialogStyle)
    }

    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        throw NullPointerException()
    }

    /**
     * initViews runs only after the view exists, so subclasses can safely touch views there.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun initViews()
}
