/*
 * Shows a bottom sheet that asks for an output file name and an optional password, then builds a
 * PDF from a list of image paths. onViewCreated expands the sheet, pads it above the keyboard,
 * then calls updateViews to prefill the name from getOutputFile and bindListeners to wire the
 * controls. The convert button checks the name and the password. It renames the output file to the
 * typed name and calls createPdf only when no file exists at that path. When createPdf reports a
 * path, the result is stored through HomeViewModel, the host activity is finished and
 * FileReadyActivity is started. The image list and fromPdfView come from the two-argument
 * constructor and survive recreation through the saved instance state.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.galvonor.utils.isAlive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.createPdf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getOutputFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ConvertToPdfActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.FileReadyActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutConvertPdfNamePasswordBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import kotlin.math.max

class ConvertPdfNamePasswordSheet() : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; updateViews and bindListeners receive it as a
     * non-null parameter instead of reading this field.
     */
    private var binding: LayoutConvertPdfNamePasswordBinding? = null
    /**
     * First set by updateViews from getOutputFile, then replaced on convert by a file in the same
     * directory that carries the typed name.
     */
    private var file: File? = null

    /**
     * Resolved through Koin's viewModel delegate on first use; the convert flow uses it to store
     * the created PDF.
     */
    internal val homeViewModel: HomeViewModel by viewModel()

    private val bottomSheetListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view?.let { rootView ->
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                        override fun onStateChanged(bottomSheet: View, newState: Int) {
                            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                                bottomSheet.hideKeyboard()
                            }
                        }

                        override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        }
                    })
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The fragment's root view sits inside the dialog's bottom sheet container, so its parent
        // is the view the BottomSheetBehavior belongs to; setting it expanded opens the sheet at
        // full height each time the fragment starts.
        val view1: View? = requireView().parent as View
        val bottomSheetBehaviour = BottomSheetBehavior.from(view1!!)
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetWithEditTextTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a recreated fragment gets a saved state; the keys match those written in
        // onSaveInstanceState, so the values given to the two-argument constructor come back after
        // the no-arg constructor runs.
        savedInstanceState?.let {
            imagesListReceived = it.getStringArrayList("images_list_received")
            fromPdfView = it.getBoolean("from_pdf_view", false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The list is written only when present, so a sheet that never had images restores it as
        // null.
        imagesListReceived?.let { outState.putStringArrayList("images_list_received", it) }
        outState.putBoolean("from_pdf_view", fromPdfView)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = LayoutConvertPdfNamePasswordBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The soft input mode resizes the window and shows the keyboard at once; any exception
        // during this setup is printed and the rest of the setup is skipped.
        try {
            (dialog as? BottomSheetDialog)?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            )
            // The listener removes itself on its first call, so the sheet is configured once,
            // after the first layout, when the dialog's design_bottom_sheet view exists;
            // skipCollapsed lets a downward drag go from expanded straight to hidden without a
            // collapsed stop.
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val d = dialog as BottomSheetDialog

                    val bottomSheetInternal: FrameLayout =
                        d.findViewById(com.google.android.material.R.id.design_bottom_sheet)!!
                    val bottomSheetBehavior =
                        BottomSheetBehavior.from(bottomSheetInternal)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    bottomSheetBehavior.skipCollapsed = true
                    bottomSheetBehavior.isFitToContents = true
                }
            })

            binding?.let {
                it.root.context?.let { context ->
                    context.logFirebaseEvent(
                        "dev_convert_to_pdf_dialog",
                        "Convert to pdf dialog shown"
                    )
                }
            }

            binding?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it.root) { v, insets ->
                    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
                    val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    // Bottom padding follows whichever is taller: with the keyboard open at 800 px
                    // and a 48 px navigation bar the padding is 800, and with the keyboard closed
                    // (ime 0) it falls back to 48.
                    val height = max(imeInsets.bottom, systemBarInsets.bottom)
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, height)
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }
                updateViews(it)
                bindListeners(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateViews(binding: LayoutConvertPdfNamePasswordBinding) {
        context?.let {
            file = getOutputFile(it)
            log("ConvertLogs", "outputFile: ${file?.absolutePath}")
            binding.etFilename.setText(file?.name)
            // The whole prefilled name is selected so that the first keystroke replaces it.
            binding.etFilename.setSelection(0, binding.etFilename.length())
            // A typed character found in the list is dropped by returning an empty replacement,
            // e.g. typing "/" inserts nothing; returning null keeps the input as it is.
            binding.etFilename.filters =
                arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
                    if (source != null && "'\"<>:;\\|#%@!/?*".contains(source.toString())) {
                        ""
                    } else null
                })

            binding.etFilename.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, i: Int, i2: Int, i3: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, i: Int, i2: Int, i3: Int
                ) {
                }

                // Any edit clears the error styling left by a failed convert; the clear icon is
                // shown only while the name has text.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable != null) {
                        binding.etFilename.backgroundDrawable(R.drawable.bg_edit_text)
                        binding.tvNameError.hide()
                        binding.ivNameError.hide()
                        if (editable.isNotEmpty()) binding.ivClear.show() else binding.ivClear.hide()
                    }
                }
            })
            binding.etPassword.addTextChangedListener(object : TextWatcher {

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                // ivShowPassword is shown again here because the error state hides it.
                override fun afterTextChanged(s: Editable?) {
                    if (s != null) {
                        binding.etPassword.backgroundDrawable(R.drawable.bg_edit_text)
                        binding.tvPasswordError.hide()
                        binding.ivShowPassword.show()
                        binding.ivPasswordError.hide()
                    }
                }
            })
        }

    }

    private fun bindListeners(binding: LayoutConvertPdfNamePasswordBinding) {
        // Close and cancel both just dismiss; onDismiss then restores the host's bottom bar.
        binding.ivClose.setSmartClickListener {
            dismiss()
        }
        binding.btnCancel.setSmartClickListener {
            dismiss()
        }
        binding.ivClear.setSmartClickListener {
            binding.etFilename.text?.clear()
        }

        // The password is emptied on every toggle, so after unchecking, createPdf receives an
        // empty password string.
        binding.cbShowPassword.setOnCheckedChangeListener { _, isChecked ->
            binding.etPassword.text?.clear()
            if (isChecked) {
                binding.groupPassword.show()
                binding.etPassword.requestFocus()
            } else {
                binding.groupPassword.hide()
                binding.ivPasswordError.hide()
                binding.tvPasswordError.hide()
                binding.etFilename.requestFocus()
            }
        }
        binding.ivShowPassword.setSmartClickListener {
            // The tag records the current mode: "1" means the password is shown in plain text, and
            // any other value, including an unset tag, means masked, so the first tap reveals it.
            if (binding.ivShowPassword.tag == "1") {
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.ivShowPassword.tag = "0"
                binding.ivShowPassword.setImageResource(R.drawable.ic_password_visibility)
            } else {
                binding.etPassword.transformationMethod = null
                binding.ivShowPassword.tag = "1"
                binding.ivShowPassword.setImageResource(R.drawable.ic_password_visibility_off)

            }
            // Moves the cursor to the end of the password after the transformation changes.
            binding.etPassword.setSelection(binding.etPassword.textString().length)
        }
        binding.tvConvertToPdf.setSmartClickListener {
            // The whole convert flow runs inside isAlive with the activity it supplies, and only
            // when an image list exists; without one the tap does nothing.
            isAlive { activity ->
                imagesListReceived?.let { imagesList ->
                    // Validate file name
                    if (binding.etFilename.textString().isBlank()) {
                        // A blank name shows the name error and stops the flow before anything is
                        // written.
                        binding.etFilename.backgroundDrawable(R.drawable.bg_edit_text_error)
                        binding.ivClear.hide()
                        binding.ivNameError.show()
                        binding.tvNameError.show()
                        binding.tvNameError.text = getString(R.string.error_empty_file_name)
                        binding.etFilename.shakeAnimation()
                        return@isAlive
                    }

                    // Check password validation when checkbox is checked
                    if (binding.cbShowPassword.isChecked) {
                        // Blank is checked first, then length: "abc" (3 characters) gets the
                        // minimum-length error, and 4 to 30 characters pass.
                        if (binding.etPassword.textString().isBlank()) {
                            binding.etPassword.backgroundDrawable(R.drawable.bg_edit_text_error)
                            binding.ivShowPassword.hide()
                            binding.ivPasswordError.show()
                            binding.tvPasswordError.show()
                            binding.tvPasswordError.text = getString(R.string.error_password_empty)
                            binding.etPassword.shakeAnimation()
                            return@isAlive
                        } else if (binding.etPassword.textString().length !in 4..30) {
                            binding.etPassword.backgroundDrawable(R.drawable.bg_edit_text_error)
                            binding.ivShowPassword.hide()
                            binding.ivPasswordError.show()
                            binding.tvPasswordError.show()
                            binding.tvPasswordError.text =
                                getString(R.string.password_should_be_min_4_char)
                            binding.etPassword.shakeAnimation()
                            return@isAlive
                        }
                    }

                    // The check is case-sensitive: "report" becomes "report.pdf", and "scan.PDF"
                    // becomes "scan.PDF.pdf"; setText fires afterTextChanged, which clears any
                    // leftover error styling.
                    if (!binding.etFilename.textString().endsWith(".pdf")) {
                        binding.etFilename.setText(binding.etFilename.textString() + ".pdf")
                    }

                    // Swaps the old file name inside the absolute path for the typed name, e.g.
                    // dir/old.pdf with "report.pdf" typed becomes dir/report.pdf.
                    file?.absolutePath?.apply {
                        file = File(
                            this.replace(
                                file?.name ?: "", binding.etFilename.textString()
                            )
                        )
                    }
                    log("ConvertLogs", "converting: ${file?.absolutePath}")

                    // An existing file is never overwritten; the flow writes only to a path that
                    // is not taken yet.
                    file?.let { file ->
                        if (!file.exists()) {
                            // The password is always passed; with the checkbox off it is the empty
                            // text left by the toggle, or the text of the never-shown field.
                            createPdf(
                                activity as AppCompatActivity,
                                imagesList,
                                file,
                                password = binding.etPassword.textString()
                            ) { path ->
                                lifecycleScope.launchWhenResumed {
                                    if (binding.cbShowPassword.isChecked) {
                                        file.delete()
                                    }
                                    // Runs after createPdf reports the path, once
                                    // launchWhenResumed finds the fragment resumed.
                                    ImageSaver(activity).deleteLastSignature()
                                    val savePdfModel = path.getPdfModel(fromIntent = true)
                                    // Navigation waits for insertFileToDB's callback, so the
                                    // result screen opens only after the file record has been
                                    // handed to the view model.
                                    homeViewModel.insertFileToDB(savePdfModel) {
                                        launchMain {
                                            // Close the current screen and open the result screen
                                            activity.finish()
                                            // The extras pass the created path, the fromPdfView
                                            // flag and fixed values for TOOL_TYPE and SHOW_PAYWALL
                                            // to the result screen.
                                            val intent = Intent(activity, FileReadyActivity::class.java)
                                            intent.fillIntentArguments(
                                                arrayOf(
                                                    "PATH" to path,
                                                    "FROM_PDF_VIEW" to this@ConvertPdfNamePasswordSheet.fromPdfView,
                                                    "TOOL_TYPE" to "PDF",
                                                    "SHOW_PAYWALL" to true
                                                )
                                            )
                                            activity.startActivity(intent)
                                            activity.animateActivity(false)
                                        }
                                    }
                                }
                            }
                        } else {
                            // An existing file gets its own error text, and the cursor moves to
                            // the end of the name so the user can edit it.
                            binding.etFilename.backgroundDrawable(R.drawable.bg_edit_text_error)
                            binding.ivClear.hide()
                            binding.ivNameError.show()
                            binding.tvNameError.show()
                            binding.tvNameError.text = getString(R.string.error_empty_file_exists)
                            binding.etFilename.text?.let {
                                binding.etFilename.setSelection(it.length)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(bottomSheetListener)
        super.onDestroyView()
    }

    /**
     * Dismissal by the close icon, the cancel button or a drag all passes through here; the bottom
     * bar comes back only when the host is a ConvertToPdfActivity, and other hosts are left
     * unchanged.
     */
    override fun onDismiss(dialog: DialogInterface) {
        (activity as? ConvertToPdfActivity)?.setBottomBarVisible(true)
        super.onDismiss(dialog)
    }

    override fun onDestroy() {
        try {
            // The binding is released only when the fragment itself is destroyed, not in
            // onDestroyView.
            binding = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Paths of the images to convert; this value is saved and restored under the key
     * "images_list_received".
     */
    private var imagesListReceived: ArrayList<String>? = null

    /**
     * Only this constructor supplies the images. When the system recreates the fragment it uses
     * the no-arg constructor, and imagesListReceived and fromPdfView are restored from the saved
     * instance state.
     */
    constructor(imagesListReceived: ArrayList<String>, fromPdfView: Boolean) : this() {
        this.imagesListReceived = imagesListReceived
        this.fromPdfView = fromPdfView
    }

    /**
     * Kept across recreation under "from_pdf_view" and forwarded to the result screen as
     * FROM_PDF_VIEW.
     */
    var fromPdfView = false

    private fun showToolsCombineInter(callBack: () -> Unit) {
        Log.e("ConvertPdfNamePasswordSheet", "showToolsCombineInter called")
        val isPremium = homeViewModel.readPremiumStatus()
        Log.e("ConvertPdfNamePasswordSheet", "Is premium: $isPremium")
        
        if (!isPremium) {
            Log.e("ConvertPdfNamePasswordSheet", "User is not premium, showing interstitial")
            isAlive {
                Log.e("none", "showToolsCombineInter: about to show toolsAd")
                Log.e("ConvertPdfNamePasswordSheet", "Starting to show interstitial...")
               
                it.showInterstitialAd(
                    "convert-pdf",
                    {
                        Log.e("ConvertPdfNamePasswordSheet", "Interstitial closed, executing callback")
                        homeViewModel.setShowResultAd(false)
                        callBack()
                    },
                    {
                        Log.e("ConvertPdfNamePasswordSheet", "Interstitial clicked")
                    }
                )
            }
        } else {
            Log.e("ConvertPdfNamePasswordSheet", "User is premium, executing callback directly")
            callBack()
        }
    }
}
