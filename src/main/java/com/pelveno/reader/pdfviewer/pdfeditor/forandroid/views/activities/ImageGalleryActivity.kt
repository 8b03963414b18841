/*
 * Lets the user pick device images to turn into a PDF. It checks gallery or storage access, loads
 * images and albums through FileFragmentsViewModel under a cancellable job, and shows them in one
 * RecyclerView that switches between a three-column grid and a snapping horizontal pager.
 * Selections from the picker adapter go into selectedImagesList, which feeds a thumbnail strip in
 * a bottom sheet; the sheet's peek height and the import button text follow the selection size.
 * The sheet swaps between that strip and an album list as it collapses or expands, and picking an
 * album filters the grid. Import resolves each selected URI to a readable file path in order, then
 * passes the paths on.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.galvonor.utils.*
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.ads.AOAGlobal
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.firebase.logFirebaseEvent
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.models.ImagesModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.*
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.FileFragmentsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels.PdfToolsViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.AlbumsAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.ImagePickerAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.adapters.SelectedImagesAdapter
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageGalleryBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentGalleryAlbumsSheetBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogImportingImagesBinding
import com.dorrodex.utils.*
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.backgroundColor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.colorFilter
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.textColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt

class ImageGalleryActivity : BaseActivity<ActivityImageGalleryBinding>(ActivityImageGalleryBinding::inflate) {

    /**
     * Created in initBottomSheet only after the first image load finishes, so every earlier use
     * through ?. does nothing.
     */
    private var behavior: BottomSheetBehavior<ConstraintLayout>? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Parent job for the image-loading coroutines. checkPermissionAndProceed cancels it and
     * getImages replaces it with a new one, so a repeated permission check drops any earlier load
     * before starting another; onDestroy cancels it as well.
     */
    var job = Job()
    /**
     * Holds the last settled sheet state so STATE_SETTLING can tell the direction of travel: true
     * means the sheet was collapsed and is now opening toward the album list.
     */
    private var isBottomSheetCollapsed = true
    /**
     * Full copy of the loaded images; album filtering, the select-all toggle and the "all images"
     * reset all derive from it.
     */
    var imagesList = ArrayList<ImagesModel>()
    /**
     * Chosen URIs in selection order. updateSelectedImagesAdapter replaces it by reference, and
     * its order sets the order of paths produced at import.
     */
    var selectedImagesList = ArrayList<Uri>()
    var albumsList = ArrayList<ImagesModel>()
    /**
     * Attached only while the list is in pager mode and detached again on return to the grid.
     */
    private val snapHelper by lazyAndroid { LinearSnapHelper() }
    private val pdfToolsViewModel: PdfToolsViewModel by viewModel()
    val filesViewModel: FileFragmentsViewModel by viewModel()
    /**
     * Lazy, so it binds the included sheet layout only on first use, after the activity binding
     * exists.
     */
    private val bottomSheetBinding by lazyAndroid { FragmentGalleryAlbumsSheetBinding.bind(binding.includedBottomSheetLayout.root) }
    /**
     * Photo picker results bypass the gallery selection and open the filter screen directly.
     */
    private val imagePhotoPicker = ImagePhotoPicker(this, onResult = { uris -> navigateToImageFiltersFromUris(uris) })
    /**
     * A selection change is pushed into the strip and the sheet, and a tap switches the list to
     * the pager at the tapped position with a counter shown.
     */
    var imagePickerAdapter: ImagePickerAdapter? = ImagePickerAdapter(onSelectedUrisCallback = { selectedImagesTemp ->
        updateSelectedImagesAdapter(selectedImagesTemp)
    }, onImageClickedCallback = { position ->
        binding.apply {
            tvImageNumber.show()
            // The total comes from the sheet's album size label, so that label must hold a plain
            // integer or toInt throws.
            tvImageNumber.text = "%d/%d".format(position, bottomSheetBinding.tvAlbumSize.textString().toInt())
            bindRecyclerView(this, position)
        }
    })
    /**
     * Removing a thumbnail from the strip drops its URI, syncs the picker's checkmarks, and
     * refreshes the import button and the sheet height. It repeats the button logic of
     * updateSelectedImagesAdapter but does not send the list back to this adapter.
     */
    var selectedImagesAdapter: SelectedImagesAdapter? = SelectedImagesAdapter(selectedImagesList, callback = { fileUri ->
        selectedImagesList.remove(fileUri)
        imagePickerAdapter?.setSelectedImages(selectedImagesList)
        binding.includedBottomSheetLayout.tvImport.apply {
            if (selectedImagesList.size > 0) {
                isChecked = true
                // For example, with three images selected, import_args is formatted with 3 in the
                // device locale.
                text = String.format(Locale.getDefault(), getString(R.string.import_args), selectedImagesList.size)
            } else {
                isChecked = false
                text = getString(R.string.import_)
            }
        }
        updateBottomSheetView(selectedImagesList)
    })
    /**
     * Tapping an album first collapses the sheet, which switches it back to the strip, then
     * filters the grid to that album.
     */
    private var albumsAdapter: AlbumsAdapter? = AlbumsAdapter(callback = { item ->
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        updateAlbumDetails(item)
    })

    /**
     * Document picker for PNG and JPEG files. A cancelled pick returns an empty list, which is
     * ignored.
     */
    private val registerActivityForResult = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uriList ->
        launchMain {
            if (uriList.isNotEmpty()) {
                navigateToImageFiltersFromUris(uriList)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setStatusBarColor(R.color.colorBackground)

        // Strings under "LIST" become the starting selection. When there are none, leftover temp
        // directories are deleted and the selection starts empty.
        var list = intent?.getStringArrayListExtra("LIST")

        if (list.isNullOrEmpty()) {
            deleteTempDirectories(this)
            list = arrayListOf()
        }
        selectedImagesList = convertStringArrayTOUriArray(list)

        // Runs before any load so the adapter has its cell size when items bind.
        getDeviceDimension()
        log("ImagesLogs", "ImagesReceived: " + selectedImagesList.size)
        // May start the image load. The click listeners and the first list layout are set right
        // after, whether or not access was granted.
        checkPermissionAndProceed(binding)
        clickListeners(binding)
        // bindRecyclerView toggles on the adapter's current type, so this first call sets the
        // layout that the adapter's starting type leads to.
        bindRecyclerView(binding)
        binding.includedToolbarLayout.apply {
            root.backgroundColor(R.color.colorBackground)
            tvTitle.textColor(R.color.app_text_color_black)
            ivBack.colorFilter(R.color.app_text_color_black)
            tvTitle.text = getString(R.string.img_to_pdf)
            ivCrop.hide()
            ivDelete.hide()
            // Clears the icon and uses a selection background, so ivDelete serves as a select-all
            // toggle whose state is isSelected.
            ivDelete.setImageResource(0)
            ivDelete.background = ContextCompat.getDrawable(this@ImageGalleryActivity, R.drawable.bg_selection)
            ivDelete.isSelected = false

        }


        // The counter is updated only when this screen is the root of its task.
        if(isTaskRoot){
            pdfToolsViewModel.updateAppCounter()
        }

    }

    /**
     * Each cell is a third of the screen width, matching the three-column grid. For example, 1080
     * px gives 360 px; integer division drops any remainder, so 1081 px also gives 360.
     */
    private fun getDeviceDimension() {
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val itemDimension = screenWidth / 3
        imagePickerAdapter?.setImageDimension(itemDimension)
    }

    /**
     * True only on Android 14 and later, when the user granted access to selected photos but not
     * full storage access. In that case the manage-access row is shown.
     */
    private fun canShowLimitedAccessUi(): Boolean {
        return !isStoragePermissionsGranted() && isVersionGreaterThanEqualTo(Build.VERSION_CODES.UPSIDE_DOWN_CAKE) &&
                hasReadMediaVisualUserSelected()
    }

    /**
     * Either shows the image list and sheet and starts loading, or shows the permission layout. It
     * runs again after permission and settings results, so it must tolerate repeated calls.
     */
    private fun checkPermissionAndProceed(binding: ActivityImageGalleryBinding) {
        binding.groupManageLimitedAccess.showIf(canShowLimitedAccessUi())
        if (isGalleryPermissionGranted() || isStoragePermissionsGranted()) {
            // if user skip permission or permission granted
            job.cancel()
            binding.bindViews()
            getImages(binding)
            binding.rvImages.show()
            binding.includedBottomSheetLayout.root.show()
            binding.includedPermissionLayout.root.hide()
        } else {
            // permission not granted
            if (!isStoragePermissionsGranted() || !isGalleryPermissionGranted()) {
                binding.rvImages.hide()
                binding.includedProgressLayout.root.hide()
                binding.includedBottomSheetLayout.root.hide()
                binding.includedPermissionLayout.root.show()
                val count = pdfToolsViewModel.sharedPref.getGalleryPermissionDeniedCount()
                // From the second recorded denial the button reads as settings, matching the click
                // handler, which then opens app settings.
                if (count >= 2) {
                    binding.includedPermissionLayout.tvAllow.text = getString(R.string.action_settings)
                }
            }
        }
    }

    override fun ActivityImageGalleryBinding.bindViews() {
        includedProgressLayout.tvProgressMessage.text = getString(R.string.loading_images)
    }

    /**
     * Type 0 is the grid and type 1 the pager; each call flips to the other mode and lands on pos.
     * In pager mode a scroll listener keeps the "n/total" counter in step with the snapped item.
     */
    private fun bindRecyclerView(binding: ActivityImageGalleryBinding, pos: Int = 0) {
        try {
            log("ActivityImageGalleryBindingLogs", "pos: $pos & type: " + imagePickerAdapter?.type.toString())
            if (imagePickerAdapter?.type == 0) {
                imagePickerAdapter?.type = 1
                binding.rvImages.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                // The fling listener is cleared before attaching, because a snap helper's attach
                // throws if a different fling listener is already set.
                binding.rvImages.onFlingListener = null
                snapHelper.attachToRecyclerView(binding.rvImages)
                binding.rvImages.scrollToPosition(pos)
                scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        try {
                            // For example, snapping to index 4 in an album of 20 shows "5/20". The
                            // text is written only when the size label parses as a number.
                            snapHelper.findSnapView(binding.rvImages.layoutManager)?.let { snapView ->
                                binding.rvImages.layoutManager?.getPosition(snapView)?.let { mPosition ->
                                    val albumSize = bottomSheetBinding.tvAlbumSize.textString()
                                    if (isValidNumber(albumSize)) {
                                        binding.tvImageNumber.text = "%d/%d".format(mPosition + 1, albumSize.toInt())
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // A new listener is created on every switch to the pager; the previous one was
                // removed on the switch back to the grid.
                binding.rvImages.addOnScrollListener(scrollListener!!)
            } else {
                imagePickerAdapter?.type = 0
                val gridLayoutManager = GridLayoutManager(this, 3)
                binding.rvImages.layoutManager = gridLayoutManager
                if (scrollListener != null) {
                    binding.rvImages.removeOnScrollListener(scrollListener!!)
                }
                binding.tvImageNumber.hide()
                // Posting defers the scroll until the new grid layout manager has laid out its
                // children.
                binding.rvImages.post {
                    gridLayoutManager.scrollToPosition(pos)
                }
                binding.rvImages.onFlingListener = null
                // Detaching the snap helper removes its fling listener, so flings in the grid
                // scroll freely.
                snapHelper.attachToRecyclerView(null)
            }
            // Reassigning the adapter makes it rebind views for the new type.
            binding.rvImages.adapter = imagePickerAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows progress, then loads on IO under the current job. The callback switches to Main to
     * copy the results, fill the adapters, build the sheet and apply the preselection. Because
     * initBottomSheet runs here, behavior stays null until the first load returns.
     */
    private fun getImages(binding: ActivityImageGalleryBinding) {
        job = Job()
        binding.includedProgressLayout.root.show()
        lifecycleScope.launch(Dispatchers.IO + job) {
            filesViewModel.loadImages {
                log("ImagesLoadingLogs", "GalleryActivity load callback returned")
                lifecycleScope.launch(Dispatchers.Main + job) {
                    // Copies, so later changes to the view model's lists do not reach this screen.
                    imagesList = ArrayList(filesViewModel.imagesList)
                    albumsList = ArrayList(filesViewModel.albumsList)
                    binding.includedProgressLayout.root.hide()
                    imagePickerAdapter?.setData(imagesList)
                    imagePickerAdapter?.setSelectedImages(selectedImagesList)
                    initBottomSheet()
                    updateSelectedImagesAdapter(selectedImagesList)
                }
            }
        }
    }

    private fun clickListeners(binding: ActivityImageGalleryBinding) {
        binding.apply {
            tvManageLimitedAccess.setSmartClickListener {
                showMangePermissionSheet()
            }
            // From the second denial this opens app settings. Otherwise Android 14+ and versions
            // below 13 request the permission, while Android 13 opens the photo picker instead.
            includedPermissionLayout.tvAllow.setSmartClickListener {
                val deniedCount = pdfToolsViewModel.sharedPref.getGalleryPermissionDeniedCount()
                if (deniedCount >= 2) {
                    openSettingForPermission(this@ImageGalleryActivity, galleryPermissionSettingResultLauncher)
                    return@setSmartClickListener
                }
                if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                    handleGalleryPermissionRequest(deniedCount)
                } else if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.TIRAMISU)) {
                    imagePhotoPicker.launchPhotoPicker()
                } else {
                    handleGalleryPermissionRequest(deniedCount)
                }
            }

            includedToolbarLayout.apply {
                ivBack.setSmartClickListener { onBackPressed() }
                ivDelete.setSmartClickListener {
                    // When selected, the whole selection is replaced with every loaded image
                    // across all albums; when unselected, it is cleared. Both the grid checkmarks
                    // and the strip are then resynced.
                    ivDelete.isSelected = !ivDelete.isSelected
                    if (ivDelete.isSelected) {
                        selectedImagesList.clear()
                        selectedImagesList.addAll(imagesList.map { it.uri })
                    } else {
                        selectedImagesList.clear()
                    }
                    imagePickerAdapter?.setSelectedImages(selectedImagesList)
                    updateSelectedImagesAdapter(selectedImagesList)
                }
            }
            // Tapping the dim overlay collapses the sheet, and its collapse callback then hides
            // the overlay.
            bgDim.setSmartClickListener {
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun showMangePermissionSheet() {

        // The sheet opens only while the activity is resumed and alive. PICK_MORE on Android 14+
        // asks again for the selected-photos permission so the grant can be widened; earlier
        // versions fall back to the document picker.
        if (mIsActivityResume) {
            isActivityAlive {
                GalleryManageAccessBs { val type = this
                    when (type) {
                        ManagePermissionClickType.SETTINGS -> {
                            openSettingForPermission(this@ImageGalleryActivity, galleryPermissionSettingResultLauncher)
                        }
                        ManagePermissionClickType.PICK_MORE -> {
                            if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                                galleryPermissionResultLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
                            } else {
                                registerActivityForResult.launch(
                                    arrayOf(MimeType.png, MimeType.jpg, MimeType.jpeg)
                                )
                            }
                        }
                    }
                }.show(supportFragmentManager, "ManageAccessSheet")
            }
        }
    }

    /**
     * On a grant, full storage access calls onPermissionGranted, and full or partial gallery
     * access recreates the activity, so onCreate reruns the check and loads. On a denial, the
     * denial count is increased, the button is relabelled from the second denial, and on Android
     * 13+ the photo picker opens unless full access exists.
     */
    override fun ActivityImageGalleryBinding.handleGalleryPermissionResult(isGranted: Boolean) {
        val hasFullGalleryAccess = hasReadMediaImagesOrNormalGalleryAccess()
        binding.groupManageLimitedAccess.hideIf(hasFullGalleryAccess || !isGalleryPermissionGranted())
        if (isGranted) {
            if (isStoragePermissionsGranted()) {
                onPermissionGranted()
            }
            if (hasFullGalleryAccess || hasReadMediaVisualUserSelected()) {
                recreate()
            }
        } else {
            pdfToolsViewModel.sharedPref.updateGalleryPermissionDeniedCount()
            val count = pdfToolsViewModel.sharedPref.getGalleryPermissionDeniedCount()
            if (count >= 2) {
                binding.includedPermissionLayout.tvAllow.text = getString(R.string.action_settings)
            }
            if (isVersionGreaterThanEqualTo(Build.VERSION_CODES.TIRAMISU)) {
                if (!hasFullGalleryAccess) {
                    imagePhotoPicker.launchPhotoPicker()
                }
            }
        }
    }

    /**
     * Common path for every selection change. It sets the sheet height, updates the strip and
     * scrolls it to the newest item, then sets the import button. Any exception is printed and the
     * update stops at that step.
     */
    fun updateSelectedImagesAdapter(list: ArrayList<Uri>) {
        try {
            // Keeps the caller's list instance rather than a copy, so later edits to the passed
            // list also change the selection.
            selectedImagesList = list
            updateBottomSheetView(list)
            selectedImagesAdapter?.updateList(selectedImagesList)
            binding.includedBottomSheetLayout.rvFiles.scrollToPosition(selectedImagesList.lastIndex)
            binding.includedBottomSheetLayout.tvImport.apply {
                if (selectedImagesList.size > 0) {
                    isChecked = true
                    text = String.format(Locale.getDefault(), getString(R.string.import_args), selectedImagesList.size)
                } else {
                    isChecked = false
                    text = getString(R.string.import_)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back steps in priority order: collapse an expanded sheet, leave the pager for the grid,
     * reset an album filter to all images, and otherwise exit.
     */
    override fun onBackPress() {
        if (behavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (imagePickerAdapter?.type == 1) {
            // The counter's left part is the grid position to return to; for example, "5/20" gives
            // 5.
            val pos = binding.tvImageNumber.textString().split("/")[0].toInt()
            bindRecyclerView(binding, pos)
        } else if (bottomSheetBinding.tvAlbumTitle.textString() != getString(R.string.all_images)) {
            // Builds an "all images" entry from the full list. first() needs imagesList to be
            // non-empty.
            updateAlbumDetails(
                ImagesModel(
                    uri = imagesList.first().uri,
                    album = getString(R.string.all_images),
                    imgSelected = true,
                    albumSize = imagesList.size
                )
            )
        } else {
            // With a selection, the user is asked before it is discarded. On confirm, the "LIST"
            // extra and the selection are cleared before leaving, so nothing is restored from
            // them.
            if (selectedImagesList.isNotEmpty()) {
                SaveChangesDialog(
                    isFromSplit = false,
                    discardChanges = true, onAction = { isExit ->
                        if (isExit) {
                            this.intent?.putExtra("LIST", arrayListOf<String>())
                            updateSelectedImagesAdapter(arrayListOf())
                            imagePickerAdapter?.setSelectedImages(selectedImagesList)
                            // As task root, the task is finished and Home is started with
                            // FROM_IMG2PDF. Otherwise the screen just finishes back to its caller.
                            if(isTaskRoot){
                                finishAffinity()
                                val homeIntent = Intent(this, HomeActivity::class.java)
                                fillIntentArguments(homeIntent, arrayOf("FROM_SCREEN" to "FROM_IMG2PDF"))
                                startActivity(homeIntent)
                                animateActivity(false)
                            }else{
                                finish()
                                animateActivity()
                            }
                            deleteTempDirectories(this)
                        }
                    }).show(supportFragmentManager, null)
            } else {
                if(isTaskRoot){
                    finishAffinity()
                    val homeIntent = Intent(this, HomeActivity::class.java)
                    fillIntentArguments(homeIntent, arrayOf("FROM_SCREEN" to "FROM_IMG2PDF"))
                    startActivity(homeIntent)
                    animateActivity(false)
                }else{
                    finish()
                    animateActivity()
                }
                deleteTempDirectories(this)
            }
        }
    }

    /**
     * Sheet setup runs after images load. Max height is 80% of screen height; for example, 2000 px
     * gives 1600. Dragging is off, so only taps and code move the sheet. The callback swaps the
     * shared rvFiles between albums when expanded and the selected-image strip when collapsed.
     */
    fun initBottomSheet() {
        behavior = BottomSheetBehavior.from(bottomSheetBinding.root)
        behavior?.maxHeight = (getScreenWidthHeight(this).second * 0.80).roundToInt()
        behavior?.isDraggable = false
        behavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> println("BS_Logs: STATE_DRAGGING")

                    BottomSheetBehavior.STATE_SETTLING -> {
                        println("BS_Logs: STATE_SETTLING")
                        // While settling, isBottomSheetCollapsed still holds the state being left,
                        // so the content switches to that of the destination before the motion
                        // ends.
                        if (isBottomSheetCollapsed) {
                            println("BS_Logs: STATE_SETTLING->STATE_COLLAPSED")
                            // On Clicking album title
                            bottomSheetBinding.clFileManager.show()
                            bottomSheetBinding.groupCollapsed.hide()
                            bindBottomSheetAlbums(bottomSheetBinding)
                        } else {
                            println("BS_Logs: STATE_SETTLING->STATE_EXPANDED")
                            bottomSheetBinding.clFileManager.hide()
                            bottomSheetBinding.groupCollapsed.show()
                            bindBottomSheetSelectedImages(bottomSheetBinding)
                        }
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        println("BS_Logs: STATE_EXPANDED")
                        bottomSheetBinding.clFileManager.show()
                        bottomSheetBinding.groupCollapsed.hide()
                        isBottomSheetCollapsed = false
                        bindBottomSheetAlbums(bottomSheetBinding)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        println("BS_Logs: STATE_COLLAPSED")
                        binding.bgDim.hide()
                        bottomSheetBinding.clFileManager.hide()
                        bottomSheetBinding.groupCollapsed.show()
                        isBottomSheetCollapsed = true
                        bindBottomSheetSelectedImages(bottomSheetBinding)
                    }

                    BottomSheetBehavior.STATE_HIDDEN -> println("BS_Logs: STATE_HIDDEN")

                    else -> println("BS_Logs: else")
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                log("BS_Logs", "slideOffset: $slideOffset")
                binding.bgDim.apply {
                    show()
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so the overlay
                    // fades in with the sheet.
                    alpha = slideOffset
                }
            }
        })

        // Starts at the total image count, matching the all-images state that the counters read.
        bottomSheetBinding.tvAlbumSize.text = imagesList.size.toString()
        bindBottomSheetSelectedImages(bottomSheetBinding)
        clickListenersBottomSheet(bottomSheetBinding)
    }

    /**
     * The strip and the album list share rvFiles; these two methods swap its layout manager and
     * adapter.
     */
    private fun bindBottomSheetSelectedImages(binding: FragmentGalleryAlbumsSheetBinding) {
        binding.rvFiles.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        binding.rvFiles.adapter = selectedImagesAdapter
    }

    private fun bindBottomSheetAlbums(binding: FragmentGalleryAlbumsSheetBinding) {
        log("ImagesLoadingLogs", "GalleryActivity bindBottomSheetAlbums started")
        binding.rvFiles.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.VERTICAL, false)
        binding.rvFiles.adapter = albumsAdapter
        log("ImagesLoadingLogs", "GalleryActivity bindBottomSheetAlbums albumsAdapter submitted list: ${albumsList.size}")
        albumsAdapter?.submitList(albumsList)
    }

    private fun clickListenersBottomSheet(binding: FragmentGalleryAlbumsSheetBinding) {
        binding.apply {
            tvImport.setSmartClickListener {
                logFirebaseEvent("b_import_from_gallery_imported", "Gallery screen import button click")
                if (selectedImagesList.isEmpty()) {
                    toast(this@ImageGalleryActivity, getString(R.string.please_select_image))
                } else {
                    // newList starts with one empty string for each selected image, and each
                    // readable path is inserted in front of those.
                    showImageImportingDialog(selectedImagesList.size) { dialogView, alertDialog ->
                        val newList = MutableList(selectedImagesList.size) { "" }
                        log("ImagesLogsGallery", "selectedImagesList: " + selectedImagesList.size)
                        launchIO {
                            processImageRecursively(newList = newList, dialogView = dialogView, alertDialog = alertDialog)
                        }
                    }
                }
            }

            tvAlbumTitle.setSmartClickListener {
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }

            clFileManager.setSmartClickListener {
                // Collapses the sheet and opens the document picker for PNG and JPEG files; its
                // results go straight to the filter screen.
                AOAGlobal.AOA_POSSIBLE = false
                behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                toast(this@ImageGalleryActivity, getString(R.string.long_click_on_any_item_to_select))
                registerActivityForResult.launch(arrayOf(MimeType.png, MimeType.jpg, MimeType.jpeg))
            }
        }
    }

    /**
     * Handles one index per call and recurses with index + 1 only after that URI resolves,
     * including inside the async findRealPath callback, so the order is kept. Insertions shift the
     * padding. For example, with two readable images, ["",""] becomes [p0,"",""] and then
     * [p0,p1,"",""]. Past the end, the collected list goes to ProcessImageResultAction.
     */
    fun processImageRecursively(
                                index: Int = 0,
                                newList: MutableList<String>, dialogView: LayoutDialogImportingImagesBinding,
                                alertDialog: Dialog
    ) {
        if (index > -1 && index < selectedImagesList.size) {
            val uri = selectedImagesList[index]

            // URIs whose path contains the package name or starts with /storage/emulated are used
            // as file paths directly; other URIs are resolved through findRealPath.
            if (uri.path?.contains(packageName) == true || uri.path?.startsWith("/storage/emulated") == true) {
                log("ImagesLogsGallery", "$index -> ${newList.size} -> $uri")
                uri.path?.let {
                    val tempFile = File(it)
                    // Missing or unreadable files are skipped without an insert, but progress
                    // still advances.
                    if (tempFile.exists() && tempFile.canRead()) {
                        newList.add(index, it)
                    }
                }
                dialogView.updateImagesImageImportingDialog(index, selectedImagesList.size)
                processImageRecursively(index + 1, newList, dialogView, alertDialog)
            } else {
                findRealPath(this, uri) { _, realPath, _, _ ->
                    log("ImagesLogsGallery", "realPath:- $index -> ${newList.size} -> $uri")
                    val tempFile = File(realPath)
                    if (tempFile.exists() && tempFile.canRead()) {
                        newList.add(index, realPath)
                    }
                    dialogView.updateImagesImageImportingDialog(index, selectedImagesList.size)
                    processImageRecursively(index + 1, newList, dialogView, alertDialog)
                }
            }
        } else {
            // The result action waits until the activity is resumed, so leaving the screen
            // mid-import delays it.
            lifecycleScope.launchWhenResumed {
                launchMain {
                    ProcessImageResultAction(alertDialog, this@ImageGalleryActivity, newList)()
                }
            }
        }
    }

    /**
     * A non-empty selection uses a taller peek height and more bottom padding on the grid, so its
     * last row stays clear of the sheet.
     */
    fun updateBottomSheetView(imgUriList: List<Uri>) {
        if (imgUriList.isNotEmpty()) {
            behavior?.peekHeight = resources.getDimension(R.dimen.bottom_sheet_peek_height_selected).roundToInt()
            binding.rvImages.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimension(R.dimen.bottom_sheet_peek_height_selected_with_padding).roundToInt())
            }
        } else {
            behavior?.peekHeight = resources.getDimension(R.dimen.bottom_sheet_peek_height).roundToInt()
            binding.rvImages.apply {
                setPadding(paddingLeft, paddingTop, paddingRight, resources.getDimension(R.dimen.bottom_sheet_peek_height_with_padding).roundToInt())
            }
        }
    }

    /**
     * Scrolls to the top and calls updateItem with the old title and then the new one. It writes
     * the new title and size, and gives the grid either the full list or only the images whose
     * album matches.
     */
    private fun updateAlbumDetails(item: ImagesModel) {
        binding.rvImages.scrollToPosition(0)
        albumsAdapter?.updateItem(bottomSheetBinding.tvAlbumTitle.textString())
        bottomSheetBinding.apply {
            tvAlbumTitle.text = item.album
            // This label is the total that the tap counter and pager counter read.
            tvAlbumSize.text = item.albumSize.toString()
        }
        albumsAdapter?.updateItem(bottomSheetBinding.tvAlbumTitle.textString())
        bottomSheetBinding.tvAlbumTitle.requestLayout()
        bottomSheetBinding.tvAlbumSize.requestLayout()
        imagePickerAdapter?.setData(if (item.album == getString(R.string.all_images)) imagesList else imagesList.filter { it.album == item.album } as ArrayList<ImagesModel>)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Request code 123 reruns the permission check; in onActivityResult, codes 456 and 1234 do
        // the same.
        if (requestCode == 123) {
            checkPermissionAndProceed(binding)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 456 || requestCode == 1234) {
            checkPermissionAndProceed(binding)
        }
    }

    /**
     * Cancels loading and drops the lists, the listener and the adapters. The adapters are
     * nullable, so later callbacks through ?. do nothing.
     */
    override fun onDestroy() {
        try {
            job.cancel()
            imagesList.clear()
            selectedImagesList.clear()
            albumsList.clear()
            scrollListener = null
            imagePickerAdapter = null
            selectedImagesAdapter = null
            albumsAdapter = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
