/*
 * Pushes an already filtered PdfModel list into the fragment's adapter and syncs the home screen
 * with it. It stops unless the fragment is attached and its activity is a live HomeActivity, then
 * reports the list size for the current tab, sets pull-to-refresh and pager swiping by the
 * selected bottom tab, and posts the adapter update onto the RecyclerView. Once the list is
 * committed it shows either the empty layout or the list, restoring a saved scroll position once.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.fragments.listing

import com.dorrodex.utils.log
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.entities.PdfModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.hide
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.show
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home.HomeActivity
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.FragmentFileListingBinding

internal fun FileListingFragment.applyFilteredFiles(
    filteredList: ArrayList<PdfModel>, currentTab: String, binding: FragmentFileListingBinding
) {
    if (activity == null || !isAdded || isDetached) return
    val currentActivity = activity ?: return
    try {

        val homeActivity = currentActivity as? HomeActivity

        // Past this check homeActivity is non-null, so the safe calls below always run.
        if (currentActivity.isFinishing || currentActivity.isDestroyed || homeActivity == null) return

        homeActivity?.handleRecentFavListingTopBannerVisibility(filteredList.size, currentTab)

        homeActivity?.listenFilesCount(filteredList.size, currentTab)

        homeActivity?.apply {
            // Recent and Bookmarks disable pull-to-refresh and pager swiping; every other tab
            // enables both.
            if (selectedBottom == R.id.bottomNavMenuRecent || selectedBottom == R.id.bottomNavMenuBookmarks) {
                binding.srlFiles.isEnabled = false
                (homeActivity.binding as ActivityHomeBinding).viewPager.swipeable =
                    false
                
            } else {
                binding.srlFiles.isEnabled = true
                (homeActivity.binding as ActivityHomeBinding).viewPager.swipeable =
                    true
                
            }
        }

        binding.rvFiles.post {
            log("CurrentTabLogs", "handleData: $currentTab filteredList: ${filteredList.size}")
            homeViewModel.readPremiumStatus()
            // The callback runs after the new list is committed, so the emptiness check and scroll
            // restore act on the data actually shown.
            adapter.submitList(filteredList) {
                if (filteredList.isEmpty()) {
                    showNoFilesLayout(binding)
                } else {
                    binding.rvFiles.show()
                    binding.layoutProgress.root.hide()
                    binding.layoutNoFiles.root.hide()
                    binding.srlFiles.isRefreshing = false
                    // A saved layout state is applied once and then cleared, so later submissions
                    // scroll back to the top instead.
                    if (mBundleRecyclerViewState != null) {
                        val onHomeResumed = mBundleRecyclerViewState
                        mListState = onHomeResumed?.getParcelable("KEY_RECYCLER_STATE");
                        binding.rvFiles.layoutManager?.onRestoreInstanceState(mListState)
                        mBundleRecyclerViewState = null
                    } else {
                        binding.rvFiles.scrollToPosition(0)
                    }
                }
            }
            adapter.notifyDataSetChanged()
        }
    } catch (e: Exception) {
        // Failures are only printed, not rethrown.
        e.printStackTrace()
    }
}
