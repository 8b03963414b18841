/*
 * Bottom sheet for renaming a file. Its views use RenameFileBinding, and it dismisses itself
 * whenever its view is destroyed.
 */
package com.minobex.pdfreader.ui.bottomSheet

import com.minobex.pdfreader.ui.base.BaseBottomDialogFragment
import databinding.RenameFileBinding

class RenameFileBottomSheet : BaseBottomDialogFragment<RenameFileBinding>() {

    override fun initViews() {
        binding
        throw NullPointerException()
    }


    /**
     * Any exception from dismiss is printed and swallowed, so view teardown always completes.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
