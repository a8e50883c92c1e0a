package app.zenvolia

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Counts down in whole seconds. The interval is picked when [awaitCountdown] is subscribed, so
 * later hour changes do not affect a running countdown.
 */
class TimedTrigger(private val featureFlagConfig: FlagConfig) {

    /** Last tick emitted by the countdown (set by [awaitCountdown]) */
    var startTime = 0L
        private set

    /**
     * Returns completable which ticks once per second on the computation scheduler until
     * the interval picked for the current hour, minus [startTime], has passed.
     * Subscription triggers the countdown.
     *
     * Picked interval depends on current time of day:
     * 06:00-21:59 -> FlagConfig.dayInterval
     * 22:00-05:59 -> FlagConfig.nightInterval
     */
    fun awaitCountdown(): Completable = Single.fromCallable {
        // Reading the clock inside fromCallable makes each subscription use the hour at subscribe
        // time, not the time this method was called.
        val dayNightIsNow = Calendar.getInstance()

        /* Pick a new counter value */
        (pickIntervalByHour(dayNightIsNow) - startTime).coerceAtLeast(0L)
    }
        .flatMapCompletable { position ->
            Observable.intervalRange(1L, position, 1, 1, TimeUnit.SECONDS, Schedulers.computation())
                .doOnNext { _position -> startTime = _position }
                .filter { startTime >= position }
                .ignoreElements()
        }

    /**
     * Hours 6 through 21 inclusive count as day. With flags unset, a 14:00 subscription with
     * startTime 0 emits ticks 1..15 and completes after about 15 seconds.
     */
    fun pickIntervalByHour(calendar: Calendar): Int =
        calendar.get(Calendar.HOUR_OF_DAY).let { hourOfDay ->
            if (hourOfDay in 6..21) {
                featureFlagConfig.dayInterval
            } else {
                featureFlagConfig.nightInterval
            }
        }

    companion object
}
