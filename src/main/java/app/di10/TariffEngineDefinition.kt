/*
 * Builds a ParkingUseCase from nine scope services, covering the vehicle session, filters, feature
 * flags, map state, ride, preselection and foreground state.
 */
package app.di10

import citymap.ParkingUseCase
import featureflags.FeatureFlagUseCase
import app.filter.VehicleTypeFilterRepository
import lifecycle.ForegroundMonitor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import parkingzone.MapStateSource
import vehicle.preselection.PreselectionContract
import app.rental.RideService
import app.schedulers.SchedulerProvider
import app.vehiclemap.SelectedVehicleSource
import app.vehiclemap.VehicleSession

class TariffEngineDefinition : (Scope, ParametersHolder) -> ParkingUseCase {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingUseCase {
        // MapStateSource resolves to the MapVisibleRegionStore single, because the module binds
        // that type to it. No caller parameters are needed.
        return ParkingUseCase(scope.get<VehicleSession>(),
                scope.get<VehicleTypeFilterRepository>(),
                scope.get<SchedulerProvider>(),
                scope.get<FeatureFlagUseCase>(),
                scope.get<MapStateSource>(),
                scope.get<RideService>(),
                scope.get<PreselectionContract>(),
                scope.get<ForegroundMonitor>(),
                scope.get<SelectedVehicleSource>())
    }
}
