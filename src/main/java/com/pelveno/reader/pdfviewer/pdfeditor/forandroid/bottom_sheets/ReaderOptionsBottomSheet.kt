/*
 * Shows a reader options bottom sheet for one open document. It shows the file name and path, a
 * brightness slider, several toggles and a set of file actions. Most actions report a
 * ReaderOptionsEnums value through the callback given to the secondary constructor and then
 * dismiss the sheet. The reader settings are read from and written to a Koin-injected
 * ReaderOptionsViewModel. Rows and labels are themed, shown, hidden or repurposed by
 * model.fileType ("PDF", "EXCEL", "TEXT", "OTHER") and by pageCount. When Edit PDF is locked, the
 * sheet registers a broadcast receiver and opens the paywall. A matching SUBSCRIBED result re-runs
 * the edit click, and the receiver is unregistered in onDestroyView.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.app.Dialog
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.galvonor.utils.CallbackStates
import com.galvonor.utils.isAlive
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.slider.Slider
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.PremiumPurchaseDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ReaderOptionsEnums
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getBrightness
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isAppCompact
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isLandscape
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.screenBrightness
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setBottomMarginEqualToNavigationBarHeight
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.topDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.ReaderOptionsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ImageFiltersActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.split.SplitPdfToImages
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallCallbackState
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.getPaywallSource
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetReaderBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The no-arg primary constructor leaves every field at its default. Only the secondary constructor
 * supplies a real document and callback.
 */
class ReaderOptionsBottomSheet() : BaseBottomSheetDialogFragment<LayoutBottomSheetReaderBinding>(LayoutBottomSheetReaderBinding::inflate) {


    /**
     * Holds the persisted reader settings (brightness, eye protect, screen on, volume navigation,
     * page by page, theme, premium locks) that the listeners toggle and read back.
     */
    private val readerOptionsViewModel by viewModel<ReaderOptionsViewModel>()
    /**
     * Defaults to 1. Below 2, Go to page and page navigation are hidden, and for PDFs page-by-page
     * and split are hidden too. Edit PDF only opens for 100 pages or fewer.
     */
    private var pageCount: Int = 1
    /**
     * Its fileType string picks every type-specific branch. An exact match is needed, so a value
     * like "pdf" falls into the non-PDF paths.
     */
    private var model = PdfModel()
    /**
     * Null on an instance built with the no-arg constructor. Every callback?.invoke then does
     * nothing, though the sheet still dismisses.
     */
    private var callback: ((action: ReaderOptionsEnums) -> Unit)? = null
    /**
     * Set to true when the paywall is opened from Edit PDF. Cleared when a broadcast with the
     * matching paywall source arrives.
     */
    private var awaitingPremiumUnlock = false
    /**
     * Makes sure registerReceiver runs at most once per view, and tells onDestroyView whether
     * there is anything to unregister.
     */
    private var premiumReceiverRegistered = false

    /**
     * These values are kept only in plain fields, not in fragment arguments. A recreated instance
     * therefore has no document, page count or callback.
     */
    constructor(
        pageCount: Int,
        model: PdfModel,
        callback: (action: ReaderOptionsEnums) -> Unit,
    ) : this() {
        this.model = model
        this.pageCount = pageCount
        this.callback = callback
    }

