/*
 * Shows a full-screen, non-cancelable dialog that sets the repository's isShowingWelcomeBackDialog
 * flag while its view exists. After a short delay it runs an optional callback and then dismisses
 * itself. A separate dismissRecursive loop also keeps retrying dismissal for as long as isAlive
 * runs its block.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs

import com.galvonor.utils.isAlive
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseDialogFragment
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogFullscreenBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class WelcomeBackDialog() : BaseDialogFragment<LayoutDialogFullscreenBinding>(LayoutDialogFullscreenBinding::inflate) {

    private val repository: FilesRepository by inject()

    constructor(callback: () -> Unit) : this() {
        this.callback = callback
    }

    /**
     * Only the secondary constructor sets this. A fragment that the framework recreates through
     * the no-argument constructor has no callback, so the invoke step does nothing.
     */
    private var callback: (() -> Unit)? = null

    override fun LayoutDialogFullscreenBinding.bindViews() {
        // onDestroyView clears this flag, so it stays true only while the view exists.
        repository.isShowingWelcomeBackDialog = true

        isCancelable = false

        delay(800L) {
            lifecycleScope.launch {
                callback?.invoke()

                delay(200L) {
                    isAlive {
                        dismissAllowingStateLoss()
                    }
                }
            }
        }

        log("WelcomeIssue", "bindViews")
        dismissRecursive()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        repository.isShowingWelcomeBackDialog = false
    }

    // Keeps trying to dismiss the dialog every 3 seconds while the fragment is alive.
    private fun dismissRecursive() {
        log("WelcomeIssue", "dismissRecursive")
        delay(3000L) {
            log("WelcomeIssue", "3000")
            isAlive {
                log("WelcomeIssue", "isAlive")
                dismissAllowingStateLoss()
                isCancelable = true

                log("WelcomeIssue", "isCancelable: $isCancelable")
                log("WelcomeIssue", "dismissRecursive: called again")
                // Only the isAlive block schedules the next pass, so retries stop once that block
                // no longer runs.
                dismissRecursive()
            }
        }
    }

    override fun getTheme(): Int {
        return android.R.style.Theme_NoTitleBar_Fullscreen
    }
}
