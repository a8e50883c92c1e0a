/*
 * Builds a ParkingConfigPresenter from ride, parking, scheduler and click-tracking services, all
 * taken from the scope.
 */
package app.di10

import com.aldenor.parking.ParkingContract
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parking.selection.ParkingConfigPresenter
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.usage.VehicleClickTracker

class MapCameraDefinition : (Scope, ParametersHolder) -> ParkingConfigPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingConfigPresenter {
        // BonusParkingPresenter's definition also fetches this factory, so each bonus presenter
        // holds its own config presenter and its own VehicleClickTracker.
        return ParkingConfigPresenter(scope.get<RideService>(),
                scope.get<ParkingContract>(),
                scope.get<SchedulerProvider>(),
                scope.get<VehicleClickTracker>())
    }
}
