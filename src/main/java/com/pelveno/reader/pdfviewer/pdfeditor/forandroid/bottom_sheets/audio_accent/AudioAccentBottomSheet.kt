/*
 * Shows a bottom sheet listing text-to-speech languages from two parallel string arrays, one of
 * display names and one of codes, and reports a newly chosen language through a callback. When the
 * views are bound, the accent code stored in SharedPreferencesManager decides which row is checked
 * and scrolled to. Tapping a different row passes its code and name to the callback and closes the
 * sheet, while tapping the stored language only checks it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.audio_accent

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.widget.AppCompatCheckedTextView
import com.galvonor.utils.isAlive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLandscape
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetAudioAccentBinding
import org.koin.android.ext.android.inject

class AudioAccentBottomSheet() :
    BaseBottomSheetDialogFragment<LayoutBottomSheetAudioAccentBinding>(LayoutBottomSheetAudioAccentBinding::inflate) {

    /**
     * The callback lives only in this field, so an instance made through the no-argument
     * constructor has none; a sheet the system restores therefore closes itself.
     */
    constructor(callback: (langCode: String, langName: String) -> Unit) : this() {
        this.callback = callback
    }

    /**
     * Row index shared by both arrays; it starts at 0 and is recomputed from the stored code in
     * bindViews.
     */
    private var selectedPosition = 0
    private val sharedPreferencesManager: SharedPreferencesManager by inject()
    private val languagesList: Array<String> by lazyAndroid {
        resources.getStringArray(R.array.ttsLanguages)
    }
    /**
     * Matched to languagesList by index, so both arrays must have the same length and order.
     */
    private val languagesListCodes: Array<String> by lazyAndroid {
        resources.getStringArray(R.array.ttsLanguageCodes)
    }

    /**
     * Initialized when the object is built, so it holds 0 until bindViews runs.
     */
    private var checkedItemPosition = selectedPosition
    private var callback: ((langCode: String, langName: String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Dismissal is requested before the dialog exists, yet super still builds and returns one.
        if (savedInstanceState != null) dismiss()
        val dialog = super.onCreateDialog(savedInstanceState)

        // Get the bottom sheet view
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

            if (bottomSheet != null) {
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

                // Peek heights are raw pixel counts: 900 in landscape and 1200 otherwise.
                if (isLandscape()) {
                    bottomSheetBehavior.peekHeight = 900
                } else {
                    bottomSheetBehavior.peekHeight = 1200
                }
                // Collapsing makes the sheet open at the peek height instead of fully expanded.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }

        return dialog
    }


    override fun LayoutBottomSheetAudioAccentBinding.bindViews() {
        val binding = this
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
        }
        // The adapter needs the activity this block receives as its context.
        isAlive { activity ->
            selectedPosition = languagesListCodes.indexOfFirst {
                it == sharedPreferencesManager.audioAccentLangCode
            }.coerceAtLeast(0)
            checkedItemPosition = selectedPosition
            binding.listview.choiceMode = ListView.CHOICE_MODE_SINGLE
            val adapter =
                ArrayAdapter(activity, R.layout.list_row_audio_accent, languagesList)
            binding.listview.adapter = adapter
            binding.listview.setSelection(selectedPosition)
            binding.listview.setItemChecked(selectedPosition, true)
        }

    }

    override fun LayoutBottomSheetAudioAccentBinding.bindListeners() {
        val binding = this
        binding.ivCancel.setSmartClickListener {
            dismiss()
        }
        binding.listview.setOnItemClickListener { _, view, position, _ ->
            if (view is AppCompatCheckedTextView) {
                view.isChecked = true
                checkedItemPosition = position
                // Re-tapping the stored language neither calls back nor closes the sheet; the
                // preference itself is not written here.
                if (languagesListCodes[position] != sharedPreferencesManager.audioAccentLangCode) {
                    callback?.invoke(languagesListCodes[position], languagesList[position])
                    dismiss()
                }
            }
        }
    }


}
