/*
 * Shows a bottom-sheet alert about a PDF file, or a default-app message when no alert type is set,
 * and either opens the file in the reader or returns control through a callback. The path, type
 * and choose-file flag survive recreation through onSaveInstanceState and onCreate, but the
 * callback does not, so a recreated dialog has none to call. bindViews picks the image and texts
 * for the type, and bindListeners decides what the done action does. Only the two password types
 * open the reader and mark the file as recent; every other case calls the callback.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.AlertType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.FileFragmentsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogAlertMessageBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlertMessageDialog() : BaseBottomSheetDialogFragment<LayoutDialogAlertMessageBinding>(
    LayoutDialogAlertMessageBinding::inflate
) {
    private var filePath: String = ""
    private var mAlertTye: AlertType? = AlertType.CORRUPTED
    private val fileFragmentsViewModel by viewModel<FileFragmentsViewModel>()
    override fun getTheme(): Int {
        return com.galvonor.R.style.ThemeDialog
    }

    private var mIsCorruptFromChooseFile: Boolean = false
    /**
     * An instance built through the no-arg constructor keeps the defaults (CORRUPTED, no callback,
     * not from choose-file) unless onCreate restores the path, type and flag from saved state.
     */
    constructor(filePath: String, alertType: AlertType? = AlertType.CORRUPTED, isCorruptFromChooseFile: Boolean = false, callback: () -> Unit) : this() {
        mIsCorruptFromChooseFile=isCorruptFromChooseFile
        this.filePath = filePath
        this.callback = callback
        this.mAlertTye = alertType
    }

    /**
     * Stays null when the no-arg constructor is used, so both actions then only dismiss.
     */
    private var callback: (() -> Unit)? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("alert_file_path", filePath)
        // A null type is written as a null string and read back as null in onCreate, so the
        // default-app message also survives recreation.
        outState.putString("alert_type", mAlertTye?.name)
        outState.putBoolean("alert_from_choose_file", mIsCorruptFromChooseFile)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { state ->
            filePath = state.getString("alert_file_path", filePath)
            mAlertTye = state.getString("alert_type")?.let { name -> AlertType.valueOf(name) }
            mIsCorruptFromChooseFile = state.getBoolean("alert_from_choose_file", mIsCorruptFromChooseFile)
        }
        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // two actions.
        isCancelable = false
    }

    override fun LayoutDialogAlertMessageBinding.bindViews() {
        // Without an alert type the dialog shows the default-app message
        if (mAlertTye == null) {
            ivAlertImage.setImageResource(R.drawable.ic_default_app)
            tvAlertTitle.text = getString(R.string.text_congratulations)
            tvAlertDesc.text = getString(R.string.default_app_subtitle)
            tvActionCancel.hide()
            tvActionDone.text = getString(R.string.text_ok)

        } else {
            // The file name is the default description; CANNOT_PRINT replaces it below, and the
            // other types keep the layout's button texts.
            tvAlertDesc.text = File(filePath).name
            when (mAlertTye) {
                AlertType.NOT_PROTECTED -> {
                    tvAlertTitle.text = getString(R.string.file_already_not_password_protected)
                    ivAlertImage.setImageResource(R.drawable.ic_locked_pdf)

                }

                AlertType.PASSWORD_PROTECTED -> {
                    tvAlertTitle.text = getString(R.string.file_already_password_protected)
                    ivAlertImage.setImageResource(R.drawable.ic_locked_pdf)
                }

                AlertType.CORRUPTED -> {
                    tvAlertTitle.text = getString(R.string.file_corrupted)
                    tvActionDone.text = getString(R.string.text_ok)
                    tvActionCancel.hide()
                }

                AlertType.CANNOT_PRINT -> {
                    ivAlertImage.setImageResource(R.drawable.ic_locked_pdf)
                    tvAlertTitle.text = getString(R.string.print_unavailable)
                    tvAlertDesc.text = getString(R.string.print_unavailable_desc)
                    tvActionDone.text = getString(R.string.text_ok)
                    tvActionCancel.hide()
                }

                // mAlertTye is a mutable property, so the outer null check does not smart-cast it,
                // and this branch is needed for the when to be exhaustive.
                null -> {}
            }
        }
    }

    override fun LayoutDialogAlertMessageBinding.bindListeners() {
        tvActionCancel.setSmartClickListener {
            // The dialog is dismissed before the callback runs; the done action does the reverse.
            dismiss()
            callback?.invoke()
        }
        tvActionDone.setSmartClickListener {
            if (mAlertTye != null) {
                // Only NOT_PROTECTED and PASSWORD_PROTECTED reach the code that opens the reader.
                if (mAlertTye != AlertType.CORRUPTED && mAlertTye != AlertType.CANNOT_PRINT) {
                    val model = PdfModel().apply {
                        val file=File(filePath)
                        this.mFile_name = file.name
                        this.mAbsolute_path = file.absolutePath
                        this.fileType = "PDF"
                        // A path with no directory part, such as "a.pdf", has no parent and is
                        // stored with an empty parent.
                        this.mParent_file = file.parent ?: ""
                        // lastModified is in milliseconds and is divided into seconds for
                        // getReadableDate, so 5000 ms becomes 5.
                        this.mFileDate = getReadableDate(file.lastModified() / 1000)
                        this.sizeInDigit = file.length()
                        this.mFile_size = file.length().getReadableSize()
                        this.setIsViewed(1L)

                    }
                    // The clicked view's context may not be an Activity, so the transition
                    // animation below runs only when it is one.
                    val context = it.context
                    // The reader receives the model as a JSON string together with the flag that
                    // says whether the file came from the choose-file flow.
                    val pairs = arrayOf(
                        "PDF_MODEL" to Gson().toJson(model),
                        "FROM_CORRUPT_OPEN" to mIsCorruptFromChooseFile
                    )
                    val intent = Intent(context, ReadPdfFileActivity::class.java)
                    intent.fillIntentArguments(pairs)
                    context.startActivity(intent)
                    if (context is Activity) {
                        context.animateActivity(false)
                    }
                    // Marking the file as recent runs on the IO dispatcher and is started before
                    // the dialog is dismissed.
                    lifecycleScope.launch(Dispatchers.IO) {
                        fileFragmentsViewModel.changeRecentStatus(model)
                    }
                } else {
                    callback?.invoke()
                }
            } else {
                callback?.invoke()
            }
            // Every branch of the done action ends here, after the reader has started or the
            // callback has run.
            dismiss()
        }
    }
}
