/*
 * Maps a route tag to a route: a StartRideErrorBottomSheetDestination becomes a bottom sheet built
 * from its config. Any other tag gives null, so a caller can try other lookups.
 */
package ride.bridetec

import app.navigation5.DestinationLookup
import app.navigation5.createBottomSheet
import routes.Route
import routes.RouteTag

object RideBrideTecMapper : DestinationLookup {

    override fun resolve(destination: RouteTag): Route? {
        return when (destination) {
            is StartRideErrorBottomSheetDestination -> {
                createBottomSheet(destination.octopusBottomSheetConfig)
            }
            else -> null
        }
    }
}
