/*
 * Fills the created-PDF screen from a loaded FinalModel, taking it as an untyped argument so the
 * activity can call it as a plain function.
 */
package com.minobex.pdfreader.ui.createdPdf

import android.widget.ImageView
import android.widget.TextView
import com.minobex.pdfreader.model.FinalModel
import com.bumptech.glide.Glide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import timber.log.Timber
import java.io.File

class PdfModelCallback(private val activity: CreatedPdfActivity, private val list: ArrayList<*>?) :
    (Any?) -> Unit {

    override fun invoke(model: Any?) {
        try {
            // A value that is not a FinalModel throws ClassCastException here, which the catch
            // below logs.
            activity.model = model as FinalModel?
            if (activity.model != null) {
                // The model's thumbnail is used only when the activity had no image list to show
                // the first image from.
                if (list == null || list.isEmpty()) {
                    Glide.with(activity).load(model?.thumbPath)
                        .into(activity.findViewById<ImageView>(R.id.iv_thumb))
                }
                // For a _data of /docs/Report.pdf, the name field shows Report and the path field
                // shows the full path.
                val data = model?._data
                if (data != null) {
                    activity.findViewById<TextView>(R.id.tv_rename)
                        .setText(File(data).nameWithoutExtension)
                    activity.findViewById<TextView>(R.id.tv_path).setText(data)
                }
            }
        } catch (e: java.lang.Exception) {
            Timber.e(e)
        } catch (error: Error) {
            Timber.e(error)
        }
    }
}
