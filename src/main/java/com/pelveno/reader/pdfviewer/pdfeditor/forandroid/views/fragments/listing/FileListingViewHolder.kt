/*
 * Fills one row of a file list from a PdfModel and wires its clicks to a single callback. bindItem
 * sets the text and selection state, picks which controls show for the listing type, chooses a
 * ripple foreground, then hands off to loadThumbnail and bindListeners. For PDFs, loadThumbnail
 * shows a cached PNG through Glide when one exists, or asks Picasso to render the page through a
 * scheme-prefixed path. Other types get a type icon through Glide. Because holders are recycled,
 * each path first resets the icon's scale and foreground and cancels the other library's pending
 * request on the same view.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingClickType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileDrawable
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.PdfRequestHandler
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.disappear
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isVersionGreaterThanEqualTo
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setupItemForeground
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemFilesListBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File
import kotlin.math.roundToInt

/**
 * Holds no state of its own beyond the generated binding, so everything shown comes from the most
 * recent bindItem call.
 */
class FileListingViewHolder(private val binding: LayoutItemFilesListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /** Bind item and attach listeners */
    fun bindItem(
        model: PdfModel,
        picasso: Picasso?,
        listingType: ListingType,
        callback: ((ListingClickType, PdfModel, Picasso?) -> Unit)?
    ) {
        with(binding) {
            tvFileName.text = model.mFile_name
            tvFileDate.text = model.mFileDate
            tvFileSize.text = model.mFile_size

            log("SearchLogs123", "name: ${model.mFile_name}  : type: $listingType")

            // Set on every bind because a recycled holder would otherwise keep the previous row's
            // checkbox state.
            cbSelection.isChecked = model.isSelected

            // Each branch sets only the views it names. SEARCH, for example, changes ivOptions but
            // leaves mdItem, cbSelection and the background as the last bind left them.
            when (listingType) {

                ListingType.SEARCH -> {
                    ivOptions.show()
                    // getDimension returns pixels as a float, and setPadding needs ints, so the
                    // value is rounded to the nearest pixel first.
                    val padding =
                        ivOptions.resources.getDimension(com.intuit.sdp.R.dimen._6sdp).roundToInt()
                    ivOptions.setPadding(padding, padding, padding, padding)
                    // In SEARCH mode this clear icon is the control that bindListeners turns into
                    // a REMOVE_RECENT_SEARCH click.
                    ivOptions.setImageResource(R.drawable.ic_baseline_clear_24)
                }

                ListingType.SEARCH_RESULT -> {
                    mdItem.show()
                    cbSelection.hide()
                    ivOptions.disappear()
                }

                ListingType.SELECTION -> {
                    ivOptions.disappear()
                    cbSelection.show()
                    mdItem.disappear()
                    // The background mirrors model.isSelected. Clicking the checkbox only reports
                    // UPDATE_SELECTION, so the highlight changes only when the row is bound again.
                    llParent.setBackgroundResource(
                        if (model.isSelected) R.drawable.bg_file_listing_selected
                        else R.drawable.bg_file_listing_normal
                    )
                }

                ListingType.LISTING -> {
                    llParent.setBackgroundResource(R.drawable.bg_file_listing_normal)
                    ivOptions.show()
                    mdItem.show()
                    cbSelection.hide()
                }
            }

            // View.setForeground exists only from API 23, hence the version check. Any fileType
            // not listed, including "PDF", falls to the primary ripple; "WORD" gives the word
            // ripple.
            if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.M)) {
                root.foreground = ContextCompat.getDrawable(
                    root.context,
                    when (model.fileType) {
                        "PPT" -> R.drawable.bg_custom_ppt_ripple5
                        "TEXT" -> R.drawable.bg_custom_text_ripple5
                        "WORD" -> R.drawable.bg_custom_word_ripple5
                        "EXCEL" -> R.drawable.bg_custom_excel_ripple5
                        "OTHER" -> R.drawable.bg_custom_other_ripple5
                        else -> R.drawable.bg_custom_primary_ripple5
                    }
                )
            }

            loadThumbnail(binding, model, picasso)
            bindListeners(binding, model, listingType, callback, picasso)
        }
    }

    private fun loadThumbnail(
        binding: LayoutItemFilesListBinding,
        model: PdfModel,
        picasso: Picasso?
    ) {
        // Reset first: an earlier success on this recycled view may have left CENTER_CROP and a
        // grey overlay that a type icon or placeholder must not inherit.
        binding.ivFileIcon.apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            foreground = null
        }
        if (model.fileType == "PDF") {
            if (picasso != null) {
                // Plain concatenation with no separator. With filesDir "/data/files" and
                // mAbsolute_path "/docs/a.pdf" the cache file is "/data/files/docs/a.pdf.png",
                // which mirrors the document's path under app storage.
                val imagePath =
                    "${binding.root.context.filesDir.absolutePath}${model.mAbsolute_path}.png"
                log(
                    "ImageLoad",
                    "path: $imagePath"
                )

                try {

                    val imageFile = File(imagePath)
                    // Stops a Picasso render started for a previous row on this view, so it cannot
                    // land on top of the Glide image.
                    picasso.cancelRequest(binding.ivFileIcon)
                    if (imageFile.exists()) {
                        val imagePath = imageFile.absolutePath
                        log(
                            "ImageLoad",
                            "imageExists imagePath: $imagePath"
                        )

                        // The signature keys Glide's cache on the PNG path, so thumbnails of
                        // different documents never share a cache entry.
                        Glide.with(binding.ivFileIcon)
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
                                    log(
                                        "ImageLoad",
                                        "GlideFailed: $imagePath"
                                    )
                                    binding.ivFileIcon.apply {
                                        scaleType = ImageView.ScaleType.CENTER_INSIDE
                                        foreground = null
                                    }
                                    // Returning false lets Glide continue with its normal failure
                                    // handling on the target rather than treating the failure as
                                    // consumed here.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    log(
                                        "ImageLoad",
                                        "GlideSuccess: $imagePath"
                                    )
                                    binding.ivFileIcon.apply {
                                        // CENTER_CROP is applied only once a real page image
                                        // arrives, so the rendered page fills the icon while
                                        // placeholders stay centered.
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        setupItemForeground(
                                            true,
                                            R.drawable.bg_round_transparent_s0_grey
                                        )
                                    }
                                    // Returning false lets Glide set the drawable on the view
                                    // itself; the listener only adjusts scale and overlay.
                                    return false
                                }
                            })
                            .into(binding.ivFileIcon)

                    } else {
                        // Builds a "scheme:path" string from PdfRequestHandler.SCHEME_PDF, so
                        // Picasso must resolve it through a request handler for that scheme rather
                        // than as a plain file.
                        val imagePath = "${PdfRequestHandler.SCHEME_PDF}:${model.mAbsolute_path}"
                        log("ImageLoad", "imageNotExists -> imagePath: $imagePath")
                        // Clears any Glide request from an earlier binding; without this, a late
                        // Glide result could replace the Picasso thumbnail.
                        Glide.with(binding.ivFileIcon).clear(binding.ivFileIcon)
                        picasso.load(imagePath)
                            .placeholder(R.drawable.ic_pdf_placeholder)
                            .into(binding.ivFileIcon, object : Callback {
                                override fun onSuccess() {
                                    log("ImageLoad", "picassoSuccess: ${model.mAbsolute_path}")
                                    binding.ivFileIcon.apply {
                                        scaleType = ImageView.ScaleType.CENTER_CROP
                                        setupItemForeground(
                                            true,
                                            R.drawable.bg_round_transparent_s0_grey
                                        )
                                    }

                                }

                                // Only the overlay is dropped; the scale is already CENTER_INSIDE
                                // from the reset at the top, so the placeholder stays centered.
                                override fun onError(e: Exception?) {

                                    log("ImageLoad", "picassoFailed: ${model.mAbsolute_path}")
                                    binding.ivFileIcon.apply {
                                        foreground = null
                                    }
                                }
                            })
                    }
                } catch (e: Exception) {
                    // Anything thrown while setting up either load is logged and swallowed,
                    // leaving the icon in its reset state.
                    log("ImageLoad", "loadFailed: ${e.message}")
                    e.printStackTrace()
                }
            } else {
                // With no Picasso instance, no page is rendered and every PDF row shows the
                // generic placeholder.
                log("ImageLoad", "GlideNull")
                binding.ivFileIcon.apply {
                    scaleType = ImageView.ScaleType.CENTER_INSIDE
                    foreground = null
                }
                Glide.with(binding.ivFileIcon)
                    .load(R.drawable.ic_pdf_placeholder)
                    .into(binding.ivFileIcon)
            }
        } else {
            binding.ivFileIcon.apply {
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                foreground = null
            }
            // A PDF row previously bound to this holder may still have a Picasso render pending;
            // cancelling it keeps that render from replacing the type icon.
            picasso?.cancelRequest(binding.ivFileIcon)
            // The signature is the type string, so every row of one type shares a single cached
            // icon.
            Glide.with(binding.ivFileIcon)
                .load(model.fileType.getFileDrawable())
                .signature(ObjectKey(model.fileType))
                .into(binding.ivFileIcon)
        }
    }

    private fun bindListeners(
        binding: LayoutItemFilesListBinding,
        model: PdfModel,
        listingType: ListingType,
        callback: ((ListingClickType, PdfModel, Picasso?) -> Unit)?,
        picasso: Picasso?
    ) {
        // Dispatch depends on the listing type captured at bind time. SEARCH_RESULT and SELECTION
        // send nothing from this icon, and only SHOW_LISTING_SHEET passes Picasso along; the other
        // click types pass null.
        binding.ivOptions.setSmartClickListener {
            if (listingType == ListingType.SEARCH) {
                callback?.invoke(ListingClickType.REMOVE_RECENT_SEARCH, model, null)
            } else if (listingType == ListingType.LISTING) {
                callback?.invoke(ListingClickType.SHOW_LISTING_SHEET, model, picasso)
            }
        }

        binding.ivFav.setSmartClickListener {
            // Favourite clicks are ignored
        }

        binding.cbSelection.setSmartClickListener {
            // The model is not changed here; the receiver of UPDATE_SELECTION decides the new
            // state, which reaches the checkbox and background on the next bind.
            callback?.invoke(ListingClickType.UPDATE_SELECTION, model, null)
        }
    }
}
