/*
 * Runs the screen where imported images are previewed page by page, then filtered, cropped,
 * rotated, mirrored, annotated or deleted before they are saved. onCreate calls
 * checkIntentAndProceed. When the intent carries a data Uri, it first goes through
 * loadFileOpenInterstitial, which may wait for an interstitial ad. checkIntentAndProceed either
 * resolves the Uri and hands off to CheckIntentAndProceedHandler, or calls updateViews and
 * clickListeners directly. updateViews fills imagesList and originalImagesBitmapList on background
 * jobs, either from a "LIST" of paths or from a "PATH" extra. Both lists are indexed by the
 * pager's current item, and any edit sets isEdited, which decides whether onBackPress asks to
 * save.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dorrodex.ad_sdks.disposeXMediatorInterstitial
import com.dorrodex.ad_sdks.isXMediatorInterstitialReady
import com.dorrodex.ad_sdks.loadInterstitialAd
import com.dorrodex.utils.initializeXMediatorSdk
import com.dorrodex.utils.log
import com.belrivio.firebase.utils.RemoteAdSettings
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.Global
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.analytics.CoreFeatureEventTracker
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.AlertMessageDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.SaveChangesDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showApplyFilterDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showImageImportingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.showInfiniteLoadingDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.NotifyUtils
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ThumbnailModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.findRealPath
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.isPasswordProtectedPdfFile
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.animateActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.delay
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.deleteSplitPdfTempDir
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.fillIntentArguments
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.lazyAndroid
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSafeCurrentItem
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSmartClickListener
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setStatusBarColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.updateIcon
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.ThumbnailsManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.FilterImagesAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.ViewPagerImagesAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding
import com.yalantis.ucrop.UCrop
import com.zomato.photofilters.FiltersPack
import com.zomato.photofilters.imageprocessors.Filter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject

/**
 * The binding is created through ActivityImageFiltersBinding::inflate, and onCreate passes
 * binding.root to setContentView.
 */
