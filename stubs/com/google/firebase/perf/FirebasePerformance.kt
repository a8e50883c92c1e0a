// Stands in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served):
// only the members the app calls. It measures nothing and sends nothing.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {

    private var collectionEnabled = false

    fun setPerformanceCollectionEnabled(enable: Boolean) {
        collectionEnabled = enable
    }

    fun newTrace(traceName: String): Trace = Trace(traceName)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
