/*
 * Base for ListAdapter lists whose rows are ViewBinding holders: subclasses create a binding per
 * view type and fill it by position, while the DiffUtil callback decides which rows change. Before
 * each bind the row's root view is tagged with its position.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R

abstract class BaseAdapter<T>(
    callback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, BaseViewHolder<out ViewBinding>>(callback) {


    abstract fun createBinding(parent: ViewGroup, viewType: Int): ViewBinding

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ViewBinding> {
        return getViewHolder(parent, viewType)
    }

    open fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ViewBinding> {
        return BaseViewHolder(createBinding(parent, viewType))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<out ViewBinding>, position: Int) {
        // A keyed tag needs a resource id, so R.string.position serves as the key; the value
        // stored is the position at bind time.
        holder.binding.root.setTag(R.string.position, position)
        bind(holder.binding, position)
    }

    protected abstract fun bind(
        binding: ViewBinding,
        position: Int
    )
}
