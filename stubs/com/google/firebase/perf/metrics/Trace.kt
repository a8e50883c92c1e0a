// Stands in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served): it keeps its
// attributes and the times it was started and stopped; nothing is sent.
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    val attributes: MutableMap<String, String> = HashMap()
    var startTime = 0L
        private set
    var stopTime = 0L
        private set

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        stopTime = System.currentTimeMillis()
    }
}
