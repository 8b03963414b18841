package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.viewmodels

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.launchIO
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.usecases.FetchFilesUseCase

/**
 * The result screen's view model: the file lists, rating and premium flags of PdfToolsViewModel,
 * plus the rename in the database.
 */
class FileReadyViewModel(
    fetchFilesUseCase: FetchFilesUseCase,
    repository: FilesRepository,
    sharedPreferencesManager: SharedPreferencesManager
) : PdfToolsViewModel(fetchFilesUseCase, repository, sharedPreferencesManager) {

    /**
     * The file row first, then page names, recent searches and bookmarks, each matched by the old
     * name or path, which must still hold the values from before the rename.
     */
    fun renameFileInDB(model: PdfModel) {
        launchIO {
            repository.updateFileName(model)
            repository.updatePageName(model.mFile_name.toString(), model.oldFileName.toString())
            repository.updateRecentSearch(model.mFile_name.toString(), model.mAbsolute_path.toString(), model.oldFilePath.toString())
            repository.updateMultipleBookmark(model.mAbsolute_path.toString(), model.oldFilePath.toString())
        }
    }
}
