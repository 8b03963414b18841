// Stand-in for Firebase Performance and its KTX form (not served): traces measure nothing and send nothing.
package com.google.firebase.perf

import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    fun newTrace(traceName: String) = Trace(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}

val Firebase.performance: FirebasePerformance get() = FirebasePerformance.getInstance()
