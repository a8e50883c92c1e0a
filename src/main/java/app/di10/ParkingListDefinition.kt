/*
 * Builds a LocationViewModel from the RouteStateHolder, the user location, the ride service and
 * the schedulers, all taken from the scope.
 */
package app.di10

import app.location.UserLocationRepository
import map.LocationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.RideService
import ride.map.RouteStateHolder
import app.schedulers.SchedulerProvider

class ParkingListDefinition : (Scope, ParametersHolder) -> LocationViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): LocationViewModel {
        // RouteStateHolder is a single also bound to LocationStateSource. Every view model built
        // here therefore holds that same instance.
        return LocationViewModel(scope.get<RouteStateHolder>(),
                scope.get<UserLocationRepository>(),
                scope.get<RideService>(),
                scope.get<SchedulerProvider>())
    }
}
