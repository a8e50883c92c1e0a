package performance

import app.analytics2.ScreenTracker
import app.contract.ScreenContract
import java.util.concurrent.TimeUnit

/**
 * Measures how long the app takes to load, from the Application's construction (or the last
 * [start]) to [stop], and reports it through the performance tracker as one trace, with the start
 * mode (cold, warm, hot) and the display's refresh rate.
 */
class AppLoadingTimeTracker(
    private val displayInfo: DisplayInfo,
    private val appStartState: ScreenContract,
    private val performanceTracker: ScreenTracker,
) {
    private var startTimeMillis: Long = currentMillis()

    /**
     * Takes a time of the same monotonic clock, read earlier (the Application reads it when it is
     * built), and opens the trace.
     */
    fun setStartTime(startTimeMillis: Long) {
        this.startTimeMillis = startTimeMillis
        performanceTracker.setScreenName(TRACE_NAME)
    }

    fun start() {
        setStartTime(currentMillis())
    }

    fun stop() {
        record(currentMillis() - startTimeMillis)
    }

    fun record(durationMillis: Long) {
        performanceTracker.trackScreen(
            TRACE_NAME,
            "duration_ms" to durationMillis.toString(),
            "start_mode" to appStartState.navigator.name,
            "refresh_rate" to displayInfo.refreshRate.toString(),
        )
    }

    private fun currentMillis(): Long = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())

    private companion object {
        const val TRACE_NAME = "app_loading_time"
    }
}
