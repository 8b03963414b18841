package com.pelveno.reader.pdfviewer.pdfeditor.forandroid.other.utils

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Buffers values from [upstream] and emits them as lists once every [duration] milliseconds,
 * until the upstream has completed and the buffer is drained.
 */
internal class TimeChunkedFlow<T>(
    private val upstream: Flow<T>, private val duration: Long
) : Flow<List<T>> {
    override suspend fun collect(collector: FlowCollector<List<T>>) = coroutineScope {
        val mutex = Mutex()
        val values = mutableListOf<T>()
        var isFlowCompleted = false

        launch {
            upstream.collect { value ->
                mutex.withLock {
                    values.add(value)
                }
            }
            isFlowCompleted = true
        }

        // Runs in the collecting coroutine, so collection waits for it and emits stay in its context.
        run {
            delay(duration)

            // Held across the loop check and the emit, so upstream adds wait until each chunk is
            // emitted and cleared.
            mutex.lock()

            // Windows with no values still emit an empty list until upstream completes.
            while (!isFlowCompleted || values.isNotEmpty()) {
                try {
                    // A copy, so clearing the buffer leaves the emitted list intact.
                    val currentList = values.toList()
                    collector.emit(currentList)
                    values.clear()
                } finally {
                    mutex.unlock()
                }

                delay(duration)

                mutex.lock()
            }

            // The last loop check exits while still holding the lock.
            mutex.unlock()
        }
    }
}