    /**
     * On restore, DialogState is true and the sheet dismisses itself, because the recreated
     * instance lacks its model and callback. Otherwise a BottomSheetDialog starts half expanded.
     * If there is no context yet, it falls back to the base dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        savedInstanceState?.let {
            if (it.getBoolean("DialogState", false)) {
                dismiss()
            }
        }
        val dialog = context?.let {
            BottomSheetDialog(it, theme).apply {
                behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        } ?: super.onCreateDialog(savedInstanceState)
        return dialog
    }

    /**
     * Always writes true, so any instance restored from this state dismisses itself in
     * onCreateDialog.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("DialogState", true)
    }

    /**
     * Fills the views from the model and the view model before the theming and listener setup.
     */
    override fun onPreViewBindingCreated() {
        super.onPreViewBindingCreated()
        binding?.apply {
            // Adds bottom margin equal to the navigation bar height, so the scroll content is not
            // drawn under it.
            setBottomMarginEqualToNavigationBarHeight(layoutScroll)

            root.backgroundColor(android.R.color.transparent)
            tvFileName.text = model.mFile_name
            tvFilePath.text = model.mAbsolute_path

            // getBrightness turns the stored brightness value into the slider's position, so the
            // slider opens where the user last left it.
            sbBrightness.value = root.context.getBrightness(readerOptionsViewModel.getBrightness()).toFloat()
            ivFileFav.setImageResource(if (model.isBookmarked == true) R.drawable.ic_fav_filled else R.drawable.ic_fav_outline)

            // Checked mirrors the current orientation. The label shows the opposite action: in
            // landscape it reads "view vertical".
            tvViewHorizontal.isChecked = isLandscape()
            tvEyeProtect.isChecked = readerOptionsViewModel.isEyeProtectEnabled

            tvViewHorizontal.text = getString(if (tvViewHorizontal.isChecked) R.string.text_view_vertical else R.string.text_view_horizontal)
            tvGotoPage.hideIf(pageCount < 2)
            clPageNavigation.hideIf(pageCount < 2)
            // Replacing each space with a newline puts one word per line under the top icon, e.g.
            // "Go to page" becomes "Go\nto\npage". Go to page is only rewritten when it is
            // visible.
            if (pageCount > 1) tvGotoPage.text = tvGotoPage.textString().replace(" ", "\n")
            tvViewHorizontal.text = tvViewHorizontal.textString().replace(" ", "\n")
            tvEyeProtect.text = tvEyeProtect.textString().replace(" ", "\n")
            // jumpDrawablesToCurrentState skips the thumb animation, so each switch opens already
            // at its stored state.
            swScreenOn.apply {
                isChecked = readerOptionsViewModel.isScreenOnEnabled()
                jumpDrawablesToCurrentState()
            }
            swPageNavigation.apply {
                isChecked = readerOptionsViewModel.isVolumeNavigationEnabled()
                jumpDrawablesToCurrentState()
            }
            swDarkMode.apply {
                // true means the dark reader theme for this file type. The same check picks the
                // dark palette in updateBottomSheetBG.
                isChecked = readerOptionsViewModel.getReaderTheme(root.context, model.fileType)
                jumpDrawablesToCurrentState()
            }
            swPageByPage.apply {
                isChecked = readerOptionsViewModel.isPageByPageEnabled
                jumpDrawablesToCurrentState()
            }

        }
    }

