/*
 * Builds and shows a bottom-sheet dialog that collects either one line of text or a hand-drawn
 * signature, together with one of ten preset colours, and passes the result to a caller-supplied
 * callback. The isText flag picks the mode once, at construction. It decides which input view is
 * visible, what Clear wipes, and what Done checks and returns. The chosen colour exists only as
 * the checked state of the ten colour toggles. The preselection block, every swatch listener and
 * the Done handler all read or write that state, so all three must list the same colours in step.
 * onAction is called only from Done, after validation passes, and the dialog is dismissed right
 * after it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.github.gcacace.signaturepad.views.SignaturePad
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belrivio.firebase.services.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideIf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hideKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.moveCursorToEnd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showKeyboard
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogAddTextBinding

/**
 * item is the value being edited. It must be a String in text mode and a Bitmap in signature mode,
 * because any other non-null type fails the cast with a ClassCastException. onAction receives that
 * same kind of value plus the resolved colour int. color defaults to the white resource.
 */
fun Context.showTextSignatureDialog(item: Any? = null, color: Int = this.textColor(R.color.white), isText: Boolean = true, onAction: (item: Any, color: Int) -> Unit) {
    val dialog = BottomSheetDialog(this, com.galvonor.R.style.ThemeFullWidthBottomSheetDialog)
    // Opening expanded skips the collapsed peek height, so the input, the colour row and the
    // buttons are all visible at once.
    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Resizing the window for the soft keyboard keeps the text field and buttons above the
    // keyboard rather than under it.
    dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    dialog.setCancelable(true)


    val binding: LayoutDialogAddTextBinding = LayoutDialogAddTextBinding.inflate(LayoutInflater.from(this))
    dialog.setContentView(binding.root)

    // Preselects the swatch whose resolved colour equals the incoming int exactly; for example,
    // the default white checks ivWhiteColor. A colour outside the ten presets leaves every toggle
    // unchecked, and Done then falls back to white.
    if (color == this.textColor(R.color.white)) {
        binding.ivWhiteColor.isChecked = true
    } else if (color == this.textColor(R.color.black)) {
        binding.ivBlackColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_red)) {
        binding.ivRedColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_orange)) {
        binding.ivOrangeColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_yellow)) {
        binding.ivYellowColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_green)) {
        binding.ivGreenColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_purple)) {
        binding.ivPurpleColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_sea_green)) {
        binding.ivSeaGreenColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_sky)) {
        binding.ivSkyColor.isChecked = true
    } else if (color == this.textColor(R.color.select_color_blue)) {
        binding.ivBlueColor.isChecked = true
    }

    // Text mode hides the signature pad and its companion group, so only the field is shown.
    if (isText) {
        binding.etText.show()
        binding.signaturePad.hide()
        binding.groupSignatureText.hide()

        // Posting defers this setup until the field is attached and laid out, so the focus and
        // keyboard requests act on a live view.
        binding.etText.post {
            item?.let {
                // The prefill runs before the watcher below is attached, so it is not passed
                // through the line-break stripping.
                binding.etText.setText(it as String)
            }

            binding.etText.setTextColor(color)

            binding.etText.requestFocus()
            binding.etText.isFocusable = true
            binding.etText.isFocusableInTouchMode = true

            // Placing the cursor after any prefilled text makes typing append rather than insert
            // at the start.
            binding.etText.moveCursorToEnd()
            binding.etText.showKeyboard()

            binding.etText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Clear is visible only while the field holds non-blank text.
                    binding.tvClear.hideIf(s.isNullOrBlank())
                    // Keep the text on a single line by stripping line breaks
                    s?.let {
                        val cleanedInput = it.toString().replace(Regex("\\n+"), "")
                        if (cleanedInput != it.toString()) {
                            // For example, pasting "ab\n\ncd" becomes "abcd" with the cursor at 4.
                            // setText re-enters afterTextChanged, but the second pass finds no
                            // line break, so the inequality check ends the recursion.
                            binding.etText.setText(cleanedInput)
                            binding.etText.setSelection(cleanedInput.length)
                        }
                    }
                }
            })

            // Shows a Done action on the keyboard's enter key for this single-line input.
            binding.etText.imeOptions = EditorInfo.IME_ACTION_DONE

            binding.etText.setOnEditorActionListener { _, actionId, keyEvent ->
                log("setOnEditorActionListener", "setOnEditorActionListener")
                // Returning true for the Done action or an Enter key-down marks the event as
                // handled, so TextView's default handling is skipped. Every other action returns
                // false and falls through to that default.
                return@setOnEditorActionListener if((actionId == EditorInfo.IME_ACTION_DONE) || (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action == KeyEvent.ACTION_DOWN)) {
                    true
                } else {
                    false
                }
            }

        }
    } else {
        // Signature mode hides the text field, so only the pad is shown.
        binding.etText.hide()
        binding.signaturePad.show()

        // Ties the pad's state to the other controls: starting a stroke hides the companion group,
        // a finished signature shows Clear, and a cleared pad hides Clear.
        binding.signaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {
                binding.groupSignatureText.hide()
            }

            override fun onSigned() {
                binding.tvClear.show()
            }

            override fun onClear() {
                binding.tvClear.hide()
            }
        })

        // With an existing bitmap, the pen colour is set, the bitmap is loaded and the companion
        // group is hidden. With null, the group is shown over an empty pad.
        item?.let {
            binding.signaturePad.setPenColor(color)
            binding.signaturePad.setSignatureBitmap(it as Bitmap)
            binding.groupSignatureText.hide()
        } ?: run {
            binding.groupSignatureText.show()
        }

        // Runs in both branches, so new strokes always start in the incoming colour.
        binding.signaturePad.setPenColor(color)
    }

    // Every swatch listener recolours both inputs, including the hidden one, and writes all ten
    // toggles so exactly one stays checked. Adding a colour means adding a line to every listener,
    // to the preselection chain and to the Done chain.
    binding.ivWhiteColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.white))
        binding.signaturePad.setPenColor(this.textColor(R.color.white))

        binding.ivWhiteColor.isChecked = true
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    // Same pattern as white: apply black to both inputs and make ivBlackColor the only checked
    // toggle.
    binding.ivBlackColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.black))
        binding.signaturePad.setPenColor(this.textColor(R.color.black))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = true
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    binding.ivRedColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_red))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_red))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = true
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    // Same pattern with the orange resource; only ivOrangeColor ends up checked.
    binding.ivOrangeColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_orange))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_orange))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = true
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    binding.ivYellowColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_yellow))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_yellow))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = true
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    binding.ivGreenColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_green))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_green))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = true
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    // Same pattern with the purple resource; only ivPurpleColor ends up checked.
    binding.ivPurpleColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_purple))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_purple))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = true
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    binding.ivSeaGreenColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_sea_green))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_sea_green))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = true
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = false
    }

    binding.ivSkyColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_sky))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_sky))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = true
        binding.ivBlueColor.isChecked = false
    }

    // Same pattern with the blue resource; only ivBlueColor ends up checked.
    binding.ivBlueColor.setSmartClickListener {
        binding.etText.textColor(this.textColor(R.color.select_color_blue))
        binding.signaturePad.setPenColor(this.textColor(R.color.select_color_blue))

        binding.ivWhiteColor.isChecked = false
        binding.ivBlackColor.isChecked = false
        binding.ivRedColor.isChecked = false
        binding.ivOrangeColor.isChecked = false
        binding.ivYellowColor.isChecked = false
        binding.ivGreenColor.isChecked = false
        binding.ivPurpleColor.isChecked = false
        binding.ivSeaGreenColor.isChecked = false
        binding.ivSkyColor.isChecked = false
        binding.ivBlueColor.isChecked = true
    }

    binding.tvDone.setSmartClickListener {
        // Hides the keyboard from the clicked view before any validation, so it is closed even
        // when the input is rejected and the dialog stays open.
        it.hideKeyboard()

        // The first checked toggle in this fixed order wins. After tapping Red, only ivRedColor is
        // checked, so the third branch returns select_color_red. If none is checked, which happens
        // when the incoming colour matched no preset, the final else returns white.
        var oneColor = if (binding.ivWhiteColor.isChecked) {
            this.textColor(R.color.white)
        } else if (binding.ivBlackColor.isChecked) {
            this.textColor(R.color.black)
        } else if (binding.ivRedColor.isChecked) {
            this.textColor(R.color.select_color_red)
        } else if (binding.ivOrangeColor.isChecked) {
            this.textColor(R.color.select_color_orange)
        } else if (binding.ivYellowColor.isChecked) {
            this.textColor(R.color.select_color_yellow)
        } else if (binding.ivGreenColor.isChecked) {
            this.textColor(R.color.select_color_green)
        } else if (binding.ivPurpleColor.isChecked) {
            this.textColor(R.color.select_color_purple)
        } else if (binding.ivSeaGreenColor.isChecked) {
            this.textColor(R.color.select_color_sea_green)
        } else if (binding.ivSkyColor.isChecked) {
            this.textColor(R.color.select_color_sky)
        } else if (binding.ivBlueColor.isChecked) {
            this.textColor(R.color.select_color_blue)
        } else {
            this.textColor(R.color.white)
        }

        if (isText) {
            // Whitespace-only text such as "   " counts as blank. It shows a toast and returns
            // from the listener without calling onAction, leaving the dialog open for another try.
            if (binding.etText.text.isNullOrBlank()) {
                this.toast(this.getString(R.string.please_write_something))
                return@setSmartClickListener
            }
        } else {
            // An untouched or cleared pad is rejected the same way, with its own message.
            if (binding.signaturePad.isEmpty) {
                this.toast(this.getString(R.string.signature_can_t_be_empty))
                return@setSmartClickListener
            }
        }

        // Text mode returns the field's content through textString. Signature mode returns the
        // pad's signatureBitmap. Either one is paired with the colour derived above.
        if (isText) {
            onAction.invoke(binding.etText.textString(), oneColor)
        } else {
            onAction.invoke(binding.signaturePad.signatureBitmap, oneColor)
        }

        // Dismissal follows the callback, so the dialog is still open while onAction runs.
        dialog.dismiss()
    }

    binding.tvClear.setSmartClickListener {
        // In text mode, clearing the Editable fires afterTextChanged, which hides Clear because
        // the text is now blank.
        if (isText) {
            binding.etText.text?.clear()
        } else {
            // In signature mode, the companion group is shown again before the pad is wiped,
            // matching the empty state set up at open.
            binding.groupSignatureText.show()
            binding.signaturePad.clearView()
        }
    }

    binding.tvCancel.setSmartClickListener {
        // The pad is cleared in both modes, even when it is hidden in text mode. The dialog then
        // closes without calling onAction, so the caller receives nothing.
        binding.signaturePad.clearView()
        it.hideKeyboard()
        dialog.dismiss()
    }

    // The dialog was created in this call, so this shows it. Since it is cancelable, back or an
    // outside tap also closes it without a callback, like Cancel.
    if (!dialog.isShowing) {
        dialog.show()
    }
}
