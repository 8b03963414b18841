package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.utility

import android.app.Activity
import android.content.Intent
import com.dorrodex.utils.log

/**
 * Receives the deep link the splash was opened with. The Singular SDK is a stand-in here, so the
 * link is only logged; the splash goes on with its own navigation.
 */
object SingularDeepLinkHandler {
    fun handleDeepLink(activity: Activity, intent: Intent) {
        val uri = intent.data ?: return
        log("SingularDeepLink", "${activity.javaClass.simpleName} opened with ${uri.scheme}://${uri.host}${uri.path.orEmpty()}")
    }
}
