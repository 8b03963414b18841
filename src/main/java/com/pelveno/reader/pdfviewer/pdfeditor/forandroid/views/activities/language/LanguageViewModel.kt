/*
 * Exposes the repository's remote ad settings and remote config data, plus the shared preferences
 * manager, to the language screen. Nothing is cached: each read goes back to the repository.
 */
package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.views.activities.language

import com.belrivio.firebase.utils.FirebaseRemoteConfigData
import com.belrivio.firebase.utils.RemoteAdSettings
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.bases.BaseViewModel
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.database.SharedPreferencesManager
import com.pelveno.reader.pdfviewer.pdfeditor.forandroid.repositories.FilesRepository

class LanguageViewModel(private val sharedPreferencesManager: SharedPreferencesManager, val repository: FilesRepository) :
    BaseViewModel() {

    /**
     * A computed getter, so every access calls getRemoteAdSettings again rather than storing the
     * first result.
     */
    val remoteConfig: RemoteAdSettings get() = repository.getRemoteAdSettings()

    fun getRemoteConfigData(): FirebaseRemoteConfigData = repository.getRemoteConfigData()

    val sharedPreferenceManager: SharedPreferencesManager get() = sharedPreferencesManager
}
