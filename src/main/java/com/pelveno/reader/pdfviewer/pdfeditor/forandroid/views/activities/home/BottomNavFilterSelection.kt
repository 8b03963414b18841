/*
 * Switches the home screen to a filtered view for a tapped bottom navigation item, resetting and
 * hiding the pager and tabs before asking the activity to filter.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.home

import android.view.MenuItem

import androidx.core.view.isVisible

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils.setSafeCurrentItem
import com.pelveno.reader.pdfviewer.pdfeditor.pdfreader.databinding.ActivityHomeBinding

/**
 * Handles bottom navigation filter selection logic.
 */
internal class BottomNavFilterSelection(
    private val binding: ActivityHomeBinding,
    private val activity: HomeActivity,
    private val item: MenuItem,
) {
    suspend operator fun invoke() {
        binding.viewPager.setSafeCurrentItem(0, false)
        binding.ilMainScreen.root.isVisible = true
        activity.unlockDrawer(binding)
        binding.tabsListing.isVisible = false
        binding.viewPager.isVisible = false
        // Position 0 matches the first page the pager was reset to above.
        activity.filterData(0, item.itemId)
    }
}
