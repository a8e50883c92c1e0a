/*
 * Emits a reserved ride at once, then NoRide when its expiry arrives, timing it on ioScheduler
 * from timeDataSource's current time; other states get null instead of a stream.
 */
package app.ride4

import com.aldenor.shell.model.RideState
import com.aldenor.shell.model.RideState.NoRide
import com.aldenor.shell.model.RideState.ReservedRide
import io.reactivex.Observable
import io.reactivex.Scheduler
import org.joda.time.Seconds
import time.TimeDataSource
import java.util.concurrent.TimeUnit

class ReservationExpiryTimer(
    private val timeDataSource: TimeDataSource,
    private val ioScheduler: Scheduler
) : RideStateRepository2.RideStateOverride {

    override fun overrideState(state: RideState): Observable<RideState>? =
        if (state is ReservedRide) {
            val secondsLeft = Seconds.secondsBetween(timeDataSource.now(), state.reservationExpiresAt)
                .seconds
            // E.g. 90 seconds left emits the reservation, then NoRide 90 seconds later; Joda
            // counts whole seconds, so 0.8 s left gives 0, and 0 or less emits only NoRide.
            if (secondsLeft > 0) {
                Observable.timer(secondsLeft.toLong(), TimeUnit.SECONDS, ioScheduler)
                    .take(1)
                    .map { NoRide as RideState }
                    .startWith(state)
            } else {
                Observable.just(NoRide)
            }
        } else {
            null
        }
}
