/*
 * Bottom sheet that shows the name, path, last-modified date, size and type of a single PdfModel.
 * The model comes in through the secondary constructor and stays in a field. Once the binding
 * exists, onViewBindingCreated copies the values into the views. The OK and back buttons both
 * dismiss the sheet.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import android.os.Bundle
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseBottomSheetDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableDate
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getReadableSize
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogFileInfoBinding

class FileInfoBottomSheet : BaseBottomSheetDialogFragment<LayoutDialogFileInfoBinding> {

    /**
     * Stays null when the sheet is built with the no-argument constructor, and then every info
     * field is left unfilled.
     */
    private var pdfModel: PdfModel? = null

    constructor() : super(LayoutDialogFileInfoBinding::inflate)

    constructor(pdfModel: PdfModel) : this() {
        this.pdfModel = pdfModel
    }

    /**
     * Left empty because the views are filled in onViewBindingCreated, where the model field is
     * read.
     */
    override fun LayoutDialogFileInfoBinding.bindViews() {

    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)

        binding?.let { binding ->
            pdfModel?.let { pdfModel ->
                binding.tvTitle.text = pdfModel.mFile_name
                binding.tvPath.text = pdfModel.mAbsolute_path
                binding.tvLastModified.text = getReadableDate(pdfModel.dateInDigit)
                binding.tvSize.text = getReadableSize(pdfModel.sizeInDigit)
                // This view receives the model's fileType; when that is blank, it falls back to
                // the name of the type derived from the path, and the !! throws if the path is
                // also null.
                binding.tvNumberOfPages.text = pdfModel.fileType.ifBlank {
                    getFileTypeByPath(pdfModel.mAbsolute_path!!).name
                }
            }
        }

    }

    override fun LayoutDialogFileInfoBinding.bindListeners() {
        tvOK.setSmartClickListener {
            dismiss()
        }

        ivBack.setSmartClickListener {
            dismiss()
        }
    }
}
