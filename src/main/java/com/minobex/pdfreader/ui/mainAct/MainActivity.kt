/*
 * Runs the app's main screen: a three-page ViewPager2 switched only by the bottom navigation and
 * back handling, plus toolbar search and purchase entries, storage-permission flows and billing
 * callbacks. Images picked in Matisse come back through onActivityResult with request code 5948,
 * where a bottom sheet collects a file name and optional password. createPdf then runs buildPdf on
 * an IO coroutine, which copies each image to a temp folder and writes one centred image per page
 * with iText. onPdfCreated stores the result in createdPdfFile and selectedImagePaths, which
 * openCreatedPdf reads, either at once or from the interstitial callbacks set up in
 * pickImagesFromGallery, so those fields must be set before such a callback runs. onCreate also
 * shows a loaded splash interstitial, and after it closes, or at once when none is loaded,
 * forwards a pending "fileUri" extra to OpenPdfOutSideActivity and prompts for storage permission.
 */
package com.minobex.pdfreader.ui.mainAct

import adcache.InterAdCache
import adcache.SplashAdCache
import ads.AdType
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import billing.BillingHelper
import billing.BillingListener
import com.akexorcist.localizationactivity.MyGlobalClass
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.minobex.pdfreader.MyApplication
import com.minobex.pdfreader.model.UserCame
import com.minobex.pdfreader.ui.SubscriptionActivity
import com.minobex.pdfreader.ui.createdPdf.CreatedPdfActivity
import com.minobex.pdfreader.ui.fav.FavFragment
import com.minobex.pdfreader.ui.files.FilesFragment
import com.minobex.pdfreader.ui.openPdfOutside.OpenPdfOutSideActivity
import com.minobex.pdfreader.ui.recent.RecentFragment
import com.minobex.pdfreader.ui.search.SearchActivity
import com.minobex.pdfreader.ui.splash.SplashActivity
import com.welsavel.adsmanager.advanced.InterAdPair
import com.welsavel.adsmanager.advanced.loadInterAd
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.itextpdf.text.Document
import com.itextpdf.text.Image
import com.itextpdf.text.pdf.PdfWriter
import com.nined.fcm.services.FcmFireBaseMessagingService
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import ext.Extensions
import helper.AppHelper
import helper.BitmapLoader
import java.io.File
import java.io.FileOutputStream
import java.util.EnumSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.MainPagerAdapter
import purchase.PurchaseItem
import purchase.PurchaseResult
import timber.log.Timber
import util.Utils
import viewmodel.MainViewModel

/**
 * Implements BillingListener; onCreate registers this instance as BillingHelper.listener, so
 * purchase callbacks land in the overrides below.
 */
class MainActivity : LocalizationActivity() ,BillingListener{
    /**
     * Assigned in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var myToolbar: Toolbar
    /**
     * Set only by onPurchasesLoaded when a purchase with productId "remove_ads" is reported; stays
     * null otherwise.
     */
    private var removeAdsPurchase: PurchaseItem? = null
    private lateinit var viewPagerAdapter: MainPagerAdapter
    /**
     * Image paths behind the last created PDF, filled in onPdfCreated and sent by openCreatedPdf
     * as "img_path_list".
     */
    private var selectedImagePaths: ArrayList<String>? = null
    /**
     * Cleared at the start of pickImagesFromGallery and set in onPdfCreated; while it is null
     * openCreatedPdf does nothing.
     */
    private var createdPdfFile: File? = null
    /**
     * Set in onCreate only on the splash-interstitial path and dismissed 3000 ms later; createPdf
     * and onPdfCreated use their own parameter of the same name instead.
     */
    private var loadingDialog: Dialog? = null
    /**
     * Copy of the shared BillingHelper.instance; stays null when MyApplication.appContext was null
     * and no instance existed yet.
     */
    private var billingHelper: BillingHelper? = null
    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Gives companion-level access to the private lazily created view model; the navigation
         * listener and the permission results go through it.
         */
        fun getMainViewModel(activity: MainActivity): MainViewModel {
            return activity.mainViewModel
        }

