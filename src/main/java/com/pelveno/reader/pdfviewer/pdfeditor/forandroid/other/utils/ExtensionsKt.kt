package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import android.graphics.Bitmap
import kotlin.jvm.internal.Ref

private fun notifyPrintPdfTempDeleted(onComplete: (Boolean) -> Unit, isDeleted:Boolean) {onComplete(isDeleted)}

/**
 * Reads pageNumber.element at call time, so the callback receives the counter's current value
 * rather than one captured earlier.
 */
private fun notifyPdfPageRendered(callback: (Bitmap?, Int) -> Unit, bmp: Bitmap, pageNumber: Ref.IntRef) { callback(bmp, pageNumber.element)}

private fun notifyPdfPageRenderedWithoutBitmap(callback: (Bitmap?, Int) -> Unit, pageNumber: Ref.IntRef) { callback(null, pageNumber.element)}

/**
 * Always reports page 0 with a null bitmap.
 */
private fun notifyPdfFirstPageWithoutBitmap(callback: (Bitmap?, Int) -> Unit) { callback(null, 0)}

private fun notifySplitPageRendered(callback: (Bitmap?) -> Unit, bmp: Bitmap?) { callback(bmp)}

private fun notifySplitPageWithoutBitmap(callback: (Bitmap?) -> Unit) { callback(null)}

private fun notifySplitPageWithoutBitmapAlt(callback: (Bitmap?) -> Unit) { callback(null)}

/**
 * Does nothing when onSuccess is null; the same null-safe call applies to the error helpers below.
 */
private fun notifyFirstPageBitmapSuccess(onSuccess: ((Bitmap) -> Unit)?, thumbnailBitmap: Bitmap) { onSuccess?.invoke(thumbnailBitmap)}

private fun notifyFirstPageBitmapError(onError: (() -> Unit)?) {onError?.invoke()}

private fun notifyFirstPageBitmapErrorAlt(onError: (() -> Unit)?) {onError?.invoke()}

private fun notifyFileDescriptorError(onError: (() -> Unit)?) {onError?.invoke()}
