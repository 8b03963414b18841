/*
 * Provides a transparent full-screen activity that closes its whole task when the user taps
 * anywhere on its root view. The portrait lock is applied before super.onCreate, and full screen
 * is entered once the view binding exists.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.galvonor.utils.goFullScreen
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityDefaultTransparentBinding

class DefaultTransparentActivity : BaseActivity<ActivityDefaultTransparentBinding>(ActivityDefaultTransparentBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Portrait is requested on every API level except 26 (Android 8.0).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)

    }

    override fun onViewBindingCreated(savedInstanceState: Bundle?) {
        super.onViewBindingCreated(savedInstanceState)
        goFullScreen()
    }

    override fun ActivityDefaultTransparentBinding.bindListeners() {
        root.setSmartClickListener {
            // Closes this activity and removes its task from the recents list.
            finishAndRemoveTask()
        }

    }



}
