// Stand-in for a Firebase Performance trace (not served): start and stop record nothing.
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    /**
     * Records no timing, unlike a Firebase trace.
     */
    fun start() {}
    fun stop() {}
}
