/*
 * Shows PdfModel rows in a RecyclerView, diffed by PdfDiffUtils, and supplies labels for the fast
 * scroller. Each row click becomes one or more ListingClickType events for the callback, chosen by
 * the current listingType. A Picasso instance with a PDF request handler is built lazily for the
 * first row holder. It is handed to rows only while previews are enabled.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.FastScroller
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.getSortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingClickType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.ListingType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.enums.SortType
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.PdfDiffUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.PdfRequestHandler
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutItemFilesListBinding
import com.squareup.picasso.Picasso

class FileListingAdapter(
    private var listingType: ListingType = ListingType.LISTING,
    private val callback: ((
        listingType: ListingClickType, model: PdfModel, picassoInstance: Picasso?
    ) -> Unit)? = null
) : ListAdapter<PdfModel, RecyclerView.ViewHolder>(PdfDiffUtils), FastScroller.SectionIndexer {

    private var context: Context? = null
    /**
     * Setting this changes what clicks report at once, because the click lambdas read listingType
     * when they fire. Rows already bound keep the value they got from bindItem until they rebind.
     */
    var searchType: ListingType
        get() = listingType
        set(value) {
            this.listingType = value
        }

    private var picassoInstance: Picasso? = null
    private var showPdfPreview = false

    /**
     * The view type is stored on each model; onCreateViewHolder accepts only 2 and throws for any
     * other value.
     */
    override fun getItemViewType(position: Int): Int {
        return currentList[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                // Context and Picasso are captured once from the first parent and reused for later
                // holders and by getSectionText.
                if (this.context == null) this.context = parent.context
                if (picassoInstance == null) picassoInstance = Picasso.Builder(parent.context)
                    .addRequestHandler(PdfRequestHandler(parent.context))
                    .build()
                val viewHolder = LayoutItemFilesListBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                FileListingViewHolder(viewHolder)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentFile = getItem(holder.absoluteAdapterPosition)

        when {
            currentFile.viewType == 2 -> {
                val newHolder = holder as FileListingViewHolder
                newHolder.bindItem(
                    model = currentFile,
                    picasso = if (showPdfPreview) picassoInstance else null,
                    listingType = listingType,
                    callback = callback
                )
                holder.itemView.setSmartClickListener {
                    when (listingType) {
                        ListingType.LISTING -> {
                            callback?.invoke(
                                ListingClickType.OPEN_FILE, currentFile, null
                            )
                        }

                        ListingType.SEARCH -> {
                            callback?.invoke(
                                ListingClickType.OPEN_FILE, currentFile, null
                            )
                        }

                        // A search result click reports ADD_RECENT_SEARCH and then OPEN_FILE for
                        // the same model, in that order.
                        ListingType.SEARCH_RESULT -> {
                            callback?.invoke(
                                ListingClickType.ADD_RECENT_SEARCH, currentFile, null
                            )
                            callback?.invoke(
                                ListingClickType.OPEN_FILE, currentFile, null
                            )
                        }

                        ListingType.SELECTION -> {
                            callback?.invoke(
                                ListingClickType.UPDATE_SELECTION, currentFile, null
                            )
                        }
                    }
                }
                // A long press always asks for a selection toggle whatever the listingType.
                // Returning true consumes the event.
                holder.itemView.setOnLongClickListener {
                    callback?.invoke(ListingClickType.UPDATE_SELECTION, currentFile, null)
                    return@setOnLongClickListener true
                }
            }
        }
    }

    /**
     * Flips isSelected on the matching item in place. indexOf uses PdfModel equality and returns
     * -1 for an absent model, in which case nothing changes; no notify call is made here.
     */
    fun setSelected(model: PdfModel) {
        currentList.indexOf(model)
            .takeIf { index -> index > -1 && index < currentList.size }
            ?.let {
                currentList[it].isSelected = !currentList[it].isSelected
            }
    }

    fun setPdfPreview(show: Boolean) {
        showPdfPreview = show
        // Rebinds every row so each one picks up or drops the Picasso instance.
        notifyDataSetChanged()
    }

    /**
     * Before any holder exists the context is null, so the else branch applies and a label is the
     * name's first letter, e.g. "report.pdf" gives "R". A null name gives " ", and an out of range
     * position gives "".
     */
    override fun getSectionText(position: Int): CharSequence {
        return if (position > -1 && position < currentList.size) {
            val currentItem = getItem(position)
            return when (context?.getSortType()) {
                SortType.DATE -> {
                    currentItem.mFileDate
                }

                SortType.SIZE -> {
                    currentItem.mFile_size
                }

                else -> {
                    currentItem.mFile_name?.get(0)?.toString()?.uppercase() ?: " "
                }
            }
        } else {
            ""
        }
    }
}
