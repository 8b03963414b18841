/*
 * Lets the user place text, date and signature stickers over a bitmap held in a shared repository,
 * then writes the composed image back to that repository. onCreate reads the position extra and
 * calls updateView, which either closes the screen when no bitmap is held or shows it and wires
 * the sticker listener; clickListeners then attaches the toolbar and button actions. Dialog
 * results flow through addSticker or addSignatureSticker into the sticker view, and each of these
 * sets isEdited. saveImageAndFinish renders the sticker view to a bitmap, stores it as
 * editingBitmap and returns RESULT_OK, while onBackPress uses isEdited to decide whether to ask
 * about saving first.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Layout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.SaveChangesDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showTextSignatureDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.custom_views.stickerview.DrawableSticker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.custom_views.stickerview.Sticker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.custom_views.stickerview.StickerView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.custom_views.stickerview.TextSticker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isDarkModeEnabledForAds
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showDatePicker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.ImageSaver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageTextBinding
import org.koin.android.ext.android.inject

class ImageTextActivity : BaseActivity<ActivityImageTextBinding>(ActivityImageTextBinding::inflate) {

    /**
     * Shared with the opener of this screen: editingBitmap is read as the input on open and
     * replaced by the composed image on save.
     */
    private val filesRepository by inject<FilesRepository>()

    /**
     * Taken from the "POSITION" extra and stays 0 when the intent or the extra is missing.
     */
    private var imagePosition = 0

    /**
     * Set by every path that adds or replaces a sticker and never cleared here, so once any
     * sticker is placed, leaving asks about saving.
     */
    private var isEdited: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logFirebaseEvent("dev_signature_screen_shown", "Signature screen shown")
        setStatusBarColor(R.color.app_text_color_black_light, true)
        imagePosition = intent?.getIntExtra("POSITION", 0) ?: 0

        binding.apply {
            // The binding root becomes the content view before the views are configured and their
            // listeners attached.
            setContentView(root)
            updateView()
            clickListeners(this)
        }
    }

    /**
     * Runs once from onCreate as an extension on the binding, so the view references inside
     * resolve to this screen's layout.
     */
    private fun ActivityImageTextBinding.updateView() {
        val inputBitmap = filesRepository.editingBitmap
        // Without a bitmap to edit, the screen closes after delay(300) instead of showing an empty
        // editor, and no listeners are set up here.
        if (inputBitmap == null) {
            delay(300) {
                finish()
            }
        } else {
            includedProgressLayout.progressParent.hide()
            includedToolbarLayout.apply {
                root.backgroundColor(R.color.app_text_color_black_light)
                ivCrop.hide()
                ivDelete.hide()
                tvDone.show()
                tvDone.text = getString(R.string.text_save)
            }
            Glide.with(root).load(inputBitmap).signature(ObjectKey("image")).into(ivImage)

            stickerView.setBackgroundColor(ContextCompat.getColor(this@ImageTextActivity, R.color.colorDarkBackground))
            // Unlocked so the user can select, drag and edit stickers.
            stickerView.isLocked = false
            stickerView.isConstrained = true

            stickerView.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
                override fun onStickerAdded(iSticker: Sticker) {
                    log("StickerLogs", "onStickerAdded")
                }

                override fun onStickerClicked(iSticker: Sticker) {
                    log("StickerLogs", "onStickerClicked")
                }

                override fun onStickerNotClicked() {
                    log(
                        "StickerLogs",
                        "onStickerNotClicked: ${stickerView.currentSticker}"
                    )
                    // The lock is set and then cleared in turn, so the view is unlocked again
                    // after a tap outside any sticker.
                    stickerView.isLocked = true
                    stickerView.isLocked = false
                }

                override fun onStickerDeleted(iSticker: Sticker) {
                    log("StickerLogs", "onStickerDeleted")
                }

                override fun onStickerDragFinished(iSticker: Sticker) {
                    log("StickerLogs", "onStickerDragFinished")
                }

                override fun onStickerTouchedDown(iSticker: Sticker) {
                    log("StickerLogs", "onStickerTouchedDown")
                }

                override fun onStickerZoomFinished(iSticker: Sticker) {
                    log("StickerLogs", "onStickerZoomFinished")
                }

                override fun onStickerFlipped(iSticker: Sticker) {
                    log("StickerLogs", "onStickerFlipped")
                }

                // A double tap reopens the editor that made the sticker, so the user can change it
                // in place.
                override fun onStickerDoubleTapped(iSticker: Sticker) {
                    log("StickerLogs", "onStickerDoubleTapped")
                    if (iSticker is TextSticker) {
                        iSticker.text?.let {
                            // Date stickers go back to the date picker seeded with their current
                            // text, and the chosen date replaces the sticker (isCurrent = true).
                            if (iSticker.isDate) {
                                this@ImageTextActivity.showDatePicker(it) { newDate ->
                                    addSticker(newDate, true, R.color.black, true)
                                }
                            } else {
                                // Text stickers reopen the text dialog with their text and colour;
                                // addTextSticker sets isCurrent from text.isNotEmpty(), so the
                                // non-null text here leads to a replace only when it is not empty.
                                addTextSticker(it, iSticker.textColor)
                            }
                        }
                    } else if (iSticker is DrawableSticker) {
                        // Passing the drawable's bitmap as prevBitmap makes addSignatureSticker
                        // replace the sticker instead of adding a new one.
                        addSignatureSticker(iSticker.drawable.toBitmap())
                    }
                }
            })

            // Shrink the sticker view to the image's aspect ratio when the image is larger than the view
            stickerView.post {
                // Runs inside post, after layout, so the view's width and height are measured; the
                // bitmap is read again at that point.
                val resultedImage = filesRepository.editingBitmap
                if (resultedImage != null) {
                    val imageWidth = resultedImage.width.toDouble()
                    val imageHeight = resultedImage.height.toDouble()
                    log("ExtraSpaceIssue", "imageWidth: $imageWidth")
                    log("ExtraSpaceIssue", "imageHeight: $imageHeight")
                    log("ExtraSpaceIssue", "viewWidth: ${stickerView.width}")
                    log("ExtraSpaceIssue", "viewHeight: ${stickerView.height}")
                    // Only an image larger than the view on at least one side changes the view;
                    // smaller images leave its size as laid out.
                    if (imageWidth > stickerView.width || imageHeight > stickerView.height) {
                        // The ratio is the smaller of the view-to-image ratios of the two sides,
                        // so both sides fit inside the view. For example, a
                        // 2000x1000 image in a 1000x1500 view gives d = 1000/2000 = 0.5, so the
                        // view becomes 1000x500.
                        val d = minOf(1.0, stickerView.width / imageWidth, stickerView.height / imageHeight)
                        log("ExtraSpaceIssue", "d: $d")
                        val updatedWidth = imageWidth * d
                        val updatedHeight = imageHeight * d
                        log("ExtraSpaceIssue", "updatedWidth: $updatedWidth")
                        log("ExtraSpaceIssue", "updatedHeight: $updatedHeight")
                        // Layout params are reassigned only when the scaled size differs from the
                        // current one. toInt truncates, so 333.7 becomes 333.
                        if (updatedWidth != stickerView.width.toDouble() || updatedHeight != stickerView.height.toDouble()) {
                            val lp = stickerView.layoutParams
                            lp.width = updatedWidth.toInt()
                            lp.height = updatedHeight.toInt()
                            stickerView.layoutParams = lp
                        }
                    }
                }
            }
        }
    }

    /**
     * Each action is attached with setSmartClickListener; Save and Back both go through the same
     * save or exit paths used elsewhere.
     */
    private fun clickListeners(binding: ActivityImageTextBinding) {
        binding.apply {
            includedToolbarLayout.apply {
                ivBack.setSmartClickListener {
                    onBackPressed()
                }
                tvDone.setSmartClickListener {
                    saveImageAndFinish()
                }
            }
            tvAddText.setSmartClickListener {
                addTextSticker()
            }
            tvAddDate.setSmartClickListener {
                // A fresh date sticker is added, not a replacement (isCurrent = false), and is
                // flagged as a date so a later double tap reopens the picker.
                this@ImageTextActivity.showDatePicker { newDate ->
                    addSticker(newDate, false, R.color.black, true)
                }
            }
            tvSignature.setSmartClickListener {
                addSignatureSticker()
            }
        }
    }

    /**
     * The default colour is white in dark mode and black otherwise. The dialog result is cast to
     * String, so a non-String value would throw ClassCastException.
     */
    fun addTextSticker(text: String = "", textColor: Int = textColor(if (isDarkModeEnabledForAds) R.color.white else R.color.black)) {
        showTextSignatureDialog(text, textColor) { editedText, color ->
            addSticker(editedText as String, text.isNotEmpty(), color)
        }
    }

    /**
     * Builds a centred text sticker on a transparent background. Date stickers always get black
     * text, whatever color is passed. isCurrent picks between adding a new sticker and replacing
     * through stickerView.replace.
     */
    fun addSticker(text: String = "", isCurrent: Boolean, color: Int, isDate: Boolean = false) {
        isEdited = true
        val sticker = TextSticker(
            this@ImageTextActivity,
            ContextCompat.getDrawable(
                this@ImageTextActivity,
                R.drawable.sticker_transparent_background
            )
        )
            .setText(text)
            .setTextColor(if (isDate) textColor(R.color.black) else color)
            .setTextAlign(Layout.Alignment.ALIGN_CENTER)
            .resizeText()
            .setIsDate(isDate)

        if (!isCurrent) {
            binding.stickerView.addSticker(sticker, 1)
        } else {
            binding.stickerView.replace(sticker)
        }
    }

    fun addSignatureSticker(prevBitmap: Bitmap? = null) {
        // Without a previous bitmap, the signature saved last by ImageSaver is offered as the
        // starting point.
        val signatureBitmap = if (prevBitmap == null) ImageSaver(this).load() else prevBitmap
        showTextSignatureDialog(signatureBitmap, color = getColor(R.color.black), isText = false) { signatureBitmap, _ ->
            isEdited = true
            val bitmap = signatureBitmap as Bitmap
            // The accepted signature is saved, so the next new signature starts from it.
            ImageSaver(this).save(bitmap)
            val drawable = BitmapDrawable(this@ImageTextActivity.resources, bitmap)
            val sticker = DrawableSticker(drawable)
            if (prevBitmap == null)
                binding.stickerView.addSticker(sticker, 1)
            else
                binding.stickerView.replace(sticker)
        }
    }

    /**
     * With no edits the screen closes at once. Otherwise SaveChangesDialog returns true to save
     * and leave, or false to leave without saving.
     */
    override fun onBackPress() {
        if (isEdited) {
            SaveChangesDialog {
                if (it) {
                    saveImageAndFinish()
                } else {
                    finish()
                    animateActivity()
                }
            }.show(supportFragmentManager, null)
        } else {
            finish()
            animateActivity()
        }
    }

    /**
     * Any exception while rendering or storing is only printed, and the screen then stays open
     * with editingBitmap unchanged, provided the failure came before the assignment.
     */
    private fun saveImageAndFinish() {
        try {
            // The output is the sticker view rendered as a bitmap, so its size follows the view's
            // size, which the post block fitted to the image's aspect ratio.
            val bitmap = binding.stickerView.createBitmap()
            val inputWidth = filesRepository.editingBitmap?.width
            val inputHeight = filesRepository.editingBitmap?.height

            log("checkBitmapResolution", "inputBitmap:-> width: $inputWidth - height: $inputHeight")
            log("checkBitmapResolution", "resultedBitmap:-> width: ${bitmap.width} - height: ${bitmap.height}")
            // The shared bitmap is replaced before RESULT_OK is set, so whoever reads
            // editingBitmap after this result gets the composed image.
            filesRepository.editingBitmap = bitmap
            setResult(RESULT_OK, Intent())
            finish()
            // animateActivity follows every finish in this class, on both the save and the discard
            // paths.
            animateActivity()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
