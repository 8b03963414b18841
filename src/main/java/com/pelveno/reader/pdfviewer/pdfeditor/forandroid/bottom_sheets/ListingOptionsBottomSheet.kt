/*
 * Shows a bottom sheet for one file with its name, path, thumbnail and a set of action rows, and
 * reports the row the user picks. The secondary constructor supplies the model, the bottom-nav tab
 * id, the bookmark flag, an optional Picasso and the callback. bindViews then fills the header,
 * loads the thumbnail, shows rows based on file type and tab, and for a live HomeActivity host
 * works out password protection to relabel the password row. Each click sends one RowAction
 * through the callback and closes the sheet. None of the inputs are saved, so a recreated sheet
 * dismisses itself.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.galvonor.utils.isAlive
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ProtectionType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.RowAction
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.PdfRequestHandler
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setupItemForeground
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutBottomSheetListingBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

/**
 * The empty primary constructor lets the framework re-create the fragment; such an instance keeps
 * the default field values below and a null callback.
 */
class ListingOptionsBottomSheet() : BaseBottomSheetDialogFragment<LayoutBottomSheetListingBinding>(
    LayoutBottomSheetListingBinding::inflate
) {

    private var model: PdfModel = PdfModel()
    /**
     * Holds a bottom-nav menu item id and decides which tab-specific rows bindViews shows; it
     * defaults to the documents tab.
     */
    private var selectedBottom: Int = R.id.bottomNavMenuDocs
    private var isBookmark: Boolean = false
    /**
     * While null, every row click only dismisses the sheet and no action is reported.
     */
    private var callback: ((RowAction) -> Unit)? = null
    /**
     * When null, PDF files get the static placeholder instead of a cached or rendered page
     * thumbnail.
     */
    private var mPicasso: Picasso? = null

    /**
     * This is the only path that sets real data; it overwrites every field the empty constructor
     * left at its default.
     */
    constructor(
        model: PdfModel,
        selectedBottom: Int,
        isBookmark: Boolean,
        picasso: Picasso? = null,
        callback: (RowAction) -> Unit
    ) : this() {
        this.selectedBottom = selectedBottom
        this.model = model
        this.isBookmark = isBookmark
        this.callback = callback
        mPicasso = picasso
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If state is being restored, the constructor arguments are gone, so the sheet closes at
        // once instead of showing an empty model.
        if (savedInstanceState != null) dismiss()
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the bundle's presence matters on restore; onCreateDialog never reads this key.
        outState.putBoolean("DialogState", true)
    }

    /**
     * This only calls show and hide, so any row not named for a tab keeps the visibility it has in
     * the layout.
     */
    override fun LayoutBottomSheetListingBinding.bindViews() {
        tvFileName.text = model.mFile_name
        tvFilePath.text = model.mAbsolute_path
        // The match is an exact, case-sensitive string compare, so a type stored as "pdf" gets
        // none of the PDF-only rows.
        if(model.fileType == "PDF"){
            tvSetPassword.show()
            tvPrintPdf.show()
        }
        loadThumbnail(model, mPicasso)
        ivFileFav.setImageResource(if (isBookmark) R.drawable.ic_main_fav_filled else R.drawable.ic_main_fav_outline)
        // For a Recent-tab PDF this shows set password, print, remove from recent, share and
        // shortcut; an id outside the three tabs adds no tab rows.
        when (selectedBottom) {
            R.id.bottomNavMenuDocs -> {
                if(model.fileType == "PDF") {
                    tvMergePdf.show()
                    tvSplitPdf.show()
                    tvEditPdf.show()
                    viewOptionSeparator.show()
                }
                tvRenamePdf.show()
                tvDuplicateFile.show()
                tvShortcutFile.show()
                tvShareFile.show()
                tvDeleteFile.show()
            }
            R.id.bottomNavMenuRecent -> {
                viewOptionSeparator.hide()
                tvRemoveFromRecent.show()
                tvShareFile.show()
                tvShortcutFile.show()
            }
            R.id.bottomNavMenuBookmarks -> {
                viewOptionSeparator.hide()
                tvShortcutFile.show()
                tvShareFile.show()
            }
        }

        // Protection state is only resolved while hosted by a live HomeActivity
        if (activity != null && isAdded && !isDetached) {
            activity?.let { hostActivity ->
                try {
                    if (!hostActivity.isFinishing && !hostActivity.isDestroyed && hostActivity is HomeActivity) {
                        // A null value means protection has not been checked yet; the lookup
                        // result is written back into the model, so a later bind of the same model
                        // reuses it.
                        if (model.isProtected == null) {
                            hostActivity.isPasswordProtectedPdfFile(model.mAbsolute_path.toString()) {
                                model.isProtected = it
                                updateUi(it)
                            }
                        } else {
                            updateUi(model.isProtected!!)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Only the first element of the pair is read; protection types other than these two leave the
     * row unchanged.
     */
    private fun LayoutBottomSheetListingBinding.updateUi(protectionType: Pair<ProtectionType, Int>) {
        when (protectionType.first) {
            ProtectionType.NOT_PROTECTED -> {
                this@ListingOptionsBottomSheet.isAlive {
                    // Sets the start drawable together with the label so the icon and the text
                    // always describe the same action.
                    tvSetPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(tvSetPassword.context, R.drawable.ic_option_set_password),
                        null,
                        null,
                        null
                    )
                    tvSetPassword.text = getString(R.string.set_password)
                }
            }

            ProtectionType.PASSWORD_PROTECTED -> {
                this@ListingOptionsBottomSheet.isAlive {
                    tvSetPassword.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        ContextCompat.getDrawable(tvSetPassword.context, R.drawable.ic_option_remove_password),
                        null,
                        null,
                        null
                    )
                    tvSetPassword.text = getString(R.string.remove_password)
                }
            }

            else -> {}
        }
    }

    private fun LayoutBottomSheetListingBinding.loadThumbnail(model: PdfModel, picasso: Picasso?) {
        // Resets the icon to plain placeholder styling before any async load, so a view does not
        // keep crop and foreground from an earlier image.
        ivFileIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ivFileIcon.foreground = null
        if(model.fileType == "PDF"){

            /** Uses the cached PNG thumbnail if present, otherwise renders the page through Picasso */
            picasso?.apply {
                val item = model
                // The cache path appends the file's absolute path and ".png" to the app files
                // directory; for files dir "F" and path "/docs/a.pdf" it becomes
                // "F/docs/a.pdf.png".
                val path = root.context.filesDir.absolutePath + item.mAbsolute_path + ".png"
                log("ImageLoad", "path: $path")
                try {
                    val imgFile = File(path)
                    // Cancels any pending Picasso load into this view, so a late Picasso result
                    // cannot overwrite the image Glide sets below.
                    cancelRequest(ivFileIcon)
                    if (imgFile.exists()) {
                        val imagePath = imgFile.absolutePath
                        log("ImageLoad", "imageExists imagePath: $imagePath")
                        // Glide is used for the cached PNG, and its cache key is tied to the image
                        // path through the signature.
                        Glide.with(ivFileIcon)
                            .load(imagePath)
                            .placeholder(R.drawable.ic_pdf_placeholder)
                            .signature(ObjectKey(imagePath))
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    log("ImageLoad", "GlideFailed: $imagePath")
                                    ivFileIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                                    ivFileIcon.foreground = null
                                    // Returning false lets Glide go on with its own failure
                                    // handling after the styling is reset.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    log("ImageLoad", "GlideSuccess: $imagePath")
                                    // A real thumbnail is cropped to fill the view and gets the
                                    // rounded grey foreground; placeholders stay centered with no
                                    // foreground.
                                    ivFileIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                    ivFileIcon.setupItemForeground(
                                        true,
                                        R.drawable.bg_round_transparent_s0_grey
                                    )
                                    return false
                                }

                            })
                            .into(ivFileIcon)

                    } else {
                        // With no cached PNG, the page is requested from Picasso as
                        // "<SCHEME_PDF>:<absolute path>".
                        val imagePath = "${PdfRequestHandler.SCHEME_PDF}:${item.mAbsolute_path}"
                        log("ImageLoad", "imageNotExists -> imagePath: $imagePath")
                        load(imagePath)
                            .placeholder(R.drawable.ic_pdf_placeholder).into(ivFileIcon, object :
                                Callback {
                                override fun onSuccess() {
                                    log("ImageLoad", "picassoSuccess: ${item.mAbsolute_path}")
                                    ivFileIcon.scaleType = ImageView.ScaleType.CENTER_CROP
                                    ivFileIcon.setupItemForeground(
                                        true,
                                        R.drawable.bg_round_transparent_s0_grey
                                    )
                                }

                                override fun onError(e: java.lang.Exception?) {
                                    log("ImageLoad", "picassoFailed: ${item.mAbsolute_path}")
                                    // The scale type stays CENTER_INSIDE from the reset at the
                                    // start, so only the foreground needs clearing here.
                                    ivFileIcon.foreground = null
                                }

                            })

                    }
                } catch (e: Exception) {
                    // An exception while building either request is logged, and the view keeps the
                    // reset styling.
                    log("ImageLoad", "loadFailed: ${e.message}")
                    e.printStackTrace()
                }
            } ?: run {
                // Without a Picasso instance, the placeholder is shown even when a cached PNG
                // exists.
                log("ImageLoad", "GlideNull")
                ivFileIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
                ivFileIcon.foreground = null
                Glide.with(ivFileIcon)
                    .load(R.drawable.ic_pdf_placeholder)
                    .into(ivFileIcon)
            }
        }else{
            ivFileIcon.scaleType = ImageView.ScaleType.CENTER_INSIDE
            ivFileIcon.foreground = null
            // Non-PDF files show a drawable chosen from their type string, cached per type through
            // the signature.
            Glide.with(ivFileIcon)
                .load(model.fileType.getFileDrawable())
                .signature(ObjectKey(model.fileType))
                .into(ivFileIcon)
        }
    }

    /**
     * Each row reports its action and then dismisses; the file-details row is the only one that
     * dismisses before invoking the callback.
     */
    override fun LayoutBottomSheetListingBinding.bindListeners() {

        tvEditPdf.setSmartClickListener {
            callback?.invoke(RowAction.EDIT)
            dismiss()
        }
        tvMergePdf.setSmartClickListener {
            callback?.invoke(RowAction.MERGE)
            dismiss()
        }
        tvSplitPdf.setSmartClickListener {
            callback?.invoke(RowAction.SPLIT)
            dismiss()
        }
        ivFileFav.setSmartClickListener {
            // The current bookmark state is not passed along, so the receiver must work out the
            // new state itself.
            callback?.invoke(RowAction.CHANGE_BOOKMARK_STATUS)
            dismiss()
        }
        tvPrintPdf.setSmartClickListener {
            callback?.invoke(RowAction.PRINT)
            dismiss()
        }
        tvRemoveFromRecent.setSmartClickListener {
            callback?.invoke(RowAction.REMOVE_FROM_RECENT)
            dismiss()
        }
        tvShortcutFile.setSmartClickListener {
            callback?.invoke(RowAction.CREATE_SHORTCUT) //Create Shortcut Function
            dismiss()
        }
        tvRenamePdf.setSmartClickListener {
            callback?.invoke(RowAction.RENAME_FILE) //Handle Rename File Function
            dismiss()
        }
        tvDuplicateFile.setSmartClickListener {
            callback?.invoke(RowAction.DUPLICATE_FILE) //Handle Duplicate File Function
            dismiss()
        }
        tvShareFile.setSmartClickListener {
            callback?.invoke(RowAction.SHARE_FILE) //Handle Share File Function
            dismiss()
        }
        tvDeleteFile.setSmartClickListener {
            callback?.invoke(RowAction.DELETE_FILE) //Handle Delete File Function
            dismiss()
        }
        tvFileDetails.setSmartClickListener {
            dismiss()
            callback?.invoke(RowAction.FILE_INFO)
        }
        tvSetPassword.setSmartClickListener {
            // One action covers both setting and removing a password; only the label set by
            // updateUi tells the user which one applies.
            callback?.invoke(RowAction.LOCK_UNLOCK_FILE)
            dismiss()
        }
    }

}
