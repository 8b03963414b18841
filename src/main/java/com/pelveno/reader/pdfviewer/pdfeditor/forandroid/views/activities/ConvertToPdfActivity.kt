package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ConvertPdfNamePasswordSheet
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.showIf
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutConvertToPdfBinding

/**
 * The images saved by ImageFiltersActivity ("LIST" paths, "FROM_PDF_VIEW") become a PDF: the
 * sheet asks for its name and optional password and makes it. The text under the animation is
 * hidden while the sheet covers it.
 */
class ConvertToPdfActivity : BaseActivity<LayoutConvertToPdfBinding>(LayoutConvertToPdfBinding::inflate) {

    override fun LayoutConvertToPdfBinding.bindViews() {
        val imagesList = intent?.getStringArrayListExtra("LIST") ?: arrayListOf()
        val fromPdfView = intent?.getBooleanExtra("FROM_PDF_VIEW", false) ?: false
        setBottomBarVisible(false)
        ConvertPdfNamePasswordSheet(imagesList, fromPdfView).show(supportFragmentManager, "ConvertPdfNamePasswordSheet")
    }

    fun setBottomBarVisible(isVisible: Boolean) {
        binding.tvTitle.showIf(isVisible)
    }

    override fun onBackPress() {
        finish()
        animateActivity()
    }
}
