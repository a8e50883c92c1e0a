/*
 * Builds a ParkingSpotSelectionPresenter from the shared ParkingRepository, a CameraController
 * supplied by the caller, and scope services.
 */
package app.di10

import app.map.camera.CameraController
import app.location.UserLocationRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.parking.selection.ParkingSpotSelectionPresenter
import app.result.DimensionConverter
import parkingzone.EventListener
import app.rental.RideService
import app.rental.VehicleListProvider
import ride.map.ParkingRepository
import ride.map.RideNavigationStream
import app.schedulers.SchedulerProvider

class ParkingPresenterDefinition : (Scope, ParametersHolder) -> ParkingSpotSelectionPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): ParkingSpotSelectionPresenter {
        // ParkingRepository is one instance, also bound to ParkingSource. EventListener,
        // DimensionConverter and RideNavigationStream are factories, so each presenter gets fresh
        // ones; DimensionConverter is a new ParkingSpotDimensions.
        return ParkingSpotSelectionPresenter(scope.get<ParkingRepository>(),
                params.get<CameraController>(),
                scope.get<EventListener>(),
                scope.get<DimensionConverter>(),
                scope.get<RideService>(),
                scope.get<VehicleListProvider>(),
                scope.get<UserLocationRepository>(),
                scope.get<RideNavigationStream>(),
                scope.get<SchedulerProvider>())
    }
}
