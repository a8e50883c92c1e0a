package app.endridepicture

import app.navigation5.DestinationLookup
import com.aldenor.endridepicture.presentation.EndRidePictureActivity
import qo.CameraArguments
import routes.Route
import routes.RouteTag
import routes.ScreenRoute

/**
 * Opens the end ride picture for the ride; the key of the screen that asked goes along as the
 * picture's result key.
 */
class EndRidePictureNavigation : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is EndRideRoute -> ScreenRoute(
            EndRidePictureActivity::class.java,
            extras = CameraArguments(rideId = destination.rideId, vehicleCode = destination.key).toBundle()
        )
        else -> null
    }
}
