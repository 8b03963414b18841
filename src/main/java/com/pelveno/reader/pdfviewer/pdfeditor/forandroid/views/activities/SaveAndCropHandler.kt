/*
 * Saves the bitmap of the page currently shown and opens it in the UCrop cropper. The ViewPager's
 * currentItem picks an entry from the activity's originalImagesBitmapList, and saveImage writes
 * that entry. The saveImage callback argument is wrapped in a File and used as the crop source,
 * while a new file in a private temp directory becomes the crop output. Crop options are coloured
 * from resources, then cropping is started from the activity and the dialog passed in is
 * dismissed.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities

import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri

import androidx.core.content.ContextCompat

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.dialogs.dismissDialogSafely
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.file_utils.saveImage
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchMain
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityImageFiltersBinding
import com.yalantis.ucrop.UCrop

import java.io.File

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend function object that holds the activity, its binding for the pager position, and the
 * dialog to dismiss once cropping starts.
 */
internal class SaveAndCropHandler(
    private val activity: ImageFiltersActivity,
    private val binding: ActivityImageFiltersBinding,
    private val dialog: Dialog,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        try {
            if (activity.originalImagesBitmapList.isNotEmpty()) {
                // Only a currentItem from 0 up to size minus 1 is used. With three bitmaps, an
                // item of 3 or -1 skips saving, and the dialog is not dismissed here.
                if (binding.viewPager.currentItem > -1 && binding.viewPager.currentItem < activity.originalImagesBitmapList.size) {
                    activity.saveImage(
                        activity.originalImagesBitmapList[binding.viewPager.currentItem],
                    ) {
                        // The output name is img_ followed by the current milliseconds, so each
                        // crop writes a fresh file in the same directory.
                        val destinationFileName = StringBuilder("img_")
                        destinationFileName.append(System.currentTimeMillis())
                        // getDir returns a private app directory with this name and creates it if
                        // it is missing.
                        val directory: File =
                            ContextWrapper(activity).getDir("temp_image_editing", Context.MODE_PRIVATE)
                        val myPath = File(directory, destinationFileName.toString())
                        // Free-style crop lets the crop box be resized without a fixed aspect
                        // ratio. The colour options that follow only style the cropper.
                        val options = UCrop.Options()
                        options.setFreeStyleCropEnabled(true)
                        options.setCropGridCornerColor(
                            ContextCompat.getColor(
                                activity,
                                com.dorrodex.R.color.colorPrimary
                            )
                        )
                        options.setCropFrameColor(
                            ContextCompat.getColor(
                                activity,
                                com.dorrodex.R.color.colorPrimary
                            )
                        )
                        options.setStatusBarColor(
                            ContextCompat.getColor(
                                activity,
                                com.yalantis.ucrop.R.color.ucrop_color_ebony_clay
                            )
                        )
                        options.setDimmedLayerColor(
                            ContextCompat.getColor(
                                activity,
                                com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R.color.colorLoadingBlackTransparent
                            )
                        )
                        // UCrop.start launches the crop screen from the activity, which receives
                        // the result through its activity-result callback. The dialog is dismissed
                        // only after the launch call.
                        activity.launchMain {
                            UCrop.of(Uri.fromFile(File(it)), Uri.fromFile(myPath))
                                .withOptions(options).start(
                                    activity
                                )
                            dialog.dismissDialogSafely(activity)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
    }
}
