/*
 * Handles a document opened from another app and converts it to a PDF. bindViews records the
 * first-open state and logs the entry event, and loadData then shows a loading overlay. If storage
 * permission is granted, the file path is resolved into a PdfModel on an IO coroutine, and the
 * conversion runs on the main thread after a short delay. A successful conversion opens
 * FileReadyActivity; a failure, or missing permission, returns to HomeActivity. When permission is
 * missing before the screen is resumed, the redirect waits for onResume through
 * needToTakeActionInOnResume.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.Intent
import android.net.Uri

import com.galvonor.utils.isActivityAlive
import com.dorrodex.ad_sdks.isAppOpenReady
import com.dorrodex.ad_sdks.showInterstitialAd
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.convertDocToPdf
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getFileTypeByPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.removeSuffix
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityConvertFileBinding

import java.io.File

import kotlinx.coroutines.delay

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

private const val TAG = "ConvertFileActivity"

class ConvertFileActivity : BaseActivity<ActivityConvertFileBinding>(ActivityConvertFileBinding::inflate) {
    /**
     * Set when the home redirect had to wait because the screen was finishing or not yet resumed;
     * onResume clears it and performs the redirect once.
     */
    private var needToTakeActionInOnResume = false
    /**
     * True only between onResume and onPause, so it tells whether a redirect can start right away.
     */
    private var mIsActiveScreen = false
    private val repository: FilesRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val homeViewModel: HomeViewModel by viewModel()


    override fun ActivityConvertFileBinding.bindViews() {

        // Copies the stored first-open flag into NotifyUtils and then clears it. For example, on a
        // first launch with the stored flag true, NotifyUtils gets true and the stored flag
        // becomes false. The copy is skipped only when NotifyUtils is already true and the stored
        // flag is already false.
        if (!NotifyUtils.isFirstOpen || sharedPreferencesManager.isFirstOpen) {
            NotifyUtils.isFirstOpen = sharedPreferencesManager.isFirstOpen
            sharedPreferencesManager.isFirstOpen = false
        }
        // Marks the app-wide state as reached through the open-with path.
        Global.isOpenWithCase=true
        logFirebaseEvent(
            "b_intent_others_convert_to_pdf",
            "Convert File to pdf shown open with case"
        )

    }

    override fun onResume() {
        super.onResume()
        mIsActiveScreen = true
        if (needToTakeActionInOnResume) {
            needToTakeActionInOnResume = false
            moveToHomeScreen()
        }
    }

    override fun onPause() {
        super.onPause()
        mIsActiveScreen = false
    }

    override fun ActivityConvertFileBinding.loadData() {
        fetchFileDetails(this)
    }

    private fun fetchFileDetails(
        binding: ActivityConvertFileBinding
    ) = binding.apply {
        includedProgressLayout.tvProgressMessage.text =
            getString(R.string.text_Loading)
        includedProgressLayout.progressParent.show()
        if (isStoragePermissionsGranted()) {
            startConversion()
        } else {
            // Redirects now only while the screen is resumed and not finishing; otherwise the
            // redirect is deferred to the next onResume.
            if (!isFinishing && mIsActiveScreen) {
                moveToHomeScreen()
            } else {
                needToTakeActionInOnResume = true
            }
        }
    }

    fun moveToHomeScreen() {
        // Finishing the task's activities before starting Home leaves a fresh back stack with Home
        // on top.
        this.finishAffinity()
        val homeIntent = Intent(this, HomeActivity::class.java)
        homeIntent.fillIntentArguments(arrayOf<Pair<String, Any?>>("FROM_SCREEN" to "FROM_CONVERT_PDF"))
        startActivity(homeIntent)
        animateActivity(false)
    }

    private fun startConversion() {
        intent?.let {
            // With no data URI there is nothing to convert, so the method returns and the loading
            // overlay stays visible.
            val uri = it.data ?: return
            launchIO {
                // The callback supplies the resolved name, absolute path, size and date, which are
                // copied into a new PdfModel.
                findRealPath(uri) { file_name, absolute_path, file_size, file_date ->
                    val model = PdfModel()
                    model.run {
                        mFile_name = file_name
                        mAbsolute_path = absolute_path
                        mFile_size = file_size
                        mFileDate = file_date
                        // An empty string stands in when the path has no parent directory.
                        mParent_file = File(absolute_path).parent ?: ""

                        getFileTypeByPath(absolute_path) { result ->
                            fileType = result.name
                        }

                    }

                    launchMain {

                        // The wait is 1500 ms when an app-open ad is ready and 500 ms otherwise,
                        // before conversion starts.
                        val time = if (isAppOpenReady()) 1500 else 500
                        delay(time.toLong())
                        // The converter takes a file URI built from the resolved absolute path,
                        // not the incoming content URI.
                        val doc_uri = Uri.fromFile(File(model.mAbsolute_path.toString()))
                        convertDocToPdf(
                            doc_uri,
                            model.mFile_name?.removeSuffix(".txt", true)
                        ) { path ->
                            isActivityAlive {
                                // A non-null path means the conversion produced a PDF; null sends
                                // the user back to Home.
                                if (path != null) {
                                    // The converter screen closes itself before opening the result
                                    finish()
                                    val readyIntent = Intent(this@ConvertFileActivity, FileReadyActivity::class.java)
                                    // The result screen receives the output path, the tool type
                                    // TEXT, and a request to show the paywall.
                                    readyIntent.fillIntentArguments(
                                        arrayOf<Pair<String, Any?>>(
                                            "PATH" to path,
                                            "TOOL_TYPE" to "TEXT",
                                            "SHOW_PAYWALL" to true
                                        )
                                    )
                                    startActivity(readyIntent)
                                    animateActivity(false)
                                } else moveToHomeScreen()
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Shows an interstitial for the given ad space to non-premium users and runs the callback when
     * the ad closes; premium users get the callback immediately.
     */
    private fun showToolsInter(adSpace: String, callBack: () -> Unit) {
        log(TAG, "showToolsInter called for: $adSpace")
        log(TAG, "Is premium: ${homeViewModel.readPremiumStatus()}")

        if (!homeViewModel.readPremiumStatus()) {
            log(TAG, "User is not premium, showing interstitial")
            showInterstitialAd(adSpace, onAdCloseCallback = {
                log(TAG, "Interstitial closed, executing callback")
                callBack.invoke()
            }, onAdClickedCallback = {
                log(TAG, "Interstitial clicked")
            })
        } else {
            log(TAG, "User is premium, executing callback directly")
            callBack.invoke()
        }
    }


}
