/*
 * Puts the home screen into bookmarks view: the pager jumps to page 0 without animation and
 * swiping is turned off, while the main layout and tabs are hidden.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.view.View

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSafeCurrentItem
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.R
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding

suspend fun HomeActivity.initViewBookmarksFilter(binding: ActivityHomeBinding) {
    binding.viewPager.setSafeCurrentItem(0, false)
    binding.viewPager.swipeable = false
    binding.ilMainScreen.root.visibility = View.GONE
    binding.tabsListing.visibility = View.GONE
    binding.viewPager.visibility = View.VISIBLE
    // Runs filterData for page 0 with the bookmarks menu id.
    filterData(0, R.id.bottomNavMenuBookmarks)
}