        /** Opens the created PDF file together with the selected image paths */
        fun openCreatedPdf(activity: MainActivity){
            val file = activity.createdPdfFile
            // The null check makes callers safe to fire early: an ad callback that runs before
            // onPdfCreated has stored a file opens nothing.
            if (file != null) {
                Extensions.openActivity(
                    activity,
                    CreatedPdfActivity::class.java,
                    "pdfFile" to file,
                    "img_path_list" to activity.selectedImagePaths,
                    "userFrom" to UserCame.FROM_IMAGES.ordinal
                )
            }
        }
    }
    /**
     * Interstitial handed back by loadInterAd in pickImagesFromGallery; onPdfCreated shows it only
     * when isLoaded is true.
     */
    private var interAd: InterAdPair?=null
    /**
     * Both the preferences and the editor are injected lazily by Koin; the preferences are read in
     * onCreate for the language index.
     */
    private val  sharedPreferences: SharedPreferences by inject()
    val prefsEditor: SharedPreferences.Editor by inject()

    /**
     * Runs InterAdCache.beforeAdLoad, then requests an OTHER_INTER_AD whose loaded ad goes into
     * InterAdCache.interAd and whose dismissal calls InterAdCache.onAdDismissed. Exceptions and
     * Errors are both caught and only logged.
     */
    fun showInterAd() {
        try {
            InterAdCache.beforeAdLoad.invoke()
            loadInterAd(
                this@MainActivity,
                AdType.OTHER_INTER_AD,
                true,
                {
                    InterAdCache.interAd = it
                },
                { InterAdCache.onAdDismissed.invoke() }
            )
        } catch (e: Exception) {
            Timber.e(e)
        } catch (e: Error) {
            Timber.e(e)
        }
    }
    /**
     * Koin view model, created on first access and shared with the pages through getMainViewModel.
     */
    private val mainViewModel: MainViewModel by viewModel()

    /**
     * Clears the splash ad and the last PDF first, so the ad callbacks registered below cannot
     * reopen an older file. With permission, it opens the Matisse picker for JPEG and PNG, at most
     * 500 images, with the result arriving in onActivityResult as 5948, and preloads an
     * interstitial in parallel. Without permission it asks with code 648 and the gallery launcher,
     * which calls this method again once access is granted.
     */
    fun pickImagesFromGallery() {
        SplashAdCache.interAd = null
        createdPdfFile = null
        if (Extensions.hasStoragePermission(this)) {
            Matisse.from(this@MainActivity)
                .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                .countable(true)
                .maxSelectable(500)
                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                .thumbnailScale(0.85f)
                .imageEngine(GlideEngine())
                .forResult(5948)

            // Both callbacks below do the same thing and go through openCreatedPdf, so they only
            // open a PDF once onPdfCreated has stored one.
            loadInterAd(
                this@MainActivity,
                AdType.OTHER_INTER_AD,
                false,
                {
                    interAd = it
                },
                {
                    openCreatedPdf(this@MainActivity)
                    androidx.activity.m_2.A(this@MainActivity, false)
                }
            ) {
                openCreatedPdf(this@MainActivity)
                androidx.activity.m_2.A(this@MainActivity, false)
            }
        } else {
            Extensions.askStoragePermission(this@MainActivity, 648, launchPermissionResultForGallery)
        }
    }

    // Launchers
    private val launchPermissionResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        if (Extensions.hasStoragePermission(this)) {
            // The launcher's result is ignored and the permission is re-checked directly; on grant
            // the file list is loaded into the view model off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                AppHelper.loadFiles(this@MainActivity, mainViewModel)
            }
        }
    }
    /**
     * Like launchPermissionResult, but after a grant it also reopens the picker. Both launchers
     * are registered in property initializers, before the activity is started, as
     * registerForActivityResult requires.
     */
    private val launchPermissionResultForGallery: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        if (Extensions.hasStoragePermission(this)) {
            lifecycleScope.launch(Dispatchers.IO) {
                AppHelper.loadFiles(this@MainActivity, mainViewModel)
            }
            // Runs on the main thread right after the load is launched, without waiting for it to
            // finish.
            pickImagesFromGallery()
        }
    }


    /**
     * Stores is_premium = true through the injected editor and in the preferences file named
     * packageName + "_preferences"; commit() writes synchronously on the calling thread.
     */
    fun savePremiumStatus() {
        prefsEditor.putBoolean("is_premium", true)
        prefsEditor.putBoolean("is_premium", true)
        prefsEditor.commit()

        val remoteConfigPrefs =
            getSharedPreferences(packageName + "_preferences", MODE_PRIVATE)
        remoteConfigPrefs.edit().putBoolean("is_premium", true).commit()
    }

    override fun onPurchaseSuccess() {
        savePremiumStatus()
        val success = getString(R.string.purchased_success)
        Toast.makeText(this, success, Toast.LENGTH_LONG).show()
    }

    /**
     * runOnUiThread runs the block at once when already on the main thread and otherwise posts it
     * there.
     */
    override fun onPurchaseUnlocked() {
        savePremiumStatus()
        runOnUiThread {
            androidx.activity.m_2.A(this, true)
        }
    }


    /**
     * A null purchase list is skipped; each "remove_ads" entry overwrites the previous one, so the
     * last match wins, and other product ids are ignored.
     */
    override fun onPurchasesLoaded(purchases: PurchaseResult) {
        purchases.purchases?.forEach { purchase ->
            when (purchase.productId) {

                "remove_ads" -> removeAdsPurchase = purchase
            }
        }
    }

    override  fun onPurchasesChanged(purchases: PurchaseResult) {

    }
    override  fun onBillingDisconnected() {

    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful Matisse result with data is handled; if the path list extra is
        // missing, the method returns before reaching super.
        if (requestCode == 5948 && resultCode == RESULT_OK && data != null) {
            val imgPathList = data.getStringArrayListExtra("extra_result_selection_path") ?: return
            val dialogView = layoutInflater.inflate(R.layout.btm_sheet_create_pdf, null)
            val passwordCheckBox = dialogView.findViewById<CheckBox>(R.id.tv_password)
            val etFileName = dialogView.findViewById<TextInputEditText>(R.id.tiet_file_name)
            val tilPassword = dialogView.findViewById<TextInputLayout>(R.id.til_password)
            val tvPasswordCode = dialogView.findViewById<TextInputEditText>(R.id.tiet_file_password)

            val bottomSheetDialog = BottomSheetDialog(this@MainActivity, R.style.BottomSheetStyle)
            // Taps outside do not close the sheet, leaving Cancel and Convert as its on-screen
            // exits.
            bottomSheetDialog.setCanceledOnTouchOutside(false)
            bottomSheetDialog.dismissWithAnimation = true
            bottomSheetDialog.setContentView(dialogView)
            bottomSheetDialog.show()

            // Opens the sheet fully expanded rather than at its peek height.
            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

            // Default name is "PDF " followed by Utils.formatTime of the current time; the cursor
            // is then put at the end of that text.
            etFileName.setText("${"PDF"} ${Utils.formatTime(System.currentTimeMillis())}")
            etFileName.text?.let { etFileName.setSelection(it.length) }
            etFileName.requestFocus()

            // Unchecking only hides the field; createPdf reads the checkbox and sends an empty
            // password when it is unchecked, whatever was typed.
            passwordCheckBox.setOnCheckedChangeListener { _, isChecked ->
                tilPassword.visibility = if (isChecked) View.VISIBLE else View.GONE
            }

            val context = this
            // Non-cancellable loading dialog; createPdf shows it, and either onPdfCreated or
            // buildPdf's error path dismisses it.
            val builder = AlertDialog.Builder(context)
            builder.setCancelable(false)
            builder.setView(R.layout.layout_loading_dialog)
            val progressDialog = builder.create()
            val cancelButton = dialogView.findViewById<TextView>(R.id.tv_cancel)
            val convertButton = dialogView.findViewById<TextView>(R.id.tv_convert)

            cancelButton.setOnClickListener { bottomSheetDialog.dismiss() }

            convertButton.setOnClickListener { createPdf(etFileName, tilPassword, progressDialog, bottomSheetDialog, imgPathList, tvPasswordCode) }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun createPdf(
        etFileName: TextInputEditText,
        tilPassword: TextInputLayout,
        loadingDialog: AlertDialog,
        bottomSheetDialog: BottomSheetDialog,
        imgPathList: List<String>,
        tvPasswordCode: TextInputEditText
    ) {
        // The checkbox is read before the sheet is dismissed; comparing with true makes a missing
        // view count as unchecked.
        val passwordEnabled = bottomSheetDialog.findViewById<CheckBox>(R.id.tv_password)?.isChecked == true
        bottomSheetDialog.dismiss()
        loadingDialog.show()
        // Build the PDF off the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            // On null, buildPdf has already dismissed the loading dialog and shown the error, so
            // nothing else happens here.
            val pdfFile = buildPdf(
                this@MainActivity,
                imgPathList,
                etFileName.text.toString().trim(),
                if (passwordEnabled) tvPasswordCode.text.toString() else "",
                loadingDialog
            )
            if (pdfFile != null) {
                runOnUiThread {
                    onPdfCreated(pdfFile, loadingDialog, imgPathList)
                }
            }
        }
    }

    /**
     * Returns the written PDF, or null after any Exception or Error, in which case it logs,
     * dismisses the progress dialog and toasts the message on the main thread.
     */
    private fun buildPdf(
        activity: Activity,
        pPathList: List<String>,
        pPdfFileName: String,
        password: String,
        pProgressDialog: AlertDialog
    ): File? {
        return try {
            val imageFiles = mutableListOf<File>()
            // Temp copies go under the app's internal filesDir; the whole folder is deleted only
            // after a successful document.close().
            val tempDir = File(activity.filesDir, "PDF Reader/.tempFiles")
            if (!tempDir.exists()) tempDir.mkdirs()

            // Copy images to temp dir
            pPathList.forEach { path ->
                try {
                    // Each copy is named after the current millisecond with a .jpg suffix.
                    val tempFile = File(
                        "$tempDir${File.separator}${System.currentTimeMillis()}.jpg"
                    )

                    // Creates the shared BitmapLoader on first use.
                    if (BitmapLoader.instance == null) {
                        BitmapLoader.instance = BitmapLoader()
                    }
                    val bitmap = BitmapLoader.instance!!.load(path)

                    Utils.saveBitmap(
                        bitmap,
                        tempFile.path,
                        100
                    )
                    imageFiles.add(tempFile)
                } catch (e: Exception) {
                    // A failing image is logged and skipped, so the PDF can have fewer pages than
                    // images selected.
                    Timber.e(e)
                }
            }

            // Output goes to "PDF Reader" at the external storage root; FileOutputStream
            // overwrites an existing file with the same name.
            val outputDir = File(Environment.getExternalStorageDirectory(), "PDF Reader").apply {
                if (!this.exists()) this.mkdirs()
            }
            val pdfFile = File("$outputDir${File.separator}${pPdfFileName}.pdf")

            //iText
            val document = Document()
            val writer = PdfWriter.getInstance(document, FileOutputStream(pdfFile.absolutePath))
            // Only a non-empty password leads to the writer call below, with the password bytes
            // passed as both arguments.
            if (password.isNotEmpty()) writer.G(password.toByteArray(), password.toByteArray())
            // Page size of a no-argument iText Document, read before open(); every page uses it.
            val pageSize = document.pageSize
            document.open()

            // Entries that are not regular files are skipped; each remaining image gets its own
            // page.
            imageFiles.forEachIndexed { _, file ->
                if (file.isFile) {
                    document.newPage() // Always add a new page

                    val img = Image.getInstance(file.path)
                    val pw = document.pageSize.width
                    val ph = document.pageSize.height
                    img.P = 1
                    // Scale is reset to 100% so scaledWidth and scaledHeight give the natural size
                    // for the ratios below.
                    img.scalePercent(100f)// Reset scaling to handle correct width/height scaling
                    val scaleX = pw * 100f / img.scaledWidth
                    val scaleY = ph * 100f / img.scaledHeight
                    // The smaller ratio fits the whole image inside the page with its aspect ratio
                    // kept, enlarging small images too. On a 595x842 page, a 1190x842 image gives
                    // scaleX 50 and scaleY 100, so 50% and 595x421; a 300x300 image gives about
                    // 198.3% and 595x595.
                    val scale = if (scaleX < scaleY) scaleX else scaleY
                    img.scalePercent(scale)
                    img.Y = 0f
                    val posX = (pageSize.width - img.scaledWidth) / 2f
                    val posY = (pageSize.height - img.scaledHeight) / 2f
                    // Centres the scaled image: 595x421 on 595x842 lands at (0, 210.5), and
                    // 595x595 at (0, 123.5).
                    img.setAbsolutePosition(posX, posY)

                    document.add(img)
                }
            }
            // Closing finishes writing the PDF; the temp images are removed only after this.
            document.close()

            // Clean up temp files
            tempDir.deleteRecursively()
            pdfFile
        } catch (e: Exception) {
            Timber.e(e)
            Extensions.runOnMain(activity) {
                pProgressDialog.dismiss()
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            }
            null
        } catch (e: Error) {
            Timber.e(e)
            Extensions.runOnMain(activity) {
                pProgressDialog.dismiss()
                Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
            }
            null
        }
    }

    /**
     * Registers the new file with AppHelper on IO, then on the main thread dismisses the loader,
     * records the paths and file, and either shows the preloaded interstitial or opens the PDF at
     * once.
     */
    private fun onPdfCreated(
        pdfFile: File,
        loadingDialog: AlertDialog,
        imgPathList: List<String>
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            AppHelper.addFile(this@MainActivity, mainViewModel, Extensions.toFileItem(pdfFile))
            withContext(Dispatchers.Main) {
                loadingDialog.dismiss()

                // Store data
                selectedImagePaths = ArrayList()
                selectedImagePaths?.addAll(imgPathList)
                createdPdfFile = pdfFile

                // Show interstitial ad and open PDF
                if (interAd != null && interAd?.isLoaded == true) {
                    androidx.activity.m_2.A(this@MainActivity, true)
                    interAd?.showAd(this@MainActivity)
                } else {
                    openCreatedPdf(this@MainActivity)
                    androidx.activity.m_2.A(this@MainActivity, false)
                }
            }
        }
    }


    /**
     * Filled from the "fileUri" extra in onCreate and forwarded to OpenPdfOutSideActivity once the
     * splash-ad handling is done.
     */
    private var pendingUri: Uri? = null
    /**
     * super is never called; back is passed to the current page. ViewPager2's fragment adapter
     * tags pages as "f" plus the position, so page 1 is "f1". Page 0's result is ignored, while
     * pages 1 and 2 fall back to page 0 and the files tab when they do not consume it. A failed
     * cast is caught and logged.
     */
    override fun onBackPressed() {
        try {
            val fragment: Fragment? =
                supportFragmentManager.findFragmentByTag(("f" + (findViewCached(R.id.main_view_pager) as ViewPager2).currentItem))
            when((findViewCached(R.id.main_view_pager) as ViewPager2).currentItem){
                0-> (fragment as FilesFragment).onBackPressed()
                1-> if(!(fragment as RecentFragment).onBackPressed()) {
                    (findViewCached(R.id.main_view_pager) as ViewPager2).setCurrentItem(0)
                    (findViewCached(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_files
                }
                2-> if (!(fragment as FavFragment).handleBackPressed()) {
                    (findViewCached(R.id.main_view_pager) as ViewPager2).setCurrentItem(0)
                    (findViewCached(R.id.nav_view) as BottomNavigationView).selectedItemId = R.id.navigation_files
                }
            }
            // Any cached splash interstitial is dropped after every back press.
            SplashAdCache.interAd = null
        }catch (e: Exception) {
            Timber.e(e)
        } catch (e: Error) {
            Timber.e(e)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        try {
            // RTL only when the stored language index is 1; any other value, including the
            // missing-key default -1, gives LTR.
            window.decorView.layoutDirection =
                if (sharedPreferences.getInt("user selected language list index", -1) == 1)
                    View.LAYOUT_DIRECTION_RTL
                else
                    View.LAYOUT_DIRECTION_LTR
            FcmFireBaseMessagingService.initialize()
            val intent = intent
            if (Extensions.shouldOpenSplash(intent)) {
                Timber.e("startSplashActivity")
                Extensions.openActivity(this, SplashActivity::class.java)
                finish()
            }
            // Preloads the shared interstitial before the rest of the screen is built.
            showInterAd()
            pendingUri = intent.getParcelableExtra<Uri>("fileUri")
            (findViewCached(R.id.tv_allow) as TextView).setOnClickListener {
                Extensions.askStoragePermission(this, 1, this.launchPermissionResult)
            }
            (findViewCached(R.id.fab_gallery) as FloatingActionButton)
                .setOnClickListener {
                    pickImagesFromGallery()
                }

            Extensions.loadNativeAd(
                this,
                findViewCached(R.id.fl_ad) as FrameLayout,
                R.layout.layout_native_ad_main,
                AdType.MAIN_NATIVE_AD
            )


            // User swiping is turned off, so the page changes only through the navigation listener
            // or back handling.
            viewPagerAdapter = MainPagerAdapter(this)
            (findViewCached(R.id.main_view_pager) as ViewPager2).adapter = viewPagerAdapter
            (findViewCached(R.id.main_view_pager) as ViewPager2).isUserInputEnabled = false
            (findViewCached(R.id.nav_view) as BottomNavigationView).setOnItemSelectedListener(
                this.mOnNavigationItemSelectedListener
            )

            // BillingHelper keeps its lifecycle and listener in shared fields, so the last
            // activity to run this receives the callbacks; the helper instance itself is created
            // only once.
            BillingHelper.lifecycle = getLifecycle()
            BillingHelper.listener = this@MainActivity


            if (BillingHelper.instance == null) {
                val appContext = MyApplication.appContext
                if (appContext != null) {
                    BillingHelper.instance = BillingHelper(appContext)
                }
            }
            billingHelper = BillingHelper.instance

            myToolbar = findViewById<View>(R.id.toolbar) as Toolbar
            myToolbar.inflateMenu(R.menu.my_menu)
            setSupportActionBar(myToolbar)
            try {

                // With a loaded splash ad, the loading dialog is shown (unless finishing), the ad
                // is shown after 2000 ms and the dialog dismissed after 3000 ms.
                val interstitialAd = SplashAdCache.interAd
                if (interstitialAd!= null && interstitialAd.isLoaded) {
                        if (!isFinishing) {
                            loadingDialog = androidx.activity.m_2.D(this)
                        }
                        // onCreate runs on the main thread, which always has a Looper, so the !!
                        // holds here.
                        Handler(Looper.myLooper()!!).postDelayed({
                            interstitialAd.showAd(this)
                        }, 2000)
                        Handler(Looper.myLooper()!!).postDelayed({
                            loadingDialog?.dismiss()
                        }, 3000)
                    // Bound to this activity's lifecycle; every emission clears the cached ad, but
                    // only a true value continues to the file forwarding and permission prompt.
                    SplashAdCache.adClosed.observe(this) { isEarnedSuccessfully ->
                        SplashAdCache.interAd = null
                        if (isEarnedSuccessfully) {
                            // The pending Uri is ignored when the intent asks for the splash
                            // screen; once forwarded, the extra is removed from the intent.
                            val fileUri = (if ((pendingUri != null
                                    ) && !Extensions.shouldOpenSplash(getIntent())
                                ) pendingUri else null)
                            if (fileUri != null) {
                                val openPdfIntent =
                                    Intent(this@MainActivity, OpenPdfOutSideActivity::class.java)
                                openPdfIntent.setData(fileUri)
                                openPdfIntent.setAction("android.intent.action.VIEW")
                                startActivity(openPdfIntent)
                                getIntent().removeExtra("fileUri") // Clear after use
                            }
                            val HAS_PERMISSION = Extensions.hasStoragePermission(this)

                            if (!HAS_PERMISSION) {
                                Extensions.showPermissionDialog(
                                    this,
                                    { requestStoragePermission() },
                                    { showNoPermissionView()}
                                )
                            }
                        }
                    }
                } else {
                    // No loaded ad: the same forwarding and permission prompt happen at once.
                    SplashAdCache.interAd = null
                    var fileUri: Uri? = null
                    if (pendingUri != null) {
                        fileUri =
                            if (Extensions.shouldOpenSplash(intent)) null else pendingUri
                        if (fileUri != null) {
                            Timber.e("startOpenPdfOutSideActivity onAdFailed")
                            val openPdfIntent: Intent =
                                Intent(this@MainActivity, OpenPdfOutSideActivity::class.java)
                            openPdfIntent.setData(fileUri)
                            openPdfIntent.setAction("android.intent.action.VIEW")
                            startActivity(openPdfIntent)
                            getIntent().removeExtra("fileUri") // Clear after use
                        }
                    }


                    val HAS_PERMISSION = Extensions.hasStoragePermission(this)
                    if (!HAS_PERMISSION) {
                        Extensions.showPermissionDialog(
                            this,
                            { Extensions.askStoragePermission(this, 1, this.launchPermissionResult) },
                            { Extensions.makeVisible(findViewCached(R.id.il_no_permission)!!) }
                        )

                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            (findViewCached(R.id.toolbar) as Toolbar).navigationIcon = null
        }catch (e: Exception) {
            Timber.e(e)
        } catch (e: Error) {
            Timber.e(e)
        }

    }

    
    /**
     * Both helpers serve the permission dialog in the splash-ad branch.
     */
    private fun requestStoragePermission() {
        Extensions.askStoragePermission(this, 1, launchPermissionResult)
    }
    private fun showNoPermissionView() {
        val view = findViewCached(R.id.il_no_permission)!!
            Extensions.makeVisible(view)
    }
    /**
     * Maps the chosen item to its menu index, so the third item shows page 2, then refreshes the
     * view model on the main thread.
     */
    private val  mOnNavigationItemSelectedListener = NavigationBarView.OnItemSelectedListener { item ->
        val navMenu = (findViewCached(R.id.nav_view) as BottomNavigationView).menu
        for (i in 0 until navMenu.size()) {
            if (navMenu.getItem(i).itemId == item.itemId) {
                (findViewCached(R.id.main_view_pager) as ViewPager2).currentItem = i
            }
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // Every tab selection also refreshes the view model. Returning true accepts the
            // selection.
            getMainViewModel(this@MainActivity).refresh()
        }
        true
    }
    /**
     * isDoubleClick guards both items; search needs storage permission and asks for it otherwise.
     * Handled ids return true even when the guard skipped the action.
     */
    public override fun onOptionsItemSelected( item:  MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_search->{
                if (!AppHelper.isDoubleClick()) {
                    val HAS_PERMISSION = Extensions.hasStoragePermission(this)
                    if (HAS_PERMISSION) {
                        val intent: Intent =
                            Intent(this@MainActivity, SearchActivity::class.java)
                        startActivity(intent)
                    }else {
                        Extensions.askStoragePermission(this, 1, this.launchPermissionResult)
                    }
                }
            }
            R.id.item_purchase->if (!AppHelper.isDoubleClick()) {
                Extensions.openActivity(
                    this@MainActivity,
                    SubscriptionActivity::class.java
                )
            }
            else->                     return super.onOptionsItemSelected(item)

        }
        return true
    }
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // When androidx.activity.m_2.m(this) returns true, the purchase item is hidden.
        if (androidx.activity.m_2.m(this)) {
            menu.findItem(R.id.item_purchase)?.isVisible = false
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Code 1 matches the general permission requests and 648 the gallery request. A grant hides
     * the no-permission layout and reloads files; for 648 it also reopens the picker, while a 648
     * denial leaves the views unchanged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 1) {
            MyGlobalClass.AOA_POSSIBLE = false
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findViewCached(R.id.il_no_permission)!!.visibility = View.GONE
                lifecycleScope.launch(Dispatchers.IO) {
                    AppHelper.loadFiles(this@MainActivity, getMainViewModel(this@MainActivity))
                }
            } else {
                findViewCached(R.id.il_no_permission)!!.visibility = View.VISIBLE

            }
        } else if (requestCode == 648) {
            MyGlobalClass.AOA_POSSIBLE = false
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                findViewCached(R.id.il_no_permission)!!.visibility = View.GONE
                lifecycleScope.launch(Dispatchers.IO) {
                    AppHelper.loadFiles(this@MainActivity, getMainViewModel(this@MainActivity))
                }
                pickImagesFromGallery()
            }
        }
    }

    /**
     * Maps view ids to their views for this activity instance; entries are never removed.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    // Looks the view up once and keeps it for later calls; missing views are not cached
    fun findViewCached(@IdRes id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
