/*
 * Measures the time between a screen's setScreenName and trackScreen calls and reports it as an
 * analytics event under the Performance screen name. setScreenName stores a start time only for a
 * name that is not already pending, so repeated calls keep the first time. trackScreen removes
 * that start time, so each start is reported at most once, and it does nothing when no start was
 * stored.
 */
package ok

import app.time.TimeProvider
import app.analytics2.ScreenTracker
import app.camera4.AnalyticsScreen

class DurationTracker(private val timeProvider: TimeProvider): AnalyticsScreen(), ScreenTracker {
    override val screenName: String = "Performance"

    private val startTimes: MutableMap<String, Long> = mutableMapOf()
    override fun trackScreen(name: String, vararg attributes: Pair<String, String>) {
        val endTime = timeProvider.currentTime()
        startTimes.remove(name)?.let {
            val duration = timeProvider.formatDuration(endTime, it)
            track(name) {
                attributes.forEach { (name, value) -> putExtra(name, value) }
                putExtra("duration", duration)
            }
        }
    }

    override fun setScreenName(name: String) {
        if (!startTimes.containsKey(name)) startTimes[name] = timeProvider.currentTime()
    }
}
