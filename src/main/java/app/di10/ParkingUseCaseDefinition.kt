/*
 * Builds a ParkingVehicleFilterPresenter from nine scope services and needs no caller parameters.
 */
package app.di10

import com.aldenor.torvoza.contract.SolteTecPathProvider
import featureflags.FeatureFlagUseCase
import app.filter.VehicleTypeFilterRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parking.selection.ParkingVehicleFilterPresenter
import app.rental.RideService
import app.rental.VehicleListProvider
import ride.map.ParkingRepository
import app.schedulers.SchedulerProvider
import app.vehiclemap.SelectedVehicleSource
import zone.ZoneEnabledSource

class ParkingUseCaseDefinition : (Scope, ParametersHolder) -> ParkingVehicleFilterPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingVehicleFilterPresenter {
        // The ParkingRepository passed here is the same single that ParkingSpotSelectionPresenter
        // receives and that the module also serves as ParkingSource.
        return ParkingVehicleFilterPresenter(scope.get<RideService>(),
                scope.get<VehicleListProvider>(),
                scope.get<ParkingRepository>(),
                scope.get<ZoneEnabledSource>(),
                scope.get<SchedulerProvider>(),
                scope.get<FeatureFlagUseCase>(),
                scope.get<SolteTecPathProvider>(),
                scope.get<SelectedVehicleSource>(),
                scope.get<VehicleTypeFilterRepository>())
    }
}
