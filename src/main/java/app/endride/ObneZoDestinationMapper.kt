package app.endride

import app.navigation5.DestinationLookup
import app.navigation5.toBundle
import obnezo.ObneZoDialogFragment
import routes.BottomSheetRoute
import routes.Route
import routes.RouteTag

/**
 * Opens the zone error sheet for [ObneZoState], its violation under the key the sheet reads; any
 * other tag returns null.
 */
class ObneZoDestinationMapper : DestinationLookup {
    override fun resolve(destination: RouteTag): Route? = when (destination) {
        is ObneZoState -> BottomSheetRoute(
            ObneZoDialogFragment::class.java,
            extras = mapOf("zone_error" to destination.obneZo).toBundle()
        )

        else -> null
    }
}
