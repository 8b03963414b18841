/*
 * Writes the stored string under the repository's preference key into the given
 * MutablePreferences, replacing any earlier value.
 */
package com.drabenex.xmediator.core.infrastructure.repositories

import androidx.datastore.preferences.core.MutablePreferences

internal class SetPreferenceLambda(private val repository: MediationRepository, private val value: String) {

    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[repository.preferenceKey] = value
    }

}
