/*
 * Stores one boolean test-device flag in a Preferences DataStore under the key is_test_device,
 * behind the TrackingBatchSender interface. sendBatch writes the flag and sendPendingBatches reads
 * it back.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import com.drabenex.xmediator.core.domain.tracking.TestDeviceFlag
import com.drabenex.xmediator.core.domain.tracking.TrackingBatchSender
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class TestDeviceDataSource(private val dataStore: DataStore<Preferences>) : TrackingBatchSender {

    override suspend fun sendPendingBatches(): Boolean {
        // Only the first emitted preferences snapshot is read. If the key was never written or the
        // flow ends without emitting, the result is false.
        return dataStore.data.map { preferences -> preferences[IS_TEST_DEVICE_KEY] }.firstOrNull() ?: false
    }

    override suspend fun sendBatch(flag: TestDeviceFlag) {
        dataStore.edit { preferences ->
            preferences[IS_TEST_DEVICE_KEY] = flag.isTestDevice
        }
    }

    companion object {
        private val IS_TEST_DEVICE_KEY = booleanPreferencesKey("is_test_device")
    }
}
