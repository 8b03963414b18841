/*
 * Shows a splash screen, records the launch and then opens MainActivity, passing along a PDF the
 * app was asked to view or was sent. Three paths can trigger the hand-off: the interstitial ad
 * loading or failing (premium users skip the ad), the socket check finding no network, and a
 * ten-second CountDownTimer. Each path checks shouldProceed, and the first one to go clears it.
 * onPause also clears the flag, while onResume sets it again and restarts the timer. On a
 * background coroutine, the temporary folders are removed once the session count passes 10.
 */
package com.minobex.pdfreader.ui.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.AdManager
import app.SplashViewModel
import com.akexorcist.localizationactivity.MyGlobalClass
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.model.FILES_COUNT
import com.minobex.pdfreader.ui.mainAct.MainActivity
import com.welsavel.adsmanager.advanced.showInterAd
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import com.wang.avi.AVLoadingIndicatorView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.viewModel
import placement.AdPlacement
import sharing.ShareUtils
import startup.CoroutineLauncher
import utils.PdfViewUtils
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

class SplashActivity : LocalizationActivity() {

    private val viewModel: SplashViewModel by viewModel()

    /**
     * Milliseconds the splash waits before the timer opens MainActivity on its own; the timer is
     * started from onResume, so the wait counts from when the screen is resumed.
     */
    private var timeoutMs = 10000
    private var pendingUri: Uri? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cleared by whichever path starts MainActivity first, and by onPause; onResume sets it back
     * to true.
     */
    private var shouldProceed = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            FILES_COUNT = 0
            MyGlobalClass.AOA_POSSIBLE = false
            window.setBackgroundDrawableResource(R.drawable.bg_splash_white)
            setContentView(R.layout.activity_splash)
            PdfViewUtils.hideSystemBars(window, findViewById(R.id.cl_splash))

            val action = intent.action
            val type = intent.resolveType(contentResolver)
            // A view intent is kept only if its resolved type ends in pdf, such as
            // application/pdf; a send intent's stream is kept whatever its type.
            if (action == Intent.ACTION_VIEW && type?.endsWith("pdf") == true) {
                pendingUri = intent.data
            } else if (action == Intent.ACTION_SEND) {
                pendingUri = @Suppress("DEPRECATION") intent.getParcelableExtra(Intent.EXTRA_STREAM)
            }

            viewModel.apply {

                // The stored count defaults to -1, so the first launch writes 0; a stored 10
                // becomes 11 here, which passes the check below.
                val count = getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE).let { prefs ->
                    val currentCount = prefs.getInt("KEY_SESSION_COUNT", -1)
                    val newCount = currentCount + 1
                    prefs.edit().putInt("KEY_SESSION_COUNT", newCount).apply()
                    newCount
                }

