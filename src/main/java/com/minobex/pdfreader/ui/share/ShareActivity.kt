/*
 * Shows the result screen for a newly created PDF. It reads the PDF file and its image path list
 * from the launching intent, fills the counter and thumbnail, and wires click listeners that each
 * receive this activity. The PDF's stored model is looked up by path in a coroutine and kept in
 * pdfModel. ShowFileInfoRunnable is posted to the UI thread only when that lookup is non-null.
 */
package com.minobex.pdfreader.ui.share

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.minobex.pdfreader.model.FinalModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import d.a.x
import g.e.a.b
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o.a.a
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

class ShareActivity : AppCompatActivity() {
    companion object {
        /**
         * Index of the image used as the thumbnail, so the image path list must not be empty.
         */
        const val DEFAULT_VALUE = 0
    }

    val viewModel: ShareViewModel by viewModel()
    /**
     * Stays null until the background lookup finishes, and remains null if no model matches the
     * path.
     */
    var pdfModel: FinalModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)

        //Toolbar setup
        val toolbar = findViewById<View>(R.id.toolbar_share_screen) as Toolbar
        delegate.setSupportActionBar(toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_back, null)
        toolbar.setNavigationOnClickListener(
            BackClickListener(this)
        )


        ///get data from intent extras
        val pdfFile = intent.extras?.getSerializable("pdf_file_path") as File
        val imgListPath = intent.extras?.getSerializable("img_path_list") as ArrayList<*>

        a.b("CREATED_PDF_READER").e("user created pdf reader")

        //Load the model of the created pdf file in the background
        CoroutineScope(x.b_3).launch {
            pdfModel = viewModel.repository.getModelByPath(pdfFile.path)
            pdfModel?.run { this@ShareActivity.runOnUiThread(ShowFileInfoRunnable(this@ShareActivity)) }
        }


        //Set counter & first picture
        findViewById<TextView>(R.id.tv_count).text = imgListPath.size.toString()
        // The chained call is given the first image path and then the thumbnail ImageView as its
        // target.
        b.b(this).v_2.c(this).m().y(imgListPath[DEFAULT_VALUE])
            .x(findViewById<ImageView>(R.id.iv_thumb))

        findViewById<View>(R.id.view_rename).setOnClickListener(RenameClickListener(this))
        findViewById<TextView>(R.id.tv_share).setOnClickListener(ShareClickListener(this))
        findViewById<TextView>(R.id.tv_open).setOnClickListener(OpenClickListener(this))

        //Open document
        findViewById<CardView>(R.id.cv_document).setOnClickListener(
            DocumentClickListener(
                this,
            )
        )
    }

}
