package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Holder for BaseAdapter's rows: keeps the row's binding. */
open class BaseViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)
