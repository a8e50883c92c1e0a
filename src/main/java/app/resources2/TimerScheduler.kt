package app.resources2

import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

class TimerScheduler(private val scheduler: Scheduler) {

    /**
     * Ticks once per [timeUnit], emitting the remaining count from [from] - 1 down to 0.
     */
    fun countdown(from: Long, timeUnit: TimeUnit): Observable<Long> {
        val counter: Observable<Long> =
            Observable.interval(1, 1, timeUnit, scheduler).take(from)

        // Example: with from = 3, ticks 0, 1, 2 map to 2, 1, 0.
        return counter.map { time ->
            from - time - 1
        }
    }

    fun startTimer(delay: Long, timeUnit: TimeUnit) =
        Observable.timer(delay, timeUnit, scheduler)
}
