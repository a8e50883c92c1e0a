// Stands in for Firebase Performance's Trace (com.google.firebase:firebase-perf, not served): it keeps its
// attributes; starting and stopping it measures nothing and nothing is sent.
package com.google.firebase.perf.metrics

class Trace(val name: String) {
    val attributes: MutableMap<String, String> = HashMap()

    fun start() = Unit

    fun stop() = Unit
}
