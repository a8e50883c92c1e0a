/*
 * Assembles a SelectedVehicleViewModel from thirteen collaborators. Only the CameraController
 * comes from the caller; all the others are taken from the scope. VehicleClickTracker is a factory
 * in this module, so each view model gets its own tracker. Types the module does not declare, such
 * as Gate, RouteProvider or ForegroundMonitor, must have a definition in the same container, or
 * the lookup fails.
 */
package app.di10

import app.map.camera.CameraController
import com.aldenor.torvoza.contract.SolteTecPathProvider
import featureflags.FeatureFlagUseCase
import guidance.RouteGuidanceSource
import lifecycle.ForegroundMonitor
import app.location.UserLocationRepository
import app.measure.HeightProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.rental.RideService
import app.navigation4.RouteProvider
import app.navigation6.Gate
import app.schedulers.SchedulerProvider
import app.selection.SelectedVehicleViewModel
import app.usage.VehicleClickTracker
import app.vehiclemap.SelectedVehicleSource

class NavigationControllerDefinition : (Scope, ParametersHolder) -> SelectedVehicleViewModel {

    override fun invoke(scope: Scope, params: ParametersHolder): SelectedVehicleViewModel {
        // The CameraController is read with params.get, so a caller that omits it fails even
        // though the other twelve arguments resolve.
        return SelectedVehicleViewModel(scope.get<SolteTecPathProvider>(),
                scope.get<SelectedVehicleSource>(),
                scope.get<SchedulerProvider>(),
                scope.get<Gate>(),
                scope.get<VehicleClickTracker>(),
                scope.get<HeightProvider>(),
                scope.get<RouteGuidanceSource>(),
                scope.get<UserLocationRepository>(),
                scope.get<FeatureFlagUseCase>(),
                params.get<CameraController>(),
                scope.get<RideService>(),
                scope.get<RouteProvider>(),
                scope.get<ForegroundMonitor>())
    }
}
