/*
 * Shows a single-choice list of app languages, preselecting the row whose code matches the current
 * language, and on Select applies a new choice and relaunches HomeActivity. Display names and
 * codes come from two resource arrays read in parallel, so row i maps to code i. selectedPosition
 * records the starting row and checkedItemPosition the row last tapped; Select acts only when they
 * differ. Closing the dialog by Cancel, by Select or any other way calls the optional callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.AbsListView
import android.widget.ArrayAdapter

import androidx.appcompat.widget.AppCompatCheckedTextView

import com.galvonor.utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogLanguageSelectionBinding

import org.koin.android.ext.android.inject

class LanguageSelectionDialog(private var callback: (() -> Unit)? = null) :
    BaseDialogFragment<LayoutDialogLanguageSelectionBinding>(
        LayoutDialogLanguageSelectionBinding::inflate
    ) {

    override fun LayoutDialogLanguageSelectionBinding.bindViews() {
        isAlive {
            // indexOf gives -1 when the current code is not in the list; the next line then falls
            // back to row 0.
            selectedPosition = languagesListCodes.indexOf(it.getCurrentLanguage())
            selectedPosition = if (selectedPosition < 0) 0 else selectedPosition
            // Both positions start equal, so pressing Select without tapping a row changes
            // nothing.
            checkedItemPosition = selectedPosition
            listview.choiceMode = AbsListView.CHOICE_MODE_SINGLE
            val arrayAdapter: ArrayAdapter<String> = ArrayAdapter<String>(
                it, R.layout.list_row_lang_dialog, languagesList
            )
            listview.adapter = arrayAdapter
            listview.setSelection(selectedPosition)
            listview.setItemChecked(selectedPosition, true)
        }
    }

    private var selectedPosition: Int = 0

    /**
     * Set to 0 at construction because selectedPosition is still 0 then; bindViews later gives it
     * the real starting row.
     */
    private var checkedItemPosition: Int = selectedPosition

    private val filesRepository: FilesRepository by inject()

    /**
     * Must keep the same length and order as languagesListCodes, since rows are matched to codes
     * by index.
     */
    private val languagesList: Array<String> by lazyAndroid { resources.getStringArray(R.array.appLanguages) }

    private val languagesListCodes: Array<String> by lazyAndroid { resources.getStringArray(R.array.appLanguageCodes) }

    override fun LayoutDialogLanguageSelectionBinding.bindListeners() {
        val dialog = this@LanguageSelectionDialog
        listview.setOnItemClickListener { _, view, position, _ ->
            if (view is AppCompatCheckedTextView) {
                view.isChecked = true
                checkedItemPosition = position
            }
        }
        cancel.setSmartClickListener {
            dialog.dismiss()
        }
        select.setSmartClickListener {
            isAlive {
                if (selectedPosition != checkedItemPosition) {
                    it.setCurrentLanguage(languagesListCodes[checkedItemPosition])
                    // Clears the cached bookmark and recent file lists once the new language code
                    // is stored.
                    dialog.filesRepository.deviceBookmarkFiles.value = null
                    dialog.filesRepository.deviceRecentFiles.value = null

                    // Scheduled with delay: finishes the current activity if the context is one,
                    // then starts HomeActivity with FROM_SCREEN set to FROM_LANGUAGES and applies
                    // the activity animation.
                    delay {
                        val context: Context = it
                        val pairs = arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_LANGUAGES")
                        if (context is Activity) {
                            context.finish()
                        }
                        val intent = Intent(context, HomeActivity::class.java)
                        if (pairs.isNotEmpty()) {
                            intent.fillIntentArguments(pairs)
                        }
                        context.startActivity(intent)
                        if (context is Activity) {
                            context.animateActivity(false)
                        }
                    }
                    // Also scheduled: starts HomeActivity with the same extra and with flags that
                    // clear the existing task and start a new one.
                    delay {
                        val context: Context = it
                        val pairs = arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_LANGUAGES")
                        val intent = Intent(context, HomeActivity::class.java)
                        intent.fillIntentArguments(pairs)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_CLEAR_TASK
                        context.openActivity(intent)
                    }
                }
                // Reached whether or not the language changed.
                dialog.dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every way the dialog is closed, including Cancel.
        callback?.invoke()
    }
}
