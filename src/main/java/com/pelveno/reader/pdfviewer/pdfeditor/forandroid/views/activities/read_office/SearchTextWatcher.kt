/*
 * Keeps the clear icon and the file-move option group in step with the search field. The clear
 * icon is shown only while the field is visible and has text. Otherwise, both controls are hidden.
 * Only afterTextChanged does any work. It reads the field through the binding rather than the
 * passed Editable.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textString
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadOfficeFilesBinding

class SearchTextWatcher(
    private val binding: ActivityReadOfficeFilesBinding
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // A hidden search field hides both controls whatever its text.
        if (binding.etSearch.visibility == View.VISIBLE) {
            if (binding.etSearch.textString().isNotEmpty()) {
                // Having text never shows groupFileMoveOptions. The group keeps whatever state it
                // already had.
                binding.ivClear.show()
            } else {
                binding.ivClear.hide()
                binding.groupFileMoveOptions.hide()
            }
        } else {
            binding.ivClear.hide()
            binding.groupFileMoveOptions.hide()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
