/*
 * Bottom sheet with allow and deny buttons. Both buttons use PermissionClickListener with this
 * sheet and an integer code, DEFAULT_INT for allow and DEFAULT_INT + 1 for deny.
 */
package com.minobex.pdfreader.ui.bottomSheet

import com.minobex.pdfreader.ui.base.BaseBottomDialogFragment
import databinding.PermissionBinding
import listeners.PermissionClickListener

class PermissionBottomSheet : BaseBottomDialogFragment<PermissionBinding>() {


    override fun initViews() {

        binding.allowButton.setOnClickListener(
            PermissionClickListener(
                this@PermissionBottomSheet,
                DEFAULT_INT
            )
        )
        binding.denyButton.setOnClickListener(
            PermissionClickListener(
                this@PermissionBottomSheet,
                DEFAULT_INT + 1
            )
        )
    }

    companion object {
        /**
         * This is the base code for the buttons: 0 for allow and 1 for deny.
         */
        const val DEFAULT_INT = 0
    }

}
