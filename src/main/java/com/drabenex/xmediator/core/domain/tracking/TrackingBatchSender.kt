/*
 * Declares suspend sends for pending tracking batches or a test-device-flagged batch.
 */
package com.drabenex.xmediator.core.domain.tracking

interface TrackingBatchSender {
    suspend fun sendPendingBatches()

    suspend fun sendBatch(testDeviceFlag: TestDeviceFlag)
}