                if (CoroutineLauncher.shouldRunStartupTasks(this@SplashActivity)) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        // After more than 10 sessions, resets the counter and clears the temporary folders
                        if (count > 10) {
                            // Resets the count to 0, so the next launch stores 1 and the cleanup
                            // waits until the count passes 10 again.
                            getSharedPreferences("${packageName}_preferences", Context.MODE_PRIVATE).edit().putInt("KEY_SESSION_COUNT", 0).apply()
                            val tempFilesDir = File(filesDir, "PDF Reader/.tempFiles")
                            if (!tempFilesDir.exists()) tempFilesDir.mkdirs()
                            // deleteRecursively removes the folder together with everything inside
                            // it.
                            tempFilesDir.deleteRecursively()
                            val tempDocsDir = File(filesDir, "Pdf Reader/.tempDocs")
                            if (!tempDocsDir.exists()) tempDocsDir.mkdirs()
                            tempDocsDir.deleteRecursively()
                        }
                        ShareUtils.initialize(this@SplashActivity, viewModel)
                    }
                }
            }
            findViewById<AVLoadingIndicatorView>(R.id.avi_anim).apply {
                visibility = View.VISIBLE
                show()
            }

            if (!isPremiumUser) {
                loadInterstitialAd()
            } else {
                // countDownTimer is not yet assigned at this point, so proceedOnce has no timer to
                // cancel on this path.
                proceedOnce()
            }

            // Checks connectivity by opening a socket to a public DNS server
            lifecycleScope.launch(Dispatchers.IO) {
                val hasInternet = try {
                    Socket().apply {
                        // A connect that fails or takes over 1500 ms throws, which counts as
                        // offline; an online result does nothing and leaves the ad and the timer
                        // to decide.
                        connect(InetSocketAddress("8.8.8.8", 53), 1500)
                    }.close()
                    true
                } catch (_: IOException) {
                    false
                } catch (_: Error) {
                    false
                }
                if (!hasInternet) {
                    withContext(Dispatchers.Main) {
                        // When offline, the ad wait is skipped and MainActivity opens straight
                        // away if not already started, and the timer is blocked from opening it again.
                        proceedOnce()
                    }
                }
            }

            // onTick is empty and only onFinish matters; it checks shouldProceed itself instead of
            // going through proceedOnce, so it does not test isFinishing.
            countDownTimer = object : CountDownTimer(timeoutMs.toLong(), 1000L) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    if (shouldProceed) {
                        shouldProceed = false
                        startMainActivity()
                    }
                }
            }
        } catch (e : Error){
            AppLogger.e(e)
        }
        catch (e : Exception){
            AppLogger.e(e)
        }
    }

    /**
     * Shared by the premium, ad and offline paths; because shouldProceed is cleared before
     * MainActivity starts, any later caller does nothing.
     */
    private fun proceedOnce() {
        if (!isFinishing && shouldProceed) {
            shouldProceed = false
            countDownTimer?.cancel()
            startMainActivity()
        }
    }

    private fun loadInterstitialAd() {
        AdManager.onPreload.invoke()
        // When the ad loads, it is stored in AdManager.loadedInterAd and the splash moves on at
        // once; a failed load also moves on. Dismissal and impression only reset the showing state
        // and call onInterAdFailed.
        showInterAd(
            activity = this,
            placement = AdPlacement.SPLASH_INTER_AD,
            loadOnly = false,
            onLoaded = {
                setInterAdShowing(true)
                AdManager.loadedInterAd = it
                proceedOnce()
            },
            onDismissed = {
                AdManager.onInterAdFailed.invoke()
                setInterAdShowing(false)
            },
            onFailed = {
                proceedOnce()
                setInterAdShowing(false)
            },
            onImpression = {
                AdManager.onInterAdFailed.invoke()
                setInterAdShowing(false)
            }
        )
    }

    private fun startMainActivity() {
        AppLogger.e("startingMainActivity")

        // Resolving the URI may copy the file, so it runs on the IO dispatcher; only startActivity
        // and finish switch back to the main thread.
        lifecycleScope.launch(Dispatchers.IO) {

            val mainIntent = Intent(this@SplashActivity, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }


            try {
                pendingUri?.let { uri ->
                    when {
                        // A file URI is passed unchanged. Any other scheme is first turned into a
                        // path; if that returns null, the content is copied to a local file, and
                        // if the copy also returns null, no fileUri extra is added.
                        uri.scheme.equals("file", ignoreCase = false) -> {
                            mainIntent.putExtra("fileUri", uri)
                        }
                        else -> {
                            val fileName = PdfViewUtils.getPathFromUri(this@SplashActivity, uri)
                            if (fileName == null) {
                                val tempFile = PdfViewUtils.copyUriToFile(this@SplashActivity, uri)
                                tempFile?.let {
                                    mainIntent.putExtra("fileUri", Uri.fromFile(it))
                                }
                            } else {
                                mainIntent.putExtra("fileUri", Uri.fromFile(File(fileName)))
                            }
                        }
                    }
                }
            }catch (e :Exception){
                // A failure while resolving is logged, and MainActivity still starts, only without
                // the extra.
                AppLogger.e(e)
            }

            withContext(Dispatchers.Main) {
                startActivity(mainIntent)
            }

            withContext(Dispatchers.Main) {
                finish()
                AppLogger.e("startedMainActivity")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing cancels the timer and clears the flag, so no path can start MainActivity while
        // the splash is not in front.
        countDownTimer?.cancel()
        shouldProceed = false
    }

    override fun onResume() {
        super.onResume()
        // start() runs the full timeout again, so each resume waits another ten seconds.
        countDownTimer?.start()
        shouldProceed = true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hides the system bars again on every focus change, both when focus is gained and when it
        // is lost.
        PdfViewUtils.hideSystemBars(window, findViewById(R.id.cl_splash))
    }
}
