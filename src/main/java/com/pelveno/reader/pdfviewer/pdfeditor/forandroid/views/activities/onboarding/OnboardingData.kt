package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.onboarding

import java.io.Serializable

/**
 * Holds one page's title and description resources and its media file names; Serializable, so it
 * can be stored in a Bundle.
 */
data class OnboardingData(
    val titleRes: Int,
    val descriptionRes: Int,
    val videoFileName: String,
    val audioFileName: String
) : Serializable