class ImageFiltersActivity : BaseActivity<ActivityImageFiltersBinding>(
    ActivityImageFiltersBinding::inflate
) {

    companion object {
        const val DEFAULT_FILTER: String = "Original"
        // No System.loadLibrary("photofilterssdk"): the photofilters stand-in filters in Java, so
        // there is no native filter library to load.
    }

    /**
     * Guards clickListeners so handlers are attached once, even though checkIntentAndProceed runs
     * again after onNewIntent.
     */
    private var isClickListerInit = false
    /**
     * Kept as a field so onNewIntent and onDestroy can dismiss it.
     */
    var mCorruptDialog: AlertMessageDialog? = null
    /**
     * Gates the ad callbacks in loadFileOpenInterstitial. onNewIntent sets it to false because it
     * calls checkIntentAndProceed itself, so a late ad callback does not start a second load.
     * loadFileOpenInterstitial sets it back to true when it has to wait for an ad.
     */
    var proceedToCheckIntent = true

    /**
     * Page models shown in the pager; index n is pager position n, and crop and edit results
     * replace the image of the current entry.
     */
    var imagesList: ArrayList<ThumbnailModel> = arrayListOf()
    /**
     * Filter thumbnails built by getAllFilters and copied from ThumbnailsManager.
     */
    var mFilterThumbnails: ArrayList<ThumbnailModel> = arrayListOf()

    /**
     * Import job for the "PATH" case; onNewIntent cancels it before clearing the lists, so an
     * import of the previous file stops first.
     */
    var jobImage2Pdf: Job? = null
    /**
     * Set by crop, delete, rotate, mirror and edit results; onBackPress shows SaveChangesDialog
     * only when it is true. Deleting the last image resets it so leaving does not prompt.
     */
    var isEdited: Boolean = false
    /**
     * Makes getAllFilters build thumbnails at most once per activity instance; onNewIntent leaves
     * it set, so filters are not rebuilt.
     */
    private var isFilterFetched: Boolean = false

    private val filesRepository: FilesRepository by inject()
    /**
     * Lazy, so the repository is asked for the settings only on first access.
     */
    private val remoteConfig: RemoteAdSettings by lazy {
        filesRepository.getRemoteAdSettings()
    }
    /**
     * Filter pack built on first use; onDestroy clears it through a cast to ArrayList.
     */
    private val filters: List<Filter> by lazyAndroid {
        FiltersPack.getFilterPack(this)
    }

    var viewPagerImagesAdapter: ViewPagerImagesAdapter? = null
    var filterImagesAdapter: FilterImagesAdapter? = null


    /**
     * Paths received in the "LIST" extra; handed back to ImageGalleryActivity on back press, and
     * delete removes the entry at the deleted page's index.
     */
    var receivedImagesPathList: ArrayList<String> = arrayListOf()
    /**
     * Bitmaps per page, replaced at the current index after a crop or an edit and removed at the
     * current index on delete.
     */
    var originalImagesBitmapList: ArrayList<Bitmap> = arrayListOf()

    /**
     * Both dialogs are tracked so onNewIntent can dismiss them before reloading.
     */
    var mLoadingDialog: Dialog? = null
    var mImportingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logFirebaseEvent("dev_filter_screen_shown", "Filter screen show")
        // Clears temporary split output before the screen is built.
        deleteSplitPdfTempDir()

        setContentView(binding.root)
        setStatusBarColor(R.color.app_text_color_black_light, true)

        // Moves the persisted first-open flag into NotifyUtils once. With the persisted flag true
        // and NotifyUtils false, NotifyUtils becomes true and the persisted flag false. On the
        // next launch both checks fail, so nothing changes.
        if (!NotifyUtils.isFirstOpen || sharedPreferencesManager.isFirstOpen) {
            NotifyUtils.isFirstOpen = sharedPreferencesManager.isFirstOpen
            sharedPreferencesManager.isFirstOpen = false
        }

        when {
            // A data Uri means another app opened a file here. That case is marked as the edit-PDF
            // flow, its start is tracked, and loading may wait for an interstitial ad.
            intent != null && intent.data != null -> {
                Global.isEditPdfClick = true
                Global.isOpenWithCase = true
                logFirebaseEvent("b_intent_pdf_edit", "ImageFilterScreen shown open with case")
                CoreFeatureEventTracker.trackEditStarted(this)
                loadFileOpenInterstitial(binding)
            }

            else -> {
                Global.isOpenWithCase = true
                // An in-app launch records the edit start only when the caller had already set
                // Global.isEditPdfClick.
                if (Global.isEditPdfClick) CoreFeatureEventTracker.trackEditStarted(this)
                checkIntentAndProceed(binding)
            }
        }
    }

    /**
     * Starts true, so the flag below is cleared only on this instance's first onStart; later
     * restarts leave AOAGlobal.AOA_POSSIBLE as other code set it.
     */
    private var isExecuted: Boolean = true
    override fun onStart() {
        super.onStart()
        if (isExecuted) {
            isExecuted = false
            AOAGlobal.AOA_POSSIBLE = false
        }
    }

    var onNewIntentCalled = false
    /**
     * Reuses this instance for a new intent. setIntent must come before checkIntentAndProceed so
     * that it reads the new Uri and extras. Dialogs, the import job and both image lists are torn
     * down first, so that nothing from the previous file leaks into the new load.
     */
    override fun onNewIntent(intent: Intent) {
        onNewIntentCalled = true
        super.onNewIntent(intent)
        setIntent(intent)
        mCorruptDialog?.dismiss()
        mCorruptDialog = null
        // Stops pending ad callbacks from triggering a second checkIntentAndProceed alongside the
        // one at the end of this method.
        proceedToCheckIntent = false

        mImportingDialog?.dismissDialogSafely(this)
        mLoadingDialog?.dismissDialogSafely(this)
        mImportingDialog = null
        mLoadingDialog = null
        jobImage2Pdf?.cancel()
        imagesList.clear()
        originalImagesBitmapList.clear()
        // Lets the pager drop pages of the cleared list before the new load refills it.
        viewPagerImagesAdapter?.notifyDataSetChanged()
        checkIntentAndProceed(binding)
    }

    /**
     * Handles the UCrop result. A cancelled crop matches neither branch and changes nothing;
     * RESULT_ERROR shows a toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == UCrop.REQUEST_CROP) {
                val resultUri: Uri? = data?.let { UCrop.getOutput(data) }
                if (resultUri != null) {
                    val resultUriPath = resultUri.path
                    if (resultUriPath != null) {
                        val currentItem = binding.viewPager.currentItem
                        // The pager position may have moved or the list shrunk while cropping, so
                        // the index is checked before both lists are written.
                        if (currentItem > -1 && currentItem < imagesList.size) {
                            val thumbnailModel = imagesList[currentItem]
                            // Decodes the cropped file from UCrop's output path and stores it as
                            // both the page image and the page's entry in
                            // originalImagesBitmapList.
                            val bitmap = BitmapFactory.decodeFile(resultUriPath)
                            originalImagesBitmapList[currentItem] = bitmap
                            thumbnailModel.image = bitmap
                            log("FilterLogs", "onActivityResult filter: ${imagesList[currentItem].filter.name}")
                            viewPagerImagesAdapter?.notifyItemChanged(currentItem)
                        }
                    }
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            toast("Sorry, failed to crop image. Please crop again.")
        }
    }

    /**
     * Receives the result of ImageTextActivity, launched from tvEdit. The image travels both ways
     * through filesRepository.editingBitmap: tvEdit puts the current page there, and the edited
     * bitmap is read back here.
     */
    private val editImageResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            isEdited = true
            binding.includedProgressLayout.progressParent.show()
            val currentItem = binding.viewPager.currentItem
            if (currentItem > -1 && currentItem < imagesList.size) {
                val editingBitmap = filesRepository.editingBitmap
                if (editingBitmap != null) {
                    // Stores a bitmap created from the shared editingBitmap in both lists;
                    // recycleEditingBitmap then releases the shared reference.
                    val currentBitmap = Bitmap.createBitmap(editingBitmap)
                    if (currentItem > -1 && currentItem < originalImagesBitmapList.size) originalImagesBitmapList[currentItem] =
                        currentBitmap
                    imagesList[currentItem].image = currentBitmap
                    viewPagerImagesAdapter?.notifyItemChanged(currentItem)
                    binding.includedProgressLayout.progressParent.hide()
                    recycleEditingBitmap()
                }
            } else binding.includedProgressLayout.progressParent.hide()
        }
    }

    /**
     * Recycles the shared edit bitmap if it is still live and empties the repository slot so the
     * next edit starts without it.
     */
    private fun recycleEditingBitmap() {
        filesRepository.editingBitmap?.let {
            if (!it.isRecycled) it.recycle()
            filesRepository.editingBitmap = null
        }
    }

    /**
     * Chooses where to go back to. An edited gallery import asks whether to save, a single-file or
     * PDF-view launch goes home or back on the stack, and anything else returns to the gallery at
     * the current position.
     */
    override fun onBackPress() {
        when {
            // An edited session without a "PATH" extra came from a list of images. Saving runs
            // saveImagesAndFinish on an IO coroutine under a progress dialog sized to the page
            // count; discarding reopens ImageGalleryActivity with the current path list.
            isEdited && intent != null && intent.hasExtra("PATH").not() -> {
                SaveChangesDialog { isSaveChanges ->
                    if (isSaveChanges) {
                        val intentImageGallery =
                            Intent(this@ImageFiltersActivity, ImageGalleryActivity::class.java)
                        showImageImportingDialog(
                            imagesList.size, getString(R.string.saving_images)
                        ) { builder, dialog ->
                            mImportingDialog = dialog
                            launchIO {
                                saveImagesAndFinish(
                                    builder,
                                    dialog,
                                    intentImageGallery
                                )
                            }
                        }
                    } else {
                        val intentImageGallery =
                            Intent(this@ImageFiltersActivity, ImageGalleryActivity::class.java)
                        fillIntentArguments(intentImageGallery, arrayOf("LIST" to receivedImagesPathList))
                        startActivity(intentImageGallery)
                        animateActivity(false)
                        finish()
                        animateActivity()
                    }
                }.show(supportFragmentManager, null)
            }

            // && binds tighter than ||, so this reads as (has "PATH") or (FROM_PDF_VIEW is true).
            intent != null && intent.hasExtra("PATH") || (intent != null && intent.getBooleanExtra(
                "FROM_PDF_VIEW",
                false
            ) == true) -> {
                if (isEdited) {
                    SaveChangesDialog(
                        false,
                        true,
                        "FROM_PDF_VIEW"
                    ) { doneClicked ->
                        if (doneClicked) {
                            // When this is not the task root and there is no data Uri, another
                            // screen is below, so finishing is enough. Otherwise the whole task is
                            // cleared and HomeActivity is started with FROM_SCREEN set to
                            // FROM_IMG2PDF.
                            if (!isTaskRoot && intent?.data == null) {
                                finish()
                                animateActivity()
                                return@SaveChangesDialog
                            }
                            finishAffinity()
                            val intentHome = Intent(this@ImageFiltersActivity, HomeActivity::class.java)
                            fillIntentArguments(intentHome, arrayOf("FROM_SCREEN" to "FROM_IMG2PDF"))
                            startActivity(intentHome)
                            animateActivity(false)
                        }
                    }.show(supportFragmentManager, null)
                } else {
                    // Same exit rule as the confirmed case above, taken directly because nothing
                    // was edited.
                    if (!isTaskRoot && intent?.data == null) {
                        finish()
                        animateActivity()
                        return
                    }
                    finishAffinity()
                    val intentHome = Intent(this, HomeActivity::class.java)
                    fillIntentArguments(intentHome, arrayOf("FROM_SCREEN" to "FROM_IMG2PDF"))
                    startActivity(intentHome)
                    animateActivity(false)
                }
            }

            else -> {
                // Returns to the gallery with the remaining paths and the page being viewed, so
                // the gallery can reopen at that position.
                finish()
                val intentImageGallery = Intent(this, ImageGalleryActivity::class.java)
                fillIntentArguments(
                    intentImageGallery,
                    arrayOf("LIST" to receivedImagesPathList, "POSITION" to binding.viewPager.currentItem)
                )
                startActivity(intentImageGallery)
                animateActivity(false)
            }
        }
    }

    override fun onDestroy() {
        // Any exception in these release steps, including the cast of filters, is printed, and
        // super.onDestroy still runs.
        try {
            mCorruptDialog?.dismiss()
            mCorruptDialog = null
            mFilterThumbnails.clear()
            (filters as ArrayList<Filter>).clear()
            originalImagesBitmapList.clear()
            imagesList.clear()
            imagesList.clear()
            viewPagerImagesAdapter = null
            filterImagesAdapter = null
            disposeXMediatorInterstitial()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * Dropping the loaded interstitial is the only ad cleanup this screen does.
     */
    override fun ActivityImageFiltersBinding.hideAds() {
        disposeXMediatorInterstitial()
    }

    override fun ActivityImageFiltersBinding.onSubscriptionStatusChanged(isActive: Boolean) {
        // Only a change to active removes ads; becoming inactive leaves everything as it is.
        if (isActive) {
            hideAds()
        }
    }

    //region File Open Interstitial Ad

    private fun loadFileOpenInterstitial(binding: ActivityImageFiltersBinding) {
        // Premium users skip ads and proceed straight to loading, if no newer intent has taken
        // over.
        if (sharedPreferencesManager.readPremiumStatus()) {
            if (proceedToCheckIntent) checkIntentAndProceed(binding)
        } else if (!isXMediatorInterstitialReady()) {
            binding.includedProgressLayout.viewBackground.show()
            binding.includedProgressLayout.progressParent.show()
            binding.includedProgressLayout.tvProgressMessage.apply {
                text = getString(R.string.text_ad_loading)
                textColor(android.R.color.white)
            }
            proceedToCheckIntent = true
            initializeXMediatorSdk("5.4.2", false) {
                loadInterstitialAd(
                    onAdLoaded = {
                        try {
                            // Ad callbacks can arrive after the activity is closing, so they act
                            // only while it is alive.
                            if (!isFinishing && !isDestroyed) {
                                if (filesRepository.shouldShowOpenInterstitialAd()) {
                                    // launchWhenResumed holds the interstitial until the activity
                                    // is in the foreground.
                                    lifecycleScope.launchWhenResumed {
                                        showOpenInterstitial(binding)
                                    }
                                } else {
                                    // The ad is not to be shown, so the overlay text switches to
                                    // the image-preparation message before loading starts.
                                    binding.includedProgressLayout.tvProgressMessage.text =
                                        getString(R.string.preparing_images)
                                    if (proceedToCheckIntent) checkIntentAndProceed(binding)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    },
                    onAdFailCallback = {
                        try {
                            // A failed ad load still continues to the file unless a newer intent
                            // has taken over.
                            if (!isFinishing && !isDestroyed && proceedToCheckIntent) checkIntentAndProceed(binding)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                )
            }
        } else if (proceedToCheckIntent) checkIntentAndProceed(binding)

    }

    /**
     * With a data Uri, the Uri is resolved to a file path and stored as the "PATH" extra, so that
     * updateViews and onBackPress later take their single-file branches. The file's password
     * protection is then checked before CheckIntentAndProceedHandler takes over. Without a Uri,
     * the views and listeners are set up at once.
     */
    fun checkIntentAndProceed(binding: ActivityImageFiltersBinding) {
        val data = intent?.data
        if (data != null) {
            binding.includedProgressLayout.tvProgressMessage.text = getString(R.string.text_Loading)
            binding.includedProgressLayout.progressParent.show()
            findRealPath(data) { _, filePath, _, _ ->
                intent?.putExtra("PATH", filePath)
                isPasswordProtectedPdfFile(filePath) { isProtected ->
                    CheckIntentAndProceedHandler(this, binding, filePath)(isProtected)
                }
            }
        } else {
            updateViews(binding)
            clickListeners(binding)
        }
    }
    //endregion

    fun getResizedBitmap(filePath: String): Bitmap? {
        try {
            val targetSize = 2048
            return Glide.with(this).asBitmap().load(filePath).override(targetSize)
                .placeholder(com.dorrodex.R.color.grey).error(com.dorrodex.R.color.grey).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Resets the overlay, starts loading images from the intent, starts the filter thumbnails and
     * sets the arrow icons.
     */
    fun updateViews(binding: ActivityImageFiltersBinding) {
        binding.includedProgressLayout.progressParent.hide()
        binding.includedProgressLayout.tvProgressMessage.textColor(android.R.color.white)
        binding.includedProgressLayout.tvProgressMessage.text = getString(R.string.preparing_images)

        when {
            intent != null && intent.hasExtra("LIST") -> {
                // Each "LIST" path becomes a page; the importing dialog counts up to the number of
                // paths while imageFiltersLoadImages runs on IO.
                receivedImagesPathList = intent?.getStringArrayListExtra("LIST") ?: arrayListOf()
                showImageImportingDialog(receivedImagesPathList.size) { builder, dialog ->
                    mImportingDialog = dialog
                    launchIO { imageFiltersLoadImages(builder, dialog, binding) }
                }
            }

            intent != null && intent.hasExtra("PATH") -> {
                try {
                    if (!isFinishing && !isDestroyed) {
                        // A mutable int box handed to ImportImagesJob, so the job and this call
                        // share one counter.
                        val pageCount = Ref.IntRef()
                        showImageImportingDialog(
                            1,
                            getString(R.string.preparing_images)
                        ) { builder, dialog ->
                            mImportingDialog = dialog
                            // Stored so onNewIntent can cancel the import when a new file arrives.
                            jobImage2Pdf = launchIO {
                                ImportImagesJob(this@ImageFiltersActivity, pageCount, builder, dialog, binding).run()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            else -> {
                // Without a data Uri, a "LIST" or a "PATH" extra there is nothing to show, so the
                // screen closes.
                toast(getString(R.string.failed_to_fetch_file_details))
                finish()
            }
        }

        binding.includedToolbarLayout.root.backgroundColor(R.color.colorDark)
        getAllFilters(binding)

        when {
            // Runs before the background load fills imagesList. With an empty list, lastIndex is
            // -1 and currentItem is 0, so the next arrow starts enabled and blue while the
            // previous arrow starts gray.
            binding.viewPager.currentItem == imagesList.lastIndex -> {
                updateIcon(false, binding.ivNext, R.drawable.ic_arrow_viewpager_right_gray)
            }

            else -> {
                updateIcon(true, binding.ivNext, R.drawable.ic_arrow_viewpager_right_blue)
            }
        }

        when {
            binding.viewPager.currentItem > 0 -> {
                updateIcon(true, binding.ivPrevious, R.drawable.ic_arrow_viewpager_left_blue)
            }

            else -> {
                updateIcon(false, binding.ivPrevious, R.drawable.ic_arrow_viewpager_left_gray)
            }
        }
    }

    /**
     * The flag is set before the coroutine starts, so a second call during the background work
     * also returns at once.
     */
    private fun getAllFilters(
        binding: ActivityImageFiltersBinding,
        setAdapter: Boolean = true
    ) {
        if (isFilterFetched) return
        isFilterFetched = true
        launchIO {
            // ThumbnailsManager is shared, so it is emptied before this pack's thumbnails are
            // queued.
            ThumbnailsManager.clearThumbs()
            val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_dummy_filter)
            filters.forEach { filter ->
                ThumbnailModel().apply {
                    // Every filter starts with the same placeholder icon, and the one named like
                    // the library's "original" string is preselected; processThumbs then produces
                    // the list copied below.
                    image = icon
                    this@apply.filter = filter
                    name = filter.name
                    isSelected =
                        filter.name == getString(com.zomato.photofilters.R.string.original)
                    ThumbnailsManager.addThumb(this)
                }
            }
            mFilterThumbnails.clear()
            mFilterThumbnails.addAll(ThumbnailsManager.processThumbs(this@ImageFiltersActivity))
            // ThumbnailsManager.recycle runs after processThumbs' result has been copied into
            // mFilterThumbnails.
            ThumbnailsManager.recycle()
            // setupFilters touches views, so it runs on the main dispatcher.
            withContext(Dispatchers.Main) {
                setupFilters(binding, setAdapter)
            }
        }
    }

    /**
     * Most handlers return early while the progress overlay is visible, so taps made during a
     * background operation are ignored.
     */
    fun clickListeners(binding: ActivityImageFiltersBinding) {
        if (isClickListerInit) return
        isClickListerInit = true

        binding.includedToolbarLayout.ivBack.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            onBackPress()
        }

        binding.includedToolbarLayout.ivCrop.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            isEdited = true
            showApplyFilterDialog(getString(R.string.preparing_image_for_cropping)) { dialog ->
                launchIO(block = SaveAndCropHandler(this, binding, dialog))
            }
        }

        binding.includedToolbarLayout.ivDelete.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            logFirebaseEvent("dev_filter_screen_delete_click", "Filter screen delete click")
            // isClickable works as a debounce: it is cleared at once and restored 500 ms later, so
            // a double tap deletes one page.
            if (!binding.includedToolbarLayout.ivDelete.isClickable) return@setSmartClickListener
            log("deleteClicked", "deleteClicked")
            binding.includedToolbarLayout.ivDelete.isClickable = false
            isEdited = true
            val currentItem = binding.viewPager.currentItem
            // Removes the page from the bitmap list and, when present, from the path list at the
            // same index, keeping both aligned with the pager.
            if (currentItem > -1 && currentItem < originalImagesBitmapList.size) {
                originalImagesBitmapList.removeAt(currentItem)
                if (currentItem < receivedImagesPathList.size) receivedImagesPathList.removeAt(
                    currentItem
                )

                // Deleting the last page leaves nothing to edit, so isEdited is reset and the
                // screen is left without a save prompt.
                if (receivedImagesPathList.isEmpty() && originalImagesBitmapList.isEmpty()) {
                    isEdited = false
                    onBackPress()
                } else {
                    viewPagerImagesAdapter?.removeItem(currentItem)
                    // When the last page was deleted, the pager steps back one. With three pages,
                    // deleting index 2 leaves two items; 2 is at least 2, so newItem is 1 and the
                    // label reads "2/" plus the list size.
                    val newItem =
                        if (currentItem >= (viewPagerImagesAdapter?.itemCount
                                ?: 0)
                        ) currentItem - 1 else currentItem
                    binding.viewPager.setCurrentItem(newItem, true)

                    binding.tvImages.text = "${newItem + 1}/${imagesList.size}"

                    // Numbering and apply-to-all are hidden once a single page is left.
                    if (receivedImagesPathList.size == 1 || originalImagesBitmapList.size == 1) {
                        binding.cbApplyToAll.hide()
                        binding.clViewPagerNumbering.hide()
                    } else {
                        binding.cbApplyToAll.show()
                        binding.clViewPagerNumbering.show()
                    }
                }
            }
            delay(500L) {
                binding.includedToolbarLayout.ivDelete.isClickable = true
            }
        }

        binding.ivPrevious.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            logFirebaseEvent(
                "dev_filter_screen_prev_click",
                "Filter screen viewpager previous click"
            )
            binding.viewPager.setSafeCurrentItem(binding.viewPager.currentItem - 1, true)
        }
        binding.ivNext.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            logFirebaseEvent("dev_filter_screen_next_click", "Filter screen viewpager next click")
            binding.viewPager.setSafeCurrentItem(binding.viewPager.currentItem + 1, true)
        }

        // Rotates on the main thread through the adapter, for every page or only the current one.
        // Reassigning the adapter rebinds all pages, and the position saved beforehand is
        // restored.
        binding.tvRotateLeft.setSmartClickListener {
            isEdited = true
            binding.includedProgressLayout.progressParent.show()
            val currentItem = binding.viewPager.currentItem
            when {
                binding.cbApplyToAll.isChecked -> {
                    imagesList.forEachIndexed { index, _ ->
                        viewPagerImagesAdapter?.rotateLeft(index)
                    }
                }

                else -> {
                    viewPagerImagesAdapter?.rotateLeft(currentItem)
                }
            }
            binding.viewPager.adapter = viewPagerImagesAdapter
            binding.viewPager.setCurrentItem(currentItem)
        }
        binding.tvRotateRight.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            logFirebaseEvent(
                "dev_filter_screen_rotate_right",
                "Filter screen rotate right click"
            )
            isEdited = true
            when {
                binding.cbApplyToAll.isChecked -> {
                    // Rotating all pages runs rotateImagesWithDialog on IO under a dialog that
                    // counts pages.
                    showImageImportingDialog(
                        imagesList.size, getString(R.string.preparing_images)
                    ) { builder, dialog ->
                        mImportingDialog = dialog
                        launchIO {
                            rotateImagesWithDialog(builder, dialog)
                        }
                    }
                }

                else -> {
                    // The position is captured before the coroutine starts, so swiping during the
                    // work does not change which page is rotated.
                    val currentItem = binding.viewPager.currentItem
                    if (currentItem > -1 && currentItem < imagesList.size) {
                        showInfiniteLoadingDialog { _, dialog ->
                            launchIO {
                                rotateImageAndDismiss(
                                    currentItem,
                                    dialog
                                )
                            }
                        }
                    }
                }
            }
        }
        binding.tvMirror.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            isEdited = true
            when {
                binding.cbApplyToAll.isChecked -> {
                    // Mirroring all pages runs importingImagesLoop on IO under a counting dialog;
                    // a single page uses flipAndDismiss at the captured position.
                    showImageImportingDialog(
                        imagesList.size, getString(R.string.preparing_images)
                    ) { builder, dialog ->
                        mImportingDialog = dialog
                        launchIO {
                            importingImagesLoop(this@ImageFiltersActivity, builder, dialog)
                        }
                    }
                }

                else -> {
                    val currentItem = binding.viewPager.currentItem
                    if (currentItem > -1 && currentItem < imagesList.size) {
                        showInfiniteLoadingDialog { _, dialog ->
                            launchIO { flipAndDismiss(this@ImageFiltersActivity, currentItem, dialog) }
                        }
                    }
                }
            }
        }

        binding.cbApplyToAll.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            // Posting defers reading isChecked until the current click dispatch has finished, so
            // the new state is read. Only checking the box spreads the current page's filter;
            // unchecking does nothing.
            binding.cbApplyToAll.post {
                if (binding.cbApplyToAll.isChecked) {
                    val currentItem = binding.viewPager.currentItem
                    if (currentItem > -1 && currentItem < imagesList.size) {
                        showInfiniteLoadingDialog(getString(R.string.preparing_images)) { _, dialog ->
                            launchIO {
                                applyPositionFilterToAll(
                                    currentItem,
                                    dialog
                                )
                            }
                        }
                    }
                }
            }
        }

        binding.tvEdit.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            logFirebaseEvent("dev_filter_screen_edit_click", "Filter screen edit image click")
            // Guards the index before placing the page's image in editingBitmap for
            // ImageTextActivity.
            if (imagesList.isNotEmpty() && imagesList.count() > binding.viewPager.currentItem) {
                filesRepository.editingBitmap = imagesList[binding.viewPager.currentItem].image
                val intent = Intent(this, ImageTextActivity::class.java)
                editImageResultLauncher.launch(intent)
                animateActivity(false)
            }
        }

        binding.tvDoneChanges.setSmartClickListener {
            if (binding.includedProgressLayout.progressParent.isVisible) return@setSmartClickListener
            // The event logged depends on whether this session is editing a PDF or converting
            // images to PDF.
            if (Global.isEditPdfClick) {
                logFirebaseEvent("b_home_edit_pdf_done", "Edit pdf done button click")
                CoreFeatureEventTracker.trackEditSuccess(this)
            }
            else logFirebaseEvent("b_home_image_to_pdf_done", "Image to pdf done click")

            // Saving is started through launchMain because showImportingDialogAndSave begins by
            // showing a dialog.
            launchMain { showImportingDialogAndSave() }
        }
    }

}
