/*
 * Shows the result screen after a PDF is made from images, merged or split. onCreate reads the
 * output file, an optional image list and an origin code from the intent extras, then sets the
 * message, thumbnail, count, ad and click listeners. The saved model is read on the IO dispatcher
 * and handed to PdfModelCallback on the UI thread, which fills in the name, path and sometimes the
 * thumbnail.
 */
package com.minobex.pdfreader.ui.createdPdf

import ads.AdPlacement
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FinalModel
import com.minobex.pdfreader.model.UserCame
import com.bumptech.glide.Glide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.DocumentClickListener
import listeners.RenameClickListener
import listeners.RenameViewClickListener
import listeners.SplitClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import util.CoroutineLauncher
import viewmodel.CreatedPdfViewModel
import viewmodel.NavigationClickListener
import java.io.File

class CreatedPdfActivity : LocalizationActivity() {
    val viewModel: CreatedPdfViewModel by viewModel()
    /**
     * Null until the background load finishes; it is written on the IO thread here and again by
     * PdfModelCallback on the UI thread.
     */
    var model: FinalModel? = null

    /**
     * Keeps views by id so a later lookup can skip findViewById; only the ad container is ever put
     * in it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_created_pdf)

        // Any exception is only logged, so a failure part way through leaves the later views and
        // listeners unset.
        try {
            val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
            setSupportActionBar(toolbar)
            toolbar.navigationIcon = getResources().getDrawable(R.drawable.ic_back, null)
            toolbar.setNavigationOnClickListener(NavigationClickListener(0, this))

            // If the pdfFile extra is missing, this cast throws and setup ends in the catch below.
            val pdfFile = intent.extras?.getSerializable("pdfFile") as File
            val imagesPathList = intent.extras?.getSerializable("img_path_list") as ArrayList<*>?

            val userCame: Int? = intent.extras?.getInt("userFrom")

            val tvMessage = findViewById<TextView>(R.id.tv_message)
            // Picks the success text by origin ordinal; when the extras bundle is absent, userCame
            // is null and the image-conversion text is used.
            val tvMessageText = when (userCame) {
                UserCame.FROM_IMAGES.ordinal -> getString(R.string.converted_to_pdf_successfully)
                UserCame.FROM_MERGE.ordinal -> getString(R.string.merge_pdf_successfully)
                UserCame.FROM_SPLIT.ordinal -> getString(R.string.split_pdf_successfully)
                else -> getString(R.string.converted_to_pdf_successfully)
            }
            tvMessage.text = tvMessageText

            // Ad container is looked up once and cached only when found
            var fl_ad = viewCache[R.id.fl_ad]
            if (fl_ad == null) {
                fl_ad = findViewById<View>(R.id.fl_ad)
                if (fl_ad != null) {
                    viewCache[R.id.fl_ad] = fl_ad
                }
            }
            // The container is cast as a nullable FrameLayout, so a layout without fl_ad passes
            // null instead of failing the cast.
            CoroutineLauncher.loadNativeAd(
                this,
                fl_ad as FrameLayout?,
                R.layout.layout_native_ad_created_pdf,
                AdPlacement.MAIN_NATIVE_AD
            )

            // Nothing is shown if no model is found; views are only touched through runOnUiThread.
            lifecycleScope.launch(Dispatchers.IO) {
                model = viewModel.repository.loadModel(pdfFile.path)
                if (model != null) {
                    runOnUiThread { PdfModelCallback(this@CreatedPdfActivity, imagesPathList).invoke(model) }
                }
            }

            // With images, the count and the first image fill the card; without them the count is
            // hidden and the thumbnail comes from the model's thumbPath.
            if (imagesPathList != null && imagesPathList.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_count).text = imagesPathList.size.toString()
                Glide.with(this).load(imagesPathList[0]).into(findViewById<ImageView>(R.id.iv_thumb))
            } else {
                findViewById<TextView>(R.id.tv_count).visibility = View.GONE
            }

            findViewById<View>(R.id.view_rename).setOnClickListener(RenameViewClickListener(this, 1))
            findViewById<TextView>(R.id.tv_share).setOnClickListener(SplitClickListener(this, 1))
            findViewById<TextView>(R.id.tv_open).setOnClickListener(RenameClickListener(1, this))
            findViewById<CardView>(R.id.cv_document).setOnClickListener(DocumentClickListener(1, this))
        } catch (exception: Exception) {
            Timber.e(exception)
        }
    }
}
