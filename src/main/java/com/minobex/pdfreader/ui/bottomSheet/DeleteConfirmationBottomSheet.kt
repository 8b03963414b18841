/*
 * Asks the user to confirm deleting a PDF. The message shows the file name in quotes. The confirm
 * and cancel buttons each get a DeleteConfirmationClickListener that holds this sheet plus an
 * integer code, so one listener class can serve both buttons.
 */
package com.minobex.pdfreader.ui.bottomSheet

import android.annotation.SuppressLint
import com.minobex.pdfreader.R
import com.minobex.pdfreader.ui.base.BaseBottomDialogFragment
import databinding.DeleteConfirmationBinding
import listeners.DeleteConfirmationClickListener

class DeleteConfirmationBottomSheet :
    BaseBottomDialogFragment<DeleteConfirmationBinding>() {


    @SuppressLint("SetTextI18n")
    override fun initViews() {
        binding.messageText.text =
            getString(R.string.are_you_sure_want_to_delete) + " \"${null}.pdf\" ?"

        // The confirm button gets code DEFAULT_INT, which is 0.
        binding.confirmButton.setOnClickListener(
            DeleteConfirmationClickListener(
                this@DeleteConfirmationBottomSheet, DEFAULT_INT
            )
        )
        // The cancel button gets code DEFAULT_INT + 1, which is 1. It must stay distinct from the
        // confirm code.
        binding.cancelButton.setOnClickListener(
            DeleteConfirmationClickListener(
                this@DeleteConfirmationBottomSheet, DEFAULT_INT + 1
            )
        )
    }

    companion object {
        /**
         * This is the base code for the buttons: 0 for confirm and 1 for cancel.
         */
        const val DEFAULT_INT = 0
    }

}
