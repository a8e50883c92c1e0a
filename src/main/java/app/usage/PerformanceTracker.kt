/*
 * An analytics screen named "Usage" whose toggle and timing methods have empty bodies, so timings
 * flushed by DurationTimer are accepted and dropped.
 */
package app.usage

import app.camera4.AnalyticsScreen
import android.app.Application
import common.Labeled

class PerformanceTracker(
    private val context: Application,
    private val zoneConfigProvider: Labeled
) : AnalyticsScreen() {

    override val screenName: String = "Usage"

    fun setTrackingEnabled(enabled: Boolean) {
        // Does nothing.
    }

    fun recordTiming(step: Int, loadMillis: Long, elapsedMillis: Long) {
        // Does nothing.
    }
}
