/*
 * Shows a bottom-sheet dialog that announces an app update, with the version name and up to four
 * localized what's-new lines from InAppUpdateInfoModel. Construction creates the dialog, inflates
 * the layout into it and fills the views, so the caller only has to call show. Showing and
 * dismissing happen only while the hosting activity is neither finishing nor destroyed. Tapping
 * the OK text dismisses the sheet and then runs onUpdateClicked, and the cross image only
 * dismisses it.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.inAppUpdate

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getCurrentLanguage
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.InAppUpdateBottomSheetBinding

class InAppUpdateBottomSheetDialog(
    private val activity: Activity,
    private val appInfoModel: InAppUpdateInfoModel,
    private val onUpdateClicked: (() -> Unit)? = null,
) {
    /**
     * This is declared before binding because binding's apply block sets its root as this dialog's
     * content view. Kotlin runs property initializers and init blocks in declaration order.
     */
    private var dialog: BottomSheetDialog? = BottomSheetDialog(activity)
    private var binding: InAppUpdateBottomSheetBinding? =
        InAppUpdateBottomSheetBinding.inflate(activity.layoutInflater).apply {
            dialog?.setContentView(this.root)
        }

    /**
     * This runs after both properties, so setupViews sees a non-null binding.
     */
    init {
        setupViews()
    }

    /**
     * Showing or dismissing a window for a finishing or destroyed activity can throw a window
     * token error, so this guard is checked first.
     */
    private fun isActivityAlive() =
        !activity.isFinishing && !activity.isDestroyed

    fun show() {
        when {
            isActivityAlive() -> {
                dialog?.show()
            }

            else -> {

            }
        }
    }

    private fun dismissDialog() {
        when {
            isActivityAlive() -> {
                dialog?.dismiss()
            }

            else -> {

            }
        }
    }

    private fun setupViews() {
        binding?.run {
            // The dialog is dismissed before the callback is invoked, so the sheet closes before
            // onUpdateClicked runs.
            okTxt.setOnClickListener {
                dismissDialog()
                onUpdateClicked?.invoke()
            }
            crossImg.setOnClickListener {
                dismissDialog()
            }
            // The plain version name is a first value, which updateUIForLanguage replaces with the
            // prefixed text when a what's-new list exists.
            versionText.text = appInfoModel.versionName
            updateUIForLanguage(activity.getCurrentLanguage(), appInfoModel)
        }
    }

    private fun updateUIForLanguage(languageCode: String, appInfo: InAppUpdateInfoModel) {
        binding?.apply {
            // Picks the what's-new list for the language code. "in" reads the indo field, and any
            // code not listed, including "en", falls back to en. A null whatsNew, or a null list
            // for the chosen language, gives null.
            val updateList = when (languageCode) {
                "ar" -> appInfo.whatsNew?.ar
                "cs" -> appInfo.whatsNew?.cs
                "da" -> appInfo.whatsNew?.da
                "de" -> appInfo.whatsNew?.de
                "el" -> appInfo.whatsNew?.el
                "es" -> appInfo.whatsNew?.es
                "fa" -> appInfo.whatsNew?.fa
                "fr" -> appInfo.whatsNew?.fr
                "hi" -> appInfo.whatsNew?.hi
                "in" -> appInfo.whatsNew?.indo
                "it" -> appInfo.whatsNew?.it
                "iw" -> appInfo.whatsNew?.iw
                "ja" -> appInfo.whatsNew?.ja
                "ko" -> appInfo.whatsNew?.ko
                "ms" -> appInfo.whatsNew?.ms
                "nl" -> appInfo.whatsNew?.nl
                "pl" -> appInfo.whatsNew?.pl
                "pt" -> appInfo.whatsNew?.pt
                "ro" -> appInfo.whatsNew?.ro
                "ru" -> appInfo.whatsNew?.ru
                "th" -> appInfo.whatsNew?.th
                "tr" -> appInfo.whatsNew?.tr
                "ur" -> appInfo.whatsNew?.ur
                "uz" -> appInfo.whatsNew?.uz
                "vi" -> appInfo.whatsNew?.vi
                "zh" -> appInfo.whatsNew?.zh
                else -> appInfo.whatsNew?.en
            }

            // When there is no list, the sheet is dismissed instead of filled, and the title and
            // feature texts stay as inflated.
            when (updateList) {
                null -> {
                    dismissDialog()
                }

                else -> {
                    title1.text = setTitle1Color()
                    title2.text = setTitle2Color()
                    versionText.text = "${activity.resources.getString(
                        R.string.version
                    )} ${appInfo.versionName}"
                    // Fills up to four lines in order and blanks the rest. For a two-item list,
                    // feature1 and feature2 get items 0 and 1, feature3 and feature4 get "", and
                    // any item past index 3 is never shown.
                    feature1.text = if (updateList.isNotEmpty()) updateList[0] else ""
                    feature2.text = if (updateList.size > 1) updateList[1] else ""
                    feature3.text = if (updateList.size > 2) updateList[2] else ""
                    feature4.text = if (updateList.size > 3) updateList[3] else ""
                }
            }
        }
    }

    /**
     * Joins the two headline strings with a space, with each string colored over its whole length.
     */
    private fun setTitle1Color(): SpannableStringBuilder {
        val spannableLine1 = activity.getString(R.string.feel_the_boost)
        val spannableLine2 = activity.getString(R.string.with_latest_update)
        val spannable1 = SpannableString(spannableLine1)
        val spannable2 = SpannableString(spannableLine2)
        spannable1.setSpan(
            ForegroundColorSpan(Color.parseColor("#1E201F")),
            0,
            spannableLine1.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable2.setSpan(
            ForegroundColorSpan(Color.parseColor("#B6BAC5")),
            0,
            spannableLine2.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return SpannableStringBuilder().apply {
            append(spannable1)
            append(" ")
            append(spannable2)
        }
    }

    private fun setTitle2Color(): SpannableStringBuilder {
        val spannableLine1 = activity.getString(R.string.tap)
        val spannableLine2 = activity.getString(R.string.update)
        val spannableLine3 = activity.getString(R.string.enjoy_new_version)
        val spannable1 = SpannableString(spannableLine1)
        val spannable2 = SpannableString(spannableLine2)
        val spannable3 = SpannableString(spannableLine3)
        spannable1.setSpan(
            ForegroundColorSpan(Color.parseColor("#1E201F")),
            0,
            spannableLine1.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable2.setSpan(
            ForegroundColorSpan(Color.parseColor("#4385F5")),
            0,
            spannableLine2.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable3.setSpan(
            ForegroundColorSpan(Color.parseColor("#1E201F")),
            0,
            spannableLine3.length,
            SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The same opening-quote mark is appended before and after the update word, in the update
        // word's color.
        val quote = SpannableString("“").apply {
            setSpan(
                ForegroundColorSpan(Color.parseColor("#4385F5")),
                0,
                1,
                SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The order is tap text, space, quote, update text, quote, space, closing text, and the
        // spans set above travel with each appended piece.
        return SpannableStringBuilder().apply {
            append(spannable1)
            append(" ")
            append(quote)
            append(spannable2)
            append(quote)
            append(" ")
            append(spannable3)
        }
    }
}
