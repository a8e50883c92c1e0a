/*
 * One DurationTimer is shared by all calls, so its single-flush rule still holds across flag
 * changes.
 */
package app.usage

import app.featureflags.MapPerformanceMeasurementsFlag
import featureflags.FeatureFlagUseCase

/**
 * Feature flagged [DurationTimer] wrapper which allows for enabling/disabling performance
 * measurements.
 */
class FeatureGatedTimer(
    private val featureFlagUseCase: FeatureFlagUseCase,
    performanceTracker: PerformanceTracker,
) {

    private val timer: DurationTimer = DurationTimer(performanceTracker)

    /**
     * The flag is read again on every call. If it turns off between start() and mark(), mark() is
     * skipped, and a later flush can report loadMillis still at -1.
     */
    private val activeTimer: DurationTimer?
        get() = timer.takeIf {
            featureFlagUseCase.isEnabled(MapPerformanceMeasurementsFlag)
        }

    fun start() {
        activeTimer?.start()
    }

    fun mark() {
        activeTimer?.mark()
    }

    fun measure() {
        activeTimer?.measure()
    }

    fun setStep(step: Int) {
        activeTimer?.setStep(step)
    }

    fun flush() {
        activeTimer?.flush()
    }
}
