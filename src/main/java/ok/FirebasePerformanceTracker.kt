package ok

import com.google.firebase.ktx.Firebase
import com.google.firebase.perf.ktx.performance
import com.google.firebase.perf.metrics.Trace
import app.analytics2.ScreenTracker

class FirebasePerformanceTracker: ScreenTracker {
    private val traces = mutableMapOf<String, Trace>()
    /**
     * Attributes are applied only while a trace is open under this name; closing a name with no
     * trace does nothing.
     */
    override fun trackScreen(name: String, vararg attributes: Pair<String, String>) {
        traces[name]?.let { trace ->
            attributes.forEach { (name, value) -> trace.attributes[name] = value }
        }
        traces.remove(name)?.stop()
    }

    override fun setScreenName(name: String) {
        val trace = Firebase.performance.newTrace(name)
        // Any trace stored under this name before is stopped and replaced by the new one.
        traces.put(name, trace)?.stop()
        trace.start()
    }
}