    /**
     * Both branches log the same event name. Only the description tells the PDF reader apart from
     * the other document readers.
     */
    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        if (model.fileType == "PDF") {
            mContext?.logFirebaseEvent(
                "b_doc_reader_menu_opened",
                "Pdf reader bottom sheet shown"
            )
        } else {
            mContext?.logFirebaseEvent(
                "b_doc_reader_menu_opened",
                "Docs reader bottom sheet shown"
            )
        }
    }

    /**
     * Applies the theme, then adapts the sheet to the file type. For EXCEL, the Go to page button
     * becomes Share and page navigation is hidden whatever the page count.
     */
    override fun LayoutBottomSheetReaderBinding.bindViews() {
        updateBottomSheetBG()
        if (model.fileType == "EXCEL") {
            tvGotoPage.text = getString(R.string.text_share_file)
            clPageNavigation.hide()
        }
        // The ObjectKey signature keys Glide's cache by file type, so the cached icon for one type
        // is not reused for another.
        Glide.with(ivFileIcon).load(
            getFileDrawable(
                model.fileType
            )
        ).signature(ObjectKey(model.fileType)).into(ivFileIcon)

        // Merge is shown only for PDFs. bindListeners narrows this further to PDFs without a
        // password.
        if (model.fileType == "PDF") {
            clMergePdf.show()
        } else {
            clMergePdf.hide()
        }
    }

    override fun LayoutBottomSheetReaderBinding.bindListeners() {
        sbBrightness.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {

            }

            override fun onStopTrackingTouch(slider: Slider) {
            }

        })
        // fromUser is not checked, so every value change, including one set from code, is saved
        // and applied. For example, a value of 50 saves 50, rotates the start icon 50 degrees and
        // passes 50.0 to screenBrightness when the host is an AppCompat activity.
        sbBrightness.addOnChangeListener { slider, value, fromUser ->
            isAlive { context ->
                readerOptionsViewModel.setBrightness(value.toInt())
                ivSliderStart.rotation = value
                context.isAppCompact()?.screenBrightness((value).toDouble())
            }
        }
        clFileDetails.setSmartClickListener {
            callback?.invoke(ReaderOptionsEnums.FILE_INFO)
            dismiss()
        }
        // The branch matches the label set in bindViews: EXCEL files share, all others open Go to
        // page.
        tvGotoPage.setSmartClickListener {
            if (model.fileType != "EXCEL") {
                callback?.invoke(ReaderOptionsEnums.GO_TO_PAGE)
            } else {
                callback?.invoke(ReaderOptionsEnums.SHARE)
            }
            dismiss()
        }
        // The mode is toggled in the view model before the callback, so the host reads the new
        // orientation setting when it handles ORIENTATION.
        tvViewHorizontal.setSmartClickListener {
            readerOptionsViewModel.toggleHorizontalMode()
            callback?.invoke(ReaderOptionsEnums.ORIENTATION)
            dismiss()
        }

        ivFileFav.setSmartClickListener {
            callback?.invoke(ReaderOptionsEnums.BOOKMARK)
            dismiss()
        }

        // The toggle only happens when eye protect is unlocked. The callback fires either way, so
        // the host also learns about the locked case.
        tvEyeProtect.setSmartClickListener {
            if (!readerOptionsViewModel.isEyeProtectLocked()) {
                readerOptionsViewModel.toggleEyeProtect()
            }
            callback?.invoke(ReaderOptionsEnums.EYE_PROTECT)
            dismiss()
        }
        // Unlike most rows, this does not dismiss. The switch is re-read from the view model after
        // the toggle, so it shows the stored state.
        clScreenOn.setSmartClickListener {
            readerOptionsViewModel.toggleScreenOn()
            callback?.invoke(ReaderOptionsEnums.SCREEN_ON)
            swScreenOn.isChecked = readerOptionsViewModel.isScreenOnEnabled()
        }
        // Sends no callback and does not dismiss. It only flips the stored setting, updates the
        // switch and logs on or off by the new value.
        clPageNavigation.setSmartClickListener {
            readerOptionsViewModel.toggleVolumeNavigation()
            swPageNavigation.isChecked = readerOptionsViewModel.isVolumeNavigationEnabled()
            if (readerOptionsViewModel.isVolumeNavigationEnabled()) {
                mContext?.logFirebaseEvent(
                    "b_doc_reader_menu_page_nav_toggle_on",
                    "Reader page navigation on"
                )
            } else {
                mContext?.logFirebaseEvent(
                    "b_doc_reader_menu_page_nav_toggle_off",
                    "Reader page navigation off"
                )
            }
        }
        // The theme is not changed here. The host handles THEME_MODE after the sheet closes.
        clDarkMode.setSmartClickListener {
            callback?.invoke(ReaderOptionsEnums.THEME_MODE)
            dismiss()
        }
        // The setting is toggled and the switch synced before the callback, so the host reads the
        // new value.
        clPageByPage.setSmartClickListener {
            readerOptionsViewModel.togglePageByPage()
            swPageByPage.isChecked = readerOptionsViewModel.isPageByPageEnabled
            callback?.invoke(ReaderOptionsEnums.PAGE_BY_PAGE)
            dismiss()
        }
        // Starts hidden. Only the PDF branch and the TEXT/OTHER branch show it again, so EXCEL and
        // any other type never get this row.
        clEditPdf.hide()
        if (model.fileType == "PDF") {
            clPageByPage.showIf(pageCount > 1)
            clEditPdf.show()
            // Merge stays hidden for a PDF that has a password, i.e. when filePassword is not
            // empty.
            clMergePdf.showIf(model.filePassword.isEmpty())
            clSplitPdf.showIf(pageCount > 1)
            // When Edit PDF is locked, this starts the paywall path. When unlocked, a PDF of 100
            // pages or fewer opens ImageFiltersActivity with its path, password and FROM_PDF_VIEW.
            // At 101 pages or more, it shows a toast instead. The sheet dismisses in both unlocked
            // cases.
            clEditPdf.setSmartClickListener {
                if (!readerOptionsViewModel.isEditPdfLocked()) {
                    isAlive { context ->
                        mContext?.logFirebaseEvent(
                            "b_doc_reader_menu_edit_pdf",
                            "Pdf reader more edit pdf click"
                        )

                        if (pageCount <= 100) {
                            val intent = Intent(context, ImageFiltersActivity::class.java)
                            intent.fillIntentArguments(
                                arrayOf(
                                    "PATH" to model.mAbsolute_path,
                                    "PASSWORD" to model.filePassword,
                                    "FROM_PDF_VIEW" to true,
                                )
                            )
                            context.startActivity(intent)
                            context.animateActivity(false)
                            dismiss()
                        } else {
                            context.toast(getString(R.string.cannot_edit_pdf_with_more_than_100_pages))
                            dismiss()
                        }
                    }
                } else {
                    // The receiver must be registered before the paywall opens, so its result
                    // broadcast is caught. The source string must match the one checked in
                    // onReceivedBroadcast.
                    awaitingPremiumUnlock = true
                    ensurePremiumReceiver()
                    activity?.showPaywall(source = "reader_options_edit_pdf")
                }
            }

            clMergePdf.setSmartClickListener {
                callback?.invoke(ReaderOptionsEnums.MERGE_PDF)
                dismiss()
            }
            // SPLIT_PDF is reported to the host before SplitPdfToImages starts. The page count
            // check repeats the visibility rule, and a one-page file only gets a toast.
            clSplitPdf.setSmartClickListener {
                isAlive { context ->
                    if (pageCount > 1) {
                        callback?.invoke(ReaderOptionsEnums.SPLIT_PDF)
                        mContext?.logFirebaseEvent(
                            "b_doc_reader_menu_split_pdf",
                            "Pdf reader more split click"
                        )
                        val intent = Intent(context, SplitPdfToImages::class.java)
                        intent.fillIntentArguments(
                            arrayOf(
                                "PATH" to model.mAbsolute_path,
                                "PASSWORD" to model.filePassword,
                                "TOOL_TYPE" to "SPLIT",
                                "FILE_TYPE" to "PDF",
                            )
                        )
                        context.startActivity(intent)
                        context.animateActivity(false)
                        dismiss()
                    } else {
                        context.toast(getString(R.string.split_one_page_pdf_alert))
                        dismiss()
                    }
                }
            }
        } else {
            // For TEXT and OTHER, the edit row becomes Convert to PDF, with an icon chosen by the
            // dark or light theme.
            if (model.fileType == "TEXT" || model.fileType == "OTHER") {
                clEditPdf.show()
                if (readerOptionsViewModel.getReaderTheme(root.context, model.fileType)) {
                    ivEdit.setImageResource(R.drawable.ic_convert_to_pdf_night)
                } else {
                    ivEdit.setImageResource(R.drawable.ic_convert_to_pdf)
                }
                tvEditPdf.text = getString(R.string.convert_to_pdf)
                tvTapToEdit.text = getString(R.string.convert_your_document_to_pdf)
                clEditPdf.setSmartClickListener {
                    callback?.invoke(ReaderOptionsEnums.CONVERT_TO_PDF)
                    dismiss()
                }
            }
            // For non-EXCEL documents, the split row becomes Share. EXCEL already shares through
            // the Go to page button.
            if (model.fileType != "EXCEL") {
                clSplitPdf.show()
                ivSplitPdf.setImageResource(R.drawable.ic_option_share)
                tvSplitPdf.text = getString(R.string.text_share_file)
                tvSplitPdfDesc.text = getString(R.string.tap_to_share_file)
                clSplitPdf.setSmartClickListener {
                    callback?.invoke(ReaderOptionsEnums.SHARE)
                    dismiss()
                }
            }
        }
    }

    /**
     * Picks the dark or light palette from the same theme check used by the dark mode switch. The
     * Go to page icon follows the EXCEL share case, and the orientation icon follows the current
     * orientation to match its label.
     */
    private fun LayoutBottomSheetReaderBinding.updateBottomSheetBG() {
        if (readerOptionsViewModel.getReaderTheme(root.context, model.fileType)) {
            apply {
                root.backgroundDrawable(R.drawable.background_rounded_corners_bottom_sheet_dark)
                tvFileName.textColor(android.R.color.white)
                tvFilePath.textColor(android.R.color.white)
                viewSeparator.backgroundColor(R.color.colorBSSeparatorDark)
                ivEdit.setImageResource(R.drawable.ic_option_edit_pdf_night)
                ivScreenOn.setImageResource(R.drawable.ic_keep_screen_on_night)
                ivVolumeNavigation.setImageResource(R.drawable.ic_volume_navigation_night)
                ivDarkMode.setImageResource(R.drawable.ic_dark_mode_bs_night)
                ivPageByPage.setImageResource(R.drawable.ic_page_by_page_bs_night)
                ivSplitPdf.setImageResource(R.drawable.ic_option_split_pdf_night)
                ivMergePdf.setImageResource(R.drawable.ic_option_merge_pdf_night)
                ivDetails.setImageResource(R.drawable.ic_option_details_night)
                if (model.fileType == "EXCEL") {
                    tvGotoPage.topDrawable(R.drawable.ic_option_share_night)
                } else {
                    tvGotoPage.topDrawable(R.drawable.ic_goto_page_bs_night)
                }

                // In landscape, the icon shows the vertical option, in step with the "view
                // vertical" label set in onPreViewBindingCreated.
                if (isLandscape()) {
                    tvViewHorizontal.topDrawable(R.drawable.bg_orientation_vertical_night)
                } else {
                    tvViewHorizontal.topDrawable(R.drawable.bg_orientation_mode_night)
                }

                // The selected eye protect drawable marks the enabled state, so the button shows
                // the stored setting.
                if (readerOptionsViewModel.isEyeProtectEnabled) {
                    tvEyeProtect.topDrawable(R.drawable.bg_eye_protect_selected_night)
                } else {
                    tvEyeProtect.topDrawable(R.drawable.bg_eye_protect_night)
                }
                tvGotoPage.textColor(android.R.color.white)
                tvViewHorizontal.textColor(android.R.color.white)
                tvEyeProtect.textColor(android.R.color.white)
                tvBrightnessTitle.textColor(android.R.color.white)
                sbBrightness.setTrackInactiveTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            root.context,
                            R.color.colorCorruptPdfIconBgDark
                        )
                    )
                )
                tvScreenOn.textColor(android.R.color.white)
                tvScreenLightAlways.textColor(android.R.color.white)
                swScreenOn.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_dark
                    )
                )
                tvPageByPage.textColor(android.R.color.white)
                tvPageByPageDesc.textColor(R.color.roman_silver)
                swPageByPage.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_dark
                    )
                )
                tvDarkMode.textColor(android.R.color.white)
                tvToggleToEnable.textColor(android.R.color.white)
                swDarkMode.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_dark
                    )
                )
                tvPageNavigation.textColor(android.R.color.white)
                tvPageNavigationDesc.textColor(R.color.roman_silver)
                swPageNavigation.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_dark
                    )
                )
                tvEditPdf.textColor(android.R.color.white)
                tvTapToEdit.textColor(android.R.color.white)
                tvSplitPdf.textColor(android.R.color.white)
                tvSplitPdfDesc.textColor(R.color.roman_silver)
                tvMergePdf.textColor(android.R.color.white)
                tvMergePdfDesc.textColor(R.color.roman_silver)
                tvDetails.textColor(android.R.color.white)

            }
        } else {
            apply {
                root.backgroundDrawable(R.drawable.background_rounded_corners_bottom_sheet_light)
                tvFileName.textColor(R.color.app_text_color_black_light)
                tvFilePath.textColor(R.color.roman_silver)
                viewSeparator.backgroundColor(R.color.colorBSSeparatorLight)
                ivEdit.setImageResource(R.drawable.ic_option_edit_pdf_day)
                ivScreenOn.setImageResource(R.drawable.ic_keep_screen_on_day)
                ivVolumeNavigation.setImageResource(R.drawable.ic_volume_navigation_day)
                ivDarkMode.setImageResource(R.drawable.ic_dark_mode_bs_day)
                ivPageByPage.setImageResource(R.drawable.ic_page_by_page_bs_day)
                ivSplitPdf.setImageResource(R.drawable.ic_option_split_pdf_day)
                ivMergePdf.setImageResource(R.drawable.ic_option_merge_pdf_day)
                ivDetails.setImageResource(R.drawable.ic_option_details_day)

                if (model.fileType == "EXCEL") {
                    tvGotoPage.topDrawable(R.drawable.ic_option_share_day)
                } else {
                    tvGotoPage.topDrawable(R.drawable.ic_goto_page_bs_day)
                }

                if (isLandscape()) {
                    tvViewHorizontal.topDrawable(R.drawable.bg_orientation_mode_vertical_day)
                } else {
                    tvViewHorizontal.topDrawable(R.drawable.bg_orientation_mode_day)
                }
                // The eye protect state check below sets the drawable that is finally shown.
                tvEyeProtect.topDrawable(R.drawable.bg_eye_protect_day)
                tvGotoPage.textColor(R.color.app_text_color_black_light)
                tvViewHorizontal.textColor(R.color.app_text_color_black_light)
                // Same rule as the dark branch: the selected drawable only when eye protect is
                // enabled.
                if (readerOptionsViewModel.isEyeProtectEnabled) {
                    tvEyeProtect.topDrawable(R.drawable.bg_eye_protect_selected_day)
                } else {
                    tvEyeProtect.topDrawable(R.drawable.bg_eye_protect_day)
                }
                tvBrightnessTitle.textColor(R.color.roman_silver)
                tvEyeProtect.textColor(R.color.app_text_color_black_light)
                sbBrightness.setTrackInactiveTintList(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            root.context,
                            R.color.colorCorruptPdfIconBgLight
                        )
                    )
                )

                tvScreenOn.textColor(R.color.app_text_color_black_light)
                tvScreenLightAlways.textColor(R.color.roman_silver)
                swScreenOn.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_light
                    )
                )

                tvPageByPage.textColor(R.color.app_text_color_black_light)
                tvPageByPageDesc.textColor(R.color.roman_silver)
                swPageByPage.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_light
                    )
                )

                tvDarkMode.textColor(R.color.app_text_color_black_light)
                tvToggleToEnable.textColor(R.color.roman_silver)
                swDarkMode.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_light
                    )
                )

                tvPageNavigation.textColor(R.color.app_text_color_black_light)
                tvPageNavigationDesc.textColor(R.color.roman_silver)
                swPageNavigation.setTrackDrawable(
                    ContextCompat.getDrawable(
                        root.context,
                        R.drawable.switch_track_light
                    )
                )

                tvEditPdf.textColor(R.color.app_text_color_black_light)
                tvTapToEdit.textColor(R.color.roman_silver)

                tvSplitPdf.textColor(R.color.app_text_color_black_light)
                tvSplitPdfDesc.textColor(R.color.roman_silver)

                tvMergePdf.textColor(R.color.app_text_color_black_light)
                tvMergePdfDesc.textColor(R.color.roman_silver)

                tvDetails.textColor(R.color.app_text_color_black_light)
            }
        }
    }

    /**
     * Safe to call on every locked click: after the first registration, the flag makes later calls
     * return at once.
     */
    private fun ensurePremiumReceiver() {
        if (premiumReceiverRegistered) return
        registerReceiver("premium_listener")
        premiumReceiverRegistered = true
    }

    /**
     * Ignores intents with no paywall callback state, and results whose source is not this sheet's
     * Edit PDF paywall. On SUBSCRIBED, it stores the premium status, thanks the user and shows
     * PremiumPurchaseDialog. That dialog's action clicks Edit PDF again, which re-checks the lock.
     * A declined or dismissed paywall leaves the sheet as it is.
     */
    override fun LayoutBottomSheetReaderBinding.onReceivedBroadcast(intent: Intent) {
        val callbackState = intent.getPaywallCallbackState() ?: return
        if (intent.getPaywallSource() != "reader_options_edit_pdf") return
        awaitingPremiumUnlock = false
        when (callbackState) {
            CallbackStates.SUBSCRIBED -> {
                readerOptionsViewModel.updatePremiumStatus(true)
                mContext?.let {
                    it.toast(getString(com.galvonor.R.string.thank_you_subscribed_successfully))
                }
                PremiumPurchaseDialog {
                    clEditPdf.performClick()
                }.show(childFragmentManager, null)
            }

            CallbackStates.NOT_SUBSCRIBED,
            CallbackStates.DISMISSED -> Unit
        }
    }

    /**
     * Unregisters before super and resets the flag, so a new view of this fragment can register
     * again.
     */
    override fun onDestroyView() {
        if (premiumReceiverRegistered) {
            unregisterReceiver()
            premiumReceiverRegistered = false
        }
        super.onDestroyView()
    }

}
