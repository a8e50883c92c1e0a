/*
 * Builds a RideNavigationStream from the route provider, the ride service and the schedulers in
 * the scope.
 */
package app.di10

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.RideService
import ride.map.RideNavigationStream
import app.navigation4.RouteProvider
import app.schedulers.SchedulerProvider

class ReceiptDefinition : (Scope, ParametersHolder) -> RideNavigationStream {

    override fun invoke(scope: Scope, params: ParametersHolder): RideNavigationStream {
        // Because this is a factory, each ParkingSpotSelectionPresenter built by
        // ParkingPresenterDefinition receives its own stream.
        return RideNavigationStream(scope.get<RouteProvider>(),
                scope.get<RideService>(),
                scope.get<SchedulerProvider>())
    }
}
