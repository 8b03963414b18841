/*
 * Lists languages with a flag image and a name, and highlights rows whose isSelected flag is set.
 * The adapter only reads the flags. Tapping a row's background passes that row's current adapter
 * position to the callback, and changing the flags and redrawing the rows is left to whoever owns
 * languagesList.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.GenericModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ListRowDialogBinding

class LanguagesAdapter(
    private val languagesList: ArrayList<GenericModel>,
    private val callback: (Int) -> Unit,
) : RecyclerView.Adapter<LanguagesAdapter.LanguagesViewHolder>() {

    inner class LanguagesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = ListRowDialogBinding.bind(view)
        fun bindData(languagesModel: GenericModel) = with(binding) {

            tvLanguageName.setText(languagesModel.name)
            ivCountryImage.setImageResource(languagesModel.image)
            text1.setChecked(languagesModel.isSelected)
            // Both drawables are chosen on every bind, so a recycled row never keeps the previous
            // item's highlight.
            viewBgLanguage.setBackgroundResource(
                if (languagesModel.isSelected) R.drawable.bg_item_language_selected
                else R.drawable.bg_item_language_normal
            )

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguagesViewHolder {
        return LanguagesViewHolder(
            ListRowDialogBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root
        )
    }

    override fun getItemCount(): Int {
        return languagesList.size
    }

    override fun onBindViewHolder(holder: LanguagesViewHolder, position: Int) {
        holder.bindData(languagesList[holder.absoluteAdapterPosition])
        holder.binding.viewBgLanguage.setSmartClickListener {
            // The position is read when the tap happens rather than at bind time, so it stays
            // correct after rows above it move without a rebind.
            callback.invoke(holder.absoluteAdapterPosition)
        }
    }
}
