/*
 * Passes rating-status and rating-time updates straight through to the injected
 * SharedPreferencesManager and keeps no state of its own.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bottom_sheets.rate_us

import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager

class RateUsViewModel(private val sharedPreferencesManager: SharedPreferencesManager) : BaseViewModel() {

    /**
     * Returns whatever saveRatingStatus returns, so callers get the preferences manager's result
     * unchanged.
     */
    fun updateRatingStatus(hasUserRatedApp: Boolean) = sharedPreferencesManager.saveRatingStatus(hasUserRatedApp)

    fun setRatingTime() = sharedPreferencesManager.setRatingTime()
}
