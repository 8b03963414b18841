/*
 * Walks the image tools from the home screen: images to PDF with ordering, a filter, rotation,
 * name checks and password locking; page editing of an existing PDF; the paywall gate on editing
 * from the reader; and text, date and signature stickers on an image. The helpers chain screens in
 * the order the app opens them. galleryFromHome seeds images and opens the gallery, import selects
 * rows and reaches the filters screen, and nameSheet moves on to the convert screen's name sheet.
 * Each output PDF is then opened with PDFBox, and its page images are checked by size, because
 * Robolectric keeps image sizes but not pixels.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.jobs

import android.app.Activity
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.AppDriver
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.MediaStoreProvider.Companion.add
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.TestFiles
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ConvertToPdfActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.FileReadyActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ImageFiltersActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ImageGalleryActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ChooseFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.ImageTextActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutDialogAddTextBinding
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.readpdf.ReadPdfFileActivity
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.ReaderOptionsBottomSheet
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.LayoutConvertPdfNamePasswordBinding
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Koin is stopped after each test so the next app start can start it again.
 */
@RunWith(RobolectricTestRunner::class)
class ImageToolsJobsTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Expects the next started activity to be exactly type, then follows its intent and idles
     * before returning it; the cast is unchecked, but the class name was asserted first.
     */
    private fun <T : Activity> next(type: Class<T>, wait: Long = 15000): T {
        val intent = AppDriver.awaitStarted(wait) ?: error("nothing started")
        assertEquals(type.name, intent.component?.className)
        return AppDriver.follow(intent).also { AppDriver.idle(1500) }.get() as T
    }

    private fun clickRows(rv: RecyclerView, vararg positions: Int) = positions.forEach {
        // A 20000-pixel layout gives every row a bound holder, so rows beyond a normal screen can
        // be clicked as well.
        rv.measure(0, 0); rv.layout(0, 0, 20000, 20000)
        rv.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
        AppDriver.idle(600)
    }

    /** Each page's image as (width, height, centre colour). */
    private fun pageImages(file: File, password: String = ""): List<Triple<Int, Int, Int>> =
        PDDocument.load(file, password).use { doc ->
            doc.pages.map { page ->
                val res = page.resources
                // Each page must carry exactly one image XObject, and single() fails on none or on
                // several.
                val img = res.xObjectNames.map { res.getXObject(it) }.filterIsInstance<PDImageXObject>().single()
                val bmp = img.image
                // The centre pixel is read at half the width and half the height, for example (50,
                // 25) for a 100 by 50 image.
                Triple(img.width, img.height, bmp.getPixel(img.width / 2, img.height / 2))
            }
        }

    private fun galleryFromHome(vararg images: File): ImageGalleryActivity {
        val store = AppDriver.prepareDevice(storageGranted = true)
        // The images are added to the store before home starts, so that the gallery can find them.
        images.forEach { store.add(it) }
        val home = AppDriver.startHome().get() as HomeActivity
        home.binding.ilMainScreen.tvToolsMainImageToPdf.performClick()
        // The gallery is only returned once it lists at least as many images as were added.
        return next(ImageGalleryActivity::class.java).also { g -> AppDriver.idle(5000) { g.imagesList.size >= images.size } }
    }

    private fun ImageGalleryActivity.import(vararg files: File): ImageFiltersActivity {
        // Files are mapped to gallery rows by path, and a file that is not listed gives -1, which
        // clickRows fails on.
        clickRows(binding.rvImages, *files.map { f -> imagesList.indexOfFirst { it.path == f.path } }.toIntArray())
        binding.includedBottomSheetLayout.tvImport.performClick()
        // The filters screen is ready once it holds one image per imported file.
        return next(ImageFiltersActivity::class.java).also { f -> AppDriver.idle(5000) { f.imagesList.size == files.size } }
    }

    private fun ImageFiltersActivity.nameSheet(): LayoutConvertPdfNamePasswordBinding {
        binding.tvDoneChanges.performClick()
        val convert = next(ConvertToPdfActivity::class.java)
        val sheet = convert.supportFragmentManager.findFragmentByTag("ConvertPdfNamePasswordSheet")!!
        // The sheet's view is bound to its layout binding, which gives access to its name,
        // password and convert views.
        return LayoutConvertPdfNamePasswordBinding.bind(sheet.requireView())
    }

    @Test
    fun turnsChosenImagesIntoAPdfInTheirOrderWithFilterAndRotation() {
        // told apart by their shapes: Robolectric keeps sizes, not pixels, through decoding
        val pictures = TestFiles.image("x.jpg", 0).parentFile!!
        val tall = TestFiles.image("tall.jpg", Color.RED, pictures, 60, 80)
        val square = TestFiles.image("square.jpg", Color.GREEN, pictures, 80, 80)
        val wide = TestFiles.image("wide.jpg", Color.BLUE, pictures, 100, 50)
        // The import order differs from the gallery order, so the pages have to follow the order
        // of choosing.
        val filters = galleryFromHome(tall, square, wide).import(wide, tall, square)
        AppDriver.idle(5000) { (filters.filterImagesAdapter?.itemCount ?: 0) > 1 }
        clickRows(filters.binding.rvFilters, 1) // a filter on the first page
        filters.binding.ivNext.performClick()
        AppDriver.idle(1000)
        filters.binding.tvRotateRight.performClick() // the second page turned
        AppDriver.idle(2000)
        // A filter was applied, so the first image is no longer named "Original".
        assertTrue(filters.imagesList[0].name != "Original")
        val sheet = filters.nameSheet()
        sheet.etFilename.setText("pictures")
        sheet.tvConvertToPdf.performClick()
        val ready = AppDriver.awaitStarted()!!
        assertEquals(FileReadyActivity::class.java.name, ready.component?.className)
        val out = File(ready.getStringExtra("PATH")!!)
        // The name is saved with .pdf added. The ratios below are width*100/height rounded and
        // divided by 100, so the turned 80 by 60 page gives 133.33, which becomes 1.33.
        assertEquals("pictures.pdf", out.name)
        // wide 2:1, tall 3:4 turned to 4:3, square 1:1
        assertEquals(listOf(2.0, 1.33, 1.0), pageImages(out).map { Math.round(it.first * 100.0 / it.second) / 100.0 })
    }

    @Test
    fun refusesNoImageAndNoNameAndLocksWithTheGivenPassword() {
        val one = TestFiles.image("one.jpg", Color.RED)
        val gallery = galleryFromHome(one)
        gallery.binding.includedBottomSheetLayout.tvImport.performClick()
        AppDriver.idle(500)
        // With nothing selected, import shows a toast and starts no screen.
        assertEquals(gallery.getString(R.string.please_select_image), ShadowToast.getTextOfLatestToast())
        assertEquals(null, AppDriver.nextStarted())

        val sheet = gallery.import(one).nameSheet()
        sheet.etFilename.setText("")
        sheet.tvConvertToPdf.performClick()
        AppDriver.idle(1000)
        // An empty name sets the sheet's error text and does not start conversion.
        assertEquals(gallery.getString(R.string.error_empty_file_name), sheet.tvNameError.text.toString())
        assertEquals(null, AppDriver.nextStarted())

        AppDriver.idle(600)
        sheet.etFilename.setText("locked")
        // The password can be typed whether or not it is shown, and "abcd" becomes the file's
        // password.
        sheet.cbShowPassword.isChecked = true
        sheet.etPassword.setText("abcd")
        sheet.tvConvertToPdf.performClick()
        val ready = AppDriver.awaitStarted()!!
        val out = File(ready.getStringExtra("PATH")!!)
        assertEquals(1, pageImages(out, "abcd").size)
        // Opening the locked file without a password has to fail.
        assertTrue(runCatching { PDDocument.load(out).close() }.isFailure)
    }

    @Test
    fun editsAPdfsPagesFromTheChooser() {
        val three = TestFiles.pdf("three.pdf", listOf("P1", "P2", "P3"))
        val store = AppDriver.prepareDevice(storageGranted = true)
        store.add(three)
        val home = AppDriver.startHome().get() as HomeActivity
        home.binding.ilMainScreen.tvEditPdf.performClick()
        val chooser = next(ChooseFileActivity::class.java)
        // The chooser's adapter loads asynchronously, so the wait goes on until it has rows.
        AppDriver.idle(5000) { (chooser.filesChooserAdapter?.itemCount ?: 0) > 0 }
        clickRows(chooser.binding.rvFiles, chooser.filesChooserAdapter!!.list.indexOfFirst { it.mFile_name == "three.pdf" })
        val filters = next(ImageFiltersActivity::class.java)
        // Each of the three PDF pages arrives as one image on the filters screen.
        AppDriver.idle(8000) { filters.imagesList.size == 3 }
        val sheet = filters.nameSheet()
        sheet.etFilename.setText("edited")
        sheet.tvConvertToPdf.performClick()
        val ready = AppDriver.awaitStarted()!!
        assertEquals(FileReadyActivity::class.java.name, ready.component?.className)
        assertEquals(3, pageImages(File(ready.getStringExtra("PATH")!!)).size)
    }

    @Test
    fun editFromTheReaderStaysLockedForAnUnpaidUser() {
        val three = TestFiles.pdf("three.pdf", listOf("P1", "P2", "P3"))
        AppDriver.prepareDevice(storageGranted = true).add(three)
        // the intent the result screen and the lists open the reader with
        val model = com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel().apply {
            mFile_name = three.name; mAbsolute_path = three.absolutePath; fileType = "PDF"; mParent_file = three.parent!!
        }
        val reader = AppDriver.follow(android.content.Intent(AppDriver.app, ReadPdfFileActivity::class.java)
            .putExtra("PDF_MODEL", com.google.gson.Gson().toJson(model))).also { AppDriver.idle(3000) }.get() as ReadPdfFileActivity
        // Every intent already started is drained, so the awaitStarted below can only meet what
        // the edit tap starts.
        while (AppDriver.nextStarted() != null) Unit
        reader.binding.ivOptions.performClick()
        AppDriver.idle(1000)
        val options = reader.supportFragmentManager.findFragmentByTag("pdf_dialog") as ReaderOptionsBottomSheet
        options.binding!!.clEditPdf.performClick()
        val started = AppDriver.awaitStarted(3000)!!
        // The started class name is used as the failure message.
        assertTrue(started.component!!.className, started.component!!.className.endsWith("PaywallActivity"))
    }

    @Test
    fun putsTextDateAndSignatureOnAnImage() {
        val one = TestFiles.image("one.jpg", Color.WHITE)
        val filters = galleryFromHome(one).import(one)
        // The editor is started for a result, and its request intent is kept for delivering that
        // result at the end.
        filters.binding.tvEdit.performClick()
        val request = AppDriver.awaitStarted()!!
        val editor = AppDriver.follow(request).also { AppDriver.idle(1500) }.get() as ImageTextActivity
        editor.binding.tvAddText.performClick()
        AppDriver.idle(500)
        // The add-text dialog is found as the latest dialog and bound through its root view.
        LayoutDialogAddTextBinding.bind(ShadowDialog.getLatestDialog().findViewById(R.id.clMain)).apply {
            etText.setText("Hello there")
            tvDone.performClick()
        }
        AppDriver.idle(600)
        editor.binding.tvAddDate.performClick()
        AppDriver.idle(500)
        val picker = ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // DatePicker months count from zero, so month 2 is March and the date sticker reads
        // day-month-year.
        picker.updateDate(2024, 2, 5)
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle(600)
        editor.binding.tvSignature.performClick()
        AppDriver.idle(500)
        LayoutDialogAddTextBinding.bind(ShadowDialog.getLatestDialog().findViewById(R.id.clMain)).apply {
            val pad = signaturePad
            // The pad is laid out at 400 by 200, which is the signature bitmap size checked below.
            pad.layout(0, 0, 400, 200)
            val t = android.os.SystemClock.uptimeMillis()
            // One stroke runs along y = 100 from x = 20 to x = 380, with its events 50 ms apart.
            listOf(android.view.MotionEvent.ACTION_DOWN to 20f, android.view.MotionEvent.ACTION_MOVE to 200f, android.view.MotionEvent.ACTION_UP to 380f).forEachIndexed { i, (a, x) ->
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, a, x, 100f, 0))
            }
            tvDone.performClick()
        }
        AppDriver.idle(600)
        // The toolbar's done button leaves the edited bitmap in the FilesRepository, which is read
        // from Koin's global context.
        editor.binding.includedToolbarLayout.tvDone.performClick()
        AppDriver.idle(600)
        val saved = org.koin.core.context.GlobalContext.get()
            .get<com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository>().editingBitmap!!
        // Robolectric's canvas keeps drawn bitmaps (the signature) in the bitmap's description; its
        // text drawing leaves no trace, so the texts are read from the layouts the stickers draw
        assertTrue(shadowOf(saved).description, shadowOf(saved).description.contains("Bitmap (400 x 200)"))
        // The private stickers list is read by reflection, and its TextStickers are expected in
        // the order they were added.
        val stickers = org.robolectric.util.ReflectionHelpers.getField<List<Any>>(editor.binding.stickerView, "stickers")
        val texts = stickers.filterIsInstance<com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.custom_views.stickerview.TextSticker>()
            .map { org.robolectric.util.ReflectionHelpers.getField<android.text.StaticLayout?>(it, "staticLayout")?.text?.toString() }
        assertEquals(listOf("Hello there", "05-03-2024"), texts)

        // The editor's OK result is sent back to the filters screen, which then shows the edited
        // bitmap's width.
        shadowOf(filters).receiveResult(request, Activity.RESULT_OK, android.content.Intent())
        AppDriver.idle(1000)
        assertEquals(saved.width, filters.imagesList[0].image!!.width)
    }
}
