package app.endridepicture

import app.endride.EndElvoZoController
import app.navigation5.DestinationLookup
import app.rental.RideService
import app.vehicle.VehicleRoute
import com.aldenor.endridepicture.presentation.EndRidePictureActivity
import com.aldenor.shell.model.RideState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import qo.CameraArguments
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the end ride picture for the ride; the key of the screen that asked goes along as the
 * picture's result key. The end ride flow's vehicle ([VehicleRoute]) opens it for the rider's current ride, its
 * result going back to that flow ([EndElvoZoController]).
 */
class EndRidePictureNavigation : DestinationLookup, KoinComponent {
    private val rides: RideService by inject()

    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is EndRideRoute -> ScreenRoute(
            EndRidePictureActivity::class.java,
            extras = CameraArguments(rideId = destination.rideId, vehicleCode = destination.key).toBundle()
        )
        // The ride the flow has just read: the ride state replays it to this subscriber.
        is VehicleRoute -> (rides.observeRideState().blockingFirst() as? RideState.GallaRo.SingleRide)?.let {
            ScreenRoute(
                EndRidePictureActivity::class.java,
                extras = CameraArguments(rideId = it.rideDetails.id, vehicleCode = EndElvoZoController::class.java.name).toBundle()
            )
        }
        else -> null
    }
}
