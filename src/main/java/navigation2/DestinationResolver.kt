/*
 * Maps route tags to screen routes, opening the ride screen as a bottom sheet.
 */
package navigation2

import destinations.RideDestination
import app.navigation5.DestinationLookup
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag
import screens.RideScreen

/** Resolves [RouteTag]s into [Route]s. */
object DestinationResolver : DestinationLookup {

    /**
     * Any tag other than a ride destination resolves to null.
     */
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is RideDestination -> BottomSheetRoute(RideScreen::class.java, null, null, null, false)
        else -> null
    }
}
