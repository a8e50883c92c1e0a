/*
 * Pairs the latest route with the latest ride state, emitting once both sources have emitted and
 * again whenever either one changes.
 */
package ride.map

import app.navigation4.RouteProvider
import app.rental.RideService
import app.schedulers.SchedulerProvider
import com.aldenor.shell.model.TorvoZaRoute
import com.aldenor.shell.model.RideState
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

class RideNavigationStream(
    private val torvoZaRouteProvider: RouteProvider,
    private val rideUseCase: RideService,
    private val schedulerProvider: SchedulerProvider,
) {
    fun observeRouteAndRideState(): Observable<Pair<TorvoZaRoute, RideState>> {
        // The upstream subscription runs on the IO scheduler, while the pairs are delivered on the
        // main thread.
        return Observables.combineLatest(torvoZaRouteProvider.route(), rideUseCase.observeRideState())
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainThreadScheduler)
    }
}
