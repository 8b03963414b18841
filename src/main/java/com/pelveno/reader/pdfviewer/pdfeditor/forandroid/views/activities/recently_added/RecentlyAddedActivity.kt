package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.recently_added

import android.view.LayoutInflater
import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.DataStates
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.checkPermissionRationale
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.getTimestampFor
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.isStoragePermissionsGranted
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.toast
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.paywall.showPaywall
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class RecentlyAddedActivity {
    private inner class BindObserversCollector(

        private val binding: FragmentFileListingBinding,

        ) : FlowCollector<DataStates<PdfModel>?> {
        override suspend fun emit(value: DataStates<PdfModel>?) {
            val deviceFiles = value?.data?.size
            log("CurrentTabLogs", "bindObservers: deviceFiles: $deviceFiles")
            handleData(binding, value)
        }

    }

    /**
     * The progress layout stays visible until handleFilteredData or showNoFilesLayout replaces it.
     */
    private suspend fun resetFileList(binding: FragmentFileListingBinding) {
        hide(binding.rvFiles)
        binding.srlFiles.isEnabled = true
        binding.srlFiles.isRefreshing = false
        show(binding.layoutProgress.root)
        hide(binding.layoutNoFiles.root)
        adapter.submitList(null)
    }
    private suspend fun handleFilteredData(
        states: DataStates<PdfModel>,
        binding: FragmentFileListingBinding,
    ) {
        // Callers must pass only a Success state; any other DataStates subtype makes this cast
        // throw.
        val data = (states as DataStates.Success).data
        if (data == null) {
            showNoFilesLayout(binding)
        }else {
            // Keep only files added within the last 7 days that match the selected file type
            val last7DaysTimesetamp = getTimestampFor(-7)
            val lastWeekList: MutableList<PdfModel> = mutableListOf()
            for(item in data) {
                // The comparison is strict, so a file stamped exactly at the cutoff is left out.
                if(item.dateInDigit > last7DaysTimesetamp){
                    // "ALL" skips the type check; any other value must equal item.fileType
                    // exactly.
                    if(fileType=="ALL"){
                        lastWeekList.add(item)
                    }else {
                        if (item.fileType == fileType) {
                            lastWeekList.add(item)
                        }
                    }
                }
            }
            withContext(Dispatchers.Main){
                // Visibility changes wait for the submitList callback, so the list is shown only
                // once the new items are in the adapter. An empty result, including empty input
                // data, ends in the no-files layout.
                binding.rvFiles.post{ adapter.submitList(lastWeekList) {
                    if (lastWeekList.isNotEmpty() ) {
                        show(binding.rvFiles)
                        hide(binding.layoutProgress.root)
                        hide(binding.layoutNoFiles.root)
                        binding.srlFiles.isRefreshing = false
                    } else {
                        showNoFilesLayout(binding)
                    }
                }
                    adapter.notifyDataSetChanged()
                }

            }
        }
    }

    private suspend fun checkStoragePermission(binding: FragmentFileListingBinding) {
        // The no-files layout appears only when permission is missing, no rationale applies and a
        // request was already made. requestedStoragePermission is called only if the first two
        // checks pass.
        if (!isStoragePermissionsGranted() &&
            !checkPermissionRationale() &&
            listingViewModel.requestedStoragePermission()
        ) {
            showNoFilesLayout(binding)
        }
    }

    private fun inflateBinding(layoutInflater: LayoutInflater): FragmentFileListingBinding =
        FragmentFileListingBinding.inflate(layoutInflater)

    private suspend fun emitUnlockedFiles(
        _filesList: MutableStateFlow<DataStates<PdfModel>?>,
        unlockedFiles: ArrayList<PdfModel>,
    ) {
        _filesList.emit(
            DataStates.Success<PdfModel>(unlockedFiles)
        )
    }

    private suspend fun notifyPasswordProtected() {

        toast(getString(R.string.file_is_now_password_protected))

        // Premium users get only the toast.
        if (!listingViewModel.readPremiumStatus()) {
            showPaywall("default", from = "lock_pdf")
        }
    }
}
