/*
 * Builds a RideVehicleViewModel from four scope services and needs no caller parameters.
 */
package app.di10

import featureflags.FeatureFlagUseCase
import app.ride.api.DalriTecUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.VehicleListProvider
import teltevia.RideVehicleViewModel
import app.schedulers.SchedulerProvider

class ParkingStatusDefinition : (Scope, ParametersHolder) -> RideVehicleViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): RideVehicleViewModel {
        // None of these four types is declared by this module, so each needs a definition in the
        // container, or the lookup fails.
        return RideVehicleViewModel(scope.get<DalriTecUseCase>(),
                scope.get<VehicleListProvider>(),
                scope.get<SchedulerProvider>(),
                scope.get<FeatureFlagUseCase>())
    }
}
