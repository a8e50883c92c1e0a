/*
 * Times two phases of a step with a monotonic clock: start() to mark() gives loadMillis, and
 * mark() to measure() gives elapsedMillis. flush() sends both with the step id to
 * PerformanceTracker, at most once per instance.
 */
package app.usage

import java.util.concurrent.TimeUnit

internal class DurationTimer(
    private val performanceTracker: PerformanceTracker,
) {

    private var markMillis: Long = 0
    private var startMillis: Long = 0
    private var elapsedMillis: Long = -1
    /**
     * Set by mark() to the time since start(); stays -1 until mark() runs.
     */
    private var loadMillis: Long = -1
    private var stepId: Int = -1
    private var pending: Boolean = true

    /**
     * nanoTime is unaffected by wall-clock changes, and its values only mean something as
     * differences.
     */
    private val currentMillis: Long
        get() = TimeUnit.NANOSECONDS.toMillis(System.nanoTime())

    fun start() {
        startMillis = currentMillis
    }

    fun mark() {
        markMillis = currentMillis
        loadMillis = markMillis - startMillis
    }

    fun measure() {
        elapsedMillis = currentMillis - markMillis
    }

    fun setStep(step: Int) {
        stepId = step
    }

    fun flush() {
        // pending is never set back to true, so every flush after the first is ignored.
        if (pending) {
            performanceTracker.recordTiming(stepId, loadMillis, elapsedMillis)
            pending = false
        }
    }
}
