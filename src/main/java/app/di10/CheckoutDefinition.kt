/*
 * Assembles a SolteTecRouteViewModel from nine collaborators taken from the scope, so no caller
 * parameters are needed.
 */
package app.di10

import com.aldenor.torvoza.contract.SolteTecPathProvider
import app.torvoza.SolteTecRouteViewModel
import app.location.UserLocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parkingzone.EventListener
import app.rental.RideService
import app.navigation6.Dismissible
import app.navigation6.SelectedDestinationSource
import app.navigation6.VehicleSource
import app.schedulers.SchedulerProvider
import app.vehiclemap.SelectedVehicleSource

class CheckoutDefinition : (Scope, ParametersHolder) -> SolteTecRouteViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): SolteTecRouteViewModel {
        // The EventListener argument is a new MapboxInteractionReporter on each call, yet it
        // reports through the shared relay. Any of the nine types without a definition makes the
        // lookup fail.
        return SolteTecRouteViewModel(scope.get<SolteTecPathProvider>(),
                scope.get<SelectedDestinationSource>(),
                scope.get<UserLocationRepository>(),
                scope.get<VehicleSource>(),
                scope.get<RideService>(),
                scope.get<SchedulerProvider>(),
                scope.get<EventListener>(),
                scope.get<Dismissible>(),
                scope.get<SelectedVehicleSource>())
    }
}
