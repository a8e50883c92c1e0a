/*
 * Maps a navigation tag to a bottom sheet route for the convenience fee confirmation fragment,
 * packing the tag's request code, fee, ride id and vehicle into the route's bundle.
 */
package app.convenience.nav

import app.convenience.fee.ConvenienceFeeConfirmationFragment
import app.navigation5.DestinationLookup
import app.navigation5.toBundle
import conveniencefee.ConvenienceFeeDestination
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag

/**
 * Resolves only ConvenienceFeeDestination tags: the confirmation sheet, with the arguments it reads,
 * which the rider cannot cancel.
 */
internal class ConvenienceFeeRouter : DestinationLookup {
    /**
     * Any tag of another type gives null.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is ConvenienceFeeDestination -> BottomSheetRoute(
            ConvenienceFeeConfirmationFragment::class.java,
            null,
            mapOf(
                "requestCode" to destination.requestCode,
                "fee" to destination.fee,
                "rideId" to destination.rideId,
                "vehicle" to destination.vehicle
            ).toBundle(),
            null,
            false
        )

        else -> null
    }
}
