package scanroute

import app.navigation5.DestinationLookup
import app.navigation5.createBottomSheet
import qrdestinations.GalriRixSheetDestination
import qrdestinations.UnavailableVehicleSheetDestination
import routes.Route
import routes.RouteTag

/**
 * Opens the QR scanner's bottom sheets from their configs. Any other tag resolves to null.
 */
object ScanRouteResolver : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is UnavailableVehicleSheetDestination -> createBottomSheet(destination.config)
        is GalriRixSheetDestination -> createBottomSheet(destination.config)
        else -> null
    }
}
