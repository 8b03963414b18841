/*
 * Renames a file record in the database. It then patches the cached list of required files in
 * place and re-emits it as a Success state so that observers see the new name.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.read_office

import androidx.lifecycle.lifecycleScope
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import kotlinx.coroutines.launch

suspend fun ReadOfficeFilesActivity.renameFileAndUpdateList(
    renamedModel: PdfModel,
    oldModel: PdfModel
) {
    readOfficeViewModel.renameFileInDB(renamedModel)
    val requiredFiles = readOfficeViewModel.getRequiredFiles(isStoragePermissionsGranted())
    val requiredFilesStateFlow = requiredFiles.value

    // If the current state holds no data, the list is not patched and nothing is emitted.
    val previousList = requiredFilesStateFlow?.data

    previousList?.let {
        // indexOf matches by equality. For example, with [a, b, c] and oldModel equal to b, the
        // list becomes [a, renamed, c]. If oldModel is absent, the list is re-emitted unchanged.
        val index = it.indexOf(oldModel)
        if (index > -1 && index < it.size) {
            it[index] = renamedModel
        }
        // The emit is launched in lifecycleScope, so this function returns before it runs. The
        // emit is dropped if the activity's lifecycle ends first.
        lifecycleScope.launch {
            requiredFiles.emit(
                DataStates.Success(
                    it
                )
            )
        }
    }
}
