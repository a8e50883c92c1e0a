// Stands in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served):
// only the members the app calls. It measures nothing and sends nothing.
package com.google.firebase.perf

class FirebasePerformance private constructor() {

    private var collectionEnabled = false

    fun setPerformanceCollectionEnabled(enable: Boolean) {
        collectionEnabled = enable
    }

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
