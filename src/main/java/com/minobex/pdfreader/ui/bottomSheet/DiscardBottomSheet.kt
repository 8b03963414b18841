/*
 * Bottom-sheet dialog typed on the generic LayoutBinding. Its view setup runs through the base
 * class's initViews hook.
 */
package com.minobex.pdfreader.ui.bottomSheet

import bindings.LayoutBinding
import com.minobex.pdfreader.ui.base.BaseBottomDialogFragment

class DiscardBottomSheet : BaseBottomDialogFragment<LayoutBinding>() {
    override fun initViews() {
        binding
        throw NullPointerException()
    }


}
