/*
 * Abstract activity base that hosts an office document viewer and answers the viewer framework's
 * IMainFrame queries, mostly with fixed values. control must be set before openFileFinish runs,
 * because that method places control.view into binding.officeView and adds a WordScrollHandle. The
 * handle is set up only when fileType is neither "PPT" nor "EXCEL", and dispose checks the same
 * condition before destroying it. dispose and onDestroy release the toolbars, the control and the
 * ad objects.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.dorrodex.ad_sdks.disposeXMediatorBanner
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.getExtension
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getStringResourceByName
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityReadOfficeFilesBinding
import com.evtavo.office.officereader.beans.AToolsbar
import com.evtavo.office.system.IMainFrame
import com.evtavo.office.system.MainControl
import com.evtavo.office.wp.control.WPControl
import com.evtavo.office.wp.scroll.WordScrollHandle
import java.io.File

abstract class ReadOfficeMethodHolder :
    BaseActivity<ActivityReadOfficeFilesBinding>(ActivityReadOfficeFilesBinding::inflate),
    IMainFrame {

    var control: MainControl? = null
    /**
     * Set to true by openFileFinish and back to false by error, so it tells whether the last open
     * succeeded.
     */
    private var isFileProcessed = false
    val pdfModel: PdfModel by lazyAndroid { PdfModel() }
    val defaultScrollHandle by lazyAndroid { WordScrollHandle(this) }
    override fun changeZoom() {}
    /**
     * getExternalFilesDir returns null when external storage is unavailable, so the internal
     * filesDir is used instead.
     */
    override fun getTemporaryDirectory(): File {
        return getExternalFilesDir(null) ?: this.filesDir
    }

    override fun getAppName(): String {
        // Picks the title string from fileType; "OTHER" is refined by extension, so fileType
        // "OTHER" with path "/docs/a.json" gives app_name_json, and an unlisted extension falls
        // back to app_name.
        return when (pdfModel.fileType) {
            "WORD" -> getString(R.string.app_name_word)
            "PPT" -> getString(R.string.app_name_ppt)
            "EXCEL" -> getString(R.string.app_name_excel)
            "TEXT" -> getString(R.string.app_name_text)
            "OTHER" -> {
                // The !! throws if mAbsolute_path is null when fileType is "OTHER".
                when (getExtension(pdfModel.mAbsolute_path!!)) {
                    ".xml" -> getString(R.string.app_name_xml)
                    ".json" -> getString(R.string.app_name_json)
                    ".html" -> getString(R.string.app_name_html)
                    else -> getString(R.string.app_name)
                }
            }

            else -> getString(R.string.app_name)
        }
    }

    override fun getTXTDefaultEncode(): String {
        return "GBK"
    }

    override fun getLocalString(s: String): String {
        // Resolves s as the name of a string resource rather than as text.
        return getStringResourceByName(this, s)
    }

    override fun getActivity(): ReadOfficeMethodHolder {
        return this
    }

    override fun isWriteLog(): Boolean {
        return false
    }

    override fun isDrawPageNumber(): Boolean {
        return true
    }

    override fun isShowProgressBar(): Boolean {
        return true
    }

    override fun isShowZoomingMsg(): Boolean {
        return true
    }

    override fun isShowFindDlg(): Boolean {
        return true
    }

    override fun isShowTXTEncodeDlg(): Boolean {
        return true
    }

    override fun isIgnoreOriginalSize(): Boolean {
        return false
    }

    override fun isChangePage(): Boolean {
        return true
    }

    override fun isThumbnail(): Boolean {
        return false
    }

    override fun isShowPasswordDlg(): Boolean {
        return true
    }

    override fun isPopUpErrorDlg(): Boolean {
        return true
    }

    override fun isTouchZoom(): Boolean {
        return true
    }

    override fun isZoomAfterLayoutForWord(): Boolean {
        return false
    }

    override fun getTopBarHeight(): Int {
        return 0
    }

    override fun getBottomBarHeight(): Int {
        return 0
    }

    override fun getPageListViewMovingPosition(): Byte {
        return 0
    }

    override fun getWordDefaultView(): Byte {
        return 0
    }

    override fun setWriteLog(writeLog: Boolean): Unit = Unit

    override fun setThumbnail(thumbnail: Boolean): Unit = Unit

    override fun setFindBackForwardState(state: Boolean): Unit = Unit

    override fun setIgnoreOriginalSize(ignoreOriginalSize: Boolean): Unit = Unit

    override fun updateViewImages(views: MutableList<Int>?): Unit = Unit

    /**
     * Every error code clears the processed flag the same way.
     */
    override fun error(errorCode: Int) {
        isFileProcessed = false
    }

    override fun openFileFinish() {
        isFileProcessed = true
        val el = binding.officeView
        // Old children are removed first, so the container holds only the newly opened document
        // view.
        el.removeAllViews()
        val aWord = control?.view
        // -1 for both width and height is MATCH_PARENT, so the document view fills the container.
        el.addView(aWord, LinearLayout.LayoutParams(-1, -1))
        // The posted block runs later on the UI thread, after the view has been added.
        el.post {
            if (pdfModel.fileType != "PPT" && pdfModel.fileType != "EXCEL") {
                defaultScrollHandle.setupLayout(el) { progress ->
                    val appControl = control?.appControl
                    if (appControl != null) {
                        // The cast throws ClassCastException if appControl is not a WPControl, and
                        // progress!! throws if the handle reports null.
                        val wordView = (appControl as WPControl).wpView
                        wordView.setPositionOffset(progress!!)
                    }
                }
            }
            // These locals are updated by the scroll listener, so when the delayed block runs they
            // hold the latest offsets; with no scroll in between it scrolls to 0,0.
            var saved_x = 0
            var saved_y = 0
            aWord?.setOnScrollChangeListener { _, scrollX, scrollY, _, _ ->
                saved_x = scrollX
                saved_y = scrollY
            }

            delay {
                aWord?.scrollTo(saved_x, saved_y)
            }
        }
    }

    override fun showProgressBar(visible: Boolean) {
        setProgressBarIndeterminate(visible)
    }

    override fun dispose() {
        if (pdfModel.fileType != "PPT" && pdfModel.fileType != "EXCEL") {
            defaultScrollHandle.destroyLayout()
        }
        val el = binding.officeView
        // Only AToolsbar children are disposed; any other child view is left untouched.
        for (i in 0 until el.childCount) {
            (el.getChildAt(i) as? AToolsbar)?.dispose()
        }
        // The reference is cleared after the toolbars are released, so a later onDestroy finds
        // null and skips control?.dispose().
        control = null
        log("DisposeLogs", "ReadOfficeMethodHolder - dispose() --> CALLED")
    }

    override fun onDestroy() {
        log("DisposeLogs", "ReadOfficeMethodHolder - onDestroy() --> CALLED")
        // The control is disposed before the ad banner and interstitial are released and before
        // the superclass teardown runs.
        control?.dispose()
        disposeXMediatorInterstitial()
        disposeXMediatorBanner()
        super.onDestroy()
    }

    override fun onEventMethod(
        view: View?,
        motionEvent: MotionEvent?,
        motionEvent2: MotionEvent?,
        x: Float,
        y: Float,
        eventMethodType: Byte,
    ): Boolean {
        // Reports false for every event type, whatever the view or motion events passed in.
        return false
    }
}
