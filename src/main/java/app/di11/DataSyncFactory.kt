/*
 * Builds a ReservationCardPresenter for Koin. Six of its dependencies are resolved by type from
 * the given scope, and the seventh is RxJava's io scheduler.
 */
package app.di11

import app.vehicle.bell.BellStateSource
import app.idling.IdlingResourceManager
import app.rental.RideService
import app.reservation.ReservationCardPresenter
import app.resources.ResourceProvider
import app.time.TimeDataSource
import app.vehiclemap.VehicleRepository
import io.reactivex.schedulers.Schedulers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataSyncFactory : (Scope, ParametersHolder) -> ReservationCardPresenter {
    /**
     * Each call builds a new presenter, and the arguments are resolved in the order written. A
     * missing definition therefore throws at that argument. The scheduler is fixed to
     * Schedulers.io(), so swapping the scope's SchedulerProvider does not change it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ReservationCardPresenter(
        rideService = scope.get<RideService>(),
        vehicleRepository = scope.get<VehicleRepository>(),
        bellStateSource = scope.get<BellStateSource>(),
        timeDataSource = scope.get<TimeDataSource>(),
        resourceProvider = scope.get<ResourceProvider>(),
        scheduler = Schedulers.io(),
        idlingResourceManager = scope.get<IdlingResourceManager>()
    )
}
