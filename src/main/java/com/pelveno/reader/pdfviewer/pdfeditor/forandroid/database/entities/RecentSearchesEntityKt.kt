/*
 * Turns a recent-search row back into a PdfModel by copying the file fields. rsId and searchTime
 * are dropped, and all other fields keep PdfModel defaults.
 */
@file:JvmName("RecentSearchesEntityKt")

package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities

fun RecentSearchesEntity.toPdfModel(): PdfModel {
    return PdfModel().also {
        it.mFile_name = this.fileName
        it.mFile_size = this.fileSize
        it.mFileDate = this.fileDate
        it.mParent_file = this.parentFile
        it.mAbsolute_path = this.absolutePath
        it.fileType = this.fileType
    }
}
