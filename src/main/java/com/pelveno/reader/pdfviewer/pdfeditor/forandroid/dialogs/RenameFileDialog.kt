/*
 * Lets the user rename a document file on disk from a bottom sheet. `bindViews` prepares the
 * input: it blocks certain characters, caps the length at 75, strips the extension that matches
 * `fileType` and preselects the name. A click on Ok checks the trimmed text and then either shows
 * an error, closes with no change when the name is the same, or starts `proceedRenaming` in the
 * background and dismisses the sheet. `proceedRenaming` renames the file, asks the media index to
 * rescan, updates the shared `model` and any shortcut, and then passes the model to `callback`.
 * `model` and `callback` are set only by the secondary constructor; the no-arg constructor leaves
 * an empty `PdfModel` and a null callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import com.galvonor.utils.isActivityAlive
import com.galvonor.utils.isAlive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.checkIfFileShortcutExists
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.updateFileShortcut
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.removeSuffix
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogInputBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameFileDialog() : BaseBottomSheetDialogFragment<LayoutDialogInputBinding>(LayoutDialogInputBinding::inflate) {

    constructor(model: PdfModel, callback: (PdfModel) -> Unit) : this() {
        this.model = model
        this.callback = callback
    }

    private var callback: ((PdfModel) -> Unit)? = null
    /**
     * Holds an empty `PdfModel` until the secondary constructor replaces it; `proceedRenaming`
     * later overwrites its name and path in place.
     */
    private var model: PdfModel = PdfModel()

    override fun onStart() {
        super.onStart()
        // The parent of this fragment's view is the sheet container that carries the behavior; the
        // sheet is set to fully expanded each time `onStart` runs.
        val bottomSheetBehavior = BottomSheetBehavior.from(requireView().parent as View)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }


    override fun getTheme(): Int {
        return R.style.AppBottomSheetWithEditTextTheme
    }

    override fun LayoutDialogInputBinding.bindViews() {
        val binding = this

        // The filter drops a typed chunk only when the whole chunk is a substring of this list.
        // Typing "?" returns "" and is blocked, but pasting "a?b" returns null and passes. The
        // watcher below then strips the "?".
        var invalidChars = "'\"<>:;\\|#%@!/?*"
        var inputFilter = InputFilter { source, _, _, _, _, _ ->
            if (source != null && invalidChars.contains("$source"))
                ""
            else
                null
        }

        // The filters run in array order: the character filter first, then the limit of 75
        // characters.
        binding.etInput.filters = arrayOf(inputFilter, InputFilter.LengthFilter(75))

        var originalFileName: String?

        originalFileName = model.mFile_name

        // Only the extensions listed for the model's type are stripped, applied in order. For
        // WORD, "report.docx" does not end in ".doc", so the next step removes ".docx" and leaves
        // "report". Any type not listed keeps its full name.
        when (model.fileType) {
            "PDF" -> {
                originalFileName = originalFileName?.removeSuffix(".pdf", true)
            }
            "OTHER" -> {
                originalFileName = originalFileName?.removeSuffix(".json", true)
                    ?.removeSuffix(".xml", true)
                    ?.removeSuffix(".html", true)
            }
            "WORD" -> {
                originalFileName = originalFileName?.removeSuffix(".doc", true)
                    ?.removeSuffix(".docx", true)
            }
            "PPT" -> {
                originalFileName = originalFileName?.removeSuffix(".ppt", true)
                    ?.removeSuffix(".pptx", true)
            }
            "EXCEL" -> {
                originalFileName = originalFileName?.removeSuffix(".xls", true)
                    ?.removeSuffix(".xlsx", true)
            }
            "TEXT" -> {
                originalFileName = originalFileName?.removeSuffix(".txt", true)
            }
        }

        binding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every edit, including the `setText` calls in this file. It clears any error
            // styling, shows the clear icon only for non-empty text and removes blocked
            // characters.
            override fun afterTextChanged(s: Editable?) {
                log("CheckLogs", "it: $s")

                s?.let {
                    binding.etInput.backgroundDrawable(R.drawable.bg_edit_text)
                    binding.ivNameError.hide()
                    binding.tvNameError.hide()

                    if (s.isNotEmpty()) {
                        binding.ivAction.show()
                    } else {
                        binding.ivAction.hide()
                    }

                    if (s.isNotEmpty()) {
                        val inputText = s.toString()

                        val result = inputText.filterNot { it in "'\"<>:;\\|#%@!/?*".toCharArray() }

                        if (inputText != result && binding.etInput.text != null) {
                            // `replace(inputText, result)` simply yields `result`. The `setText`
                            // fires this watcher again, and that second pass finds nothing left to
                            // strip, so the loop stops.
                            binding.etInput.setText(inputText.replace(inputText, result))
                        }
                    }
                }
            }
        })

        // The watcher is attached before this call, so setting the starting name already shows the
        // clear icon; `selectAll` lets the first keystroke replace the whole name.
        binding.etInput.setText(originalFileName)
        binding.etInput.requestFocus()
        binding.etInput.selectAll()
    }

    override fun LayoutDialogInputBinding.bindListeners() {
        val binding = this

        binding.ivAction.setOnClickListener {
            binding.etInput.text?.clear()
        }

        // Returning false leaves the IME's default handling of the action in place after Ok is
        // triggered.
        binding.etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.btnOk.performClick()
            }
            return@setOnEditorActionListener false
        }

        /**
         *  Implement on cancel button click
         * */
        binding.btnCancel.setSmartClickListener {
            hideKeyboard(it)
            dismiss()
        }

        /**
         *  Implement on Ok button click
         * */
        binding.btnOk.setSmartClickListener {

            val input = binding.etInput.textString().trim()

            // The extension is the text after the last "." of the absolute path. For
            // "/docs/a.b.pdf" the last piece is "pdf", so input "new" gives "<parent>/new.pdf".
            val modelPathSplitSuffix = model.mAbsolute_path?.split(".")?.toTypedArray()

            var newFilePath = "${model.mParent_file}/$input.${modelPathSplitSuffix!!.last()}"

            var newFile = File(newFilePath)

            log("RenameLogs", "input: $input")
            log("RenameLogs", "newFilePath: $newFilePath")
            log("RenameLogs", "newFileExists: ${newFile.exists()}")

            when {
                input.isBlank() -> {
                    binding.etInput.backgroundDrawable(R.drawable.bg_edit_text_error)
                    binding.ivAction.hide()
                    binding.ivNameError.show()
                    binding.tvNameError.show()
                    binding.tvNameError.text = getString(R.string.error_empty_file_name)
                }
                // An existing target equal to the current path means the name did not change. For
                // example, leaving "report" as is closes the sheet without renaming.
                newFile.exists() -> {

                    if(newFilePath == model.mAbsolute_path){
                        hideKeyboard(it)
                        dismiss()
                    }else{
                        binding.etInput.backgroundDrawable(R.drawable.bg_edit_text_error)
                        binding.ivAction.hide()
                        binding.ivNameError.show()
                        binding.tvNameError.show()
                        binding.tvNameError.text = getString(R.string.error_empty_file_exists)
                    }

                }
                else -> {
                    hideKeyboard(it)
                    // The host is taken now: the dismiss below may remove this sheet before the
                    // renaming block runs.
                    val host = requireActivity()
                    // `proceedRenaming` reads the text from `binding` again and rebuilds the path
                    // itself, rather than reusing `input` or `newFilePath` from here.
                    launchIO{
                        proceedRenaming(binding, model, host)
                    }
                    dismiss()
                }
            }
        }
    }

    private suspend fun proceedRenaming(
        binding: LayoutDialogInputBinding,
        model: PdfModel,
        host: android.app.Activity
    ) {
        try {
            // The block's `it` is the Context used for the broadcasts, file deletion and shortcut
            // calls below.
            host.isActivityAlive {
                val input = binding.etInput.textString().trim()

                var sourceFile = File(model.mAbsolute_path.toString())
                val modelPathSplitSuffix = model.mAbsolute_path?.split(".")?.toTypedArray()

                val newFilePath = "${model.mParent_file}/$input.${modelPathSplitSuffix!![modelPathSplitSuffix.size - 1]}"
                val newFileName = "$input.${modelPathSplitSuffix[modelPathSplitSuffix.size - 1]}"

                var renamedFile = File(newFilePath)

                // `File.renameTo` reports failure with false. Throwing sends control to the catch
                // below, which shows the error toast before `model` is changed or `callback` is
                // called.
                if (!sourceFile.renameTo(renamedFile)) {
                    throw IllegalStateException("Rename failed: $newFilePath")
                }

                // Asks the media index to pick up the file at its new path.
                it.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(renamedFile)
                    )
                )

                // If the old path still exists after the rename, three deletions are tried in
                // turn: the path, its canonical form, and `Context.deleteFile` by name. The last
                // one works only inside the app's private files directory.
                if (sourceFile.exists()) {
                    sourceFile.delete()
                    sourceFile.canonicalFile.delete()
                    if (sourceFile.exists()) {
                        it.deleteFile(sourceFile.name)
                    }
                }

                // A second scan request for the old path, so the index can drop that entry.
                it.sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(sourceFile)
                    )
                )

                // Runs while `model` still holds the old name and path.
                val shortcutExist: Boolean = checkIfFileShortcutExists(it, model)

                // Copies the old name and path onto the model before they are overwritten, so both
                // old and new values sit on the same object.
                model.oldFileName = model.mFile_name.toString()
                model.oldFilePath = model.mAbsolute_path.toString()


                model.mFile_name = newFileName
                model.mAbsolute_path = newFilePath

                if (shortcutExist) {
                    updateFileShortcut(it, model)
                }


                log("RenameLogs", "success renamed -> newFilePath: $newFilePath")


                // Scans both the old and the new path; the completion lambda does nothing.
                MediaScannerConnection.scanFile(
                    it,
                    arrayOf(sourceFile.absolutePath, model.mAbsolute_path.toString()),
                    null
                ) { path, uri ->


                }
                // The callback receives the same `model` instance that was changed above. It is
                // called without switching to Main, unlike the error toast below.
                callback?.invoke(model)
            }
        } catch (e: Exception) {
            // Catches the rename failure thrown above and any other exception in the block. The
            // toast is posted on Main and only through `isAlive`, since the sheet may already be
            // dismissed by then.
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                isAlive {
                    toast(it, getString(R.string.text_rename_error))
                }

            }
        }


    }

}
