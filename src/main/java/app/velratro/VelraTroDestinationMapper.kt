/*
 * Maps a VelraTroDestination to a bottom-sheet route for VelraTroFragment, packing its three
 * fields into a Bundle. Any other tag gives null.
 */
package app.velratro

import app.navigation5.DestinationLookup
import app.navigation5.toBundle
import app.velratro.ui.VelraTroFragment
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag

class VelraTroDestinationMapper : DestinationLookup {

    /**
     * The fragment's arguments come from these string keys, so renaming a key here changes what
     * the fragment receives.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is VelraTroDestination -> BottomSheetRoute(
            VelraTroFragment::class.java,
            null,
            mapOf(
                "scopeId" to destination.scopeId,
                "rideId" to destination.rideId,
                "fromMandatoryEndRidePicture" to destination.fromMandatoryEndRidePicture
            ).toBundle(),
            null,
            true
        )

        else -> null
    }
}
